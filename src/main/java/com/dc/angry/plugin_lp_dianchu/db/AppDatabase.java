/*
 * Room database holding the game account and agreement tables, kept as one process-wide instance.
 * getInstance(Context) must run once before the no-argument getInstance, which only hands back
 * what was built.
 */
package com.dc.angry.plugin_lp_dianchu.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {GameAccountBean.class, AgreementBean.class}, version = 6, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase INSTANCE;

    // Double-checked locking on the volatile field builds the database once. Later calls ignore
    // their context and return the same object.
    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // allowMainThreadQueries lets the DAO calls in the login callbacks run
                    // directly on the thread they arrive on.
                    INSTANCE = Room.databaseBuilder(context, AppDatabase.class, "dianchu_login.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    public static AppDatabase getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("appdatabase not init...");
        }
        return INSTANCE;
    }


    public abstract AccoutDao getAccountDao();
    public abstract AgreementDao getAgreementDao();

}
