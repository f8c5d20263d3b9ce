/*
 * Keeps the signed-in user in the local SQLite users table and reads it back. The constructor
 * opens the writable database from AndroidApplication.dbHelper, and every method shares that
 * handle. getUser returns a raw cursor over all user rows, and signedIn and getUserModel close it
 * themselves. createUser, updateEmail and logoutUser change the table. setUserLogging sends a
 * user's identity to Crashlytics and the analytics tracker.
 */
package com.obdetor.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.crashlytics.android.core.CrashlyticsCore;
import com.obdetor.AndroidApplication;
import com.obdetor.data.entity.User;
import com.obdetor.utils.ObjectUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class UserRepository {

    private SQLiteDatabase db;

    public UserRepository() {
        db = AndroidApplication.dbHelper.getWritableDatabase();
    }

    /**
     * Reports whether any row has exactly this email, using only the row count of the query.
     */
    public Boolean userExists(String email) {
        String[] projection = { "email" };
        String selection = "email=?";
        String[] selectionArgs = { email };

        Cursor c = db.query(
                "users",  // The table to query
                projection,                               // The columns to return
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                null                                 // The sort order
        );

        int count = c.getCount();
        c.close();

        return count > 0;
    }

    /**
     * True when the users table holds at least one row, whatever its email.
     */
    public Boolean signedIn() {
        Cursor c = getUser();
        int count = c.getCount();
        c.close();
        return count > 0;
    }

    /**
     * Returns an open cursor over every user row, with no filter or order; the caller owns it and
     * must close it.
     */
    public Cursor getUser() {
        String[] projection = {
                "email",
                "id",
                "name",
                "authentication_token"
        };

        return db.query(
                "users",  // The table to query
                projection,                               // The columns to return
                null,                                // The columns for the WHERE clause
                null,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                null                                 // The sort order
        );
    }

    /**
     * Builds a User from the first row only; with an empty table it returns a User whose four
     * fields are all null, not null itself.
     */
    public User getUserModel() {
        Cursor c = getUser();

        if (c.moveToFirst()) {
            // The id column is read as text and parsed, so a non-numeric stored id makes
            // Long.valueOf throw NumberFormatException.
            Long userId = Long.valueOf(c.getString(c.getColumnIndexOrThrow("id")));
            String name = c.getString(c.getColumnIndexOrThrow("name"));
            String email = c.getString(c.getColumnIndexOrThrow("email"));
            String authenticationToken = c.getString(c.getColumnIndexOrThrow("authentication_token"));
            c.close();
            return new User(userId, name, email, authenticationToken);
        }

        c.close();
        return emptyUserModel();
    }

    public void createUser(User user) {

        // The insert is skipped when the email is already stored, so a later login with the same
        // email keeps the stored id, name and token.
        if (userExists(user.getEmail())) {
            return;
        }

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("id", user.getId());
        values.put("email", user.getEmail());
        values.put("name", user.getName());
        values.put("authentication_token", user.getAuthenticationToken());

        // Insert the new row
        db.insert("users", "null", values);
    }

    public void updateEmail(User user, String newEmail) {
        ContentValues values = new ContentValues();
        values.put("email", newEmail);

        db.update("users", values, "id = " + user.getId(), null);
    }

    public void logoutUser() {
        // Removes every user row, after which signedIn returns false.
        db.execSQL("DELETE FROM users");
    }

    private User emptyUserModel() {
        return new User(null, null, null, null);
    }

    public void setUserLogging(Tracker mTracker, User user) {

        // A user whose id ObjectUtils.isPresent rejects is reported to neither service.
        if (!ObjectUtils.isPresent(user.getId())) {
            return;
        }

        CrashlyticsCore.getInstance().setUserIdentifier(user.getId().toString());
        CrashlyticsCore.getInstance().setUserEmail(user.getEmail());
        CrashlyticsCore.getInstance().setUserName(user.getName());

        mTracker.set("&uid", user.getId().toString());
        mTracker.send(new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(user.getLevel().byteValue(), "level")
                .build());
    }
}
