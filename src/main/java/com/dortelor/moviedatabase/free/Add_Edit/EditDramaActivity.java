/*
 * Activity screen for editing one saved drama entry. onCreate reads the list identifiers, title
 * and id from the launching intent, and fills the form with stored values fetched through
 * PerformActions.getDrama. It also attaches a Unity banner. onClick serves save, cancel, reset and
 * the two picker icons. Save checks episode, year and season, rejects titles already in the same
 * list, then calls updateDrama and finishes with fragmentNumber and selectedButton as the result.
 * Back and Cancel return that same result without saving, and the current-date and current-time
 * fields set in onCreate seed the picker dialogs.
 */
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

public class EditDramaActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText editTitle, editYear, editSeason, editEpisode, editDate, editTime;
    private Button btnSave, btnCancel, btnReset;
    private TextView textHeading, textTitle, textYear, textSeason, textEpisode;
    private ImageView pickDate, pickTime;
    /**
     * Together with fragmentNumber this picks the list being edited; onClick only names
     * fragmentNumber 3 with selectedButton 0, 1 or 2.
     */
    private int selectedButton;
    /**
     * updatedDate and updatedTime first hold the stored values and are later replaced by picker
     * choices or field text before saving.
     */
    private String selectedTitle, updatedDate, updatedTime, currentDate, currentTime, dramaId;
    /**
     * mYear through mMinute hold the current date and time, captured once in onCreate, and are the
     * start values of both pickers.
     */
    private int mYear, mMonth, mDay, mHour, mMinute, mSecond, fragmentNumber;
    private RelativeLayout adViewContainer;
    private BannerView bannerView;

    /**
     * Back press ends the screen exactly like Cancel: nothing is saved, and fragmentNumber is used
     * as the result code with both identifiers echoed in the intent.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            Intent intent = new Intent();
            intent.putExtra("fragmentNumber", fragmentNumber);
            intent.putExtra("selectedButton", selectedButton);
            setResult(fragmentNumber, intent);
            EditDramaActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_drama);
        Intent intent = getIntent();
        // A missing extra gives -1, which matches no branch in onClick, so alert titles and the
        // list name stay null.
        fragmentNumber = intent.getIntExtra("fragmentNumber", -1);
        selectedButton = intent.getIntExtra("selectedButton", -1);
        // Must be present: Save calls equalsIgnoreCase on it to let an entry keep its own title.
        selectedTitle = intent.getStringExtra("selectedTitle");
        dramaId = intent.getStringExtra("id");

        btnSave = findViewById(R.id.buttonSave);
        btnCancel = findViewById(R.id.buttonCancel);
        btnReset = findViewById(R.id.buttonReset);

        pickDate = findViewById(R.id.pickDate);
        pickTime = findViewById(R.id.pickTime);

        editTitle = findViewById(R.id.editTitle);
        editYear = findViewById(R.id.editYear);
        editSeason = findViewById(R.id.editSeason);
        editEpisode = findViewById(R.id.editEpisode);
        editDate = findViewById(R.id.editDate);
        editTime = findViewById(R.id.editTime);

        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        pickDate.setOnClickListener(this);
        pickTime.setOnClickListener(this);

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the screen is started.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // Get Current Date
        getCurrentDate();
        // Calendar.MONTH is zero-based, hence the +1; no zero padding, so day 5 with month index 2
        // gives "5/3/" followed by the year. This text is replaced at once by the stored date
        // further down.
        currentDate = mDay + "/" + (mMonth + 1) + "/" + mYear;
        editDate.setText(currentDate);

        // Get Current Time
        getCurrentTime();
        // Minutes are not padded: 9:05 becomes "9:5".
        currentTime = mHour + ":" + mMinute;
        editTime.setText(currentTime);

        textHeading = findViewById(R.id.heading);
        // Same layout as the add screen; the heading and title label are relabeled for editing.
        textHeading.setText(getResources().getString(R.string.edit) + " " + getResources().getString(R.string.Drama));

        textTitle = findViewById(R.id.addTitle);
        textTitle.setText(getResources().getString(R.string.edit) + " *");

        textYear = findViewById(R.id.addYear);
        textSeason = findViewById(R.id.addSeason);
        textEpisode = findViewById(R.id.addEpisode);

        PerformActions performActions = new PerformActions(this);
        // Selector 2 yields the stored date and 3 the stored time; both are kept so a blank field
        // can fall back to them on save.
        updatedDate = performActions.getDrama(dramaId, fragmentNumber, selectedButton, 2);
        updatedTime = performActions.getDrama(dramaId, fragmentNumber, selectedButton, 3);

        editTitle.setText(selectedTitle);
        editDate.setText(updatedDate);
        editTime.setText(updatedTime);
        // Selectors 4, 5 and 6 fill year, season and episode from the same stored entry.
        editYear.setText(performActions.getDrama(dramaId, fragmentNumber, selectedButton, 4));
        editSeason.setText(performActions.getDrama(dramaId, fragmentNumber, selectedButton, 5));
        editEpisode.setText(performActions.getDrama(dramaId, fragmentNumber, selectedButton, 6));

        //BANNER
        adViewContainer = findViewById(R.id.adViewAddEditDrama);
        bannerView = new BannerView(this, getResources().getString(R.string.BANNER_1_HOLLY_ADD_EDIT), UnityBannerSize.getDynamicSize(getApplicationContext()));
        // The container is cleared first so only this new banner is shown in it.
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerView);
        new UnityBanner(this).loadUnityBanner(bannerView, adViewContainer, 118);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause(){super.onPause();}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Titles and list name used in the alert dialogs below.
        String sAlertTitle = null, itemKind = null, sListName = null;
        // Each branch stands for one drama list. For any other pair all three strings stay null.
        if (fragmentNumber == 3 && selectedButton == 0) {
            sAlertTitle = this.getResources().getString(R.string.add_drama);
            itemKind = this.getResources().getString(R.string.drama);
            sListName = this.getResources().getString(R.string.dramas_seen_list);
        } else if (fragmentNumber == 3 && selectedButton == 1) {
            sAlertTitle = this.getResources().getString(R.string.add_drama);
            itemKind = this.getResources().getString(R.string.drama);
            sListName = this.getResources().getString(R.string.dramas_to_be_seen_list);
        } else if (fragmentNumber == 3 && selectedButton == 2) {
            sAlertTitle = this.getResources().getString(R.string.add_drama);
            itemKind = this.getResources().getString(R.string.drama);
            sListName = this.getResources().getString(R.string.dramas_ignore_list);
        }

        // Views are compared by identity; the checks below are separate ifs, but only one can
        // match the clicked view.
        if (v == btnSave) {
            // Blank or whitespace-only titles are refused, yet the untrimmed text is what gets
            // stored.
            if (editTitle.getText().toString().trim().length() > 0) {
                String title = editTitle.getText().toString();
                // A title equal, ignoring case, to any of these placeholder strings is rejected as
                // invalid.
                if (title.equalsIgnoreCase(getResources().getString(R.string.add_hollywood_movie))) {
                    alert(sAlertTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else if (title.equalsIgnoreCase(getResources().getString(R.string.add_indian_movie))) {
                    alert(sAlertTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else if (title.equalsIgnoreCase(getResources().getString(R.string.add_song))) {
                    alert(sAlertTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else if (title.equalsIgnoreCase(getResources().getString(R.string.add_drama))) {
                    alert(sAlertTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else if (title.equalsIgnoreCase(getResources().getString(R.string.add_documentary))) {
                    alert(sAlertTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else if (title.equalsIgnoreCase(getResources().getString(R.string.no_match_found))) {
                    alert(sAlertTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else {
                    // Episode is required and checked first; year and season are checked only when
                    // the episode passed.
                    String year = editYear.getText().toString();
                    String season = editSeason.getText().toString();
                    String episode = editEpisode.getText().toString();
                    boolean isEpisode = true, isSeason = true, isYear = true;
                    int tempEpisode, tempSeason;
                    //Episode...
                    if (episode.trim().length() == 0) {
                        isEpisode = false;
                        alert(getResources().getString(R.string.Invalid_Episode), getResources().getString(R.string.Enter_valid_episode));
                    } else {
                        isEpisode = true;
                        if (episode.trim().length() > 0) {
                            try {
                                tempEpisode = Integer.parseInt(episode.trim());
                            } catch (Exception e) {
                                isEpisode = false;
                                // -1 makes the range check below reject it and show the alert.
                                tempEpisode = -1;
                            }

                            // Accepts 1 to 999: "12" passes, while "0", "1000" or a parse failure
                            // (-1) shows the episode alert.
                            if (tempEpisode > 0 && tempEpisode < 1000) {
                                isEpisode = true;
                            } else {
                                isEpisode = false;
                                alert(getResources().getString(R.string.Invalid_Episode), getResources().getString(R.string.Enter_valid_episode));
                            }
                        }
                    }
                    //Year...
                    if (isEpisode) {
                        // An empty year is allowed and stored as empty text.
                        if (year.trim().length() == 0) {
                            isYear = true;
                        } else {
                            // A year not exactly four characters long shows the alert and leaves
                            // onClick at once; "99" stops here.
                            if (year.trim().length() != 4) {
                                alert(getResources().getString(R.string.Invalid_Year), getResources().getString(R.string.Enter_valid_year));
                                return;
                            }
                            int y;
                            try {
                                y = Integer.parseInt(year.trim());
                            } catch (NumberFormatException e) {
                                // Non-numeric year falls through to the invalid-year alert
                                y = -1;
                            }
                            // Four-character years must lie in 1900 to 2099; "1850" or "abcd"
                            // (parsed to -1) is refused.
                            if (y >= 1900 && y <= 2099) {
                                isYear = true;
                            } else {
                                isYear = false;
                                alert(getResources().getString(R.string.Invalid_Year), getResources().getString(R.string.Enter_valid_year));
                            }
                        }
                        //season...
                        if (season.trim().length() > 0) {
                            try {
                                tempSeason = Integer.parseInt(season.trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                                isSeason = false;
                                // -1 makes the range check below reject it and show the alert.
                                tempSeason = -1;
                            }

                            if (tempSeason > 0 && tempSeason < 100) {
                                isSeason = true;
                            } else {
                                isSeason = false;
                                alert(getResources().getString(R.string.Invalid_Season), getResources().getString(R.string.Enter_valid_season));
                            }
                        }
                    }

                    // Each failing field has already shown its own alert; saving proceeds only
                    // when all three flags stay true.
                    if (isEpisode && isYear && isSeason) {
                        PerformActions performActions = new PerformActions(this);
                        // checkDrama looks for the title, season and episode in the same list. A
                        // hit is ignored when the title is unchanged apart from case, so other
                        // fields of the same entry can still be edited.
                        boolean isInList = performActions.checkDrama(title, season, episode, fragmentNumber, selectedButton);
                        if (isInList && !(selectedTitle.equalsIgnoreCase(title))) {
                            alert(sAlertTitle, "\"" + title + "\" " + getResources().getString(R.string.is_already_saved_in) + " " + sListName);
                        } else {
                            // Fields emptied by Reset fall back to the stored date and time
                            // instead of saving blanks.
                            if (editDate.getText().length() < 1) {
                                updatedDate = performActions.getDrama(dramaId, fragmentNumber, selectedButton, 2);
                            } else {
                                updatedDate = editDate.getText().toString();
                            }
                            if (editTime.getText().length() < 1) {
                                updatedTime = performActions.getDrama(dramaId, fragmentNumber, selectedButton, 3);
                            } else {
                                updatedTime = editTime.getText().toString();
                            }
                            // A row count above zero means the update took effect. Success and
                            // failure both show a toast and then close the screen.
                            long updatedRows = performActions.updateDrama(dramaId, title, year, season, episode, updatedDate, updatedTime, fragmentNumber, selectedButton);
                            if (updatedRows > 0) {
                                Toast.makeText(EditDramaActivity.this, getResources().getString(R.string.edit_successful), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(EditDramaActivity.this, getResources().getString(R.string.edit_failed), Toast.LENGTH_LONG).show();
                            }
                            // The caller gets the same result as on Cancel, with fragmentNumber as
                            // result code.
                            Intent intent = new Intent();
                            intent.putExtra("fragmentNumber", fragmentNumber);
                            intent.putExtra("selectedButton", selectedButton);
                            setResult(fragmentNumber, intent);
                            finish();
                        }
                    }
                }
            } else
                alert(sAlertTitle, getResources().getString(R.string.please_enter_a) + " " + itemKind + " " + getResources().getString(R.string.title));
        }
        if (v == btnCancel) {
            Intent intent = new Intent();
            intent.putExtra("fragmentNumber", fragmentNumber);
            intent.putExtra("selectedButton", selectedButton);
            setResult(fragmentNumber, intent);
            finish();
        }
        if (v == pickDate) {
            // The picker opens on today's date captured in onCreate, not the stored date. The
            // chosen date is written to the field and to updatedDate in the same d/M/yyyy form.
            DatePickerDialog dpd = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            editDate.setText(dayOfMonth + "/" + (monthOfYear + 1)
                                    + "/" + year);
                            updatedDate = dayOfMonth + "/" + (monthOfYear + 1)
                                    + "/" + year;

                        }
                    }, mYear, mMonth, mDay);
            dpd.show();
        }
        if (v == pickTime) {
            // false asks for a 12-hour picker, but the listener receives a 24-hour hourOfDay, so 3
            // PM is stored as "15:0".
            TimePickerDialog tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    editTime.setText(hourOfDay + ":" + minute);
                    updatedTime = hourOfDay + ":" + minute;
                }
            }, mHour, mMinute, false);
            tpd.show();
        }
        if (v == btnReset) {
            // Reset clears title, year, date and time but leaves season and episode. A later Save
            // then stops at the empty-title alert, and a refilled title saves with the stored date
            // and time.
            editTitle.setText("");
            editYear.setText("");
            editDate.setText("");
            editTime.setText("");
        }

    }

    /**
     * Captures today's year, zero-based month and day into the fields the onCreate text and the
     * date picker use.
     */
    private void getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Captures the 24-hour hour and minute used for the onCreate text and the time picker's start
     * value.
     */
    private void getCurrentTime() {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);
    }

    /**
     * Shows a modal message whose OK button only dismisses it; the title may be null when the list
     * pair matched no branch in onClick.
     */
    private void alert(String title, String message) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(title);
        adb.setMessage(message);
        adb.setPositiveButton(R.string.alert_dialog_ok, null);
        adb.show();
    }

}
