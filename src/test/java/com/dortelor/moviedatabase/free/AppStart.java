/*
 * Launches the app's main screen under Robolectric as a manual run, not as an assertion. It starts
 * the replacement server, then builds MainActivity from either a launch intent or a shared-text
 * intent, and pumps the main looper so posted work can land. Afterwards it walks the tab strip and
 * the pager and prints every visible, non-empty text, then lists the items of any alert dialog
 * that is showing. When asked, it also renders the decor view into a PNG. System properties are
 * its only inputs, and it asserts nothing except that the screenshot can be written.
 */
package com.dortelor.moviedatabase.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): runs MainActivity in Robolectric, with the replacement server
 * running, and prints what the screen shows. -Dshare="text" starts it with a shared text
 * (ACTION_SEND, text/plain); -Dscreenshot=file.png also writes the screen as a picture.
 * Not a test: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server is started first, so it is already running while setup() creates and resumes
        // the activity.
        OnlineServer.start();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String share = System.getProperty("share");
        if (share != null) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, share);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Fifty rounds of a 20 ms sleep and a looper idle give about one second for background
        // threads to post to the main thread. A single idle would run only what is already queued.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getTitle() + " ===");
        print(root.findViewById(R.id.tab_layout), "tabs: ");
        print(root.findViewById(R.id.view_pager), "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog: " + shadowOf(dialog).getTitle() + " ===");
            ListView list = dialog.getListView();
            // The null check on the list sits in the loop condition, so a dialog with no list view
            // prints only its title line.
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) System.out.println("  " + list.getAdapter().getItem(i));
        }
        String screenshot = System.getProperty("screenshot");
        if (screenshot != null) {
            // The bitmap takes the decor view's laid-out size, and draw fills it. PNG is lossless,
            // so the quality argument of 100 has no effect.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // An unwritable screenshot path fails the run instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }

    /** Prints the text of every shown TextView below view, one line each. */
    private static void print(View view, String prefix) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        // Empty texts print nothing. A TextView that is also a ViewGroup still has its children
        // walked below.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(prefix + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), prefix);
        }
    }
}
