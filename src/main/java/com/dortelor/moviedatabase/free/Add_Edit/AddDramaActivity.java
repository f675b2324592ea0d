/*
 * Collects one drama entry (title, year, season, episode, date and time) and saves it to the list
 * picked by the two intent extras. onCreate reads fragmentNumber and selectedButton, sends every
 * button and picker to the single onClick handler, and prefills date and time from the clock. On
 * save, onClick checks the title first, then the episode, year and season. It then asks
 * PerformActions whether the entry is a duplicate and, if not, adds it. Back, Cancel and a
 * finished save all close the screen the same way, returning both extras with fragmentNumber as
 * the result code.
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

public class AddDramaActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnSave, btnCancel, btnReset;
    private ImageView pickDate, pickTime;

    private EditText editTitle, editYear, editSeason, editEpisode, editDate, editTime;
    private TextView textHeading, textTitle, textYear, textSeason, textEpisode;

    /**
     * Filled by getCurrentDate and getCurrentTime. They give the default field text and the
     * starting values of both picker dialogs. Picking a date or time does not change them, so a
     * picker reopens at the clock values last read, not at the last pick.
     */
    private int mYear, mMonth, mDay, mHour, mMinute, mSecond;
    private String currentDate, currentTime;
    /**
     * Both are -1 when the launching intent lacks the extra. Only fragmentNumber 3 with
     * selectedButton 0, 1 or 2 maps to a list; any other pair leaves the labels and list names
     * null.
     */
    private int fragmentNumber, selectedButton;

    private RelativeLayout adViewContainer;
    //for Unity Banner
    private BannerView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_drama);

        Intent intent = getIntent();
        fragmentNumber = intent.getIntExtra("fragmentNumber", -1);
        selectedButton = intent.getIntExtra("selectedButton", -1);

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

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        String title = null;
        // selectedButton picks the list label for the title row: 0 is seen, 1 is to be seen, 2 is
        // ignore. For any other pair, title stays null.
        if (fragmentNumber == 3 && selectedButton == 0) {
            title = getResources().getString(R.string.Seen_List);
        } else if (fragmentNumber == 3 && selectedButton == 1) {
            title = getResources().getString(R.string.To_Be_Seen_List);
        } else if (fragmentNumber == 3 && selectedButton == 2) {
            title = getResources().getString(R.string.Ignore_List);
        }

        textHeading = findViewById(R.id.heading);
        textTitle = findViewById(R.id.addTitle);
        textTitle.setText(title + " *");
        textYear = findViewById(R.id.addYear);
        textSeason = findViewById(R.id.addSeason);
        textEpisode = findViewById(R.id.addEpisode);

        getCurrentDate();
        // Calendar months are zero-based, hence the +1. Fields are not zero-padded, so mDay 5,
        // mMonth 0 and mYear 2024 give "5/1/2024".
        currentDate = mDay + "/" + (mMonth + 1) + "/" + mYear;
        editDate.setText(currentDate);

        getCurrentTime();
        // Also unpadded and in 24-hour form: mHour 9 and mMinute 5 give "9:5".
        currentTime = mHour + ":" + mMinute;
        editTime.setText(currentTime);

        //for Unity Banner
        adViewContainer = findViewById(R.id.adViewAddEditDrama);
        // The banner placement id comes from a string resource, and the size is derived from the
        // application context.
        bannerView = new BannerView(this, getResources().getString(R.string.BANNER_1_HOLLY_ADD_EDIT),
                UnityBannerSize.getDynamicSize(this.getApplicationContext()));
        // Clearing the container first leaves this banner as its only child before UnityBanner
        // loads the ad into it.
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerView);
        new UnityBanner(this).loadUnityBanner(bannerView, adViewContainer, 114);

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
     * Enabled from construction and registered in onCreate against this activity's lifecycle. Back
     * therefore never uses the default behaviour; it returns the same extras as Cancel, and the
     * caller gets fragmentNumber, such as 3, as the result code rather than RESULT_OK.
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
    public void onClick(View v) {
        String listName = null;
        String alertDialogTitle = null;
        String itemKind = null;
        // This uses the same list mapping as in onCreate. listName names the target list in
        // messages, alertDialogTitle heads the dialogs, and itemKind fills the empty-title prompt.
        if (fragmentNumber == 3 && selectedButton == 0) {
            listName = getResources().getString(R.string.dramas_seen_list);
            alertDialogTitle = getResources().getString(R.string.add_drama);
            itemKind = getResources().getString(R.string.drama);
        } else if (fragmentNumber == 3 && selectedButton == 1) {
            listName = getResources().getString(R.string.dramas_to_be_seen_list);
            alertDialogTitle = getResources().getString(R.string.add_drama);
            itemKind = getResources().getString(R.string.drama);
        } else if (fragmentNumber == 3 && selectedButton == 2) {
            listName = getResources().getString(R.string.dramas_ignore_list);
            alertDialogTitle = getResources().getString(R.string.add_drama);
            itemKind = getResources().getString(R.string.drama);
        }
        // Each view gets its own if, not else-if. Since v is a single view, at most one branch
        // runs per click.
        if (v == btnSave) {
            String editedTitle = editTitle.getText().toString();

            // A whitespace-only title counts as empty and goes to the "please enter a title"
            // prompt at the end of this branch.
            if (editedTitle.trim().length() > 0) {
                // A title equal, ignoring case, to any of these six resource strings (the add
                // labels and the no-match text) is refused with the same invalid-title dialog, and
                // nothing is saved.
                if (editedTitle.equalsIgnoreCase(getResources().getString(R.string.add_hollywood_movie))) {
                    showDialog(alertDialogTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else if (editedTitle.equalsIgnoreCase(getResources().getString(R.string.add_indian_movie))) {
                    showDialog(alertDialogTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else if (editedTitle.equalsIgnoreCase(getResources().getString(R.string.add_song))) {
                    showDialog(alertDialogTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else if (editedTitle.equalsIgnoreCase(getResources().getString(R.string.add_drama))) {
                    showDialog(alertDialogTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else if (editedTitle.equalsIgnoreCase(getResources().getString(R.string.add_documentary))) {
                    showDialog(alertDialogTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else if (editedTitle.equalsIgnoreCase(getResources().getString(R.string.no_match_found))) {
                    showDialog(alertDialogTitle, getResources().getString(R.string.Invalid_title_try_again));
                } else {
                    // These are read untrimmed. The season and episode checks trim before parsing,
                    // but the year check uses the raw text, so " 1999" fails the four-character
                    // test.
                    String editedYear = editYear.getText().toString();
                    String editedSeason = editSeason.getText().toString();
                    String editedEpisode = editEpisode.getText().toString();

                    boolean isDetailOk = false;
                    boolean isValidEpisode = false;
                    boolean isValidYear = false;
                    boolean isValidSeason = false;

                    // The episode is the one required number field; leaving it empty stops the
                    // save with the episode dialog.
                    if (editedEpisode.trim().length() == 0) {
                        showDialog(getResources().getString(R.string.Invalid_Episode), getResources().getString(R.string.Enter_valid_episode));

                    } else if (editedEpisode.trim().length() > 0) {
                        // Text that does not parse leaves episode at -1, so it fails the range
                        // test. The accepted range is 1 to 999: "12" passes, while "0", "1000" and
                        // "abc" all show the episode dialog.
                        int episode = -1;
                        try {
                            episode = Integer.parseInt(editedEpisode.trim());
                        } catch (Exception e) {
                        }
                        if (episode > 0 && episode < 1000) {
                            isValidEpisode = true;
                        } else {
                            showDialog(getResources().getString(R.string.Invalid_Episode), getResources().getString(R.string.Enter_valid_episode));
                        }
                    } else {
                        isValidEpisode = true;
                    }

                    if (isValidEpisode) {
                        // The year is optional. Otherwise it must be exactly four characters,
                        // which returns early with its own dialog, and fall in 1900 to 2099:
                        // "1999" passes, "1850" fails.
                        if (editedYear.length() == 0) {
                            isValidYear = true;
                        } else if (editedYear.length() != 4) {
                            showDialog(getResources().getString(R.string.Invalid_Year), getResources().getString(R.string.Enter_valid_year));
                            return;
                        } else {
                            int year = Integer.parseInt(editedYear);
                            if (year < 1900 || year > 2099) {
                                showDialog(getResources().getString(R.string.Invalid_Year), getResources().getString(R.string.Enter_valid_year));
                            } else {
                                isValidYear = true;
                            }
                        }

                        if (editedSeason.trim().length() > 0) {
                            int season = -1;
                            try {
                                season = Integer.parseInt(editedSeason.trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A season may be left empty. Otherwise it must parse to 1 to 99. A
                            // value that does not parse leaves season at -1 and falls into the
                            // else branch.
                            if (season > 0 && season < 100) {
                                isValidSeason = true;
                            } else {
                                showDialog(getResources().getString(R.string.Invalid_Season), getResources().getString(R.string.Enter_valid_season));
                            }
                        } else {
                            isValidSeason = true;
                        }
                        // Each failed check has already shown its own dialog, so when a flag is
                        // false the screen just stays open. A bad four-character year and a bad
                        // season can both open dialogs on the same tap.
                        if (isValidEpisode && isValidYear && isValidSeason) {
                            isDetailOk = true;
                        }
                    }

                    if (isDetailOk) {
                        PerformActions performActions = new PerformActions(AddDramaActivity.this);
                        // The duplicate check is given title, season and episode along with the
                        // list keys. When it returns true, nothing is added and the screen stays
                        // open with a dialog naming the list.
                        boolean isDuplicate = performActions.checkDrama(editedTitle, editedSeason, editedEpisode, fragmentNumber, selectedButton);

                        if (isDuplicate) {
                            showDialog(alertDialogTitle, "\"" + editedTitle + "\" " + getResources().getString(R.string.is_already_saved_in)
                                    + " " + listName);
                        } else {
                            // An empty date field, for example after Reset, falls back to the
                            // clock at save time. Otherwise the field text is stored exactly as it
                            // stands, with no format check.
                            if (editDate.getText().length() < 1) {
                                getCurrentDate();
                                currentDate = mDay + "/" + (mMonth + 1) + "/" + mYear;
                            } else {
                                currentDate = editDate.getText().toString();
                            }

                            if (editTime.getText().length() < 1) {
                                getCurrentTime();
                                currentTime = mHour + ":" + mMinute;
                            } else {
                                currentTime = editTime.getText().toString();
                            }

                            // Date and time are passed as the display strings built above. The
                            // returned flag only chooses which toast to show; the screen finishes
                            // either way.
                            boolean isAdded = performActions.addDrama(editedTitle, editedYear, editedSeason,
                                    editedEpisode, fragmentNumber, selectedButton, currentDate, currentTime);

                            if (isAdded) {
                                Toast.makeText(getBaseContext(), "\"" + editedTitle + "\" " + getResources().getString(R.string.is_added_to)
                                                + " " + listName
                                        , Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getBaseContext(), "\"" + editedTitle + "\" " + getResources().getString(R.string.is_not_added_to)
                                                + " " + listName
                                        , Toast.LENGTH_SHORT).show();
                            }

                            // Same result as Back and Cancel: both extras go back, with
                            // fragmentNumber doubling as the result code.
                            Intent intent = new Intent();
                            intent.putExtra("fragmentNumber", fragmentNumber);
                            intent.putExtra("selectedButton", selectedButton);

                            setResult(fragmentNumber, intent);
                            finish();
                        }
                    }
                }
            } else {
                // The prompt is built from resource pieces with itemKind between them. itemKind is
                // set only for the three mapped lists.
                showDialog(alertDialogTitle, getResources().getString(R.string.please_enter_a) + " " + itemKind
                        + " " +getResources().getString(R.string.title));
            }
        }
        if (v == btnCancel) {
            Intent intent = new Intent();
            intent.putExtra("fragmentNumber", fragmentNumber);
            intent.putExtra("selectedButton", selectedButton);

            setResult(fragmentNumber, intent);
            finish();
        }
        if (v == pickDate) {
            // The dialog opens at mYear, mMonth and mDay. The chosen month is zero-based, so it
            // gets the same +1 as in onCreate. Save reads the field text, so setting the field is
            // what counts.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    editDate.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                    currentDate = dayOfMonth + "/" + (month + 1) + "/" + year;
                }
            }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
        if (v == pickTime) {
            // The false argument gives a 12-hour picker display, but hourOfDay arrives in 24-hour
            // form: picking 3:05 PM writes "15:5".
            TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            editTime.setText(hourOfDay + ":" + minute);
                            currentTime = hourOfDay + ":" + minute;
                        }
                    }, mHour, mMinute, false);
            timePickerDialog.show();
        }
        // Clears all six fields, including date and time. A save after this refills date and time
        // from the clock, as in the fallbacks above.
        if (v == btnReset) {
            editTitle.setText("");
            editYear.setText("");
            editSeason.setText("");
            editEpisode.setText("");
            editDate.setText("");
            editTime.setText("");
        }
    }

    /**
     * Calendar.getInstance reads the device clock in the default time zone. MONTH is zero-based,
     * which every formatter here corrects with +1.
     */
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
     * A plain message box whose OK button has no listener, so it only dismisses. show() does not
     * block, and callers keep running after it returns.
     */
    private void showDialog(String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddDramaActivity.this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(R.string.alert_dialog_ok,null);
        alertDialog.show();
    }
}
