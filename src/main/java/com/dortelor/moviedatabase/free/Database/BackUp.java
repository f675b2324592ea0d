/*
 * Decides whether a database export or import may run, gating each one on purchase flags,
 * per-operation unlock flags or a rewarded ad, and then hands it to DatabaseImportExport. Export
 * codes 201, 202 and 203 mean storage, Downloads and the storage access framework; import codes
 * 101, 102 and 103 mean the same targets. The storage entry points first require API level 29 or
 * lower and granted storage permission. With no purchase and no unlock flag, a dialog offers an
 * ad, and the chosen code is written to the REWARD preferences before the ad is shown.
 */
package com.dortelor.moviedatabase.free.Database;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dortelor.moviedatabase.free.MainActivity;
import com.dortelor.moviedatabase.free.R;

public class BackUp {

    /**
     * Used for preferences, resources and dialogs, and cast to MainActivity when an ad is shown,
     * so it must be that activity for the ad path.
     */
    private Context context;
    /**
     * Needed only for the runtime permission request.
     */
    private Activity activity;

    public BackUp(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    // storage method
    public void exportToStorage(){
        // Above API level 29 the storage route is refused with a message and never reaches the
        // code checks.
        if (Build.VERSION.SDK_INT <= 29) {
            if (isReadWriteStorageAllowed()) {
                checkExportAD(201);
            } else {
                // Request code 22 comes back with the permission result to the activity's
                // callback, and no export starts from here.
                requestStoragePermission(22);
            }
        }else {
            alert(context.getResources().getString(R.string.Export_not_supported));
        }
    }

    // Downloads folder
    public void exportToDownload(){
        checkExportAD(202);
    }

    // storage access framework
    public void exportToSAF(){
        checkExportAD(203);
    }

    /**
     * Example: code 202 with both purchase flags false reads BACK_UP "export2"; if it is false the
     * ad dialog opens, and if it is true exportToDownload runs at once. Any code other than the
     * three known ones starts nothing; without a purchase, backUp stays false and the ad dialog
     * still opens.
     */
    public void checkExportAD(int exportCode) {
        SharedPreferences products = context.getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);

        boolean FULL_PRODUCT = products.getBoolean("product_full_product", false);

        boolean IMPORT_EXPORT = products.getBoolean("product_import_export", false);

        DatabaseImportExport databaseImportExport = new DatabaseImportExport(context);

        // Either purchase flag skips the per-operation unlock check entirely.
        if (FULL_PRODUCT || IMPORT_EXPORT){
            if (exportCode == 201){
                databaseImportExport.exportToStorage();
            }else if (exportCode == 202){
                databaseImportExport.exportToDownload();
            }else if (exportCode == 203){
                databaseImportExport.exportToSAF();
            }
        } else {

            boolean backUp = false;
            SharedPreferences sharedPreferences = context.getSharedPreferences("BACK_UP", Context.MODE_PRIVATE);

            if (exportCode == 201){
                backUp = sharedPreferences.getBoolean("export1", false);
            }else if (exportCode == 202){
                backUp = sharedPreferences.getBoolean("export2", false);
            }else if (exportCode == 203){
                backUp = sharedPreferences.getBoolean("export3", false);
            }

            if (!backUp) {
                alertExport(exportCode);
            } else {
                if (exportCode == 201){
                    databaseImportExport.exportToStorage();
                }else if (exportCode == 202){
                    databaseImportExport.exportToDownload();
                }else if (exportCode == 203){
                    databaseImportExport.exportToSAF();
                }
            }
        }
    }

    /**
     * The code is final because the button listener reads it after this method has returned.
     */
    public void alertExport(final int exportCode) {

        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_export, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        // positive button
        builder.setPositiveButton(R.string.alert_dialog_watch_ad, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (MainActivity.isRewardedVideoAdLoaded) {
                    // The REWARD key is named fragmentNumber even though it holds an export or
                    // import code.
                    SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("REWARD", Context.MODE_PRIVATE).edit();    // unity reward

                    if (exportCode == 201) {
                        sharedPreferences.putInt("fragmentNumber", 201);
                    }else if (exportCode == 202) {
                        sharedPreferences.putInt("fragmentNumber", 202);
                    }else if (exportCode == 203) {
                        sharedPreferences.putInt("fragmentNumber", 203);
                    }
                    // commit writes synchronously, so the code is already saved when the ad is
                    // shown.
                    sharedPreferences.commit();
                    ((MainActivity) context).showUnityRewarded();
                } else {
                    // With no ad loaded, nothing is saved and only a message is shown.
                    alert(context.getResources().getString(R.string.Rewarded_ad_not_loaded));
                }
            }
        });

        // neutral button
        builder.setNeutralButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            // The neutral button just dismisses the dialog, and nothing is saved.
            public void onClick(DialogInterface dialog, int id) {
                // nothing
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // storage method
    public void importFromStorage(){
        // Same version and permission gate as exportToStorage, using request code 11 when
        // permission is missing.
        if (Build.VERSION.SDK_INT <= 29) {
            if (isReadWriteStorageAllowed()) {
                checkImportAD(101);
            } else {
                requestStoragePermission(11);
            }
        }else {
            alert(context.getResources().getString(R.string.Import_not_supported));
        }
    }

    // from Download folder
    public void importFromDownload() {
        checkImportAD(102);
    }

    // storage access framework
    public void importFromSAF() {
        checkImportAD(103);
    }

    /**
     * Mirrors checkExportAD, reading the BACK_UP keys import1 to import3 and calling the import
     * methods; an unknown code without a purchase still reaches the ad dialog.
     */
    private void checkImportAD(int importCode) {
        SharedPreferences products = context.getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);

        boolean FULL_PRODUCT = products.getBoolean("product_full_product", false);

        boolean IMPORT_EXPORT = products.getBoolean("product_import_export", false);

        DatabaseImportExport databaseImportExport = new DatabaseImportExport(context);

        if (FULL_PRODUCT || IMPORT_EXPORT){
            if (importCode == 101){
                databaseImportExport.importFromStorage();
            }else if (importCode == 102){
                databaseImportExport.importFromDownload();
            }else if (importCode == 103){
                databaseImportExport.importFromSAF();
            }
        } else {
            boolean importDB = false;
            SharedPreferences sharedPreferences = context.getSharedPreferences("BACK_UP", Context.MODE_PRIVATE);

            if (importCode == 101){
                importDB = sharedPreferences.getBoolean("import1", false);
            }else if (importCode == 102){
                importDB = sharedPreferences.getBoolean("import2", false);
            }else if (importCode == 103){
                importDB = sharedPreferences.getBoolean("import3", false);
            }

            if (!importDB) {
                alertImport(importCode);
            } else {
                if (importCode == 101){
                    databaseImportExport.importFromStorage();
                }else if (importCode == 102){
                    databaseImportExport.importFromDownload();
                }else if (importCode == 103){
                    databaseImportExport.importFromSAF();
                }
            }
        }
    }

    /**
     * The chosen import code is captured for the button listener to save before the ad plays.
     */
    private void alertImport(final int importCode) {

        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_import, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        // positive button
        builder.setPositiveButton(R.string.alert_dialog_watch_ad, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (MainActivity.isRewardedVideoAdLoaded) {
                    SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("REWARD", Context.MODE_PRIVATE).edit();

                    if (importCode == 101) {
                        sharedPreferences.putInt("fragmentNumber", 101);
                    } else if (importCode == 102) {
                        sharedPreferences.putInt("fragmentNumber", 102);
                    } else if (importCode == 103) {
                        sharedPreferences.putInt("fragmentNumber", 103);
                    }
                    // Saved synchronously before showUnityRewarded, just as on the export path.
                    sharedPreferences.commit();
                    ((MainActivity) context).showUnityRewarded();
                } else {
                    alert(context.getResources().getString(R.string.Rewarded_ad_not_loaded));
                }
            }
        });

        // neutral button
        builder.setNeutralButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //nothing
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // This is checking if READ and WRITE_EXTERNAL_STORAGE permissions are allowed or denied
    public boolean isReadWriteStorageAllowed() {

        //Getting the permission status
        int result_read = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both checks must pass; a granted read permission alone still leads to a permission
        // request.
        int result_write = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If permission is granted returning true
        // Returns true only when both READ and WRITE are granted.
        return result_read == PackageManager.PERMISSION_GRANTED && result_write == PackageManager.PERMISSION_GRANTED;
    }

    //Requesting permission
    public void requestStoragePermission(int requestCode) {

        // The value returned here is discarded, so a rationale is never shown.
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only WRITE_EXTERNAL_STORAGE is requested, and the outcome arrives asynchronously with
        // the given request code.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    // alert method
    public void alert(String text){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(text);
        // A null listener still closes the dialog when OK is tapped.
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.create().show();
    }
}
