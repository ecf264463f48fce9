package com.brariro.guessthecelebrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Adapter;

import com.brariro.guessthecelebrity.db.DatabaseManager_;
import com.brariro.guessthecelebrity.service.CardCategoryServiceImpl_;
import com.brariro.guessthecelebrity.service.CardServiceImpl_;
import com.brariro.guessthecelebrity.service.CategoryServiceImpl_;
import com.brariro.guessthecelebrity.view.LoadingActivity_;
import com.brariro.guessthecelebrity.view.ModelGame_;
import com.brariro.guessthecelebrity.view.TimesUpActivity_;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app as a user does: from the launcher, through the screens that each one starts.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * The app's singletons live as long as the process; each test is a new process with a new
     * database, so they are dropped first.
     */
    public static void freshProcess() throws Exception {
        for (Class<?> singleton : new Class<?>[] { DatabaseManager_.class, CardServiceImpl_.class,
                CategoryServiceImpl_.class, CardCategoryServiceImpl_.class, ModelGame_.class }) {
            Field instance = singleton.getDeclaredField("instance_");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Starts the launcher and returns the home screen that it opens. */
    public static TimesUpActivity_ launch() throws Exception {
        freshProcess();
        LoadingActivity_ loading = Robolectric.buildActivity(LoadingActivity_.class).setup().get();
        return next(loading, TimesUpActivity_.class);
    }

    /** The screen that the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return controllerOfNext(from, expected).get();
    }

    public static <T extends Activity> ActivityController<T> controllerOfNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Selects the action bar item with that title, as a tap on it does, and returns it. */
    public static MenuItem clickMenu(Activity activity, String title) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.equals(item.getTitle())) {
                activity.onOptionsItemSelected(item);
                return item;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Taps that button of the dialog shown last; the answer is handled on the main looper. */
    public static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** The rows of a list, as the adapter gives them. */
    public static List<String> items(Adapter adapter) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }
}
