/*
 * Room database holding the Task, TaskGroup and CheckIn tables at schema version 1, with no schema
 * export. One process-wide instance is built lazily in getInstance. Room generates the
 * implementations of the three DAO getters.
 */
package com.norvimex.todotaskapp.database;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.norvimex.todotaskapp.dao.CheckInDao;
import com.norvimex.todotaskapp.dao.TaskDao;
import com.norvimex.todotaskapp.dao.TaskGroupDao;
import com.norvimex.todotaskapp.model.CheckIn;
import com.norvimex.todotaskapp.model.Task;
import com.norvimex.todotaskapp.model.TaskGroup;

/**
 * 本地数据库（单例），保存任务、任务分组和打卡记录
 */
@Database(entities = {Task.class, TaskGroup.class, CheckIn.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "todotaskapp_database";
    // Marked volatile so that the double-checked locking below publishes a fully built instance to
    // other threads.
    private static volatile AppDatabase instance;

    public abstract TaskDao taskDao();

    public abstract TaskGroupDao taskGroupDao();

    public abstract CheckInDao checkInDao();

    public static AppDatabase getInstance(Application application) {
        // The outer check avoids taking the lock once the instance exists. The inner check stops
        // two threads that both passed the outer check from each building a database.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Taking an Application rather than any Context ties the database to the app's
                    // lifetime. No migrations are registered here.
                    instance = Room.databaseBuilder(application, AppDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }
}
