/*
 * Robolectric tests of the statistics screens reached from MainActivity's drawer.
 * ActivityStatistics11 lists a total per list, and tapping a row starts ActivityStatistics12 with
 * counts per year. Tapping a year starts ActivityStatistics13 with that year's titles.
 * ActivityStatistics21 shows the totals of every list on one screen. The setup seeds three
 * Hollywood watched titles, two of them from 2009, and one drama in TABLE_DRAMAS_FUTURE.
 */
package com.dortelor.moviedatabase.free.Statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.Database.DatabaseHelper;
import com.dortelor.moviedatabase.free.MainActivity;
import com.dortelor.moviedatabase.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private MainActivity main;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        db = new DatabaseHelper(main);
        db.insertTitle("Heat", "1995", "01/02/2020", "10:00", "TABLE_HOLLYW00D_WATCHED");
        db.insertTitle("Up", "2009", "01/02/2020", "10:00", "TABLE_HOLLYW00D_WATCHED");
        db.insertTitle("Avatar", "2009", "01/02/2020", "10:00", "TABLE_HOLLYW00D_WATCHED");
        db.insertDrama("Mister", "2018", "1", "3", "01/02/2020", "10:00", "TABLE_DRAMAS_FUTURE");
    }

    /**
     * Checks that the intent targets the expected screen before building it from that intent, so a
     * wrong navigation fails here rather than on a missing view.
     */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View row(Activity activity, int recycler, int position) {
        RecyclerView recyclerView = activity.findViewById(recycler);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        // Lays out the list at 1080x1920 first so that view holders exist. A row that is not laid
        // out gives null, and the test then fails with a NullPointerException.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void statisticsGoFromListsToYearsToTitles() {
        main.onNavigationItemSelected(new RoboMenuItem(R.id.statistics));
        ActivityStatistics11 lists = start(ActivityStatistics11.class, shadowOf(main).getNextStartedActivity());
        RecyclerView listsView = lists.findViewById(R.id.recycler_view_statistics11);
        // One row for each of the 14 lists. Row 9 holds the drama list with its one seeded title,
        // and row 0 holds Hollywood watched with 3.
        assertEquals(14, listsView.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.Dramas_To_Be_Seen_List), text(row(lists, R.id.recycler_view_statistics11, 9), R.id.list));
        assertEquals("1", text(row(lists, R.id.recycler_view_statistics11, 9), R.id.total));
        View hollywood = row(lists, R.id.recycler_view_statistics11, 0);
        assertEquals("3", text(hollywood, R.id.total));

        hollywood.performClick();
        ActivityStatistics12 years = start(ActivityStatistics12.class, shadowOf(lists).getNextStartedActivity());
        // The 3 titles fall into 2 years: 2009 with two titles, shown first, and 1995 with one.
        assertEquals(2, ((RecyclerView) years.findViewById(R.id.recycler_view_statistics12)).getAdapter().getItemCount());
        View newest = row(years, R.id.recycler_view_statistics12, 0);
        assertEquals("2009", text(newest, R.id.year12));
        assertEquals("2", text(newest, R.id.total12));
        assertEquals("1995", text(row(years, R.id.recycler_view_statistics12, 1), R.id.year12));

        newest.performClick();
        ActivityStatistics13 titles = start(ActivityStatistics13.class, shadowOf(years).getNextStartedActivity());
        assertEquals(2, ((RecyclerView) titles.findViewById(R.id.recycler_view_statistics13)).getAdapter().getItemCount());
        // The two 2009 titles are expected in alphabetical order: Avatar before Up.
        assertEquals("Avatar", text(row(titles, R.id.recycler_view_statistics13, 0), R.id.title13));
        assertEquals("Up", text(row(titles, R.id.recycler_view_statistics13, 1), R.id.title13));
        assertEquals("2009", text(row(titles, R.id.recycler_view_statistics13, 1), R.id.year13));

        main.onNavigationItemSelected(new RoboMenuItem(R.id.statistics2));
        ActivityStatistics21 all = start(ActivityStatistics21.class, shadowOf(main).getNextStartedActivity());
        assertEquals("3", ((TextView) all.findViewById(R.id.hollywood1)).getText().toString());
        assertEquals("1", ((TextView) all.findViewById(R.id.dramas2)).getText().toString());
        // A list with no titles shows "0" rather than staying blank.
        assertEquals("0", ((TextView) all.findViewById(R.id.documentaries3)).getText().toString());
    }

    @Test
    public void yearStatisticsOfAListFromTheDrawerSubMenu() {
        db.insertTitle("Nameless", "", "01/02/2020", "10:00", "TABLE_HOLLYW00D_WATCHED");
        db.insertTitle("Old", "999", "01/02/2020", "10:00", "TABLE_HOLLYW00D_WATCHED");
        main.onNavigationItemSelected(new RoboMenuItem(R.id.statictics_hollywood_watched_movies));
        ActivityStatistics11 lists = start(ActivityStatistics11.class, shadowOf(main).getNextStartedActivity());
        row(lists, R.id.recycler_view_statistics11, 0).performClick();
        ActivityStatistics12 years = start(ActivityStatistics12.class, shadowOf(lists).getNextStartedActivity());
        assertEquals(main.getString(R.string.Hollywood_Watched_Movies), ((TextView) years.findViewById(R.id.list_name_statistics12)).getText().toString());
        // Years sort as text, newest first; an empty year is shown as unknown and still counted.
        assertEquals("999", text(row(years, R.id.recycler_view_statistics12, 0), R.id.year12));
        assertEquals("2009", text(row(years, R.id.recycler_view_statistics12, 1), R.id.year12));
        // Four rows here: "999", "2009", "1995" and then the empty year. Compared as text, '9' is
        // greater than '2', so "999" comes before "2009", and the empty year sorts last, at index
        // 3.
        View unknown = row(years, R.id.recycler_view_statistics12, 3);
        assertEquals(main.getString(R.string.UnKnown), text(unknown, R.id.year12));
        assertEquals("1", text(unknown, R.id.total12));
        // Tapping the unknown-year row lists the title saved with an empty year.
        unknown.performClick();
        ActivityStatistics13 titles = start(ActivityStatistics13.class, shadowOf(years).getNextStartedActivity());
        assertEquals("Nameless", text(row(titles, R.id.recycler_view_statistics13, 0), R.id.title13));

        // Goes back to the first lists screen, which is still alive, and taps its last row. No
        // title is seeded there, so it opens the year screen for an empty list.
        row(lists, R.id.recycler_view_statistics11, 13).performClick();
        ActivityStatistics12 empty = start(ActivityStatistics12.class, shadowOf(lists).getNextStartedActivity());
        View only = row(empty, R.id.recycler_view_statistics12, 0);
        // An empty list gives one placeholder row with the empty-list text and a total of 0, not
        // an empty RecyclerView.
        assertEquals(main.getString(R.string.list_is_empty), text(only, R.id.year12));
        assertEquals("0", text(only, R.id.total12));
    }
}
