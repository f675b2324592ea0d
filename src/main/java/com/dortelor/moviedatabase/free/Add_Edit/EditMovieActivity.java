/*
 * Lets the user change the title, year, date and time of one entry already saved in a list, and
 * writes the change back through PerformActions. The intent extras fragmentNumber and
 * selectedButton pick the list, and selectedTitle picks the entry, whose stored date, time and
 * year are read into the form in onCreate. A single onClick handler serves the save, cancel, reset
 * and two picker views. The pickers and the save path both write the shared updatedDate and
 * updatedTime fields. Save, cancel and back all finish with the same reply intent, using
 * fragmentNumber as the result code.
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

/**
 * Implements View.OnClickListener, so onClick must tell its five registered views apart by
 * identity.
 */
public class EditMovieActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnSave, btnCancel, btnReset;
    private ImageView pickDate, pickTime;
    private EditText editTitle, editDate, editTime, editYear;
    private TextView textHeading, textTitle, textYear;
    /**
     * mYear, mMonth, mDay, mHour and mMinute hold the clock reading taken in onCreate, and are
     * later used as the starting values of the date and time pickers.
     */
    private int mYear;
    private int mMonth;
    private int mDay, mHour, mMinute, mSecond;
    /**
     * updatedDate and updatedTime are first loaded from the stored entry, then overwritten by
     * picker callbacks or by the save path before they are passed to updateTitle.
     */
    private String selectedTitle, currentDate, currentTime, updatedDate, updatedTime;
    /**
     * Together these two fields choose the list: fragmentNumber 0, 1 or 4 selects the category,
     * and selectedButton 0, 1 or 2 selects the watched, to-watch or ignore list within it.
     */
    private int fragmentNumber, selectedButton;
    private RelativeLayout adViewContainer;
    private BannerView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_movie);
        Intent intent = getIntent();
        // A missing extra yields -1, which matches no branch in the heading or list-name chains.
        fragmentNumber = intent.getIntExtra("fragmentNumber", -1);
        selectedButton = intent.getIntExtra("selectedButton", -1);
        selectedTitle = intent.getStringExtra("selectedTitle");

        btnSave = findViewById(R.id.buttonSave);
        btnCancel = findViewById(R.id.buttonCancel);
        btnReset = findViewById(R.id.buttonReset);
        pickDate = findViewById(R.id.pickDate);
        pickTime = findViewById(R.id.pickTime);
        editTitle = findViewById(R.id.editTitle);
        editYear = findViewById(R.id.editYear);
        editDate = findViewById(R.id.editDate);
        editTime = findViewById(R.id.editTime);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        pickDate.setOnClickListener(this);
        pickTime.setOnClickListener(this);
        // Registered with this activity as owner, so the callback is dropped automatically when
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        getCurrentDate();
        // Calendar.MONTH counts from zero, hence the +1; on 5 March 2024, MONTH is 2 and the text
        // becomes "5/3/2024".
        currentDate = mDay + "/" + (mMonth + 1) + "/" + mYear;
        editDate.setText(currentDate);
        getCurrentTime();
        // No zero padding is added, so 9:05 becomes "9:5", the same format the time picker writes.
        currentTime = mHour + ":" + mMinute;
        editTime.setText(currentTime);

        String heading = null;
        // The heading is built only for categories 0, 1 and 4; any other fragmentNumber leaves
        // heading null.
        if (fragmentNumber == 0) {
            heading = getResources().getString(R.string.edit) + " " + getResources().getString(R.string.Hollywood) + " " + getResources().getString(R.string.Movie);
        } else if (fragmentNumber == 1) {
            heading = getResources().getString(R.string.edit) + " " + getResources().getString(R.string.Indian) + " " + getResources().getString(R.string.Movie);
        } else if (fragmentNumber == 4) {
            heading = getResources().getString(R.string.edit) + " " + getResources().getString(R.string.Documentary);
        }
        textHeading = findViewById(R.id.heading);
        textHeading.setText(heading);
        textTitle = findViewById(R.id.addTitle);
        textTitle.setText(getResources().getString(R.string.edit) + " *");
        textYear = findViewById(R.id.addYear);
        PerformActions performActions = new PerformActions(this);
        // The last argument selects which stored value getTitle returns for the entry: 2 fills the
        // date field, 3 the time field and 4 the year field. These values replace the current date
        // and time written just above.
        updatedDate = performActions.getTitle(selectedTitle, fragmentNumber, selectedButton, 2);
        updatedTime = performActions.getTitle(selectedTitle, fragmentNumber, selectedButton, 3);
        editTitle.setText(selectedTitle);
        editDate.setText(updatedDate);
        editTime.setText(updatedTime);
        editYear.setText(performActions.getTitle(selectedTitle, fragmentNumber, selectedButton, 4));

        adViewContainer = findViewById(R.id.adViewAddEditMovie);
        // The placement id comes from a string resource and the size is computed for the device.
        // The container is emptied before the banner is added, so only one banner view sits in it.
        bannerView = new BannerView(this, this.getResources().getString(R.string.BANNER_1_HOLLY_ADD_EDIT), UnityBannerSize.getDynamicSize(this.getApplicationContext()));
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerView);
        new UnityBanner(this).loadUnityBanner(bannerView, adViewContainer,116);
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
     * Enabled from construction, so it intercepts every back press and replies exactly as the
     * cancel button does.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            Intent intent = new Intent();
            intent.putExtra("fragmentNumber", fragmentNumber);
            intent.putExtra("selectedButton", selectedButton);
            // The caller receives fragmentNumber as the result code, not RESULT_OK, and the extras
            // repeat both list selectors.
            setResult(fragmentNumber, intent);
            finish();
        }
    };

    @Override
    public void onClick(View view) {
        // Runs on every click, including the picker clicks. The nine pairs of fragmentNumber and
        // selectedButton map to the list name, dialog title and item kind used in the alerts; any
        // other pair leaves all three null.
        String addMovie = null, listName = null, itemKind = null;
        if (fragmentNumber == 0 && selectedButton == 0) {
            listName = getResources().getString(R.string.hollywood_watched_movies);
            addMovie = getResources().getString(R.string.add_hollywood_movie);
            itemKind = getResources().getString(R.string.hollywood_movie);
        } else if (fragmentNumber == 0 && selectedButton == 1) {
            listName = getResources().getString(R.string.hollywood_watch_list);
            addMovie = getResources().getString(R.string.add_hollywood_movie);
            itemKind = getResources().getString(R.string.hollywood_movie);
        } else if (fragmentNumber == 0 && selectedButton == 2) {
            listName = getResources().getString(R.string.hollywood_ignore_list);
            addMovie = getResources().getString(R.string.add_hollywood_movie);
            itemKind = getResources().getString(R.string.hollywood_movie);
        } else if (fragmentNumber == 1 && selectedButton == 0) {
            listName = getResources().getString(R.string.indian_watched_movies);
            addMovie = getResources().getString(R.string.add_indian_movie);
            itemKind = getResources().getString(R.string.indian_movie);
        } else if (fragmentNumber == 1 && selectedButton == 1) {
            listName = getResources().getString(R.string.indian_watch_list);
            addMovie = getResources().getString(R.string.add_indian_movie);
            itemKind = getResources().getString(R.string.indian_movie);
        } else if (fragmentNumber == 1 && selectedButton == 2) {
            listName = getResources().getString(R.string.indian_ignore_list);
            addMovie = getResources().getString(R.string.add_indian_movie);
            itemKind = getResources().getString(R.string.indian_movie);
        } else if (fragmentNumber == 4 && selectedButton == 0) {
            listName = getResources().getString(R.string.documentaries_viewed_list);
            addMovie = getResources().getString(R.string.add_documentary);
            itemKind = getResources().getString(R.string.documentary);
        } else if (fragmentNumber == 4 && selectedButton == 1) {
            listName = getResources().getString(R.string.documentaries_to_view_list);
            addMovie = getResources().getString(R.string.add_documentary);
            itemKind = getResources().getString(R.string.documentary);
        } else if (fragmentNumber == 4 && selectedButton == 2) {
            listName = getResources().getString(R.string.documentaries_ignore_list);
            addMovie = getResources().getString(R.string.add_documentary);
            itemKind = getResources().getString(R.string.documentary);
        }

        if (view == btnSave) {
            String enteredTitle = editTitle.getText().toString();
            if (enteredTitle.trim().length() > 0) {
                // A title equal, ignoring case, to one of the placeholder strings (the add-item
                // labels or the no-match text) is rejected. This holds whichever category is being
                // edited.
                if (enteredTitle.equalsIgnoreCase(getResources().getString(R.string.add_hollywood_movie))) {
                    alert(addMovie, getResources().getString(R.string.Invalid_title_try_again));
                } else if (enteredTitle.equalsIgnoreCase(getResources().getString(R.string.add_indian_movie))) {
                    alert(addMovie, getResources().getString(R.string.Invalid_title_try_again));
                } else if (enteredTitle.equalsIgnoreCase(getResources().getString(R.string.add_song))) {
                    alert(addMovie, getResources().getString(R.string.Invalid_title_try_again));
                } else if (enteredTitle.equalsIgnoreCase(getResources().getString(R.string.add_drama))) {
                    alert(addMovie, getResources().getString(R.string.Invalid_title_try_again));
                } else if (enteredTitle.equalsIgnoreCase(getResources().getString(R.string.add_documentary))) {
                    alert(addMovie, getResources().getString(R.string.Invalid_title_try_again));
                } else if (enteredTitle.equalsIgnoreCase(getResources().getString(R.string.no_match_found))) {
                    alert(addMovie, getResources().getString(R.string.Invalid_title_try_again));
                } else {
                    PerformActions performActions = new PerformActions(this);
                    // A duplicate is reported only when the title exists in the chosen list and
                    // differs from the original ignoring case. Renaming "Alien" to "ALIEN"
                    // therefore passes, while renaming it to another saved title fails.
                    if (performActions.checkTitle(enteredTitle, fragmentNumber, selectedButton) && !selectedTitle.equalsIgnoreCase(enteredTitle)) {
                        alert(addMovie, "\"" + enteredTitle + "\" " + getResources().getString(R.string.is_already_saved_in) + " " + listName);
                    } else {
                        String enteredYear = editYear.getText().toString();
                        // An empty year is allowed; otherwise it must be a four-digit year in range
                        if (enteredYear.length() != 0) {
                            // Length is checked before parsing; "123" fails here, while "1999"
                            // goes on to the range check.
                            if (enteredYear.length() != 4) {
                                alert(getResources().getString(R.string.Invalid_Year), getResources().getString(R.string.Enter_valid_year));
                                return;
                            }
                            int y = Integer.parseInt(enteredYear);
                            // For example, "2100" has four digits but is above 2099, so it is
                            // rejected and nothing is saved.
                            if (y < 1900 || y > 2099) {
                                alert(getResources().getString(R.string.Invalid_Year), getResources().getString(R.string.Enter_valid_year));
                                return;
                            }
                        }
                        // Read again after validation; it may be empty, in which case an empty
                        // year is stored.
                        String updatedYear = editYear.getText().toString();
                        // After a reset the date field is empty, so the entry's stored date is
                        // fetched again rather than saving a blank. The time field below works the
                        // same way.
                        if (editDate.getText().length() < 1)
                            updatedDate = performActions.getTitle(selectedTitle, fragmentNumber, selectedButton, 2);
                        else
                            updatedDate = editDate.getText().toString();
                        if (editTime.getText().length() < 1)
                            updatedTime = performActions.getTitle(selectedTitle, fragmentNumber, selectedButton, 3);
                        else
                            updatedTime = editTime.getText().toString();
                        // The original title identifies the row to change. A count of zero shows
                        // the failure toast, but the activity still replies and finishes in both
                        // cases.
                        long updatedRows = performActions.updateTitle(selectedTitle, enteredTitle, updatedYear, updatedDate, updatedTime, fragmentNumber, selectedButton);
                        if (updatedRows > 0) {
                            Toast.makeText(this, getResources().getString(R.string.edit_successful), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.edit_failed), Toast.LENGTH_LONG).show();
                        }
                        Intent intent = new Intent();
                        intent.putExtra("fragmentNumber", fragmentNumber);
                        intent.putExtra("selectedButton", selectedButton);
                        setResult(fragmentNumber, intent);
                        finish();
                    }
                }
            } else {
                alert(addMovie, getResources().getString(R.string.please_enter_a) + " " + itemKind + " " + getResources().getString(R.string.title));
            }
        }

        if (view == btnCancel) {
            Intent intent = new Intent();
            intent.putExtra("fragmentNumber", fragmentNumber);
            intent.putExtra("selectedButton", selectedButton);
            setResult(fragmentNumber, intent);
            finish();
        }

        if (view == pickDate) {
            // The dialog opens on the date captured in onCreate, not on the entry's stored date.
            // The callback receives a zero-based month and adds 1, matching the onCreate format.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    (view1, year, monthOfYear, dayOfMonth) -> {
                        editDate.setText(
                                dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        updatedDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }

        if (view == pickTime) {
            // Passing false requests a 12-hour clock display, but hourOfDay still arrives as 0 to
            // 23, so 3 PM is written as "15:0".
            TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                    (view1, hourOfDay, minute) -> {
                        editTime.setText(hourOfDay + ":" + minute);
                        updatedTime = hourOfDay + ":" + minute;
                    }, mHour, mMinute, false);
            timePickerDialog.show();
        }

        // Reset only empties the fields. On save, the empty title is caught by the length check,
        // and the empty date and time fall back to the stored values.
        if (view == btnReset) {
            editTitle.setText("");
            editYear.setText("");
            editDate.setText("");
            editTime.setText("");
        }
    }

    /**
     * Reads a fresh Calendar for the default time zone and locale, and stores the year, zero-based
     * month and day in the shared fields.
     */
    private void getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Uses the 24-hour HOUR_OF_DAY, so the time picker opens on the matching hour even though it
     * displays a 12-hour clock.
     */
    private void getCurrentTime() {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);
    }

    /**
     * Shows a modal message whose OK button has no listener, so pressing it only dismisses the
     * dialog and the activity stays on the form.
     */
    private void alert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }
}
