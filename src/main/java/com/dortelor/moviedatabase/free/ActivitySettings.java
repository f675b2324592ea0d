/*
 * Shows a settings screen where each of five content categories (Hollywood, Indian, songs, dramas,
 * documentaries) is set to "local" or "online", stored as a boolean in the private "SETTINGS"
 * preferences, with true meaning local. onCreate inflates the layout, sets up the toolbar, reads
 * each stored boolean and checks the matching radio button. Only after that restore does it attach
 * one listener per group, and each listener writes the new choice straight to preferences. The
 * toolbar's up arrow closes the screen, and nothing is saved on exit because every change is
 * already written.
 */
package com.dortelor.moviedatabase.free;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ActivitySettings extends AppCompatActivity {

    private Toolbar toolbar;


    /**
     * Each group has its own listener and preference key, so changing one category never touches
     * the others.
     */
    private RadioGroup radioHollywood, radioIndian, radioSongs, radioDramas, radioDocumentaries;

    /**
     * Kept as fields so that both the restore step and the anonymous listeners can set the
     * buttons' checked state.
     */
    private RadioButton hollywoodLocal, hollywoodOnline, indianLocal, indianOnline;

    private RadioButton songsLocal, songsOnline, dramasLocal, dramasOnline, documentariesLocal, documentariesOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar was called on the line above, so the action bar exists here; the
        // arrow it enables comes back as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.Settings);

        radioHollywood = findViewById(R.id.radioHollywood);
        radioIndian = findViewById(R.id.radioIndian);
        radioSongs = findViewById(R.id.radioSongs);
        radioDramas = findViewById(R.id.radioDramas);
        radioDocumentaries = findViewById(R.id.radioDocumentaries);

        hollywoodLocal = findViewById(R.id.hollywood_local);
        hollywoodOnline = findViewById(R.id.hollywood_online);
        indianLocal = findViewById(R.id.indian_local);
        indianOnline = findViewById(R.id.indian_online);
        songsLocal = findViewById(R.id.songs_local);
        songsOnline = findViewById(R.id.songs_online);
        dramasLocal = findViewById(R.id.dramas_local);
        dramasOnline = findViewById(R.id.dramas_online);
        documentariesLocal = findViewById(R.id.documentaries_local);
        documentariesOnline = findViewById(R.id.documentaries_online);

        // The listeners open this same "SETTINGS" file with the same keys, so a typo in either the
        // file name or a key would make reads and writes use different entries.
        SharedPreferences sharedSettings = getSharedPreferences("SETTINGS", MODE_PRIVATE);

        // A missing key reads as false, so the screen shows "online" until the user picks
        // "local".
        boolean hollywood = sharedSettings.getBoolean("settings_hollywood", false);
        boolean indian = sharedSettings.getBoolean("settings_indian", false);
        boolean songs = sharedSettings.getBoolean("settings_songs", false);
        boolean dramas = sharedSettings.getBoolean("settings_dramas", false);
        boolean documentaries = sharedSettings.getBoolean("settings_documentaries", false);

        // Both buttons are set explicitly so that exactly one is checked whatever the layout's
        // default is; for example, with no stored key, hollywood is false, so hollywoodOnline is
        // checked.
        if (hollywood) {
            hollywoodLocal.setChecked(true);
            hollywoodOnline.setChecked(false);

        } else {
            hollywoodLocal.setChecked(false);
            hollywoodOnline.setChecked(true);

        }

        if (indian) {
            indianLocal.setChecked(true);
            indianOnline.setChecked(false);

        } else {
            indianLocal.setChecked(false);
            indianOnline.setChecked(true);

        }

        if (songs) {
            songsLocal.setChecked(true);
            songsOnline.setChecked(false);

        } else {
            songsLocal.setChecked(false);
            songsOnline.setChecked(true);

        }

        if (dramas) {
            dramasLocal.setChecked(true);
            dramasOnline.setChecked(false);

        } else {
            dramasLocal.setChecked(false);
            dramasOnline.setChecked(true);

        }

        if (documentaries) {
            documentariesLocal.setChecked(true);
            documentariesOnline.setChecked(false);

        } else {
            documentariesLocal.setChecked(false);
            documentariesOnline.setChecked(true);

        }

        // The listeners are registered after the restore above, so the setChecked calls made while
        // restoring do not write their values back to storage.
        radioHollywood.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Each listener gets its own handle to the same preferences file when it is created.
            SharedPreferences sharedSettings = getSharedPreferences("SETTINGS", MODE_PRIVATE);

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // If the group is cleared, checkedId does not match either button id, so neither
                // branch runs and nothing is written.
                if (checkedId == R.id.hollywood_local) {
                    SharedPreferences.Editor editor = sharedSettings.edit();
                    editor.putBoolean("settings_hollywood", true);
                    // commit writes synchronously, so the choice is stored before this handler
                    // returns; its boolean result is ignored.
                    editor.commit();
                    // The group has already checked this button, and CompoundButton.setChecked
                    // returns early when the state is unchanged, so these calls do not fire the
                    // listener again.
                    hollywoodLocal.setChecked(true);
                    hollywoodOnline.setChecked(false);

                } else if (checkedId == R.id.hollywood_online) {
                    SharedPreferences.Editor editor = sharedSettings.edit();
                    editor.putBoolean("settings_hollywood", false);
                    editor.commit();
                    hollywoodLocal.setChecked(false);
                    hollywoodOnline.setChecked(true);
                }
            }
        });

        radioIndian.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            SharedPreferences sharedSettings = getSharedPreferences("SETTINGS", MODE_PRIVATE);

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.indian_local) {
                    SharedPreferences.Editor editor = sharedSettings.edit();
                    editor.putBoolean("settings_indian", true);
                    editor.commit();
                    indianLocal.setChecked(true);
                    indianOnline.setChecked(false);

                } else if (checkedId == R.id.indian_online) {
                    SharedPreferences.Editor editor = sharedSettings.edit();
                    editor.putBoolean("settings_indian", false);
                    editor.commit();
                    indianLocal.setChecked(false);
                    indianOnline.setChecked(true);
                }
            }
        });

        radioSongs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            SharedPreferences sharedSettings = getSharedPreferences("SETTINGS", MODE_PRIVATE);

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.songs_local) {
                    SharedPreferences.Editor editor = sharedSettings.edit();
                    editor.putBoolean("settings_songs", true);
                    editor.commit();
                    songsLocal.setChecked(true);
                    songsOnline.setChecked(false);

                } else if (checkedId == R.id.songs_online) {
                    SharedPreferences.Editor editor = sharedSettings.edit();
                    editor.putBoolean("settings_songs", false);
                    editor.commit();
                    songsLocal.setChecked(false);
                    songsOnline.setChecked(true);
                }
            }
        });

        radioDramas.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            SharedPreferences sharedSettings = getSharedPreferences("SETTINGS", MODE_PRIVATE);

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Unlike the first three groups, this listener and the documentaries one only
                // persist the choice and leave the buttons' checked state to the RadioGroup.
                if (checkedId == R.id.dramas_local) {
                    SharedPreferences.Editor editor = sharedSettings.edit();
                    editor.putBoolean("settings_dramas", true);
                    editor.commit();

                } else if (checkedId == R.id.dramas_online) {
                    SharedPreferences.Editor editor = sharedSettings.edit();
                    editor.putBoolean("settings_dramas", false);
                    editor.commit();
                }
            }
        });

        radioDocumentaries.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            SharedPreferences sharedSettings = getSharedPreferences("SETTINGS", MODE_PRIVATE);

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.documentaries_local) {
                    SharedPreferences.Editor editor = sharedSettings.edit();
                    editor.putBoolean("settings_documentaries", true);
                    editor.commit();
                } else if (checkedId == R.id.documentaries_online) {
                    SharedPreferences.Editor editor = sharedSettings.edit();
                    editor.putBoolean("settings_documentaries", false);
                    editor.commit();
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's home/up item is handled here; every other item id goes straight to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closing the screen loses nothing, because each choice was committed as soon as
                // it was made.
                finish();
                break;
        }

        // The superclass result is returned for every item, including home after finish() has been
        // called.
        return super.onOptionsItemSelected(item);
    }
}
