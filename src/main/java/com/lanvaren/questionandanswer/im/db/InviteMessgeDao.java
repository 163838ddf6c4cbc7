package com.lanvaren.questionandanswer.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The group and friend invitations received over IM, kept per sender in the app's database.
 */
public class InviteMessgeDao {
    private static final String DATABASE = "im_invite.db";
    static final String TABLE = "new_friends_msgs";

    private static DbHelper helper;

    public InviteMessgeDao(Context context) {
        synchronized (InviteMessgeDao.class) {
            if (helper == null) {
                helper = new DbHelper(context.getApplicationContext());
            }
        }
    }

    /** Drops the invitations from a user or group, as when its conversation is deleted. */
    public void deleteMessage(String from) {
        helper.getWritableDatabase().delete(TABLE, "username = ?", new String[]{from});
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DATABASE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, "
                    + "groupname TEXT, reason TEXT, status INTEGER, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
