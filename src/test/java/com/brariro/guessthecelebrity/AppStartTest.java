/*
 * Robolectric tests that start the app from its launcher with the singletons reset, then check the
 * seeded database, the home screen's buttons and settings menu, the swipeable rules pages and the
 * two lists reached from settings. Screens are built from the intents that the previous screen
 * actually started, and the counts rely on the en_US seed of 6 categories and 41 cards.
 */
package com.brariro.guessthecelebrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brariro.guessthecelebrity.db.DaoProvider;
import com.brariro.guessthecelebrity.db.DatabaseManager_;
import com.brariro.guessthecelebrity.model.Card;
import com.brariro.guessthecelebrity.service.CardServiceImpl_;
import com.brariro.guessthecelebrity.service.CategoryServiceImpl_;
import com.brariro.guessthecelebrity.view.ConfigurationGame_;
import com.brariro.guessthecelebrity.view.ListCards_;
import com.brariro.guessthecelebrity.view.ListCategories_;
import com.brariro.guessthecelebrity.view.LoadingActivity_;
import com.brariro.guessthecelebrity.view.PreferenceActivity_;
import com.brariro.guessthecelebrity.view.RulesView_;
import com.brariro.guessthecelebrity.view.TimesUpActivity_;
import com.j256.ormlite.dao.Dao;
import com.viewpagerindicator.TitlePageIndicator;
import com.viewpagerindicator.TitleProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Start, home, rules, settings. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherFillsTheDatabaseAndOpensHome() throws Exception {
        AppDriver.freshProcess();
        ActivityController<LoadingActivity_> loading = Robolectric.buildActivity(LoadingActivity_.class).setup();
        // The launcher must already be finishing by the end of setup, after it has started home.
        assertTrue(loading.get().isFinishing());
        TimesUpActivity_ home = AppDriver.next(loading.get(), TimesUpActivity_.class);
        assertEquals(6, CategoryServiceImpl_.getInstance_(home).getAll().size());
        // Robolectric runs in en_US: the shared cards and the US ones.
        assertEquals(36 + 5, CardServiceImpl_.getInstance_(home).getAll().size());
        // Counting through a fresh DAO reads the rows stored in the database, not the lists the
        // service returns, so both must agree on 41.
        DaoProvider<Dao<Card, Integer>, Card> cards = new DaoProvider<Dao<Card, Integer>, Card>(
                DatabaseManager_.getInstance_(home).getHelper(), Card.class);
        assertEquals(36 + 5, cards.get().countOf());
        assertEquals("Celebrities", home.getSupportActionBar().getTitle());
    }

    @Test
    public void homeButtonsAndSettingMenuOpenTheirScreens() throws Exception {
        TimesUpActivity_ home = AppDriver.launch();
        home.findViewById(R.id.buttonRules).performClick();
        assertEquals(RulesView_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next check sees
        // only the intent started by this second tap.
        home.findViewById(R.id.buttonConfigurationGame).performClick();
        assertEquals(ConfigurationGame_.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppDriver.clickMenu(home, "setting");
        AppDriver.next(home, PreferenceActivity_.class);
    }

    @Test
    public void rulesPagesSwipeUnderTheirTitles() throws Exception {
        TimesUpActivity_ home = AppDriver.launch();
        home.findViewById(R.id.buttonRules).performClick();
        RulesView_ rules = AppDriver.next(home, RulesView_.class);
        // Titles and texts are read from the same resources the screen uses, so the test fixes
        // neither their number nor their wording.
        String[] titles = rules.getResources().getStringArray(R.array.rules_title);
        String[] texts = rules.getResources().getStringArray(R.array.rules_text);
        ViewPager pager = (ViewPager) rules.findViewById(R.id.pager);
        assertEquals(titles.length, pager.getAdapter().getCount());
        assertEquals(titles[1], ((TitleProvider) pager.getAdapter()).getTitle(1));

        pager.setCurrentItem(1);
        // Idling the main looper runs the pending page change and fragment work before the views
        // are looked at.
        ShadowLooper.idleMainLooper();
        TitlePageIndicator indicator = (TitlePageIndicator) rules.findViewById(R.id.indicator);
        // The indicator is measured, laid out and drawn at 480 by 60 pixels so its title drawing
        // runs with a real size; the page must still be 1 afterwards.
        indicator.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        indicator.layout(0, 0, 480, 60);
        indicator.draw(new Canvas(Bitmap.createBitmap(480, 60, Bitmap.Config.ARGB_8888)));
        assertEquals(1, pager.getCurrentItem());
        // The text of page 1 must be in the pager's view tree, not only in the resources.
        assertTrue(hasText(pager, texts[1]));
        assertEquals(titles[0], rules.rulesTitle[0]);
    }

    @Test
    public void settingsLeadToTheCardAndCategoryLists() throws Exception {
        TimesUpActivity_ home = AppDriver.launch();
        AppDriver.clickMenu(home, "setting");
        PreferenceActivity_ settings = AppDriver.next(home, PreferenceActivity_.class);
        // Entry 0 of the settings list opens the cards, entry 1 the categories; the id argument
        // mirrors the position.
        settings.getListView().performItemClick(null, 0, 0);
        ListCards_ cards = AppDriver.next(settings, ListCards_.class);
        assertEquals(36 + 5, cards.getListAdapter().getCount());
        settings.getListView().performItemClick(null, 1, 1);
        ListCategories_ categories = AppDriver.next(settings, ListCategories_.class);
        assertEquals(6, categories.getListAdapter().getCount());
    }

    /**
     * Depth-first search of the view tree; contentEquals compares the CharSequence a TextView
     * holds, which need not be a String, and a TextView that does not match ends its branch.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
