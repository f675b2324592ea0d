/*
 * Static helpers that the list tests import wholesale. They cover the context and preferences,
 * seeding the database, starting MainActivity on a chosen tab, and reaching a tab's fragment, its
 * RecyclerView and each card's options dialog. Each db() call builds a new PerformActions over the
 * application, so the helpers keep no state between calls. The main looper is idled after each
 * step that can post work, so dialogs and list updates are in place before a test reads them.
 */
package com.dortelor.moviedatabase.free.Fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.MainActivity;
import com.dortelor.moviedatabase.free.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the list tests: rows, the started main screen, its tab fragments and cards. */
final class ListsKit {

    private ListsKit() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PerformActions db() {
        return new PerformActions(app());
    }

    static void movie(int tab, int list, String title, String year) {
        db().addTitle(title, year, tab, list, "1/2/2020", "10:5");
    }

    static void drama(int list, String title, String season, String episode) {
        // Dramas are always stored under fragment 3 with an empty year.
        db().addDrama(title, "", season, episode, 3, list, "1/2/2020", "10:5");
    }

    /** Starts MainActivity on the given tab and waits for its loader thread. */
    static ActivityController<MainActivity> start(int tab, Intent intent) {
        // The tab is written before setup so the activity opens on it.
        prefs("FRAGMENT").edit().putInt("fragment_selected", tab).commit();
        ActivityController<MainActivity> controller = intent == null
                ? Robolectric.buildActivity(MainActivity.class) : Robolectric.buildActivity(MainActivity.class, intent);
        controller.setup();
        // The loader is taken as done once hollywood_watch_list appears in LIMITS. The wait gives
        // up after 200 rounds of 10 ms, about two seconds, without failing.
        for (int i = 0; i < 200 && !prefs("LIMITS").contains("hollywood_watch_list"); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        return controller;
    }

    static Fragment tab(MainActivity activity, int tab) {
        // Pages are found by the tag that FragmentStateAdapter gives them by default, "f" followed
        // by the item id.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + tab);
    }

    static RecyclerView recycler(MainActivity activity, int tab) {
        return tab(activity, tab).getView().findViewById(R.id.recycler_view_fragment);
    }

    /** The first text of each card the list shows (title, or the empty card's message). */
    static List<String> cards(RecyclerView recyclerView) {
        // A manual measure and layout at 1080 by 4000 pixels makes the RecyclerView bind and
        // attach children, so they can be read without a real window.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            TextView title = recyclerView.getChildAt(i).findViewById(R.id.title);
            // Cards with no title view fall back to textView1, which is how the empty card's
            // message is read.
            if (title == null) title = recyclerView.getChildAt(i).findViewById(R.id.textView1);
            texts.add(title.getText().toString());
        }
        return texts;
    }

    /** Taps the card at position and picks an entry of its options dialog. */
    static AlertDialog option(RecyclerView list, int position, int which) {
        // Laying the list out first gives getChildAt(position) a bound child to click.
        cards(list);
        list.getChildAt(position).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
