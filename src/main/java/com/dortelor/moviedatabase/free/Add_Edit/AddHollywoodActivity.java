/*
 * A form screen that adds one title to a list picked by two intent extras. fragmentNumber picks
 * the category and selectedButton picks the list inside it, with 2 being the ignore list. onCreate
 * reads both extras, labels the form from them, prefills the date and time from the clock and
 * loads a banner. onClick maps the same pair to a stored list name for its messages and validates
 * a Save. A valid save asks PerformActions whether the title is already in that list, adds it with
 * the year, date and time, shows a toast and leaves through goBack, which Back and Cancel also
 * use.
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
 * Adds one movie to the list picked by the extras fragmentNumber (0 Hollywood, 1 Indian, 4
 * documentaries) and selectedButton. AddIndianActivity and AddDocumentaryActivity are this same
 * screen under their own names. Every exit returns both values as extras and uses fragmentNumber
 * itself as the result code.
 */
public class AddHollywoodActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnSave, btnCancel, btnReset;
    private ImageView pickDate, pickTime;
    private EditText editTitle, editDate, editTime, editYear;
    private TextView textHeading, textTitle, textYear;
    /**
     * These hold the last clock reading taken by getCurrentDate or getCurrentTime, and the pickers
     * open on them. mMonth is zero-based, as Calendar gives it.
     */
    private int mYear, mMonth, mDay, mHour, mMinute, mSecond;
    /**
     * These strings go to addTitle. They are set in onCreate, again by each picker, and once more
     * at save time from the fields.
     */
    private String currentDate, currentTime;
    /**
     * Both are read once in onCreate and sent back unchanged by goBack.
     */
    private int fragmentNumber, selectedButton;
    private RelativeLayout adViewContainer;
    private BannerView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_movie);
        // The launching screen must put both extras on this intent for the form to be labelled and
        // saved into a list.
        Intent intent = getIntent();
        // Missing extras give -1, which no list below matches.
        fragmentNumber = intent.getIntExtra("fragmentNumber", -1);
        selectedButton = intent.getIntExtra("selectedButton", -1);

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
        // Back is routed through goBack, so it returns the same result and extras as Cancel.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // The heading names the category; the title label names the list.
        String heading = null, list = null;
        // bannerCode stays -1 when fragmentNumber is none of 0, 1 or 4, and it is passed to
        // UnityBanner as it stands.
        int bannerCode = -1;
        if (fragmentNumber == 0) {
            heading = getResources().getString(R.string.Add_Hollywood);
            bannerCode = 111;
        } else if (fragmentNumber == 1) {
            heading = getResources().getString(R.string.Add_Indian);
            bannerCode = 112;
        } else if (fragmentNumber == 4) {
            heading = getResources().getString(R.string.Add_Documentary);
            bannerCode = 115;
        }
        // Movies use the watched and watch-list labels, while documentaries use viewed and
        // to-view. selectedButton 2 gives Ignore_List whatever fragmentNumber is. For example,
        // fragmentNumber 4 with selectedButton 1 gives To_View_List.
        if ((fragmentNumber == 0 || fragmentNumber == 1) && selectedButton == 0) {
            list = getResources().getString(R.string.Watched_Movies);
        } else if ((fragmentNumber == 0 || fragmentNumber == 1) && selectedButton == 1) {
            list = getResources().getString(R.string.Watch_List);
        } else if (fragmentNumber == 4 && selectedButton == 0) {
            list = getResources().getString(R.string.Viewed_List);
        } else if (fragmentNumber == 4 && selectedButton == 1) {
            list = getResources().getString(R.string.To_View_List);
        } else if (selectedButton == 2) {
            list = getResources().getString(R.string.Ignore_List);
        }
        textHeading = findViewById(R.id.heading);
        textHeading.setText(heading);
        textTitle = findViewById(R.id.addTitle);
        textTitle.setText(list + " *");
        textYear = findViewById(R.id.addYear);

        // Calendar.MONTH is zero-based, hence the +1. Minutes are not zero-padded.
        getCurrentDate();
        // For example, Calendar MONTH 2 with day 7 gives "7/3/" followed by the year.
        currentDate = mDay + "/" + (mMonth + 1) + "/" + mYear;
        editDate.setText(currentDate);
        getCurrentTime();
        currentTime = mHour + ":" + mMinute;
        // For example, 9 hours and 5 minutes is written as "9:5".
        editTime.setText(currentTime);

        adViewContainer = findViewById(R.id.adViewAddEditMovie);
        // The banner takes its size from UnityBannerSize.getDynamicSize. The container is emptied
        // first so it holds only this banner.
        bannerView = new BannerView(this, getResources().getString(R.string.BANNER_1_HOLLY_ADD_EDIT), UnityBannerSize.getDynamicSize(getApplicationContext()));
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerView);
        // bannerCode, chosen above from fragmentNumber, goes to UnityBanner with the view and its
        // container.
        new UnityBanner(this).loadUnityBanner(bannerView, adViewContainer, bannerCode);
    }

    /**
     * Passing true enables the callback from the start, so it replaces the default Back handling
     * for the whole life of the screen.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            goBack();
        }
    };

    @Override
    public void onClick(View view) {
        // These stay null for any pair not listed.
        String addMovie = null, listName = null, itemKind = null;
        // listName names the stored list in toasts and in the duplicate message. Unlike the label
        // in onCreate, selectedButton 2 maps here only for categories 0, 1 and 4. For example, 1
        // and 2 give indian_ignore_list.
        if (fragmentNumber == 0 && selectedButton == 0) {
            listName = getResources().getString(R.string.hollywood_watched_movies);
        } else if (fragmentNumber == 0 && selectedButton == 1) {
            listName = getResources().getString(R.string.hollywood_watch_list);
        } else if (fragmentNumber == 0 && selectedButton == 2) {
            listName = getResources().getString(R.string.hollywood_ignore_list);
        } else if (fragmentNumber == 1 && selectedButton == 0) {
            listName = getResources().getString(R.string.indian_watched_movies);
        } else if (fragmentNumber == 1 && selectedButton == 1) {
            listName = getResources().getString(R.string.indian_watch_list);
        } else if (fragmentNumber == 1 && selectedButton == 2) {
            listName = getResources().getString(R.string.indian_ignore_list);
        } else if (fragmentNumber == 4 && selectedButton == 0) {
            listName = getResources().getString(R.string.documentaries_viewed_list);
        } else if (fragmentNumber == 4 && selectedButton == 1) {
            listName = getResources().getString(R.string.documentaries_to_view_list);
        } else if (fragmentNumber == 4 && selectedButton == 2) {
            listName = getResources().getString(R.string.documentaries_ignore_list);
        }
        // addMovie becomes the dialog title for an invalid, duplicate or empty title, and itemKind
        // fills the empty-title message.
        if (fragmentNumber == 0) {
            addMovie = getResources().getString(R.string.add_hollywood_movie);
            itemKind = getResources().getString(R.string.hollywood_movie);
        } else if (fragmentNumber == 1) {
            addMovie = getResources().getString(R.string.add_indian_movie);
            itemKind = getResources().getString(R.string.indian_movie);
        } else if (fragmentNumber == 4) {
            addMovie = getResources().getString(R.string.add_documentary);
            itemKind = getResources().getString(R.string.documentary);
        }

        // The save order is a non-blank title, then not a placeholder label, then not already in
        // the list, then a valid year. The row is added only after all four pass.
        if (view == btnSave) {
            String enteredTitle = editTitle.getText().toString();
            // Only the blank check uses trim. The untrimmed text is what gets compared, checked
            // and saved, so " Up " is stored with its spaces.
            if (enteredTitle.trim().length() > 0) {
                // Titles equal to a placeholder card's label, in any case, are refused.
                if (enteredTitle.equalsIgnoreCase(getResources().getString(R.string.add_hollywood_movie))
                        || enteredTitle.equalsIgnoreCase(getResources().getString(R.string.add_indian_movie))
                        || enteredTitle.equalsIgnoreCase(getResources().getString(R.string.add_song))
                        || enteredTitle.equalsIgnoreCase(getResources().getString(R.string.add_drama))
                        || enteredTitle.equalsIgnoreCase(getResources().getString(R.string.add_documentary))
                        || enteredTitle.equalsIgnoreCase(getResources().getString(R.string.no_match_found))) {
                    alert(addMovie, getResources().getString(R.string.Invalid_title_try_again));
                } else {
                    PerformActions performActions = new PerformActions(this);
                    // A true result from checkTitle for this title and list pair stops the save
                    // with a message naming listName.
                    if (performActions.checkTitle(enteredTitle, fragmentNumber, selectedButton)) {
                        alert(addMovie, "\"" + enteredTitle + "\" " + getResources().getString(R.string.is_already_saved_in) + " " + listName);
                    } else {
                        String enteredYear = editYear.getText().toString();
                        // An empty year is allowed; otherwise it must be a four-digit year in range
                        if (enteredYear.length() != 0) {
                            // Length is checked before parsing. For example, "20" is refused here,
                            // while "1850" passes and is refused by the range check.
                            if (enteredYear.length() != 4) {
                                alert(getResources().getString(R.string.Invalid_Year), getResources().getString(R.string.Enter_valid_year));
                                return;
                            }
                            int y = Integer.parseInt(enteredYear);
                            // Both bounds are inclusive: 1900 and 2099 pass, while 1899 and 2100
                            // are refused.
                            if (y < 1900 || y > 2099) {
                                alert(getResources().getString(R.string.Invalid_Year), getResources().getString(R.string.Enter_valid_year));
                                return;
                            }
                        }
                        // Empty date or time fields take the clock at the moment of saving.
                        if (editDate.getText().length() < 1) {
                            getCurrentDate();
                            currentDate = mDay + "/" + (mMonth + 1) + "/" + mYear;
                        } else {
                            // A typed or picked value is saved as written, with no format check.
                            currentDate = editDate.getText().toString();
                        }
                        if (editTime.getText().length() < 1) {
                            getCurrentTime();
                            currentTime = mHour + ":" + mMinute;
                        } else {
                            currentTime = editTime.getText().toString();
                        }
                        // The boolean from addTitle only chooses which toast is shown.
                        if (performActions.addTitle(enteredTitle, enteredYear, fragmentNumber, selectedButton, currentDate, currentTime)) {
                            Toast.makeText(getBaseContext(), "\"" + enteredTitle + "\" " + getResources().getString(R.string.is_added_to) + " " + listName, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getBaseContext(), "\"" + enteredTitle + "\" " + getResources().getString(R.string.is_not_added_to) + " " + listName, Toast.LENGTH_SHORT).show();
                        }
                        // goBack runs whether the add succeeded or not, so a failed add also
                        // closes the form.
                        goBack();
                    }
                }
            } else {
                // This runs for an empty title or one made only of spaces.
                alert(addMovie, getResources().getString(R.string.please_enter_a) + " " + itemKind + " " + getResources().getString(R.string.title));
            }
        }

        // Cancel saves nothing and leaves with the same result as a save.
        if (view == btnCancel) {
            goBack();
        }

        if (view == pickDate) {
            // The picker opens on mYear, mMonth and mDay, the last clock reading, not on the text
            // in the date field. Its month is zero-based, hence the +1.
            new DatePickerDialog(this,
                    (view1, year, monthOfYear, dayOfMonth) -> {
                        editDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        currentDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    }, mYear, mMonth, mDay).show();
        }

        if (view == pickTime) {
            // Passing false gives the 12-hour picker style, but the value is still written from
            // hourOfDay. For example, 3 PM with 5 minutes becomes "15:5".
            new TimePickerDialog(this,
                    (view1, hourOfDay, minute) -> {
                        editTime.setText(hourOfDay + ":" + minute);
                        currentTime = hourOfDay + ":" + minute;
                    }, mHour, mMinute, false).show();
        }

        // Clearing the date and time makes the next save take the current clock.
        if (view == btnReset) {
            // The title and year are cleared too, so Save then stops at the empty-title message
            // until a title is typed.
            editTitle.setText("");
            editYear.setText("");
            editDate.setText("");
            editTime.setText("");
        }
    }

    /**
     * Returns to the list with its fragment number as the result code and both values as extras.
     */
    private void goBack() {
        Intent intent = new Intent();
        intent.putExtra("fragmentNumber", fragmentNumber);
        intent.putExtra("selectedButton", selectedButton);
        setResult(fragmentNumber, intent);
        // setResult must come before finish for the caller to receive the result.
        finish();
    }

    private void getCurrentDate() {
        // Each call takes a new Calendar, so it reads the current local date and time.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    private void getCurrentTime() {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        // Hour is the 0–23 HOUR_OF_DAY value, not the 12-hour HOUR field.
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);
    }

    /**
     * The OK button has no listener, so it only dismisses the dialog.
     */
    private void alert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // The dialog is built on this activity, so it appears over the form and the form stays
        // open behind it.
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }
}
