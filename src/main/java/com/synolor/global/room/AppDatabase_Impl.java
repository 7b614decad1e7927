/*
 * Creates, opens and checks the SQLite database behind AppDatabase. createOpenHelper wraps a
 * RoomOpenHelper delegate that builds the ChatUser table and Room's master table on first
 * creation, validates the existing table on open and forwards lifecycle events to registered
 * callbacks. The invalidation tracker watches ChatUser, clearAllTables empties it, and getUserDao
 * hands out one shared UserDao_Impl.
 */
package com.synolor.global.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's implementation of AppDatabase (schema version 1): the ChatUser table, in the columns that
 * UserDao_Impl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names and types here must agree with the TableInfo built in onValidateSchema, or
        // an existing database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `user_name` TEXT, `portrait_uri` TEXT, `exhibitor_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here is the same string given to RoomOpenHelper below; Room compares
        // them on open, so the two must change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '41c5c885d894044c20acc12d3a1bbba7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only ChatUser is dropped; the registered callbacks are told afterwards, with the same
        // database.
        _db.execSQL("DROP TABLE IF EXISTS `ChatUser`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the callbacks run, so those
        // callbacks can already use the database through Room.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of ChatUser: only id is non-null and it is the primary key at position 1;
        // the four text columns are nullable, with no defaults, foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsChatUser = new HashMap<String, TableInfo.Column>(5);
        _columnsChatUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("portrait_uri", new TableInfo.Column("portrait_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("exhibitor_name", new TableInfo.Column("exhibitor_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatUser = new TableInfo("ChatUser", _columnsChatUser, _foreignKeysChatUser, _indicesChatUser);
        final TableInfo _existingChatUser = TableInfo.read(_db, "ChatUser");
        // Any difference, such as a missing column or a changed type, returns false with both
        // descriptions, and Room then refuses to open the database.
        if (! _infoChatUser.equals(_existingChatUser)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatUser(com.synolor.global.room.ChatUser).\n"
                  + " Expected:\n" + _infoChatUser + "\n"
                  + " Found:\n" + _existingChatUser);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "41c5c885d894044c20acc12d3a1bbba7", "41c5c885d894044c20acc12d3a1bbba7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only ChatUser is observed; no shadow or view tables map onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChatUser");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ChatUser`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs, and VACUUM runs only outside any
      // transaction because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // Double-checked: the volatile field lets later calls skip the lock, and the synchronized
    // block makes racing first calls share one instance.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
