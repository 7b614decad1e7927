/*
 * Room database that hands out the UserDao for ChatUser rows.
 */
package com.synolor.global.room;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract UserDao getUserDao();
}
