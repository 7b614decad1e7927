/*
 * Room entity for the ChatUser table, with a generated integer key and four nullable text fields
 * that Room reads and writes through the getters and setters.
 */
package com.synolor.global.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A chat partner kept for the conversation list. An id of 0 lets SQLite generate the key.
 */
@Entity(tableName = "ChatUser")
public class ChatUser {
    /**
     * Maps to the INTEGER PRIMARY KEY AUTOINCREMENT column, so SQLite does not reuse the keys of
     * deleted rows.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String uid;
    /**
     * The ColumnInfo names give the snake_case columns of the table; uid keeps its field name.
     */
    @ColumnInfo(name = "user_name")
    private String userName;
    @ColumnInfo(name = "portrait_uri")
    private String portraitUri;
    @ColumnInfo(name = "exhibitor_name")
    private String exhibitorName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getExhibitorName() {
        return exhibitorName;
    }

    public void setExhibitorName(String exhibitorName) {
        this.exhibitorName = exhibitorName;
    }
}
