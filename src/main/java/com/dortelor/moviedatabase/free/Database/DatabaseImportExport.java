/*
 * Copies the app's SQLite database file out to external storage, to the Downloads collection or to
 * a document the user picks, and merges rows from a chosen external database file back into the
 * app's tables. Public entry points show a confirmation dialog or launch a picker through
 * MainActivity's launchers. Export then copies the file's bytes. Import finds or receives a file,
 * checks its schema with checkDbIsValid and calls importDatabase, which adds missing rows through
 * DatabaseHelper. Results pass through the shared errorCode/errorMessage and
 * successCode/successMessage fields and are shown with alert; the storage and SAF imports do slow
 * work on a thread and post back through a Handler. Each export method and import path clears its
 * own boolean in the "BACK_UP" preferences, and successful imports bump "imported_done" in
 * "DATABASE".
 */
package com.dortelor.moviedatabase.free.Database;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dortelor.moviedatabase.free.MainActivity;
import com.dortelor.moviedatabase.free.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class DatabaseImportExport {

    /**
     * Labels for the storage import chooser, built in the same order as fileList, for example "3)
     * backup.db (ver=5)". A file that cannot be opened as SQLite shows ver=-1.
     */
    private String[]                filePaths;
    /**
     * Filled by getfiles, which only appends. The chooser's selected index is used directly on
     * this list, so it must stay aligned with filePaths.
     */
    private ArrayList<File>         fileList = new ArrayList<>();
    private Context                 context;
    /**
     * Spinner shown while the storage scan or the SAF copy and import runs; it is dismissed inside
     * the runnable posted back to handler.
     */
    private ProgressDialog          progressDialog;
    /**
     * Created by the method that starts the background thread, so the no-argument Handler is bound
     * to that caller's Looper and the posted dialogs run there.
     */
    private Handler                 handler;
    /**
     * Set to 1 by checkDbIsValid or by a caught exception. The result checks test it before
     * successCode, so a set error wins over a set success.
     */
    private String                  errorMessage;
    private int                     errorCode;
    /**
     * Set only at the end of importDatabase, after every table has been merged without an
     * exception.
     */
    private String                  successMessage;
    private int                     successCode;

    /**
     * The context is used for dialogs, resources, preferences and the content resolver.
     * exportToSAF and importFromSAF cast it to MainActivity, so those two need an activity of that
     * type.
     */
    public DatabaseImportExport(Context context) {
        this.context = context;
    }


    // EXPORT TO STORAGE

    // FIRST STEP TO EXPORT
    public void exportToStorage() {

        // OK leads to the file-name dialog with flag 201, which routes to copyDatabaseToStorage.
        // Cancel only dismisses.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(context.getResources().getString(R.string.Export_database_to_storage));
        dialogBuilder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                exportDBInputFileName(201);
            }
        });

        dialogBuilder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    // FINAL STEP TO EXPORT
    private void copyDatabaseToStorage(String name) {

        File                        file;
        String                      newDBDir;
        SharedPreferences           prefs1;
        SharedPreferences.Editor    prefeditor;

        // The source is the app's private database file. The target is the external storage root
        // plus the typed name, so "backup" becomes "<root>/backup.db". FileOutputStream creates
        // the file or truncates an existing one.
        file = context.getDatabasePath("moviedatabase.db");
        newDBDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name + ".db";

        // Both channels are closed when the block ends, also when opening or copying fails.
        try (FileChannel inChannel = new FileInputStream(file).getChannel();
             FileChannel outChannel = new FileOutputStream(newDBDir).getChannel()) {

            // Copies the whole source, starting at position 0 of the target, for as many bytes as
            // the source channel reports.
            outChannel.transferFrom(inChannel, 0, inChannel.size());

            alert(context.getResources().getString(R.string.Database_exported_to_device));

        } catch (IOException e) {
            e.printStackTrace();
            alert(context.getResources().getString(R.string.Failed_export_database_to_storage));
        }

        // This runs after both success and failure, so the export1 flag is cleared either way.
        prefs1 =  context.getSharedPreferences("BACK_UP", 0);
        prefeditor = prefs1.edit();
        prefeditor.putBoolean("export1", false);
        prefeditor.commit();
    }


    // EXPORT TO DOWNLOAD

    // FIRST STEP TO EXPORT
    public void exportToDownload() {

        // Same confirmation as exportToStorage, but OK passes flag 202 so the copy goes to
        // copyDatabaseToDownload.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(context.getResources().getString(R.string.Export_database_to_storage));
        dialogBuilder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                exportDBInputFileName(202);
            }
        });

        dialogBuilder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    // FINAL STEP TO EXPORT
    private void copyDatabaseToDownload(String name) {

        File                        file;
        String                      dbPath;
        Uri                         dbUri;
        String                      existingDBName;
        Uri                         newFileUri =  null;
        OutputStream                newFileOutputStream;
        SharedPreferences           prefs1;
        SharedPreferences.Editor    prefeditor;

        try {

            // The private database is read through the content resolver using a file Uri built
            // from its absolute path.
            file = context.getDatabasePath("moviedatabase.db");
            dbPath = file.getAbsolutePath();
            dbUri  = Uri.fromFile(new File(dbPath));
            InputStream inputStream = context.getContentResolver().openInputStream(dbUri);

            //CREATE A BYTES ARRAY
            byte[] inputData = new byte[inputStream.available()];
            inputStream.read(inputData);
            inputStream.close();

            //WRITE TO THE FILE USING CONTENTS OF THE BYTES ARRAY FROM ABOVE
            ContentValues newFileDetails = new ContentValues();
            existingDBName = name + ".db";
            // Describes a new MediaStore entry named after the typed name plus ".db" in the
            // Downloads relative path. insert returns the content Uri that the bytes are then
            // written to.
            newFileDetails.put(MediaStore.MediaColumns.DISPLAY_NAME, existingDBName);
            newFileDetails.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            Uri newFileLocation = MediaStore.Files.getContentUri("external");
            newFileUri = context.getContentResolver().insert(newFileLocation, newFileDetails);

            //NOW WRITE DATA TO THE NEW FILE
            newFileOutputStream = context.getContentResolver().openOutputStream(newFileUri);
            newFileOutputStream.write(inputData);
            newFileOutputStream.close();

            alert(context.getResources().getString(R.string.Database_exported_to_download));

        } catch (IOException ioException) {
            ioException.printStackTrace();
            alert(context.getResources().getString(R.string.Failed_export_database_to_download));
        }

        prefs1 =  context.getSharedPreferences("BACK_UP", 0);
        prefeditor = prefs1.edit();
        // Cleared whether or not the copy succeeded, because it runs after the try block.
        prefeditor.putBoolean("export2", false);
        prefeditor.commit();
    }


    // EXPORT TO SAF

    // FIRST STEP TO EXPORT
    public void exportToSAF(){

        Intent      intent;

        // ACTION_CREATE_DOCUMENT lets the user pick a folder and name, suggesting
        // "offlinemoviedatabase.db" with the SQLite MIME type. The chosen location comes back
        // through MainActivity's activityResultLaunchExport launcher.
        intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/vnd.sqlite3");
        intent.putExtra(Intent.EXTRA_TITLE, "offlinemoviedatabase.db");
        ((MainActivity)context).activityResultLaunchExport.launch(intent);
    }

    // FINAL STEP TO EXPORT
    public void copyDatabaseToUri(Uri location) {

        File                        file;
        String                      dbPath;
        Uri                         dbUri;
        SharedPreferences           prefs;
        SharedPreferences.Editor    prefeditor;

        try {

            file = context.getDatabasePath("moviedatabase.db");
            dbPath = file.getAbsolutePath();
            dbUri  = Uri.fromFile(new File(dbPath));

            InputStream inputStream = context.getContentResolver().openInputStream(dbUri);

            byte[] inputData = new byte[inputStream.available()];
            inputStream.read(inputData);
            inputStream.close();

            OutputStream  newFileOutputStream = context.getContentResolver().openOutputStream(location);
            newFileOutputStream.write(inputData);
            newFileOutputStream.close();

            alert(context.getResources().getString(R.string.Database_exported_to_selected_location));

        } catch (IOException ioException) {
            ioException.printStackTrace();
            alert(context.getResources().getString(R.string.Failed_export_database_to_selected_location));
        }

        prefs =  context.getSharedPreferences("BACK_UP", 0);
        prefeditor = prefs.edit();
        // The export3 flag is cleared after both success and failure.
        prefeditor.putBoolean("export3", false);
        prefeditor.commit();
    }



    /**
     * Asks for the export file name, then routes by flag: 201 to copyDatabaseToStorage and 202 to
     * copyDatabaseToDownload. Any other flag does nothing on either button.
     */
    private void exportDBInputFileName(final int flag) {

        final View              textEntryView;

        textEntryView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_database_name, null);

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(context.getResources().getString(R.string.Enter_file_name));
        dialogBuilder.setView(textEntryView);
        dialogBuilder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                // The name is read when OK is clicked and used as typed. An empty field gives a
                // file called just ".db".
                String name = ((EditText) textEntryView.findViewById(R.id.file_name)).getText().toString();

                if(flag == 201)
                    copyDatabaseToStorage(name);
                else if(flag == 202)
                    copyDatabaseToDownload(name);

            }
        });

        // The neutral button skips typing and exports under the fixed name "OfflineMovieDatabase".
        dialogBuilder.setNeutralButton(R.string.alert_dialog_default, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                if(flag == 201)
                    copyDatabaseToStorage("OfflineMovieDatabase");
                else if(flag == 202)
                    copyDatabaseToDownload("OfflineMovieDatabase");
            }
        });

        dialogBuilder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }


    // IMPORT FROM STORAGE
    public void importFromStorage() {

        // OK starts chooseStorageFileToImport, which scans storage for .db files. Cancel only
        // dismisses.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(context.getResources().getString(R.string.Import_database_from_storage));
        dialogBuilder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                chooseStorageFileToImport();
            }
        });

        dialogBuilder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Scans the whole external storage tree on a new thread, opening each found .db read-only to
     * read its version. It then posts back to show a chooser, or a "no database found" alert. The
     * chosen file is checked and merged on the handler's thread, not on the worker thread.
     */
    private void chooseStorageFileToImport() {

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getResources().getString(R.string.Importing) + " " + context.getResources().getString(R.string.Database));
        progressDialog.setMessage(context.getResources().getString(R.string.Importing) + "...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Must be created here, before the thread starts, so that the later post runs on this
        // caller's thread.
        handler = new Handler();

        Thread thread = new Thread(new Runnable(){
            public void run() {

                int    dbVer;
                SQLiteDatabase    database;
                String    filePath =  Environment.getExternalStorageDirectory().getAbsolutePath() ;
                File  sd =  new File(filePath) ;
                // Recursive walk from the storage root; its cost grows with the number of files on
                // the device.
                getfiles(sd);
                final int size = fileList.size();

                filePaths =  new String[size];
                for(int i = 0; i < size; i++){

                    try {
                        // Opening a non-SQLite or unreadable file throws SQLiteException. That
                        // file keeps its place in the list with version -1, so the indexes still
                        // match fileList.
                        database = SQLiteDatabase.openDatabase(fileList.get(i).getPath(), null, SQLiteDatabase.OPEN_READONLY);
                        dbVer = database.getVersion();
                        database.close();
                    } catch (SQLiteException sqLiteException) {
                        sqLiteException.printStackTrace();
                        dbVer = -1;
                    }
                    filePaths[i] = (i + 1)  + ") " + fileList.get(i).getName() + " (ver=" + dbVer + ")";
                }

                // The dialogs below touch the UI, so they are posted to the handler instead of
                // running on the worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if(progressDialog != null)
                            progressDialog.dismiss();

                        // With no .db files found, the error message is set and shown here instead
                        // of showing a chooser.
                        if(size > 0){

                            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                            dialogBuilder.setTitle(context.getResources().getString(R.string.Choose_Import_File));
                            dialogBuilder.setItems(filePaths, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    SharedPreferences   prefs;
                                    SharedPreferences.Editor    prefeditor;
                                    File           temp;

                                    // The selected index maps directly into fileList because
                                    // filePaths was built in the same order.
                                    temp = fileList.get(which);
                                    File dbFile = temp.getAbsoluteFile();

                                    // On failure checkDbIsValid has already set errorMessage, so
                                    // the else branch only needs to set errorCode.
                                    if(checkDbIsValid(dbFile)) {
                                        try {
                                            importDatabase(fileList.get(which).getAbsoluteFile());
                                        } catch (SQLiteException sqLiteException) {
                                            sqLiteException.printStackTrace();
                                            errorCode = 1;
                                            errorMessage = context.getResources().getString(R.string.Failed_import_with_sqlexception);
                                        }  catch (Exception exception) {
                                            exception.printStackTrace();
                                            errorCode = 1;
                                            errorMessage = context.getResources().getString(R.string.Failed_import_with_unknown_exception);
                                        }
                                    }else
                                        errorCode = 1;

                                    // errorCode is checked first, so the success alert and counter
                                    // update happen only when no error flag is set.
                                    if(errorCode == 1) {

                                        alert(errorMessage);

                                    }else if(successCode == 1){

                                        alert(successMessage);
                                        prefs =  context.getSharedPreferences("DATABASE", Context.MODE_PRIVATE);
                                        //STORE THE VALUES IN PREFERENCE
                                        int importedDone = prefs.getInt("imported_done", -1);
                                        prefeditor = prefs.edit();
                                        prefeditor.putInt("imported_done", ++importedDone);
                                        prefeditor.commit();
                                    }

                                    // Only reached after the user picks an item, so dismissing the
                                    // chooser or finding no files leaves import1 unchanged.
                                    prefs =  context.getSharedPreferences("BACK_UP", 0);
                                    prefeditor = prefs.edit();
                                    prefeditor.putBoolean("import1", false);
                                    prefeditor.commit();
                                }
                            });

                            AlertDialog alertDialog = dialogBuilder.create();
                            alertDialog.show();

                        }else{

                            // The empty case shows its message directly and does not touch the
                            // BACK_UP flag.
                            errorCode = 1;
                            errorMessage = context.getResources().getString(R.string.No_database_found_imported);
                            alert(errorMessage);
                        }

                    }
                });
            }
        });
        thread.start();

    }

    /**
     * Depth-first walk that adds every file whose name ends in ".db", matching case exactly, so
     * "X.DB" is skipped. listFiles returns null for unreadable paths, and those directories are
     * skipped.
     */
    private void getfiles(File path) {

        int    i;
        File[] _fileList;

        _fileList = path.listFiles();

        if(_fileList == null || _fileList.length <= 0)
            return;

        for(i = 0; i < _fileList.length; i++) {

            if (_fileList[i].isDirectory())
                getfiles(_fileList[i]);
            else if(_fileList[i].getName().endsWith(".db"))
                fileList.add(_fileList[i]);
        }
    }


    // IMPORT FROM DOWNLOADS
    public void importFromDownload() {

        // OK runs chooseDownloadFileToImport on this same thread. Cancel only dismisses.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(context.getResources().getString(R.string.Import_database_from_download));
        dialogBuilder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                chooseDownloadFileToImport();
            }
        });

        dialogBuilder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Lists every MediaStore file whose bucket name equals the Downloads directory name, without
     * filtering by extension or MIME type. It then offers the display names in a chooser; the
     * picked entry's DATA path is checked and merged when it is clicked.
     */
    private void chooseDownloadFileToImport() {

        Cursor          cursor;
        String[]        columns;
        String          selection;
        String[]        selectionArgs;
        Uri             dbUri;
        int             length;
        SharedPreferences           prefs;
        SharedPreferences.Editor    prefeditor;

        try {

            dbUri = MediaStore.Files.getContentUri("external");
            columns= new String[]{
                    MediaStore.Downloads.DISPLAY_NAME,
                    MediaStore.Downloads.DATE_ADDED,
                    MediaStore.Downloads.DATA,
                    MediaStore.Downloads.MIME_TYPE,
                    MediaStore.Downloads.RELATIVE_PATH
            };

            selection = MediaStore.Downloads.BUCKET_DISPLAY_NAME+"=?";
            selectionArgs = new String[]{Environment.DIRECTORY_DOWNLOADS};
            // If the query returned null, getCount below would throw, and the generic catch at the
            // end would report an unknown failure.
            cursor = context.getContentResolver().query(dbUri, columns, selection, selectionArgs, null);

            // Empty result: the alert and the import2 reset happen here, and the early return
            // skips the reset at the end of the method.
            if(cursor.getCount() == 0){

                cursor.close();
                errorMessage = context.getResources().getString(R.string.No_database_found_imported);
                alert(errorMessage);

                prefs =  context.getSharedPreferences("BACK_UP", 0);
                prefeditor = prefs.edit();
                prefeditor.putBoolean("import2", false);
                prefeditor.commit();

                return;
            }

            length = 0;
            // Both arrays are sized from the row count and filled at the same index, so a selected
            // index picks both the label and its path.
            final String[] displayNames = new String[cursor.getCount()];
            final String[] filePaths = new String[cursor.getCount()];

            while (cursor.moveToNext()) {
                displayNames[length] = cursor.getString(cursor.getColumnIndex(MediaStore.Downloads.DISPLAY_NAME));
                // DATA holds a file system path, which is opened directly as a File instead of
                // through a content Uri.
                filePaths[length] = cursor.getString(cursor.getColumnIndex(MediaStore.Downloads.DATA));
                length = length + 1;
            }
            cursor.close();

            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setTitle(context.getResources().getString(R.string.Choose_Import_File));
            dialogBuilder.setItems(displayNames, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    SharedPreferences           prefs;
                    SharedPreferences.Editor    prefeditor;

                    File dbFile = new File(filePaths[which]);

                    // On an invalid file, errorMessage was set by checkDbIsValid, so it is shown
                    // directly in the else branch.
                    if(checkDbIsValid(dbFile)) {
                        try {
                            importDatabase(dbFile);
                        } catch (SQLiteException sqLiteException) {
                            sqLiteException.printStackTrace();
                            errorCode = 1;
                            errorMessage = context.getResources().getString(R.string.Failed_import_with_sqlexception);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            errorCode = 1;
                            errorMessage = context.getResources().getString(R.string.Failed_import_with_unknown_exception);
                        }

                        // errorCode is checked before successCode, as in the other import paths.
                        if(errorCode == 1){

                            alert(errorMessage);

                        }else if(successCode == 1){

                            alert(successMessage);
                            prefs =  context.getSharedPreferences("DATABASE", Context.MODE_PRIVATE);
                            //STORE THE VALUES IN PREFERENCE
                            int importedDone = prefs.getInt("imported_done", -1);
                            prefeditor = prefs.edit();
                            prefeditor.putInt("imported_done", ++importedDone);
                            prefeditor.commit();
                        }

                    }else
                        alert(errorMessage);

                }
            });
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();


        }catch (Exception exception){

            exception.printStackTrace();
            errorMessage = context.getResources().getString(R.string.Failed_import_with_unknown_exception);
            alert(errorMessage);
        }

        // show() does not block, so import2 is cleared right after the chooser appears, before the
        // user picks, and also after a caught failure.
        prefs =  context.getSharedPreferences("BACK_UP", 0);
        prefeditor = prefs.edit();
        prefeditor.putBoolean("import2", false);
        prefeditor.commit();

    }


    // IMPORT FROM SAF
    public void importFromSAF(){

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(context.getResources().getString(R.string.Select_location_and_file_to_import));
        dialogBuilder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                Intent intent;
                // Allow user to select SQLite files.
                String[] mimeTypes =
                        {
                                "application/x-sqlite3",
                                "application/vnd.sqlite3",
                                "application/octet-stream"
                        };
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Asks the picker to grant read access to the returned Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                ((MainActivity)context).activityResultLaunchImport.launch(intent);
            }
        });

        dialogBuilder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Copies the picked content into a temporary file, because SQLiteDatabase.openDatabase needs a
     * file path and not a content Uri. It then checks and merges that file on a worker thread and
     * posts the outcome alert and preference updates to the handler.
     */
    public void importFromUri(final Uri location) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getResources().getString(R.string.Importing) + " " + context.getResources().getString(R.string.Database));
        progressDialog.setMessage(context.getResources().getString(R.string.Importing) + "...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        handler = new Handler();

        Thread thread = new Thread(new Runnable(){
            public void run() {

                File temporaryFile = null;

                try {

                    // Created in the default temporary directory with prefix "sqlite" and no added
                    // suffix.
                    temporaryFile = File.createTempFile("sqlite", "");
                    // Both streams are closed when the copy ends, also when a read or write fails.
                    try (InputStream inputStream = context.getContentResolver().openInputStream(location);
                         FileOutputStream fileOutputStream = new FileOutputStream(temporaryFile)) {

                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        byte[] buff = new byte[1024];
                        int bytesread = 0;
                        while ((bytesread = inputStream.read(buff, 0, buff.length)) > 0) {
                            fileOutputStream.write(buff, 0, bytesread);
                        }
                    }

                    File dbFile = new File(temporaryFile.getPath());

                    // A failed check has already set errorMessage, so only errorCode is set here.
                    if(checkDbIsValid(dbFile))
                        importDatabase(dbFile);
                    else
                        errorCode = 1;

                } catch (IOException iOException) {
                    // IOException covers creating the temporary file and the copy; SQLiteException
                    // and other exceptions mostly come from importDatabase.
                    iOException.printStackTrace();
                    errorCode = 1;
                    errorMessage = context.getResources().getString(R.string.Failed_import_with_IO_exception);
                }catch (SQLiteException sqLiteException) {
                    sqLiteException.printStackTrace();
                    errorCode = 1;
                    errorMessage = context.getResources().getString(R.string.Failed_import_with_sqlexception);
                }  catch (Exception exception) {
                    exception.printStackTrace();
                    errorCode = 1;
                    errorMessage = context.getResources().getString(R.string.Failed_import_with_unknown_exception);
                }

                // The copy is needed only for the import above, whatever its outcome.
                if(temporaryFile != null)
                    temporaryFile.delete();

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        SharedPreferences   prefs;
                        SharedPreferences.Editor    prefeditor;

                        if(progressDialog != null)
                            progressDialog.dismiss();

                        // Same outcome rule as the other imports: an error wins, and only a
                        // success bumps imported_done.
                        if(errorCode == 1) {

                            alert(errorMessage);

                        }else if(successCode == 1){

                            alert(successMessage);
                            prefs =  context.getSharedPreferences("DATABASE", Context.MODE_PRIVATE);
                            //STORE THE VALUES IN PREFERENCE
                            int importedDone = prefs.getInt("imported_done", -1);
                            prefeditor = prefs.edit();
                            prefeditor.putInt("imported_done", ++importedDone);
                            prefeditor.commit();
                        }

                        // import3 is cleared for every outcome, including a failed copy.
                        prefs =  context.getSharedPreferences("BACK_UP", 0);
                        prefeditor = prefs.edit();
                        prefeditor.putBoolean("import3", false);
                        prefeditor.commit();

                    }
                });
            }
        });
        thread.start();

    }

    /**
     * Returns true only if every table expected for the file's user version exists and its columns
     * match the expected names in order, ignoring case. On any mismatch or exception it sets
     * errorCode to 1 and errorMessage, then returns false. A version not listed leaves cursor
     * null, so cursor.length throws and the generic catch reports an unknown exception.
     */
    private boolean checkDbIsValid(File dbFile) {

        Cursor[] cursor = null;
        String[] tables = null;
        String[] columnNames = null;
        int columnCount = 0;
        SQLiteDatabase database = null;

        try {

            database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            int dbVer = database.getVersion();

            // Version 2 has seven tables, without the IGNORE, SONGS_UNLIKE and drama or
            // documentary FUTURE variants.
            if (dbVer == 2) {

                columnCount = 4;
                cursor = new Cursor[7];
                tables = new String[] {"TABLE_HOLLYW00D_WATCHED", "TABLE_HOLLYW00D_FUTURE", "TABLE_INDIAN_WATCHED", "TABLE_INDIAN_FUTURE", "TABLE_SONGS", "TABLE_DRAMAS", "TABLE_DOCUMENTARIES"};
                columnNames =  new String[] {"ID", "TITLE", "DATE", "TIME"};

            } else if (dbVer == 3 || dbVer == 7) {

                columnCount = 4;
                cursor = new Cursor[14];
                tables = new String[] {"TABLE_HOLLYW00D_WATCHED", "TABLE_HOLLYW00D_FUTURE", "TABLE_HOLLYW00D_IGNORE", "TABLE_INDIAN_WATCHED", "TABLE_INDIAN_FUTURE", "TABLE_INDIAN_IGNORE", "TABLE_SONGS", "TABLE_SONGS_UNLIKE", "TABLE_DRAMAS", "TABLE_DRAMAS_FUTURE", "TABLE_DRAMAS_IGNORE", "TABLE_DOCUMENTARIES", "TABLE_DOCUMENTARIES_FUTURE", "TABLE_DOCUMENTARIES_IGNORE"};
                columnNames =  new String[] {"ID", "TITLE", "DATE", "TIME"};

            } else if (dbVer == 4 || dbVer == 8) {

                // Versions 4 and 8 add a fifth column, MIX, to the four used by versions 3 and 7.
                columnCount = 5;
                cursor = new Cursor[14];
                tables = new String[] {"TABLE_HOLLYW00D_WATCHED", "TABLE_HOLLYW00D_FUTURE", "TABLE_HOLLYW00D_IGNORE", "TABLE_INDIAN_WATCHED", "TABLE_INDIAN_FUTURE", "TABLE_INDIAN_IGNORE", "TABLE_SONGS", "TABLE_SONGS_UNLIKE", "TABLE_DRAMAS", "TABLE_DRAMAS_FUTURE", "TABLE_DRAMAS_IGNORE", "TABLE_DOCUMENTARIES", "TABLE_DOCUMENTARIES_FUTURE", "TABLE_DOCUMENTARIES_IGNORE"};
                columnNames =  new String[] {"ID", "TITLE", "DATE", "TIME", "MIX"};

            } else if (dbVer == 5 || dbVer == 9) {

                // For versions 5 and 9 the columns differ per table, so count and names are chosen
                // inside the second loop below.
                columnCount = 0;
                cursor = new Cursor[14];
                tables = new String[] {"TABLE_HOLLYW00D_WATCHED", "TABLE_HOLLYW00D_FUTURE", "TABLE_HOLLYW00D_IGNORE", "TABLE_INDIAN_WATCHED", "TABLE_INDIAN_FUTURE", "TABLE_INDIAN_IGNORE", "TABLE_SONGS", "TABLE_SONGS_UNLIKE", "TABLE_DRAMAS", "TABLE_DRAMAS_FUTURE", "TABLE_DRAMAS_IGNORE", "TABLE_DOCUMENTARIES", "TABLE_DOCUMENTARIES_FUTURE", "TABLE_DOCUMENTARIES_IGNORE"};
                columnNames =  null;
            }

            // A distinct select of all columns in each table. A missing table throws
            // SQLiteException, which becomes the sqlite-exception message.
            for (int i = 0; i < cursor.length; i++)
                cursor[i] = database.query(true, tables[i], null, null, null, null, null, null, null);

            if (dbVer == 2 || dbVer == 3 || dbVer == 4 || dbVer == 7 || dbVer == 8) {

                for (int i = 0; i < cursor.length; i++) {
                    // The pair of comparisons means the count must equal columnCount exactly. For
                    // version 4, a table with four columns fails here.
                    if (!(cursor[i].getColumnCount() >= columnCount && cursor[i].getColumnCount() <= columnCount)) {
                        errorCode = 1;
                        errorMessage = context.getResources().getString(R.string.Database_is_corrupt_invalid_column_count);
                        return false;
                    }
                    for (int j = 0; j < columnCount; j++) {
                        // Names are compared by position, so "title" matches "TITLE", but swapped
                        // columns fail.
                        if (!cursor[i].getColumnName(j).equalsIgnoreCase(columnNames[j])) {
                            errorCode = 1;
                            errorMessage = context.getResources().getString(R.string.Database_is_corrupt_invalid_cloumn_name);
                            return false;
                        }
                    }
                }
            } else if (dbVer == 5 || dbVer == 9) {

                columnCount = 5;
                for (int i = 0; i < cursor.length; i++) {

                    // Table index groups: 0 to 5 and 11 to 13 are movie and documentary tables
                    // with YEAR (5 columns), 6 and 7 are song tables with SINGER (6), and 8 to 10
                    // are drama tables with SEASON and EPISODE (7).
                    if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 11 || i == 12 || i == 13) {
                        columnNames = new String[]{"ID", "TITLE", "DATE", "TIME", "YEAR"};
                        columnCount = 5;
                    }else if (i == 6 || i == 7) {
                        columnNames = new String[]{"ID", "TITLE", "DATE", "TIME", "YEAR", "SINGER"};
                        columnCount = 6;
                    }else if (i == 8 || i == 9 || i == 10) {
                        columnNames = new String[]{"ID", "TITLE", "DATE", "TIME", "YEAR", "SEASON", "EPISODE"};
                        columnCount = 7;
                    }
                    if (!(cursor[i].getColumnCount() >= columnCount && cursor[i].getColumnCount() <= columnCount )) {
                        errorCode = 1;
                        errorMessage = context.getResources().getString(R.string.Database_is_corrupt_invalid_column_count);
                        return false;
                    }
                    for (int j = 0; j < columnCount; j++) {
                        if (!cursor[i].getColumnName(j).equalsIgnoreCase(columnNames[j])) {
                            errorCode = 1;
                            errorMessage = context.getResources().getString(R.string.Database_is_corrupt_invalid_cloumn_name);
                            return false;
                        }
                    }
                }
            }

        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            errorCode = 1;
            errorMessage = context.getResources().getString(R.string.Database_is_corrupt_illegal_argument_exception);
            return false;
        } catch (SQLiteException sqLiteException) {
            sqLiteException.printStackTrace();
            errorCode = 1;
            errorMessage = context.getResources().getString(R.string.Database_is_corrupt_sqlite_exception);
            return false;
        } catch (Exception exception) {
            exception.printStackTrace();
            errorCode = 1;
            errorMessage = context.getResources().getString(R.string.Database_is_corrupt_unknown_exception);
            return false;
        } finally {
            // The comma in the update part closes cursor i before i advances. This runs whether
            // the check passed, failed or threw, and stops at the first table not yet queried.
            for(int i = 0; cursor != null && i < cursor.length && cursor[i] != null; cursor[i].close(), i++);
            if(database != null)
                database.close();
        }

        return true;
    }

    /**
     * Merges every row of the file's tables into the app database through DatabaseHelper, skipping
     * rows judged already present. It expects a file that passed checkDbIsValid; with an unlisted
     * version tables stays null and the loop throws. Exceptions propagate to the caller, which
     * sets the error fields, and successCode is set only when every table finishes.
     */
    private void importDatabase(File file) {

        boolean            found;
        int                dbVer;
        int                dbVer_;
        int                flag;
        String             title;
        String             date;
        String             time;
        String             last;
        String             year;
        String             singer;
        String             season;
        String             episode;
        String[]           tables = null;
        DatabaseHelper     db;
        Cursor             existing, cursor;
        SQLiteDatabase     database;

        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // dbVer chooses the table list and the duplicate rule. dbVer_ is read again from the same
        // file below and chooses how row columns map to insert arguments.
        dbVer = database.getVersion();
        database.close();

        if(dbVer == 2){

            tables = new String[] {"TABLE_HOLLYW00D_WATCHED", "TABLE_HOLLYW00D_FUTURE", "TABLE_INDIAN_WATCHED", "TABLE_INDIAN_FUTURE", "TABLE_SONGS", "TABLE_DRAMAS", "TABLE_DOCUMENTARIES"};

        } else if(dbVer == 3 || dbVer == 4 || dbVer == 5 || dbVer == 7 || dbVer == 8 || dbVer == 9){

            tables = new String[] {"TABLE_HOLLYW00D_WATCHED", "TABLE_HOLLYW00D_FUTURE", "TABLE_HOLLYW00D_IGNORE", "TABLE_INDIAN_WATCHED", "TABLE_INDIAN_FUTURE", "TABLE_INDIAN_IGNORE", "TABLE_SONGS", "TABLE_SONGS_UNLIKE", "TABLE_DRAMAS", "TABLE_DRAMAS_FUTURE", "TABLE_DRAMAS_IGNORE", "TABLE_DOCUMENTARIES", "TABLE_DOCUMENTARIES_FUTURE", "TABLE_DOCUMENTARIES_IGNORE"};
        }

        db = new DatabaseHelper(context);
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        dbVer_ = database.getVersion();
        database.close();

        for(int i = 0; i < tables.length; i++){

            // getAllRows opens its own read-only connection for each table and returns rows sorted
            // by title.
            cursor = getAllRows(file, tables[i]);

            if(cursor.moveToFirst()){

                // The flag groups tables by kind using the fourteen-table order, or the seven-table
                // order of version 2: 0 for Hollywood, 1 for Indian, 2 for songs, 3 for dramas and
                // 4 for documentaries. DatabaseHelper uses it to pick the row shape, and the insert
                // branch below uses it to pick the insert method.
                if(dbVer == 2)
                    flag = new int[] {0, 0, 1, 1, 2, 3, 4}[i];
                else if(i == 0 || i == 1 || i == 2)
                    flag = 0;
                else if(i == 3 || i == 4 || i == 5)
                    flag = 1;
                else if(i == 6 || i == 7)
                    flag = 2;
                else if(i == 8 || i == 9 || i == 10)
                    flag = 3;
                else if(i == 11 || i == 12 || i == 13)
                    flag = 4;
                else
                    flag = -1;

                do{
                    // Column 1 is TITLE in every accepted layout.
                    title = cursor.getString(1);
                    // Looks up rows already in the app's table of the same name. The inner loop
                    // then decides whether this title counts as a duplicate.
                    existing = db.getTitles(title, tables[i], flag);
                    found = false;

                    if(existing.moveToFirst()){
                        do{
                            // For movies, Indian titles, songs and documentaries, a
                            // case-insensitive title match is enough to skip the row.
                            if(flag == 0 || flag == 1 || flag == 2 || flag == 4){
                                if(title.equalsIgnoreCase(existing.getString(1)))
                                    found = true;
                            }else if(flag == 3){
                                if((dbVer == 2 || dbVer == 3 || dbVer == 4 || dbVer == 7 || dbVer == 8)){
                                    if(title.equalsIgnoreCase(existing.getString(1)))
                                        found = true;
                                }else if(dbVer == 5 || dbVer == 9){
                                    // For version 5 and 9 dramas, season (column 5) and episode
                                    // (column 6) must also match. Importing "Show" S1E2 when only
                                    // "Show" S1E1 exists therefore inserts it.
                                    if(title.equalsIgnoreCase(existing.getString(1)) && cursor.getString(5).equalsIgnoreCase(existing.getString(5)) && cursor.getString(6).equalsIgnoreCase(existing.getString(6)))
                                        found = true;
                                }
                            }

                            if(found)
                                break;

                        }while (existing.moveToNext());
                    }

                    if(!found){
                        // Versions 2, 3 and 7 only have date and time, so the year, singer, season
                        // and episode arguments are passed as empty strings.
                        if((dbVer_ == 2) || (dbVer_ == 3 || dbVer_ == 7)){
                            date = cursor.getString(2);
                            time = cursor.getString(3);
                            if(flag == 0 || flag == 1 || flag == 4){
                                db.insertTitle(title, "", date, time, tables[i]);
                            }else if(flag == 2){
                                db.insertSong(title, "", "", date, time, tables[i]);
                            }else if(flag == 3){
                                db.insertDrama(title, "", "", "", date, time, tables[i]);
                            }
                        }else if(dbVer_ == 4 || dbVer_ == 8){
                            date = cursor.getString(2);
                            time = cursor.getString(3);
                            // The MIX value goes in the argument where versions 5 and 9 put YEAR
                            // for titles, SINGER for songs and EPISODE for dramas.
                            last = cursor.getString(4);
                            if(flag == 0 || flag == 1 || flag == 4){
                                db.insertTitle(title, last, date, time, tables[i]);
                            }else if(flag == 2){
                                db.insertSong(title, "", last, date, time, tables[i]);
                            }else if(flag == 3){
                                db.insertDrama(title, "", "", last, date, time, tables[i]);
                            }
                        }else if(dbVer_ == 5 || dbVer_ == 9){
                            date = cursor.getString(2);
                            time = cursor.getString(3);
                            year = cursor.getString(4);
                            if(flag == 0 || flag == 1 || flag == 4){
                                db.insertTitle(title, year, date, time, tables[i]);
                            }else if(flag == 2){
                                // In version 5 and 9 song tables, column 5 is SINGER.
                                singer = cursor.getString(5);
                                db.insertSong(title, year, singer, date, time, tables[i]);
                            }else if(flag == 3){
                                season = cursor.getString(5);
                                episode = cursor.getString(6);
                                db.insertDrama(title, year, season, episode, date, time, tables[i]);
                            }
                        }
                    }
                    // Closed for each source row, because getTitles returns a new cursor every
                    // time.
                    existing.close();
                }while (cursor.moveToNext());
            }
            cursor.close();
            // getAllRows left the file's database open for this cursor.
            ((SQLiteCursor) cursor).getDatabase().close();
        }

        db.close();

        successCode = 1;
        successMessage = context.getResources().getString(R.string.Database_imported_successfully);

        // Runs after the merge so the LIMITS preferences reflect the new row counts.
        updateLimits();
    }

    /**
     * Counts rows in twelve app tables, skipping the two WATCHED tables, and stores a count in the
     * LIMITS preferences only when it is above 25. tables and keys are paired by index: 40 rows in
     * TABLE_SONGS store 40 under "songs_like_list", while 25 or fewer leave that key unchanged.
     */
    private void updateLimits() {

        SharedPreferences   prefs;
        SharedPreferences.Editor    prefeditor;
        String[]            tables =  new String[]{ "TABLE_HOLLYW00D_FUTURE",  "TABLE_HOLLYW00D_IGNORE", "TABLE_INDIAN_FUTURE",  "TABLE_INDIAN_IGNORE",  "TABLE_SONGS",   "TABLE_SONGS_UNLIKE",  "TABLE_DRAMAS",  "TABLE_DRAMAS_FUTURE",   "TABLE_DRAMAS_IGNORE",  "TABLE_DOCUMENTARIES",  "TABLE_DOCUMENTARIES_FUTURE",  "TABLE_DOCUMENTARIES_IGNORE"};
        String[]            keys =  new String[]{ "hollywood_watch_list",  "hollywood_ignore_list",  "indian_watch_list",  "indian_ignore_list",  "songs_like_list", "songs_unlike_list",  "dramas_seen_list",  "dramas_tobeseen_list", "dramas_ignore_list", "documentaries_viewed_list", "documentaries_toview_list",	"documentaries_ignore_list"};

        prefs = context.getSharedPreferences("LIMITS", 0);
        DatabaseHelper db = new DatabaseHelper(context);

        try {

            for(int i = 0; i < tables.length; i++){

                Long count = db.countAllTitles(tables[i]);

                if (count > 25L) {
                    prefeditor = prefs.edit();
                    // intValue narrows the Long count to the int the preference stores.
                    prefeditor.putInt(keys[i], count.intValue());
                    prefeditor.commit();
                }
            }

        } catch (SQLiteException sqLiteException) {
            // A counting failure is only logged, so the import is still reported as successful.
            sqLiteException.printStackTrace();
        }

        db.close();
    }

    // RETURNS ALL ROWS OF A TABLE IN THE GIVEN DATABASE FILE, SORTED BY TITLE
    private Cursor getAllRows(File file, String table) {

        SQLiteDatabase database;
        String query;
        int dbVer;

        // Returns every row of one table, sorted by title ignoring case, with columns in the order
        // checkDbIsValid verified. The database is left open because the returned cursor reads
        // from it; importDatabase closes it with the cursor. A version not listed here returns null.
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The version picks the column list. Explicit lists fix the order for the older layouts,
        // while versions 5 and 9 take every column in stored order, which checkDbIsValid has
        // already compared against the expected names.
        dbVer = database.getVersion();

        if (dbVer == 2 || dbVer == 3 || dbVer == 7){

            return database.query(table, new String[] {"ID", "TITLE", "DATE", "TIME"}, null, null,
                    null, null, "TITLE COLLATE NOCASE ASC");

        }else if (dbVer == 4 || dbVer == 8){

            return database.query(table, new String[] {"ID", "TITLE", "DATE", "TIME", "MIX"}, null, null,
                    null, null, "TITLE COLLATE NOCASE ASC");

        }else if (dbVer == 5 || dbVer == 9){

            // The table name is placed directly in the SQL. importDatabase only passes names from
            // its fixed arrays.
            query = "select * from " + table + " order by TITLE COLLATE NOCASE ASC";
            return database.rawQuery(query, null);
        }

        return null;
    }

    // COMMON ALERT
    private void alert(String string) {

        // Plain message dialog whose OK button only dismisses it. It must run on a thread with a
        // Looper, which is why the worker threads post their results before calling it.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(string);
        dialogBuilder.setPositiveButton(R.string.alert_dialog_ok, null);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

}
