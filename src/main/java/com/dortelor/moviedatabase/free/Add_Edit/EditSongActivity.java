/*
 * Edits one saved song. onCreate reads the list identifiers and the song's current title from the
 * launching intent, asks PerformActions for the stored date, time, year and singer, and fills the
 * form with them. Save checks the title and year, looks for a duplicate title in the same list and
 * writes the change through PerformActions.updateSong. Save, Cancel and the back gesture all
 * finish with a result whose code is fragmentNumber and whose extras repeat fragmentNumber and
 * selectedButton. The date and time pickers and Reset only change the form, and nothing is stored
 * until Save passes every check.
 */
package com.dortelor.moviedatabase.free.Add_Edit;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.dortelor.moviedatabase.free.Fragments.PerformActions;
import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.UnityBanner;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.Calendar;

public class EditSongActivity extends AppCompatActivity implements View.OnClickListener {
    Button btnSave, btnCancel, btnReset;
    EditText editTitle, editSinger, editYear, editDate, editTime;
    /**
     * Today's date and time, filled by getCurrentDate and getCurrentTime. mMonth keeps Calendar's
     * zero-based month, and the pickers open on these values rather than on the stored ones.
     */
    private int mYear, mMonth, mDay, mHour, mMinute, mSecond;
    ImageView pickDate, pickTime;
    /**
     * updatedDate and updatedTime start as the stored values, follow the pickers and are
     * recomputed from the form on Save. currentDate and currentTime hold today's values, which
     * show only until the stored ones replace them further down in onCreate.
     */
    private String selectedTitle, updatedDate, updatedTime, currentDate, currentTime;
    /**
     * Identify the list the song belongs to. They are read from the intent with -1 when absent,
     * passed to every PerformActions call and handed back to the caller on finish.
     */
    private int fragmentNumber, selectedButton;
    private TextView textHeading, textTitle, textSinger, textYear;
    private BannerView bannerView;
    private RelativeLayout adViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_song);
        Intent intent = getIntent();
        fragmentNumber = intent.getIntExtra("fragmentNumber", -1);
        selectedButton = intent.getIntExtra("selectedButton", -1);
        selectedTitle = intent.getStringExtra("selectedTitle");

        btnSave = findViewById(R.id.buttonSave);
        btnCancel = findViewById(R.id.buttonCancel);
        btnReset = findViewById(R.id.buttonReset);
        pickDate = findViewById(R.id.pickDate);
        pickTime = findViewById(R.id.pickTime);
        editTitle = findViewById(R.id.editTitle);
        editSinger = findViewById(R.id.editSinger);
        editYear = findViewById(R.id.editYear);
        editDate = findViewById(R.id.editDate);
        editTime = findViewById(R.id.editTime);

        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        pickDate.setOnClickListener(this);
        pickTime.setOnClickListener(this);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // Today's date and time are written first and then overwritten by the stored values below;
        // the mYear..mMinute fields stay at today's values for the pickers. The month is shifted
        // to one-based, so Calendar month 2 prints as 3, and the minute is not padded, so 9:05
        // prints as "9:5".
        getCurrentDate();
        currentDate = mDay + "/" + (mMonth + 1) + "/" + mYear;
        editDate.setText(currentDate);
        getCurrentTime();
        currentTime = mHour + ":" + mMinute;
        editTime.setText(currentTime);

        textHeading = findViewById(R.id.heading);
        // The heading and title label are set in code to the edit strings.
        textHeading.setText(getResources().getString(R.string.edit) + " " + getResources().getString(R.string.Song));
        textTitle = findViewById(R.id.addTitle);
        textTitle.setText(getResources().getString(R.string.edit) + " *");
        textSinger = findViewById(R.id.addSinger);
        textYear = findViewById(R.id.addYear);

        PerformActions actions = new PerformActions(EditSongActivity.this);
        // The last argument picks which stored field getTitle returns, as the assignments here
        // show: 2 date, 3 time, 4 year, 5 singer. All lookups are keyed by the original title
        // together with the list identifiers.
        updatedDate = actions.getTitle(selectedTitle, fragmentNumber, selectedButton, 2);
        updatedTime = actions.getTitle(selectedTitle, fragmentNumber, selectedButton, 3);
        editTitle.setText(selectedTitle);
        editDate.setText(updatedDate);
        editTime.setText(updatedTime);
        editYear.setText(actions.getTitle(selectedTitle, fragmentNumber, selectedButton, 4));
        editSinger.setText(actions.getTitle(selectedTitle, fragmentNumber, selectedButton, 5));

        adViewContainer = findViewById(R.id.adViewAddEditSong);
        // The container is cleared before the banner is added, so only this banner shows in it.
        bannerView = new BannerView(this, getResources().getString(R.string.BANNER_1_HOLLY_ADD_EDIT), UnityBannerSize.getDynamicSize(getApplicationContext()));
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerView);
        new UnityBanner(this).loadUnityBanner(bannerView, adViewContainer, 117);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back acts like Cancel. Nothing is saved, and the result code and extras are the same as on
     * Save.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            Intent intent = new Intent();
            intent.putExtra("fragmentNumber", fragmentNumber);
            intent.putExtra("selectedButton", selectedButton);
            setResult(fragmentNumber, intent);
            finish();
        }
    };

    @Override
    public void onClick(View view) {
        // Only fragment 2 with button 0 or 1 fills these message parts; any other pair leaves them
        // null.
        String listName = null;
        String alertDialogTitle = null;
        String itemKind = null;
        if (fragmentNumber == 2 && selectedButton == 0) {
            listName = getResources().getString(R.string.songs_like_list);
            alertDialogTitle = getResources().getString(R.string.add_song);
            itemKind = getResources().getString(R.string.song);
        } else if (fragmentNumber == 2 && selectedButton == 1) {
            listName = getResources().getString(R.string.songs_unlike_list);
            alertDialogTitle = getResources().getString(R.string.add_song);
            itemKind = getResources().getString(R.string.song);
        }

        if (view == btnSave) {
            String title = editTitle.getText().toString();
            if (title.trim().length() > 0) {
                // A title equal, ignoring case, to any of these strings is rejected. They are also
                // the texts of cards that carry no item; for example, AdapterDrama ignores taps on
                // add_drama and no_match_found cards.
                if (title.equalsIgnoreCase(getResources().getString(R.string.add_hollywood_movie))) {
                    alert(alertDialogTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else if (title.equalsIgnoreCase(getResources().getString(R.string.add_indian_movie))) {
                    alert(alertDialogTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else if (title.equalsIgnoreCase(getResources().getString(R.string.add_song))) {
                    alert(alertDialogTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else if (title.equalsIgnoreCase(getResources().getString(R.string.add_drama))) {
                    alert(alertDialogTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else if (title.equalsIgnoreCase(getResources().getString(R.string.add_documentary))) {
                    alert(alertDialogTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else if (title.equalsIgnoreCase(getResources().getString(R.string.no_match_found))) {
                    alert(alertDialogTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else {
                    PerformActions actions = new PerformActions(EditSongActivity.this);
                    boolean check = actions.checkTitle(title, fragmentNumber, selectedButton);
                    // A match counts as a conflict only when the new title differs from the song
                    // being edited, ignoring case. Saving the unchanged title, or changing only
                    // its case, therefore passes.
                    if (check && !selectedTitle.equalsIgnoreCase(title)) {
                        String message = "\"" + title + "\"" + " " + getResources().getString(R.string.is_already_saved_in) + " " + listName;
                        alert(alertDialogTitle, message);
                    } else {
                        String year = editYear.getText().toString();
                        // The year is optional. A non-empty value must trim to four characters and
                        // lie in 1900..2099: "1899" and "19" are rejected, while "1975" is
                        // accepted. The early return keeps the form open.
                        if (!(year.length() == 0)) {
                            if (!(year.trim().length() == 4)) {
                                alert(getResources().getString(R.string.Invalid_Year), getResources().getString(R.string.Enter_valid_year));
                                return;
                            } else {
                                int inputYear = Integer.parseInt(year);
                                if (inputYear < 1900 || inputYear > 2099) {
                                    alert(getResources().getString(R.string.Invalid_Year), getResources().getString(R.string.Enter_valid_year));
                                    return;
                                }
                            }
                        }
                        String singer = editSinger.getText().toString();
                        String setYear = editYear.getText().toString();
                        // Fields emptied by Reset fall back to the stored date and time, so these
                        // two are never saved blank. Singer and year are saved as typed, empty
                        // included.
                        if (editDate.getText().length() < 1) {
                            updatedDate = actions.getTitle(selectedTitle, fragmentNumber, selectedButton, 2);
                        } else {
                            updatedDate = editDate.getText().toString();
                        }
                        if (editTime.getText().length() < 1) {
                            updatedTime = actions.getTitle(selectedTitle, fragmentNumber, selectedButton, 3);
                        } else {
                            updatedTime = editTime.getText().toString();
                        }
                        // A returned count above zero counts as success. The activity finishes on
                        // failure too, after the toast.
                        long updatedRows = actions.updateSong(selectedTitle, title, setYear, singer, updatedDate, updatedTime, fragmentNumber, selectedButton);
                        if (updatedRows > 0) {
                            Toast.makeText(EditSongActivity.this, getResources().getString(R.string.edit_successful), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(EditSongActivity.this, getResources().getString(R.string.edit_failed), Toast.LENGTH_LONG).show();
                        }
                        // The result code and extras match Cancel and back, so the caller receives
                        // the same list identifiers whatever the outcome.
                        Intent intent = new Intent();
                        intent.putExtra("fragmentNumber", fragmentNumber);
                        intent.putExtra("selectedButton", selectedButton);
                        setResult(fragmentNumber, intent);
                        finish();
                    }
                }
            } else alert(alertDialogTitle, getResources().getString(R.string.please_enter_a) + " " + itemKind + " " + getResources().getString(R.string.title));

        }
        if (view == btnCancel) {
            Intent intent = new Intent();
            intent.putExtra("fragmentNumber", fragmentNumber);
            intent.putExtra("selectedButton", selectedButton);
            setResult(fragmentNumber, intent);
            finish();
        }
        if (view == pickDate) {
            // Picker months are zero-based, hence the +1 in the text. The picker opens on today's
            // date from mYear, mMonth and mDay, not on the stored date.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    (view1, year, monthOfYear, dayOfMonth) -> {
                        editDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        updatedDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }

        if (view == pickTime) {
            // Launch Time Picker Dialog
            TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                    (view1, hourOfDay, minute) -> {
                        // The false flag above selects a 12-hour picker, but hourOfDay arrives as
                        // 0-23 and is written that way without padding, so 21:05 gives "21:5".
                        editTime.setText(hourOfDay + ":" + minute);
                        updatedTime = hourOfDay + ":" + minute;
                    }, mHour, mMinute, false);
            timePickerDialog.show();
        }
        // Reset clears every field, the title included, so a Save straight after it stops at the
        // missing-title alert.
        if (view == btnReset) {
            editTitle.setText("");
            editSinger.setText("");
            editYear.setText("");
            editDate.setText("");
            editTime.setText("");
        }
    }

    private void getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        mSecond = calendar.get(Calendar.SECOND);
    }

    /**
     * Shows a modal message with one OK button, whose null listener just dismisses it. Every
     * validation failure uses it, and the form stays open afterwards.
     */
    private void alert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }
}
