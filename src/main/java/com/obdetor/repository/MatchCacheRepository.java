package com.obdetor.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdetor.AndroidApplication;
import com.obdetor.data.entity.OngoingMatchEntity;
import com.obdetor.data.entity.UpcomingMatchEntity;
import com.obdetor.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches match JSON in the "matches" table, keyed by id and tagged with a type string so every
 * match of one type can be listed or cleared together.
 */
public class MatchCacheRepository {

    private SQLiteDatabase db;

    /**
     * One writable handle per instance, taken from the shared helper and used by every method
     * below.
     */
    public MatchCacheRepository() {
        db = AndroidApplication.dbHelper.getWritableDatabase();
    }

    /**
     * True when at least one row has this id. Only the row count is read, and the cursor is closed
     * before returning.
     */
    public Boolean matchExists(Long matchId) {
        String[] projection = { "info" };

        String selection = "id=?";
        String[] selectionArgs = { String.valueOf(matchId) };

        Cursor c = db.query(
                "matches",  // The table to query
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
     * Delete-then-insert keeps one row per id for rows written through this method. Returns the
     * new row id, or -1 if SQLiteDatabase.insert fails.
     */
    public long addMatch(Long matchId, String type, String data) {

        // Just in case we're storing new data, or getting an update. We'll delete the existing and store it again.
        if (matchExists(matchId)) {
            clearExistingMatch(matchId);
        }

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("id", matchId);
        values.put("type", type);
        values.put("info", data);

        // Insert the new row, returning the row ID of the new row
        return db.insert("matches", "null", values);
    }

    private void clearExistingMatch(Long matchId) {
        String selection = "id=?";
        String[] selectionArgs = { String.valueOf(matchId) };
        db.delete("matches", selection, selectionArgs);
    }

    /**
     * Returns null when there is no row, when info is not present, or when the JSON does not
     * parse. Parse errors are printed, not rethrown.
     */
    public OngoingMatchEntity getOngoingMatch(String matchId) {
        try {
            String matchInfo = getMatchFromDb(matchId);

            if (!ObjectUtils.isPresent(matchInfo)) {
                return null;
            }

            return AndroidApplication.getObjectMapper().readValue(matchInfo, OngoingMatchEntity.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same contract as getOngoingMatch, but parsed as an upcoming match.
     */
    public UpcomingMatchEntity getUpcomingMatch(String matchId) {
        try {
            String matchInfo = getMatchFromDb(matchId);

            if (!ObjectUtils.isPresent(matchInfo)) {
                return null;
            }

            return AndroidApplication.getObjectMapper().readValue(matchInfo, UpcomingMatchEntity.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the info column of the first row with this id, or null when no row matches. The
     * cursor is closed on both paths.
     */
    public String getMatchFromDb(String id) {
        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = { "info" };

        // Filter results WHERE "id" = id
        String selection = "id=?";
        String[] selectionArgs = { id };

        Cursor c = db.query(
                "matches",        // The table to query
                projection,                   // The array of columns to return (pass null to get all)
                selection,                    // The columns for the WHERE clause
                selectionArgs,                // The values for the WHERE clause
                null,                  // don't group the rows
                null,                   // don't filter by row groups
                null                    // The sort order
        );

        String info = null;

        if (c.moveToFirst()) {
            int infoIndex = c.getColumnIndexOrThrow("info");

            info = c.getString(infoIndex);
            c.close();
            return info;
        }

        c.close();
        return info;
    }

    /**
     * Returns the ids of all rows with this type, in no defined order because no sort order is
     * given. The result is an empty list, never null, when nothing matches.
     */
    public List<Long> getMatchesOfType(String type) {

        String[] projection = { "id" };

        String selection = "type=?";
        String[] selectionArgs = { type };

        Cursor c = db.query(
                "matches",  // The table to query
                projection,                               // The columns to return
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                null                                 // The sort order
        );

        List<Long> matchIds = new ArrayList<>();

        if (c.moveToFirst()) {
            do {
                int idIndex = c.getColumnIndexOrThrow("id");
                Long matchId = c.getLong(idIndex);
                matchIds.add(matchId);

            } while (c.moveToNext());

            c.close();
            return matchIds;
        }

        c.close();
        return matchIds;
    }

    /**
     * Removes only rows of this type, so cached matches of other types stay.
     */
    public void clearMatchesOfType(String type) {
        String selection = "type=?";
        String[] selectionArgs = { type };
        db.delete("matches", selection, selectionArgs);
    }

    /**
     * Empties the table for every type at once.
     */
    public void deleteAllMatches() {
        db.execSQL("DELETE FROM matches");
    }
}
