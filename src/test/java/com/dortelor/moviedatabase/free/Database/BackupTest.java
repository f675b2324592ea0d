/*
 * Exercises the backup path end to end under Robolectric: export through the document picker,
 * import through the picker and from external storage, and the importer's checks on file version
 * and column layout. Tests drive the real MainActivity through its navigation drawer handler and
 * answer pickers with file Uris. They build backup files directly with SQLiteDatabase, so each
 * version and table set is exact. Imports run on a worker thread behind a ProgressDialog, so
 * afterWorker pumps the main looper until that dialog is replaced. Assertions read the tables
 * through DatabaseHelper and read the flags and limits through named SharedPreferences.
 */
package com.dortelor.moviedatabase.free.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.dortelor.moviedatabase.free.MainActivity;
import com.dortelor.moviedatabase.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * Lists every list table a current backup holds, fourteen names in all. The version 4 and
     * version 6 files below are built with all of them.
     */
    private static final String[] TABLES = {"TABLE_HOLLYW00D_WATCHED", "TABLE_HOLLYW00D_FUTURE", "TABLE_HOLLYW00D_IGNORE", "TABLE_INDIAN_WATCHED", "TABLE_INDIAN_FUTURE", "TABLE_INDIAN_IGNORE", "TABLE_SONGS", "TABLE_SONGS_UNLIKE", "TABLE_DRAMAS", "TABLE_DRAMAS_FUTURE", "TABLE_DRAMAS_IGNORE", "TABLE_DOCUMENTARIES", "TABLE_DOCUMENTARIES_FUTURE", "TABLE_DOCUMENTARIES_IGNORE"};

    private MainActivity main;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Built from the activity, so counts and lookups go through the app's own helper and not
        // through raw SQL.
        db = new DatabaseHelper(main);
    }

    private void drawer(int item) {
        // Calls the drawer handler with a fake menu item instead of opening the drawer. It then
        // idles, so any dialog or picker the handler posts is up before the test looks.
        main.onNavigationItemSelected(new RoboMenuItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the picker that the drawer item opened with the given file. */
    private void pick(File file) {
        // Takes the intent the activity started for a result and answers it with RESULT_OK and the
        // file's Uri as data. This throws a NullPointerException if nothing was started.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the import's worker thread finish, then shows what it posted. */
    private static AlertDialog afterWorker() throws InterruptedException {
        // Runs up to 400 rounds of 25 ms, about ten seconds, and stops as soon as the latest
        // dialog is no longer a ProgressDialog. If the worker never finishes, the ProgressDialog
        // itself is returned, and the caller's message check fails.
        for (int i = 0; i < 400 && latest() instanceof ProgressDialog; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return latest();
    }

    private AlertDialog importPicked(File file) throws InterruptedException {
        // Hands the Uri straight to the importer, so these tests set up no drawer step, purchase
        // flag or picker answer first.
        new DatabaseImportExport(main).importFromUri(Uri.fromFile(file));
        return afterWorker();
    }

    /** A backup file with the given version; each table gets the given columns after ID. */
    private static File backup(File file, int version, String columns, String[] tables, String... rows) {
        // openOrCreateDatabase opens an existing file. Calling backup again on the same file
        // therefore adds more tables with another column list, and the storage test builds one
        // file that way. The columns string goes into the SQL as it stands, after the ID key.
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String table : tables)
            database.execSQL("create table " + table + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")");
        for (String row : rows)
            database.execSQL("insert into " + row);
        // The version goes into the file's user_version header. The version 2 and version 6 tests
        // show that the import result depends on it.
        database.setVersion(version);
        database.close();
        return file;
    }

    private int count(String table) {
        return (int) db.countAllTitles(table);
    }

    @Test
    public void exportToAPickedDocumentAndImportItBack() throws InterruptedException {
        db.insertTitle("Zodiac", "2007", "01/02/2020", "10:00", "TABLE_HOLLYW00D_WATCHED");
        db.insertSong("Aaja", "1998", "Lata", "01/02/2020", "10:00", "TABLE_SONGS");
        db.insertDrama("Mister", "2018", "1", "3", "01/02/2020", "10:00", "TABLE_DRAMAS_FUTURE");
        drawer(R.id.import_export);

        drawer(R.id.export_to_storage);
        assertEquals(main.getString(R.string.Export_not_supported), message(latest()));

        // Unpaid: the export waits for a watched rewarded ad, which grants it once.
        drawer(R.id.export_to_saf);
        // No picker has started yet, because the first tap only offers the ad.
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
        // OK here stands for the watched ad and sets export3.
        ok(latest());
        assertTrue(main.getSharedPreferences("BACK_UP", 0).getBoolean("export3", false));
        drawer(R.id.export_to_saf);
        File document = new File(main.getCacheDir(), "picked.db");
        // Robolectric closes its own file streams through reflection that Java 17 forbids without
        // --add-opens, so the picked file's Uri is given a plain stream on the same file.
        shadowOf(main.getContentResolver()).registerOutputStreamSupplier(Uri.fromFile(document), () -> {
            try {
                return new FileOutputStream(document);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        pick(document);
        assertEquals(main.getString(R.string.Database_exported_to_selected_location), message(latest()));
        // The successful export uses up the grant. The flag is read with a default of true, so a
        // missing key would also fail this check.
        assertFalse(main.getSharedPreferences("BACK_UP", 0).getBoolean("export3", true));
        assertTrue(document.length() > 0);

        // Emptying these two tables first shows that their rows come back from the file and not
        // from the live database.
        db.deleteAllTitles("TABLE_SONGS");
        db.deleteAllTitles("TABLE_DRAMAS_FUTURE");
        // Marks import_export as bought in PRODUCTS, so the import then needs only the confirm
        // dialog that ok answers, followed by the pick.
        main.getSharedPreferences("PRODUCTS", 0).edit().putBoolean("product_import_export", true).commit();
        drawer(R.id.import_from_saf);
        ok(latest());
        pick(document);
        assertEquals(main.getString(R.string.Database_imported_successfully), message(afterWorker()));
        assertEquals(1, count("TABLE_HOLLYW00D_WATCHED"));
        assertEquals(1, count("TABLE_SONGS"));
        // Column 6 of this drama row is expected to hold the fourth argument given to insertDrama,
        // "3", so that field survived the round trip.
        Cursor drama = db.getTitles("Mister", "TABLE_DRAMAS_FUTURE", 3);
        assertEquals("3", drama.getString(6));
        // imported_done reads 0 after a successful import. After a refused import it stays
        // unwritten, as the corrupt-file test checks with its -1 default.
        assertEquals(0, main.getSharedPreferences("DATABASE", 0).getInt("imported_done", -1));
    }

    @Test
    public void importFromStorageShowsThePickedFilesResultAndRefreshesTheLists() throws InterruptedException {
        // Robolectric's external storage directory may not exist yet, hence mkdirs before writing
        // backup.db into it.
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        String[] rows = {"TABLE_SONGS (TITLE, DATE, TIME, YEAR, SINGER) values ('Aaja', 'd', 't', '1998', 'Lata')"};
        // The three calls build one version 5 file. Base tables get TITLE, DATE, TIME and YEAR,
        // song tables add SINGER, and drama tables add SEASON and EPISODE. Only TABLE_SONGS gets a
        // row.
        backup(new File(storage, "backup.db"), 5, "TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT", new String[] {"TABLE_HOLLYW00D_WATCHED", "TABLE_HOLLYW00D_FUTURE", "TABLE_HOLLYW00D_IGNORE", "TABLE_INDIAN_WATCHED", "TABLE_INDIAN_FUTURE", "TABLE_INDIAN_IGNORE", "TABLE_DOCUMENTARIES", "TABLE_DOCUMENTARIES_FUTURE", "TABLE_DOCUMENTARIES_IGNORE"});
        backup(new File(storage, "backup.db"), 5, "TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SINGER TEXT", new String[] {"TABLE_SONGS", "TABLE_SONGS_UNLIKE"}, rows);
        backup(new File(storage, "backup.db"), 5, "TITLE TEXT, DATE TEXT, TIME TEXT, YEAR TEXT, SEASON TEXT, EPISODE TEXT", new String[] {"TABLE_DRAMAS", "TABLE_DRAMAS_FUTURE", "TABLE_DRAMAS_IGNORE"});
        // import1 is set beforehand, and the import is expected to clear it.
        main.getSharedPreferences("BACK_UP", 0).edit().putBoolean("import1", true).commit();

        new DatabaseImportExport(main).importFromStorage();
        // OK on the first dialog lets the worker run, and afterWorker returns the chooser it
        // posts, which lists just the one file written here.
        ok(latest());
        AlertDialog chooser = afterWorker();
        assertEquals(1, shadowOf(chooser).getItems().length);
        // Only one idle follows the pick before the result message is read.
        shadowOf(chooser).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(main.getString(R.string.Database_imported_successfully), message(latest()));
        assertEquals(1, count("TABLE_SONGS"));
        assertEquals(0, main.getSharedPreferences("DATABASE", 0).getInt("imported_done", -1));
        assertFalse(main.getSharedPreferences("BACK_UP", 0).getBoolean("import1", true));
    }

    @Test
    public void aVersion2FileGivesEachOfItsSevenTablesItsOwnKind() throws InterruptedException {
        // A version 2 file has seven tables with only TITLE, DATE and TIME. Each of the four
        // filled tables must land in its own kind of list.
        File file = backup(new File(main.getCacheDir(), "v2.db"), 2, "TITLE TEXT, DATE TEXT, TIME TEXT",
                new String[] {"TABLE_HOLLYW00D_WATCHED", "TABLE_HOLLYW00D_FUTURE", "TABLE_INDIAN_WATCHED", "TABLE_INDIAN_FUTURE", "TABLE_SONGS", "TABLE_DRAMAS", "TABLE_DOCUMENTARIES"},
                "TABLE_INDIAN_WATCHED (TITLE, DATE, TIME) values ('Lagaan', 'd', 't')",
                "TABLE_SONGS (TITLE, DATE, TIME) values ('Tum Hi Ho', 'd', 't')",
                "TABLE_DRAMAS (TITLE, DATE, TIME) values ('Goblin', 'd', 't')",
                "TABLE_DOCUMENTARIES (TITLE, DATE, TIME) values ('Cosmos', 'd', 't')");

        assertEquals(main.getString(R.string.Database_imported_successfully), message(importPicked(file)));
        assertEquals(1, count("TABLE_INDIAN_WATCHED"));
        // Column 5 of the imported song and drama rows is expected to be an empty string, a field
        // this version's tables never had.
        assertEquals("", db.getTitles("Tum Hi Ho", "TABLE_SONGS", 2).getString(5));
        assertEquals("", db.getTitles("Goblin", "TABLE_DRAMAS", 3).getString(5));
        assertEquals(1, count("TABLE_DOCUMENTARIES"));
    }

    @Test
    public void filesOfAnUnknownVersionOrWithWrongColumnsAreRefused() throws InterruptedException {
        // Every table here is present, so only the version of 6 causes the refusal.
        File unknown = backup(new File(main.getCacheDir(), "v6.db"), 6, "TITLE TEXT, DATE TEXT, TIME TEXT", TABLES,
                "TABLE_SONGS (TITLE, DATE, TIME) values ('Aaja', 'd', 't')");
        assertEquals(main.getString(R.string.Database_is_corrupt_unknown_exception), message(importPicked(unknown)));

        // Built in two steps: first thirteen tables with three columns and one movie row, then
        // TABLE_SONGS alone with an extra SINGER column.
        File wrong = backup(new File(main.getCacheDir(), "v3.db"), 3, "TITLE TEXT, DATE TEXT, TIME TEXT", new String[] {"TABLE_HOLLYW00D_WATCHED", "TABLE_HOLLYW00D_FUTURE", "TABLE_HOLLYW00D_IGNORE", "TABLE_INDIAN_WATCHED", "TABLE_INDIAN_FUTURE", "TABLE_INDIAN_IGNORE", "TABLE_SONGS_UNLIKE", "TABLE_DRAMAS", "TABLE_DRAMAS_FUTURE", "TABLE_DRAMAS_IGNORE", "TABLE_DOCUMENTARIES", "TABLE_DOCUMENTARIES_FUTURE", "TABLE_DOCUMENTARIES_IGNORE"},
                "TABLE_HOLLYW00D_WATCHED (TITLE, DATE, TIME) values ('Heat', 'd', 't')");
        backup(wrong, 3, "TITLE TEXT, DATE TEXT, TIME TEXT, SINGER TEXT", new String[] {"TABLE_SONGS"});
        // A column count that does not fit version 3 refuses the whole file.
        assertEquals(main.getString(R.string.Database_is_corrupt_invalid_column_count), message(importPicked(wrong)));
        // The refusal leaves no rows behind, not even the valid Heat row from another table, and
        // imported_done is never written.
        assertEquals(0, count("TABLE_HOLLYW00D_WATCHED"));
        assertEquals(-1, main.getSharedPreferences("DATABASE", 0).getInt("imported_done", -1));
    }

    @Test
    public void anImportRaisesTheLimitOfEveryListItFillsBeyond25() throws InterruptedException {
        // Thirty rows in one list pass the default limit of 25. The import is expected to raise
        // that list's limit to 30, its row count.
        String[] rows = new String[30];
        for (int i = 0; i < 30; i++) rows[i] = "TABLE_HOLLYW00D_FUTURE (TITLE, DATE, TIME) values ('Future " + i + "', 'd', 't')";
        File file = backup(new File(main.getCacheDir(), "v4.db"), 4, "TITLE TEXT, DATE TEXT, TIME TEXT, MIX TEXT", TABLES, rows);
        // This song is in the live database only, not in the file, and songs_like_list still ends
        // at 25.
        db.insertSong("Aaja", "1998", "Lata", "01/02/2020", "10:00", "TABLE_SONGS");

        assertEquals(main.getString(R.string.Database_imported_successfully), message(importPicked(file)));
        // Rows of TABLE_HOLLYW00D_FUTURE are counted under hollywood_watch_list. The default of 25
        // read on the next two lines means those checks pass whether their keys are unwritten or
        // left at 25.
        assertEquals(30, main.getSharedPreferences("LIMITS", 0).getInt("hollywood_watch_list", 25));
        assertEquals(25, main.getSharedPreferences("LIMITS", 0).getInt("songs_like_list", 25));
        assertEquals(25, main.getSharedPreferences("LIMITS", 0).getInt("hollywood_ignore_list", 25));
    }
}
