/*
 * Defines the Room database holding the token table and hands out one shared instance kept in a
 * static field. The instance is built lazily on the first call, from the given context, and is
 * stored in the file rdu_token.db. Callers reach the token DAO through it.
 */
package com.samsung.android.lvmmanager.ai.rdu;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.text.StringsKt;

public abstract class RduTokenDatabase extends RoomDatabase {
    private static RduTokenDatabase instance;
    public static final String RDU_TOKEN_DATABASE_NAME = "rdu_token.db";

    public abstract RduTokenDao getRduTokenDao();

    public static RduTokenDatabase getInstance(Context context) {
        // Double-checked creation: the outer check avoids locking once the instance exists. The
        // inner check, under the lock, stops two racing threads from both building a database.
        if (instance == null) {
            synchronized (RduToken.class) {
                // Room refuses to build a database without a name.
                if (StringsKt.isBlank(RDU_TOKEN_DATABASE_NAME)) {
                    throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                }
                if (instance == null) {
                    instance = Room.databaseBuilder(context, RduTokenDatabase.class, RDU_TOKEN_DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }
}
