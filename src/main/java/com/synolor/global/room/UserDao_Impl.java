/*
 * Implements UserDao with SQL over the ChatUser table. The constructor builds three reusable write
 * adapters (insert, delete by id, update by id) that bind ChatUser fields to positional
 * parameters. The write methods run an adapter inside a transaction that commits only if the
 * adapter returns normally. The two readers acquire a pooled query, map cursor rows into new
 * ChatUser objects by column name, and release cursor and query in a finally block.
 */
package com.synolor.global.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatUser> __insertionAdapterOfChatUser;

  private final EntityDeletionOrUpdateAdapter<ChatUser> __deletionAdapterOfChatUser;

  private final EntityDeletionOrUpdateAdapter<ChatUser> __updateAdapterOfChatUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatUser = new EntityInsertionAdapter<ChatUser>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw. nullif(?, 0) turns an id of 0 into NULL, so
        // a ChatUser whose id was never set is inserted without an explicit id and the column's
        // default key assignment applies; a non-zero id is stored as given.
        return "INSERT OR ABORT INTO `ChatUser` (`id`,`uid`,`user_name`,`portrait_uri`,`exhibitor_name`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatUser value) {
        // Indexes are 1-based and follow the column order of the query; each null String binds SQL
        // NULL.
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getPortraitUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPortraitUri());
        }
        if (value.getExhibitorName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExhibitorName());
        }
      }
    };
    this.__deletionAdapterOfChatUser = new EntityDeletionOrUpdateAdapter<ChatUser>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so the other fields are ignored and an id with no row
        // deletes nothing.
        return "DELETE FROM `ChatUser` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatUser value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfChatUser = new EntityDeletionOrUpdateAdapter<ChatUser>(__db) {
      @Override
      public String createQuery() {
        // id is bound to the same value at positions 1 and 6, so the key stays as it is and only
        // the other four columns are rewritten.
        return "UPDATE OR ABORT `ChatUser` SET `id` = ?,`uid` = ?,`user_name` = ?,`portrait_uri` = ?,`exhibitor_name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatUser value) {
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getPortraitUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPortraitUri());
        }
        if (value.getExhibitorName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExhibitorName());
        }
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public void insert(final ChatUser... chatUsers) {
    // Throws when called inside a suspending Room transaction, where blocking DAO calls must not
    // run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All users go in one transaction. If the second of two users hits an ABORT conflict, the
      // exception skips setTransactionSuccessful, and endTransaction rolls back the first one too.
      __insertionAdapterOfChatUser.insert(chatUsers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChatUser chatUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChatUser.handle(chatUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ChatUser... chatUsers) {
    __db.assertNotSuspendingTransaction();
    int _result = 0;
    __db.beginTransaction();
    try {
      // handleMultiple sums the rows changed, so users whose id has no row add 0: updating three
      // users with one missing returns 2.
      _result += __updateAdapterOfChatUser.handleMultiple(chatUsers);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChatUser> getAll() {
    final String _sql = "SELECT * FROM ChatUser";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a missing
      // column throws rather than reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
      final int _cursorIndexOfExhibitorName = CursorUtil.getColumnIndexOrThrow(_cursor, "exhibitor_name");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<ChatUser> _result = new ArrayList<ChatUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatUser _item;
        _item = new ChatUser();
        final int _tmpId;
        // A NULL id reads as 0 and a NULL text column as null, so missing values come back as 0 or
        // null fields.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _item.setPortraitUri(_tmpPortraitUri);
        final String _tmpExhibitorName;
        _tmpExhibitorName = _cursor.getString(_cursorIndexOfExhibitorName);
        _item.setExhibitorName(_tmpExhibitorName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, returning the pooled query for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatUser findByUserId(final String uid) {
    final String _sql = "SELECT * FROM ChatUser WHERE uid=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL, and uid = NULL is never true in SQL, so findByUserId(null) always
    // returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
      final int _cursorIndexOfExhibitorName = CursorUtil.getColumnIndexOrThrow(_cursor, "exhibitor_name");
      final ChatUser _result;
      // Only the first matching row is mapped; later rows with the same uid are ignored, and no
      // match returns null.
      if(_cursor.moveToFirst()) {
        _result = new ChatUser();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _result.setUserName(_tmpUserName);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _result.setPortraitUri(_tmpPortraitUri);
        final String _tmpExhibitorName;
        _tmpExhibitorName = _cursor.getString(_cursorIndexOfExhibitorName);
        _result.setExhibitorName(_tmpExhibitorName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
