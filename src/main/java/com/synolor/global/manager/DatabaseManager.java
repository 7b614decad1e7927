/*
 * Singleton that builds the Room database on first use and hands out its user DAO; callers go
 * through getUserDao, which triggers the build.
 */
package com.synolor.global.manager;

import androidx.room.Room;

import com.synolor.global.App;
import com.synolor.global.room.AppDatabase;
import com.synolor.global.room.UserDao;

public class DatabaseManager {
    private AppDatabase db;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return DataBaseManagerHolder.INSTANCE;
    }

    private static class DataBaseManagerHolder {
        private static final DatabaseManager INSTANCE = new DatabaseManager();
    }

    /**
     * The database is created on the first call and reused after that. allowMainThreadQueries lets
     * DAO calls run on the UI thread without Room rejecting them.
     */
    private AppDatabase getDatabase() {
        if (db == null) {
            db = Room.databaseBuilder(App.get(),
                    AppDatabase.class, "synolor-db")
                    .allowMainThreadQueries() //允许在主线程操作数据库
                    .build();
        }
        return db;
    }

    public UserDao getUserDao() {
        return getDatabase().getUserDao();
    }
}
