/*
 * Defines the SQLite schema for the app's local store and creates, upgrades and downgrades it
 * through the SQLiteOpenHelper callbacks. The framework calls onCreate on a fresh database,
 * onUpgrade when the stored version is below DATABASE_VERSION, and onDowngrade when it is above.
 * The CREATE and DROP strings are built once from the nested table classes' constants. Those
 * classes also expose DELETE statements that clear a table's rows while keeping its schema.
 */
package com.obdetor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * Opens obdetor.db and owns the users and matches tables. The nested table classes supply the
 * table and column names used in the SQL below.
 */
public class ObdeTorDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "obdetor.db";

    /**
     * Raising this number makes the framework call onUpgrade on existing installs; a version-1
     * database lacks the matches table, which onUpgrade adds.
     */
    public static final int DATABASE_VERSION = 2;

    /**
     * Type suffixes start with a space so they can follow a column name directly, e.g. "email" +
     * TEXT_TYPE gives "email TEXT".
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String COMMA_SEP = ",";
    /**
     * _ID from BaseColumns is "_id", the integer primary key, and is a separate column from the
     * text "id" column.
     */
    private static final String SQL_CREATE_TABLE_USERS =
            "CREATE TABLE " + UserTable.USER_TABLE_NAME + " (" +
                    UserTable._ID + " INTEGER PRIMARY KEY," +
                    UserTable.COLUMN_NAME_USER_ID + TEXT_TYPE  + COMMA_SEP +
                    UserTable.COLUMN_NAME_EMAIL + TEXT_TYPE + COMMA_SEP +
                    UserTable.COLUMN_NAME_USER_NAME + TEXT_TYPE + COMMA_SEP +
                    UserTable.COLUMN_NAME_AUTH_TOKEN + TEXT_TYPE + " )";

    /**
     * Here "id" is INTEGER, unlike the users table, where the same column name is TEXT.
     */
    private static final String SQL_CREATE_TABLE_MATCHES =
            "CREATE TABLE " + MatchTable.MATCH_TABLE_NAME + " (" +
                    MatchTable._ID + " INTEGER PRIMARY KEY," +
                    MatchTable.COLUMN_NAME_MATCH_ID + INTEGER_TYPE + COMMA_SEP +
                    MatchTable.COLUMN_NAME_MATCH_TYPE + TEXT_TYPE + COMMA_SEP +
                    MatchTable.COLUMN_NAME_MATCH_INFO + TEXT_TYPE + " )";

    /**
     * IF EXISTS keeps the drop from failing when the table was never created.
     */
    private static final String SQL_DROP_TABLE_MATCHES =
            "DROP TABLE IF EXISTS " + MatchTable.MATCH_TABLE_NAME;
    private static final String SQL_DROP_TABLE_USERS =
            "DROP TABLE IF EXISTS " + UserTable.USER_TABLE_NAME;


    public ObdeTorDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE_USERS);
        db.execSQL(SQL_CREATE_TABLE_MATCHES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version-1 database already has users, so only matches is created and existing user
        // rows survive; any other oldVersion runs nothing.
        if(oldVersion == 1){
            db.execSQL(SQL_CREATE_TABLE_MATCHES);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrading discards every row in both tables, then rebuilds the schema through onCreate
        // so it matches this code's version.
        db.execSQL(SQL_DROP_TABLE_USERS);
        db.execSQL(SQL_DROP_TABLE_MATCHES);
        onCreate(db);
    }

    public static abstract class  UserTable implements BaseColumns {
        public static final String USER_TABLE_NAME = "users";
        public static final String COLUMN_NAME_USER_ID = "id";
        public static final String COLUMN_NAME_EMAIL = "email";
        public static final String COLUMN_NAME_USER_NAME = "name";
        public static final String COLUMN_NAME_AUTH_TOKEN = "authentication_token";
        /**
         * Removes every row but leaves the table in place, unlike the DROP statements.
         */
        public static final String DELETE_USERS = "DELETE FROM " + USER_TABLE_NAME;

    }

    public static abstract class  MatchTable implements BaseColumns {
        public static final String MATCH_TABLE_NAME = "matches";
        public static final String COLUMN_NAME_MATCH_ID = "id";
        public static final String COLUMN_NAME_MATCH_TYPE = "type";
        public static final String COLUMN_NAME_MATCH_INFO = "info";
        public static final String DELETE_MATCHES = "DELETE FROM " + MATCH_TABLE_NAME;
    }
}
