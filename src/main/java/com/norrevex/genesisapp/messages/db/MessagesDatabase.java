/*
 * Keeps a single Room database, stored in "messages.db", for the messages table. getDatabase is
 * synchronized so concurrent first calls build only one instance. It builds again only when it is
 * given a different application context from the one it stored.
 */
package com.norrevex.genesisapp.messages.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's database of messages, one per application.
 */
@Database(entities = {Message.class}, version = 1, exportSchema = false)
public abstract class MessagesDatabase extends RoomDatabase {
    private static MessagesDatabase sInstance;
    private static Context sContext;

    public abstract MessagesDao messagesDao();

    public static synchronized MessagesDatabase getDatabase(Context context) {
        Context app = context.getApplicationContext();
        // The application context is normally the same object on each call, so the database is
        // built once per process.
        if (sInstance == null || sContext != app) {
            sInstance = Room.databaseBuilder(app, MessagesDatabase.class, "messages.db").build();
            sContext = app;
        }
        return sInstance;
    }
}
