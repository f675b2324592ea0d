/*
 * Stores the app's lists in one SQLite file of fourteen tables and provides the methods that
 * insert, read, update, count and delete their rows. SQLiteOpenHelper calls onCreate when the file
 * is new and onUpgrade when the stored schema version is below 5, so both paths have to end with
 * the same tables and columns. Each data method takes the table name from the caller and builds it
 * into the SQL, so callers pass one of the public TABLE_ constants. Movie and documentary tables
 * have five columns, song tables add SINGER, and drama tables add SEASON and EPISODE. The caller
 * must pair the insert, update and getTitles variant with a table of the matching shape.
 */
package com.dortelor.moviedatabase.free.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Every data method calls getWritableDatabase or getReadableDatabase on each call.
 * SQLiteOpenHelper keeps the opened database after the first open, so later calls reuse it rather
 * than reopening the file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * File name handed to SQLiteOpenHelper; the helper opens or creates this file in the app's
     * database directory.
     */
    public static final String DATABASE_NAME = "moviedatabase.db";

    // Watched from Hollywood
    public static final String TABLE_HOLLYWOOD_WATCHED = "TABLE_HOLLYW00D_WATCHED";

    // Future Watchlist from Hollywood
    public static final String TABLE_HOLLYWOOD_FUTURE = "TABLE_HOLLYW00D_FUTURE";

    // Ignore from Hollywood Table
    public static final String TABLE_HOLLYWOOD_IGNORE = "TABLE_HOLLYW00D_IGNORE";

    // Watched from Indian Table
    public static final String TABLE_INDIAN_WATCHED = "TABLE_INDIAN_WATCHED";

    // Future Watchlist from Indian Table
    public static final String TABLE_INDIAN_FUTURE = "TABLE_INDIAN_FUTURE";

    // Ignore from Indian Table
    public static final String TABLE_INDIAN_IGNORE = "TABLE_INDIAN_IGNORE";

    // Songs Table
    public static final String TABLE_SONGS = "TABLE_SONGS";

    // Songs Unlike Table
    public static final String TABLE_SONGS_UNLIKE = "TABLE_SONGS_UNLIKE";

    // Dramas Table
    public static final String TABLE_DRAMAS = "TABLE_DRAMAS";

    // Dramas Future Table
    public static final String TABLE_DRAMAS_FUTURE = "TABLE_DRAMAS_FUTURE";

    // Dramas Ignore Table
    public static final String TABLE_DRAMAS_IGNORE = "TABLE_DRAMAS_IGNORE";

    // Documentaries Table
    public static final String TABLE_DOCUMENTARIES = "TABLE_DOCUMENTARIES";

    // Documentaries Future Table
    public static final String TABLE_DOCUMENTARIES_FUTURE = "TABLE_DOCUMENTARIES_FUTURE";

    // Documentaries Ignore Table
    public static final String TABLE_DOCUMENTARIES_IGNORE = "TABLE_DOCUMENTARIES_IGNORE";

    /**
     * COL_1 to COL_8 hold the column names used in the ContentValues keys and WHERE clauses below.
     * COL_1 to COL_5 exist in every table, COL_6 only in the song tables, and COL_7 and COL_8 only
     * in the drama tables.
     */
    public static final String COL_1 = "ID";
    public static final String COL_2 = "TITLE";
    public static final String COL_3 = "DATE";
    public static final String COL_4 = "TIME";
    public static final String COL_5 = "YEAR";
    public static final String COL_6 = "SINGER";
    public static final String COL_7 = "SEASON";
    public static final String COL_8 = "EPISODE";
    /**
     * The three TABLE_TEMP_ names are used only by the version 4 upgrade, as scratch names that a
     * table is renamed to while its replacement is built.
     */
    private final String TABLE_TEMP_MOVIE = "TABLE_TEMP_MOVIE";
    private final String TABLE_TEMP_SONG = "TABLE_TEMP_SONG";
    private final String TABLE_TEMP_DRAMA = "TABLE_TEMP_DRAMA";


    /**
     * Schema version 5 is compared with the version stored in the file: a new file triggers
     * onCreate, and a stored version below 5 triggers onUpgrade. A null factory means the default
     * cursor type is used.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 5);
    }

    /**
     * Runs only when the database file does not exist yet. It builds all fourteen tables directly
     * in their current layout and skips every onUpgrade step. Any column added here must also be
     * added by a new upgrade branch, or existing installs will lack it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it and never reuses a value,
        // even after deletes; every other column is TEXT, including DATE, TIME and YEAR.
        db.execSQL("create table " + TABLE_HOLLYWOOD_WATCHED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
        db.execSQL("create table " + TABLE_HOLLYWOOD_FUTURE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
        db.execSQL("create table " + TABLE_HOLLYWOOD_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
        db.execSQL("create table " + TABLE_INDIAN_WATCHED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
        db.execSQL("create table " + TABLE_INDIAN_FUTURE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
        db.execSQL("create table " + TABLE_INDIAN_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
        db.execSQL("create table " + TABLE_SONGS + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SINGER TEXT);");
        db.execSQL("create table " + TABLE_SONGS_UNLIKE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SINGER TEXT);");
        db.execSQL("create table " + TABLE_DRAMAS + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SEASON TEXT, EPISODE TEXT);");
        db.execSQL("create table " + TABLE_DRAMAS_FUTURE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SEASON TEXT, EPISODE TEXT);");
        db.execSQL("create table " + TABLE_DRAMAS_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SEASON TEXT, EPISODE TEXT);");
        db.execSQL("create table " + TABLE_DOCUMENTARIES + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
        db.execSQL("create table " + TABLE_DOCUMENTARIES_FUTURE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
        db.execSQL("create table " + TABLE_DOCUMENTARIES_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
    }

    /**
     * Each branch tests oldVersion with ==, and no branch falls through to the next, so exactly
     * one block runs per upgrade. A file at version 2 runs only the second block and never the
     * version 3 or 4 steps, so each block has to bring its own starting schema all the way to the
     * current layout on its own.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Move WATCHED_table into the Hollywood watched table and create all other tables
        if (oldVersion == 1) {
            // The new table starts with only ID, TITLE and DATE because the next line copies with
            // SELECT *, which matches columns by position. The old table must therefore have
            // exactly three columns in that order. TIME and YEAR are added afterwards, so the
            // copied rows hold NULL in both.
            db.execSQL("create table " + TABLE_HOLLYWOOD_WATCHED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT);");
            db.execSQL("INSERT INTO " + TABLE_HOLLYWOOD_WATCHED + " SELECT * FROM WATCHED_table");
            db.execSQL("ALTER TABLE " + TABLE_HOLLYWOOD_WATCHED + " ADD COLUMN TIME TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_HOLLYWOOD_WATCHED + " ADD COLUMN YEAR TEXT;");
            // The old table is dropped only after its rows have been copied. The remaining tables
            // did not exist at version 1, so they are created from scratch with the full layout.
            db.execSQL("DROP TABLE IF EXISTS WATCHED_table");
            db.execSQL("create table " + TABLE_HOLLYWOOD_FUTURE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("create table " + TABLE_HOLLYWOOD_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("create table " + TABLE_INDIAN_WATCHED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("create table " + TABLE_INDIAN_FUTURE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("create table " + TABLE_INDIAN_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("create table " + TABLE_SONGS + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SINGER TEXT);");
            db.execSQL("create table " + TABLE_SONGS_UNLIKE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SINGER TEXT);");
            db.execSQL("create table " + TABLE_DRAMAS + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SEASON TEXT, EPISODE TEXT);");
            db.execSQL("create table " + TABLE_DRAMAS_FUTURE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SEASON TEXT, EPISODE TEXT);");
            db.execSQL("create table " + TABLE_DRAMAS_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SEASON TEXT, EPISODE TEXT);");
            db.execSQL("create table " + TABLE_DOCUMENTARIES + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("create table " + TABLE_DOCUMENTARIES_FUTURE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("create table " + TABLE_DOCUMENTARIES_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
        }

        // Add missing columns and create the ignore, unlike and future tables
        if (oldVersion == 2) {
            // ADD COLUMN throws SQLException if the column already exists, so this block relies on
            // the version 2 tables lacking YEAR (and, for songs and dramas, SINGER, SEASON and
            // EPISODE). Tables that the block creates instead of altering did not exist at version
            // 2.
            db.execSQL("ALTER TABLE " + TABLE_HOLLYWOOD_WATCHED + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_HOLLYWOOD_FUTURE + " ADD COLUMN YEAR TEXT;");
            db.execSQL("create table " + TABLE_HOLLYWOOD_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("ALTER TABLE " + TABLE_INDIAN_WATCHED + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_INDIAN_FUTURE + " ADD COLUMN YEAR TEXT;");
            db.execSQL("create table " + TABLE_INDIAN_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("ALTER TABLE " + TABLE_SONGS + " ADD COLUMN YEAR TEXT;");
            // Songs get both YEAR and SINGER here, and TABLE_SONGS_UNLIKE is created already
            // holding them. After this block the song tables match the layout onCreate gives.
            db.execSQL("ALTER TABLE " + TABLE_SONGS + " ADD COLUMN SINGER TEXT;");
            db.execSQL("create table " + TABLE_SONGS_UNLIKE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SINGER TEXT);");
            db.execSQL("ALTER TABLE " + TABLE_DRAMAS + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_DRAMAS + " ADD COLUMN SEASON TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_DRAMAS + " ADD COLUMN EPISODE TEXT;");
            db.execSQL("create table " + TABLE_DRAMAS_FUTURE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SEASON TEXT, EPISODE TEXT);");
            db.execSQL("create table " + TABLE_DRAMAS_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SEASON TEXT, EPISODE TEXT);");
            db.execSQL("ALTER TABLE " + TABLE_DOCUMENTARIES + " ADD COLUMN YEAR TEXT;");
            db.execSQL("create table " + TABLE_DOCUMENTARIES_FUTURE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("create table " + TABLE_DOCUMENTARIES_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
        }

        // Add the YEAR, SINGER, SEASON and EPISODE columns to the existing tables
        if (oldVersion == 3) {
            // Unlike the version 2 block, every one of the fourteen tables already exists at
            // version 3 and only needs its missing columns. Rows that already exist get NULL in
            // each added column.
            db.execSQL("ALTER TABLE " + TABLE_HOLLYWOOD_WATCHED + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_HOLLYWOOD_FUTURE + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_HOLLYWOOD_IGNORE + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_INDIAN_WATCHED + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_INDIAN_FUTURE + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_INDIAN_IGNORE + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_SONGS + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_SONGS + " ADD COLUMN SINGER TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_SONGS_UNLIKE + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_SONGS_UNLIKE + " ADD COLUMN SINGER TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_DRAMAS + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_DRAMAS + " ADD COLUMN SEASON TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_DRAMAS + " ADD COLUMN EPISODE TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_DRAMAS_FUTURE + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_DRAMAS_FUTURE + " ADD COLUMN SEASON TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_DRAMAS_FUTURE + " ADD COLUMN EPISODE TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_DRAMAS_IGNORE + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_DRAMAS_IGNORE + " ADD COLUMN SEASON TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_DRAMAS_IGNORE + " ADD COLUMN EPISODE TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_DOCUMENTARIES + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_DOCUMENTARIES_FUTURE + " ADD COLUMN YEAR TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_DOCUMENTARIES_IGNORE + " ADD COLUMN YEAR TEXT;");
        }


        // Rebuild every table, copying the old MIX column into YEAR, SINGER or EPISODE
        if (oldVersion == 4) {
            // Each table is rebuilt in four steps: rename it to a temp name, create the current
            // layout under the real name, copy the rows across, then drop the temp. The drop must
            // finish before the next rename, because all tables of a kind share the same temp name
            // and a rename onto an existing table fails.
            db.execSQL("ALTER TABLE " + TABLE_HOLLYWOOD_WATCHED + " RENAME TO " + TABLE_TEMP_MOVIE + ";");
            db.execSQL("create table " + TABLE_HOLLYWOOD_WATCHED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            // ID is not in the column list, so AUTOINCREMENT gives the copied rows new IDs instead
            // of carrying the old ones over. For movie tables the old MIX value lands in YEAR.
            db.execSQL("INSERT INTO " + TABLE_HOLLYWOOD_WATCHED + " (TITLE, DATE, TIME, YEAR) " + "SELECT TITLE, DATE, TIME, MIX from " + TABLE_TEMP_MOVIE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_MOVIE);
            db.execSQL("ALTER TABLE " + TABLE_HOLLYWOOD_FUTURE + " RENAME TO " + TABLE_TEMP_MOVIE + ";");
            db.execSQL("create table " + TABLE_HOLLYWOOD_FUTURE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("INSERT INTO " + TABLE_HOLLYWOOD_FUTURE + " (TITLE, DATE, TIME, YEAR) " + "SELECT TITLE, DATE, TIME, MIX from " + TABLE_TEMP_MOVIE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_MOVIE);
            db.execSQL("ALTER TABLE " + TABLE_HOLLYWOOD_IGNORE + " RENAME TO " + TABLE_TEMP_MOVIE + ";");
            db.execSQL("create table " + TABLE_HOLLYWOOD_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("INSERT INTO " + TABLE_HOLLYWOOD_IGNORE + " (TITLE, DATE, TIME, YEAR) " + "SELECT TITLE, DATE, TIME, MIX from " + TABLE_TEMP_MOVIE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_MOVIE);
            db.execSQL("ALTER TABLE " + TABLE_INDIAN_WATCHED + " RENAME TO " + TABLE_TEMP_MOVIE + ";");
            db.execSQL("create table " + TABLE_INDIAN_WATCHED + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("INSERT INTO " + TABLE_INDIAN_WATCHED + " (TITLE, DATE, TIME, YEAR) " + "SELECT TITLE, DATE, TIME, MIX from " + TABLE_TEMP_MOVIE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_MOVIE);
            db.execSQL("ALTER TABLE " + TABLE_INDIAN_FUTURE + " RENAME TO " + TABLE_TEMP_MOVIE + ";");
            db.execSQL("create table " + TABLE_INDIAN_FUTURE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("INSERT INTO " + TABLE_INDIAN_FUTURE + " (TITLE, DATE, TIME, YEAR) " + "SELECT TITLE, DATE, TIME, MIX from " + TABLE_TEMP_MOVIE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_MOVIE);
            db.execSQL("ALTER TABLE " + TABLE_INDIAN_IGNORE + " RENAME TO " + TABLE_TEMP_MOVIE + ";");
            db.execSQL("create table " + TABLE_INDIAN_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("INSERT INTO " + TABLE_INDIAN_IGNORE + " (TITLE, DATE, TIME, YEAR) " + "SELECT TITLE, DATE, TIME, MIX from " + TABLE_TEMP_MOVIE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_MOVIE);
            db.execSQL("ALTER TABLE " + TABLE_SONGS + " RENAME TO " + TABLE_TEMP_SONG + ";");
            db.execSQL("create table " + TABLE_SONGS + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SINGER TEXT);");
            // For songs MIX is copied into SINGER, so YEAR stays NULL for every migrated song row.
            db.execSQL("INSERT INTO " + TABLE_SONGS + " (TITLE, DATE, TIME, SINGER) " + "SELECT TITLE, DATE, TIME, MIX from " + TABLE_TEMP_SONG);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_SONG);
            db.execSQL("ALTER TABLE " + TABLE_SONGS_UNLIKE + " RENAME TO " + TABLE_TEMP_SONG + ";");
            db.execSQL("create table " + TABLE_SONGS_UNLIKE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SINGER TEXT);");
            db.execSQL("INSERT INTO " + TABLE_SONGS_UNLIKE + " (TITLE, DATE, TIME, SINGER) " + "SELECT TITLE, DATE, TIME, MIX from " + TABLE_TEMP_SONG);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_SONG);
            db.execSQL("ALTER TABLE " + TABLE_DRAMAS + " RENAME TO " + TABLE_TEMP_DRAMA + ";");
            db.execSQL("create table " + TABLE_DRAMAS + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SEASON TEXT, EPISODE TEXT);");
            // For dramas MIX is copied into EPISODE, leaving YEAR and SEASON NULL on the migrated
            // rows.
            db.execSQL("INSERT INTO " + TABLE_DRAMAS + " (TITLE, DATE, TIME, EPISODE) " + "SELECT TITLE, DATE, TIME, MIX from " + TABLE_TEMP_DRAMA);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_DRAMA);
            db.execSQL("ALTER TABLE " + TABLE_DRAMAS_FUTURE + " RENAME TO " + TABLE_TEMP_DRAMA + ";");
            db.execSQL("create table " + TABLE_DRAMAS_FUTURE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SEASON TEXT, EPISODE TEXT);");
            db.execSQL("INSERT INTO " + TABLE_DRAMAS_FUTURE + " (TITLE, DATE, TIME, EPISODE) " + "SELECT TITLE, DATE, TIME, MIX from " + TABLE_TEMP_DRAMA);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_DRAMA);
            db.execSQL("ALTER TABLE " + TABLE_DRAMAS_IGNORE + " RENAME TO " + TABLE_TEMP_DRAMA + ";");
            db.execSQL("create table " + TABLE_DRAMAS_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SEASON TEXT, EPISODE TEXT);");
            db.execSQL("INSERT INTO " + TABLE_DRAMAS_IGNORE + " (TITLE, DATE, TIME, EPISODE) " + "SELECT TITLE, DATE, TIME, MIX from " + TABLE_TEMP_DRAMA);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_DRAMA);
            // Documentaries have the movie layout, so they reuse TABLE_TEMP_MOVIE. This is only
            // possible because the last movie temp table was dropped just before.
            db.execSQL("ALTER TABLE " + TABLE_DOCUMENTARIES + " RENAME TO " + TABLE_TEMP_MOVIE + ";");
            db.execSQL("create table " + TABLE_DOCUMENTARIES + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("INSERT INTO " + TABLE_DOCUMENTARIES + " (TITLE, DATE, TIME, YEAR) " + "SELECT TITLE, DATE, TIME, MIX from " + TABLE_TEMP_MOVIE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_MOVIE);
            db.execSQL("ALTER TABLE " + TABLE_DOCUMENTARIES_FUTURE + " RENAME TO " + TABLE_TEMP_MOVIE + ";");
            db.execSQL("create table " + TABLE_DOCUMENTARIES_FUTURE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("INSERT INTO " + TABLE_DOCUMENTARIES_FUTURE + " (TITLE, DATE, TIME, YEAR) " + "SELECT TITLE, DATE, TIME, MIX from " + TABLE_TEMP_MOVIE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_MOVIE);
            db.execSQL("ALTER TABLE " + TABLE_DOCUMENTARIES_IGNORE + " RENAME TO " + TABLE_TEMP_MOVIE + ";");
            db.execSQL("create table " + TABLE_DOCUMENTARIES_IGNORE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT);");
            db.execSQL("INSERT INTO " + TABLE_DOCUMENTARIES_IGNORE + " (TITLE, DATE, TIME, YEAR) " + "SELECT TITLE, DATE, TIME, MIX from " + TABLE_TEMP_MOVIE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_MOVIE);
        }
    }


    // Insert a title into a table
    public boolean insertTitle(String title, String year, String date, String time, String table) {
        // The parameter order (title, year, date, time) differs from the column order, so callers
        // must pass year second. SQLiteDatabase.insert catches the SQL error and returns -1
        // instead of throwing, so false means the row was not stored, for example because the
        // table has no such column.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, title);
        contentValues.put(COL_3, date);
        contentValues.put(COL_4, time);
        contentValues.put(COL_5, year);
        long result = db.insert(table, null, contentValues);
        return result != -1;
    }

    /**
     * Same as insertTitle but also sets SINGER, so the target table must be one of the song
     * tables. Here singer comes after year and before date in the arguments.
     */
    public boolean insertSong(String title, String year, String singer,String date, String time, String table) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, title);
        contentValues.put(COL_3, date);
        contentValues.put(COL_4, time);
        contentValues.put(COL_5, year);
        contentValues.put(COL_6, singer);
        long result = db.insert(table, null, contentValues);
        return result != -1;
    }

    /**
     * Sets SEASON and EPISODE as well, so only drama tables accept this insert. Passing a null
     * season or episode stores NULL in that column.
     */
    public boolean insertDrama(String title, String year, String season, String episode, String date, String time, String table) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, title);
        contentValues.put(COL_3, date);
        contentValues.put(COL_4, time);
        contentValues.put(COL_5, year);
        contentValues.put(COL_7, season);
        contentValues.put(COL_8, episode);
        long result = db.insert(table, null, contentValues);
        return result != -1;
    }

    // Find all titles of a table
    public Cursor getAllTitles(String tableName) {
        // COLLATE NOCASE sorts ASCII letters without regard to case, so "alien" comes before
        // "Batman"; under the default binary order every capital letter would come first.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from " + tableName + " order by " + COL_2 + " COLLATE NOCASE ASC", null);
    }

    // Find all titles of a table
    public Cursor getAllTitles(String tableName, String desc) {
        // desc is pasted directly after COLLATE NOCASE, so the caller supplies the sort keyword
        // itself, such as ASC or DESC.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from " + tableName + " order by " + COL_2 + " COLLATE NOCASE " + desc, null);
    }

    // Find all years of a table
    public Cursor getAllYears(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the YEAR column of every row in storage order, with no ordering, no grouping and
        // no removal of duplicates. A year shared by three rows appears three times, and rows
        // without a year give NULL entries.
        return db.rawQuery("select " + COL_5 + " from " + tableName, null);
    }

    // Count the rows of a table with the given year
    public Long getCountedMovieYears(String year, String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The year is bound as a parameter, and a row matches only when its YEAR text equals it
        // exactly. For example, if three rows hold "1999" the result is 3. Rows whose YEAR is NULL
        // are never counted, because NULL = ? is never true.
        return DatabaseUtils.longForQuery(db, "SELECT COUNT (*) FROM " + tableName + " WHERE " + COL_5 + " =?", new String[]{year});
    }

    // Get the rows of a table with the given year
    public Cursor getMovieYears(String year, String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Uses the same exact, case-sensitive match as getCountedMovieYears, so this cursor's row
        // count agrees with that method's result for the same year and table.
        return db.rawQuery("select * from " + tableName + " WHERE " + COL_5 + " = ?", new String[]{year});
    }

    // Get the rows matching a title, with the columns for the kind of table given by listType
    public Cursor getTitles(String title, String tableName, int listType) throws SQLException {
        // The first query argument asks for DISTINCT rows. Because ID is unique and always
        // selected, no two rows are ever merged. COLLATE NOCASE on the comparison lets "up" find a
        // row titled "Up".
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        // listType picks the column list. 0, 1 and 4 give the five movie columns, 2 adds SINGER, and 3
        // adds SEASON and EPISODE. The table must have those columns or the query fails. For any
        // other listType the method returns null.
        switch (listType) {
            case 0:
            case 1:
            case 4:
                cursor = db.query(true, tableName, new String[]{COL_1, COL_2, COL_3, COL_4, COL_5}, COL_2 + " = ? COLLATE NOCASE", new String[]{title}, null, null, null, null);
                break;
            case 2:
                cursor = db.query(true, tableName, new String[]{COL_1, COL_2, COL_3, COL_4, COL_5, COL_6}, COL_2 + " = ? COLLATE NOCASE", new String[]{title}, null, null, null, null);
                break;
            case 3:
                cursor = db.query(true, tableName, new String[]{COL_1, COL_2, COL_3, COL_4, COL_5, COL_7, COL_8}, COL_2 + " = ? COLLATE NOCASE", new String[]{title}, null, null, null, null);
                break;
        }
        // moveToFirst returns false on an empty result and that return is ignored, so callers must
        // check the cursor's count or position before reading columns.
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    // Get specific Drama from specific table
    public Cursor getDrama(String identity, String tableName) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        // The ID is bound as text. Because ID has integer affinity, SQLite converts a value like
        // "7" to 7 before comparing, so the lookup matches the row whose ID is 7. At most one row
        // can match since ID is the primary key.
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " Where ID = ?", new String[]{String.valueOf(identity)});
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    // Renaming title of table
    public int renameTitle(String oldTitle, String newTitle, String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, newTitle);
        // The match on TITLE has no NOCASE, so it is case-sensitive, unlike getTitles and
        // deleteTitle. Every row with exactly oldTitle is renamed, and the count is returned. For
        // example, two rows titled "Up" both change and the result is 2.
        return db.update(tableName, contentValues, COL_2 + " = ?", new String[]{oldTitle});
    }

    // Renaming title of Drama
    public int renameDrama(String identity, String newTitle, String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, newTitle);
        // Matches on ID instead of title, so only the one chosen drama row is renamed. Other rows
        // with the same title keep their name; the result is 0 or 1.
        return db.update(tableName, contentValues, COL_1 + " = ?", new String[]{identity});
    }

    // Overwriting Dates and Titles
    public int updateTitle(String oldTitle, String title, String year, String date, String time, String tableName) {
        // All four columns are overwritten together, so a null argument stores NULL and clears
        // that value rather than keeping the old one. The case-sensitive title match updates every
        // row that shares oldTitle.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, title);
        contentValues.put(COL_3, date);
        contentValues.put(COL_4, time);
        contentValues.put(COL_5, year);
        return db.update(tableName, contentValues, COL_2 + " = ?", new String[]{oldTitle});
    }

    // Overwriting Dates and Titles
    public int updateSong(String oldTitle, String title, String year, String singer,String date, String time, String tableName) {
        // Follows updateTitle's rule and also overwrites SINGER. The argument order puts year and
        // singer before date and time.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, title);
        contentValues.put(COL_3, date);
        contentValues.put(COL_4, time);
        contentValues.put(COL_5, year);
        contentValues.put(COL_6, singer);
        return db.update(tableName, contentValues, COL_2 + " = ?", new String[]{oldTitle});
    }

    // Overwriting Dates and Titles
    public int updateDrama(String identity, String title, String year, String season, String episode, String date, String time, String tableName) {
        // Selects the row by ID, so a drama whose title appears in several rows (for example one
        // per episode) is updated alone. All six value columns are replaced, including SEASON and
        // EPISODE.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, title);
        contentValues.put(COL_3, date);
        contentValues.put(COL_4, time);
        contentValues.put(COL_5, year);
        contentValues.put(COL_7, season);
        contentValues.put(COL_8, episode);
        return db.update(tableName, contentValues, COL_1 + " = ?", new String[]{identity});
    }

    // Deleting titles of a table
    public Integer deleteTitle(String name, String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Unlike the rename and update methods, the title match here is NOCASE, so deleting "up"
        // also removes rows titled "Up" and "UP". The number of deleted rows is returned boxed as
        // an Integer.
        return db.delete(tableName, COL_2 + " = ? COLLATE NOCASE", new String[]{name});
    }

    // Deleting ID of a table
    public Integer deleteID(String id, String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes at most one row because ID is the primary key. AUTOINCREMENT keeps the deleted
        // ID from ever being handed out again in this table.
        return db.delete(tableName, "ID=?", new String[]{id});
    }

    // Delete all titles
    public int deleteAllTitles(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null WHERE clause deletes every row of the table but keeps the table. The
        // AUTOINCREMENT counter is not reset, so later inserts continue numbering above the
        // highest ID ever used.
        return db.delete(tableName, null, null);
    }

    // Counting number of titles
    public long countAllTitles(String tableName) {
        // Only reads, so the readable database is enough. DatabaseUtils.queryNumEntries runs a
        // COUNT over the whole table, which counts every row whatever its title or year.
        SQLiteDatabase db = this.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, tableName);
    }
}
