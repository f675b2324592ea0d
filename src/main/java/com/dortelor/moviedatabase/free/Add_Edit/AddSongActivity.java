package com.dortelor.moviedatabase.free.Add_Edit;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.dortelor.moviedatabase.free.Fragments.PerformActions;
import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.UnityBanner;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.Calendar;

public class AddSongActivity extends AppCompatActivity implements View.OnClickListener {

    // Button
    private Button btnSave, btnCancel, btnReset;

    // Arguments passed by intent
    private int fragmentNumber, selectedButton;

    // ImageView for picking date
    private ImageView pickDate;

    // ImageView for picking time
    private ImageView pickTime;

    // EditText
    private EditText editTitle, editYear, editDate, editTime, editSinger;

    // TextView
    private TextView textTitle, textYear, textSinger, textHeading;

    // Date
    private int mYear, mMonth, mDay, mHour, mMinute, mSecond;

    // Date and Time
    private String currentDate, currentTime;

    // AdView
    private RelativeLayout adViewContainer;
    private BannerView bannerView;

    //===========================================================================
    // onBackPressedCallback
    //===========================================================================
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        // The callback is enabled when it is built, so every system back press ends here instead
        // of the default finish.
        @Override
        public void handleOnBackPressed() {
            // close the activity
            Intent data = new Intent();
            data.putExtra("fragmentNumber", fragmentNumber);
            data.putExtra("selectedButton", selectedButton);

            // The result code is the fragment number rather than RESULT_OK, and the same two
            // values go back as extras. Back, Cancel and a finished Save all return this same
            // result.
            setResult(fragmentNumber, data);
            finish();
        }
    };
    //===========================================================================

    /**** Activity life cycle  **************************************/
    /****************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_song);

        // get arguments
        Intent intent = getIntent();
        // Missing extras default to -1. No heading or dialog branch matches -1, so the label and
        // dialog strings stay unset.
        fragmentNumber = intent.getIntExtra("fragmentNumber", -1);
        selectedButton = intent.getIntExtra("selectedButton", -1);

        // Link Button
        btnSave = findViewById(R.id.buttonSave);
        btnCancel = findViewById(R.id.buttonCancel);
        btnReset = findViewById(R.id.buttonReset);

        // Link ImageView
        pickDate = findViewById(R.id.pickDate);
        pickTime= findViewById(R.id.pickTime);

        // Link text view to respective EditText
        editTitle = findViewById(R.id.editTitle);
        editSinger = findViewById(R.id.editSinger);
        editYear = findViewById(R.id.editYear);
        editDate = findViewById(R.id.editDate);
        editTime = findViewById(R.id.editTime);

        // Button event listener
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // ImageView event listener
        pickDate.setOnClickListener(this);
        pickTime.setOnClickListener(this);

        //=============================================================
        // OnBackPressedDispatcher
        //=============================================================
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        //=============================================================

        // display the list type in the title TextView
        String text = null;
        // Only fragment 2 with button 0 or 1 has a heading label here.
        if (fragmentNumber == 2 && selectedButton == 0) {
            text = getResources().getString(R.string.Like_List);
        } else if (fragmentNumber == 2 && selectedButton == 1) {
            text = getResources().getString(R.string.Unlike_List);
        }

        // get the TextView
        textHeading = findViewById(R.id.heading);

        // get movie like/unlike list
        textTitle = findViewById(R.id.addTitle);

        // add * to text title
        textTitle.setText(text + " *");

        // get singer
        textSinger = findViewById(R.id.addSinger);

        // get year
        textYear = findViewById(R.id.addYear);

        // get current date
        getCurrentDate();

        // build current date string
        currentDate = mDay + "/" + (mMonth + 1) + "/" + mYear;

        // Calendar.MONTH is zero-based, hence the +1. Day 5 with MONTH 2 gives "5/3/" followed by
        // the year.
        editDate.setText(currentDate);

        // get current time
        getCurrentTime();

        // build current time string
        currentTime = mHour + ":" + mMinute;

        // Hours use 24-hour form and neither part is zero-padded, so 9:05 appears as "9:5".
        editTime.setText(currentTime);

        // find adView
        adViewContainer = findViewById(R.id.adViewAddEditSong);

        // create adView
        bannerView = new BannerView(this, getResources().getString(R.string.BANNER_1_HOLLY_ADD_EDIT), UnityBannerSize.getDynamicSize(getApplicationContext()));

        // remove previous views
        adViewContainer.removeAllViews();

        // add bannerView
        adViewContainer.addView(bannerView);

        // load banner
        new UnityBanner(this).loadUnityBanner(bannerView, adViewContainer, 113);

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

    @Override
    public void onClick(View view) {
        // These strings are looked up on every click, including the picker and reset clicks that
        // do not use them.
        String alertDialogTitle, successMessage, failMessage, listName, structureToBeDisplayed;

        // Set alert dialog title and message
        if (fragmentNumber == 2 && selectedButton == 0){
            listName =  getResources().getString(R.string.songs_like_list);
            alertDialogTitle = getResources().getString(R.string.add_song);
            structureToBeDisplayed = getResources().getString(R.string.song);
        }
        else if (fragmentNumber == 2 && selectedButton == 1) {
            listName =  getResources().getString(R.string.songs_unlike_list);
            alertDialogTitle = getResources().getString(R.string.add_song);
            structureToBeDisplayed = getResources().getString(R.string.song);
        }
        else {
            // Handle other cases
            alertDialogTitle = null;
            listName = null;
            structureToBeDisplayed = null;
        }

        // Save checks run in a fixed order: an empty title, then titles that match the app's own
        // labels, then duplicates, then the year. Only after all of these does it save.
        if (view == btnSave) {
            // get string from EditText
            String enteredTitle = editTitle.getText() .toString();

            // validate text =================================================
            if (enteredTitle.trim().length() > 0) {
                // Check entry against pre-defined string resource
                if (enteredTitle.equalsIgnoreCase(getResources().getString(R.string.add_hollywood_movie))) {
                    // display error message
                    failMessage = getResources().getString(R.string.Invalid_title_try_again);
                    // Titles equal to these labels are rejected whatever their case, so "ADD SONG"
                    // fails like the label itself.
                    showDialog(alertDialogTitle, failMessage);

                } else if (enteredTitle.equalsIgnoreCase(getResources().getString(R.string.add_indian_movie))) {
                    // display error message
                    failMessage = getResources().getString(R.string.Invalid_title_try_again);
                    showDialog(alertDialogTitle, failMessage);

                } else if (enteredTitle.equalsIgnoreCase(getResources().getString(R.string.add_song))) {
                    // display error message
                    failMessage = getResources().getString(R.string.Invalid_title_try_again);
                    showDialog(alertDialogTitle, failMessage);

                } else if (enteredTitle.equalsIgnoreCase(getResources().getString(R.string.add_drama))) {
                    // display error message
                    failMessage = getResources().getString(R.string.Invalid_title_try_again);
                    showDialog(alertDialogTitle, failMessage);

                } else if (enteredTitle.equalsIgnoreCase(getResources().getString(R.string.add_documentary))) {
                    // display error message
                    failMessage = getResources().getString(R.string.Invalid_title_try_again);
                    showDialog(alertDialogTitle, failMessage);

                } else if (enteredTitle.equalsIgnoreCase(getResources().getString(R.string.no_match_found))) {
                    // display error message
                    failMessage = getResources().getString(R.string.Invalid_title_try_again);
                    showDialog(alertDialogTitle, failMessage);

                } else {

                    // check if item is already added
                    PerformActions performActions = new PerformActions(this);
                    // The duplicate check runs before the year is checked. A title already in the
                    // list is reported even when the year is also bad.
                    boolean isTitleDuplicate = performActions.checkTitle(enteredTitle, fragmentNumber, selectedButton);

                    if (isTitleDuplicate) {
                        failMessage = "\"" + enteredTitle + "\"" + " " + getResources().getString(R.string.is_already_saved_in) + " " + listName;
                        showDialog(alertDialogTitle, failMessage);

                    } else {

                        // validate year *************************
                        String year = editYear.getText().toString();

                        // check only if editYear is not empty
                        if (year.length() != 0) {
                            // check if it contains only 4 digits
                            if (year.length() != 4) {
                                // An empty year is allowed. A non-empty year must be exactly 4
                                // characters long.
                                failMessage = getResources().getString(R.string.Enter_valid_year);
                                showDialog(getResources().getString(R.string.Invalid_Year), failMessage);

                                // stop saving
                                return;

                            }

                            // parse string into int
                            int inputYear = Integer.parseInt(year);

                            // reject year if it is < 1900 or > 2099
                            if (inputYear < 1900 || inputYear > 2099) {
                                // The range is inclusive: 1900 and 2099 pass, 1899 and 2100 fail.
                                failMessage = getResources().getString(R.string.Enter_valid_year);
                                showDialog(getResources().getString(R.string.Invalid_Year), failMessage);

                                // stop saving
                                return;

                            }
                        }

                        // collect entries into variables
                        String singer = editSinger.getText().toString();
                        // This may be an empty string, which is passed on unchanged when no year
                        // was entered.
                        String year1 = editYear.getText().toString();

                        // check time and date
                        // if user did not enter date and time in their respective editText
                        if (editDate.getText().length() < 1) {
                            // get current date
                            getCurrentDate();

                            // build current date string
                            currentDate = mDay + "/" + (mMonth + 1) + "/" + mYear;

                        } else {
                            // use the entered date
                            currentDate = editDate.getText().toString();
                        }

                        // Empty date or time fields take the clock at the moment of saving, not at
                        // the moment the screen opened. Typed text is used as it stands, without a
                        // format check.
                        if (editTime.getText().length() < 1) {
                            // get current time
                            getCurrentTime();

                            // build current time string
                            currentTime = mHour + ":" + mMinute;
                        } else {
                            // use the entered time
                            currentTime = editTime.getText().toString();
                        }

                        // add item to table and check for success
                        if (performActions.addSong(enteredTitle, year1, singer, fragmentNumber, selectedButton, currentDate, currentTime)) {
                            // notify user that it is added to database
                            successMessage = "\"" + enteredTitle + "\"" + " " + getResources().getString(R.string.is_added_to) + " " + listName;
                            // The activity finishes after this toast whether the add succeeded or
                            // failed.
                            Toast.makeText(getBaseContext(), successMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            // notify user that it is not added to database
                            failMessage = "\"" + enteredTitle + "\"" + " " + getResources().getString(R.string.is_not_added_to) + " " + listName;
                            Toast.makeText(getBaseContext(), failMessage, Toast.LENGTH_SHORT).show();
                        }

                        // go back to list Activity
                        // send fragment number and selected button
                        Intent intent = new Intent();
                        intent.putExtra("fragmentNumber", fragmentNumber);
                        intent.putExtra("selectedButton", selectedButton);

                        setResult(fragmentNumber, intent);
                        finish();
                    }
                }

            } else {
                // title editText found to be empty
                failMessage = getResources().getString(R.string.please_enter_a) + " " + structureToBeDisplayed + " " + getResources().getString(R.string.title);
                // structureToBeDisplayed comes from the fragment and button pair above, so the
                // message names the kind of item being added.
                showDialog(alertDialogTitle, failMessage);
            }
        }

        if (view == btnCancel) {
            // go back to previous activity
            // send fragment number and selected button
            Intent intent = new Intent();
            intent.putExtra("fragmentNumber", fragmentNumber);
            intent.putExtra("selectedButton", selectedButton);

            setResult(fragmentNumber, intent);
            finish();
        }

        // The picker opens on mYear/mMonth/mDay. These hold the last clock reading from
        // getCurrentDate, not a date picked earlier, because onDateSet does not update them.
        if (view == pickDate) {
            // Launch date picker dialog
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    //set date to editDate Text
                    editDate.setText(dayOfMonth + "/" + (month + 1) + "/" + year);

                    // This copy of the date is overwritten on save, which reads editDate again.
                    // The field text is what gets stored.
                    currentDate = dayOfMonth + "/" + (month + 1) + "/" + year;

                }
            }, mYear, mMonth, mDay).show();
        }

        // The last argument, false, asks for a 12-hour picker. onTimeSet still delivers hourOfDay
        // as 0–23.
        if (view == pickTime) {
            // launch time picker dialog
            new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    editTime.setText(hourOfDay + ":" + minute);

                    currentTime = hourOfDay + ":" + minute;

                }
            }, mHour, mMinute, false).show();


        }

        // Clearing the date and time fields makes the next save fall back to the current clock.
        // currentDate and currentTime are left as they were.
        if (view == btnReset) {
            // set all the views to empty
            editTitle.setText("");
            editSinger.setText("");
            editYear.setText("");
            editDate.setText("");
            editTime.setText("");
        }




    }

    // get current date
    private void getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    // get current time
    private void getCurrentTime() {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);
    }

    /**
     * The OK button has no listener, so pressing it only dismisses the dialog. The activity stays
     * open.
     */
    private void showDialog(String alertDialogTitle, String message) {
        // build an alert dialog to show popup
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // set alert dialog properties
        alert.setTitle(alertDialogTitle);
        alert.setMessage(message);

        // handle response from user
        alert.setPositiveButton(R.string.alert_dialog_ok, null);

        // show the message
        alert.show();

    }
}
