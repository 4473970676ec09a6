/*
 * Keeps one process-wide Room database of sessions, created lazily on the first request and shared
 * afterward.
 */
package ru.ralvoza.space.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import ru.ralvoza.space.database.dao.SessionDao;

public abstract class SessionsDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "sessions_db";
    private static SessionsDatabase instance;
    
	/**
	 * synchronized, so two first callers cannot each build an instance; the application context
	 * keeps any Activity from being held.
	 */
	public static synchronized SessionsDatabase getInstance(Context context) {
		if (instance == null) {
			instance = Room.databaseBuilder(context.getApplicationContext(),
			                                SessionsDatabase.class,
			                                DATABASE_NAME).build();
		}
		return instance;
	}
    public abstract SessionDao getSessionDao();
}
