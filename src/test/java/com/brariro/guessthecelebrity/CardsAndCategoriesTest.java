/*
 * Robolectric tests of the settings lists of cards and categories, their detail screens and the
 * locale-dependent seed data. Each test starts from a fresh launch, which resets the app's
 * singletons while the database file stays unless a test deletes it. Helpers tick and delete rows,
 * search, remove category rows and hand a detail screen's result to its caller, as the user
 * returning to it would. Counts start from the en_US seed of 41 cards and 6 categories.
 */
package com.brariro.guessthecelebrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.brariro.guessthecelebrity.model.Card;
import com.brariro.guessthecelebrity.model.CardCategory;
import com.brariro.guessthecelebrity.model.Category;
import com.brariro.guessthecelebrity.model.Country;
import com.brariro.guessthecelebrity.service.CardServiceImpl_;
import com.brariro.guessthecelebrity.service.CategoryServiceImpl_;
import com.brariro.guessthecelebrity.view.CardDetail_;
import com.brariro.guessthecelebrity.view.CategoryDetail_;
import com.brariro.guessthecelebrity.view.ItemAdapter;
import com.brariro.guessthecelebrity.view.ListCards_;
import com.brariro.guessthecelebrity.view.ListCategories_;
import com.brariro.guessthecelebrity.view.PreferenceActivity_;
import com.brariro.guessthecelebrity.view.TimesUpActivity_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The card and category lists and details, the seed data, Country. */
@RunWith(RobolectricTestRunner.class)
public class CardsAndCategoriesTest {

    @Test
    public void seedDataFollowsTheLocale() throws Exception {
        // The default locale is global to the JVM, so it is saved here and restored in finally for
        // the tests that follow.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            TimesUpActivity_ home = AppDriver.launch();
            // Under fr_FR the first category in list order has its French name, and the cards
            // include French ones while still totalling 36 + 5.
            assertEquals("Cinéma", CategoryServiceImpl_.getInstance_(home).getAllCategoriesName().get(0));
            List<String> names = CardServiceImpl_.getInstance_(home).getAllCardsName();
            assertEquals(36 + 5, names.size());
            assertTrue(names.contains("Édith Piaf"));

            // A locale with no files of its own takes the default categories and the shared cards.
            Locale.setDefault(new Locale("pt", "BR"));
            // The launch below resets only the singletons; the database file must go too, or the
            // French rows stay stored.
            home.deleteDatabase("guessTheCelebrity.db");
            home = AppDriver.launch();
            assertEquals("Cinema", CategoryServiceImpl_.getInstance_(home).getAllCategoriesName().get(0));
            assertEquals(36, CardServiceImpl_.getInstance_(home).getAll().size());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void cardListIsSortedSearchedAndDeletesTickedCardsAfterConfirming() throws Exception {
        ListCards_ list = openList(0, ListCards_.class);
        List<String> shown = items(list);
        // The rows must already be in ascending String order, in which capitals sort before
        // lower-case letters.
        List<String> sorted = new ArrayList<String>(shown);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, shown);

        // Mozart is ticked far below the window, so Lincoln's row is out of sight then.
        tickAndDelete(list, 0, shown.indexOf("Wolfgang Amadeus Mozart"));
        // Row 0 is Abraham Lincoln, as the next assertion shows, so two cards go: 41 - 2 = 39.
        assertEquals(36 + 5 - 2, items(list).size());
        assertFalse(items(list).contains("Abraham Lincoln") || items(list).contains("Wolfgang Amadeus Mozart"));

        // Lower-case "leonardo" finds both cards, so the search ignores case; DiCaprio comes first
        // because 'D' sorts before 'd'.
        searchFor(list, "leonardo");
        assertEquals(Arrays.asList("Leonardo DiCaprio", "Leonardo da Vinci"), items(list));

        // Positions 0 and 1 are the two filtered rows, so both Leonardo cards go: 39 - 2 = 37.
        tickAndDelete(list, 0, 1);
        // The list is reloaded whole.
        assertEquals(CardServiceImpl_.getInstance_(list).getAllCardsName(), items(list));
        assertEquals(36 + 5 - 4, items(list).size());
        assertFalse(items(list).contains("Leonardo da Vinci"));
    }

    @Test
    public void cardListAddsACardAndOpensOne() throws Exception {
        ListCards_ list = openList(0, ListCards_.class);
        // The add menu opens an empty detail screen for a new card.
        AppDriver.clickMenu(list, "add");
        CardDetail_ detail = AppDriver.next(list, CardDetail_.class);
        // StringUtil's filter keeps letters, digits and spaces only.
        detail.editText.setText("Ada Lovelace-1815!");
        // From "Ada Lovelace-1815!" the hyphen and the exclamation mark are dropped as the text is
        // set.
        assertEquals("Ada Lovelace1815", detail.editText.getText().toString());
        // Adding a category row gives the card its first spinner, row 0, which the next line sets.
        detail.findViewById(R.id.buttonAddCategory).performClick();
        spinner(detail, 0).setSelection(categoryIndex(detail, "Science and arts"));
        AppDriver.clickMenu(detail, "save");
        assertTrue(detail.isFinishing());
        // The new name appears in the list only after the detail screen's result reaches the list.
        returnTo(list, detail);
        assertTrue(items(list).contains("Ada Lovelace1815"));

        int position = items(list).indexOf("Wolfgang Amadeus Mozart");
        // performItemClick needs the row's adapter position, found by name because positions move
        // as cards are added.
        list.getListView().performItemClick(null, position, position);
        CardDetail_ mozart = AppDriver.next(list, CardDetail_.class);
        assertEquals("Wolfgang Amadeus Mozart", mozart.editText.getText().toString());
        // Mozart's two links give two category rows, and the first one shows Music.
        assertEquals(2, mozart.verticalContainer.getChildCount());
        assertEquals("Music", spinner(mozart, 0).getSelectedItem().toString());
    }

    @Test
    public void cardDetailRefusesAnEmptyNameOrNoCategory() throws Exception {
        ListCards_ list = openList(0, ListCards_.class);
        AppDriver.clickMenu(list, "add");
        CardDetail_ detail = AppDriver.next(list, CardDetail_.class);
        // Saving a blank new card shows the name message and leaves the screen open.
        AppDriver.clickMenu(detail, "save");
        assertEquals("The card needs a name", ShadowToast.getTextOfLatestToast());

        // A name of spaces is empty once trimmed, even with a category.
        detail.findViewById(R.id.buttonAddCategory).performClick();
        detail.editText.setText("   ");
        AppDriver.clickMenu(detail, "save");
        // The name check comes first: even with a category row present, the message is about the
        // name.
        assertEquals("The card needs a name", ShadowToast.getTextOfLatestToast());

        // A row added, then removed after confirming, counts for nothing.
        removeRow(detail, 0);
        detail.editText.setText("Ada Lovelace");
        AppDriver.clickMenu(detail, "save");
        // With a valid name, the empty category list is what stops the save, and the screen stays
        // open.
        assertEquals("The card needs at least one category", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        // Cancel closes the screen without storing the new card.
        detail.findViewById(R.id.buttonCancel).performClick();
        assertTrue(detail.isFinishing());
        assertFalse(CardServiceImpl_.getInstance_(list).getAllCardsName().contains("Ada Lovelace"));
        // Nothing blank was stored, so the list opens again.
        assertEquals(36 + 5, items(openList(0, ListCards_.class)).size());
    }

    @Test
    public void cardDetailRemovesChangesAndCreatesCategories() throws Exception {
        ListCards_ list = openList(0, ListCards_.class);
        int position = items(list).indexOf("Wolfgang Amadeus Mozart");
        list.getListView().performItemClick(null, position, position);
        CardDetail_ detail = AppDriver.next(list, CardDetail_.class);
        // Row 1 is the second of Mozart's two links; confirming the dialog removes it and Music
        // stays in row 0.
        removeRow(detail, 1);
        assertEquals("Music", spinner(detail, 0).getSelectedItem().toString());

        detail.findViewById(R.id.buttonCreateCategory).performClick();
        // The new category is created from inside the card screen, whose spinners must then offer
        // it.
        CategoryDetail_ create = AppDriver.next(detail, CategoryDetail_.class);
        create.editText.setText("Animals");
        AppDriver.clickMenu(create, "save");
        returnTo(detail, create);
        // "Animals" sorts first, yet the row still shows the category that it showed.
        assertEquals("Music", spinner(detail, 0).getSelectedItem().toString());
        spinner(detail, 0).setSelection(categoryIndex(detail, "Animals"));
        AppDriver.clickMenu(detail, "save");

        // Saving replaces Mozart's links with the rows on screen: the removed row and the old
        // Music choice are both gone.
        Card mozart = CardServiceImpl_.getInstance_(list).getCardByName("Wolfgang Amadeus Mozart");
        List<String> categories = new ArrayList<String>();
        for (CardCategory link : mozart.getCardCategory()) {
            categories.add(link.getCategory().getNomCategorie());
        }
        assertEquals(Arrays.asList("Animals"), categories);
    }

    @Test
    public void categoryListAddsRenamesAndRefusesAnEmptyName() throws Exception {
        ListCategories_ list = openList(1, ListCategories_.class);
        // The six seed categories come in alphabetical order.
        assertEquals(Arrays.asList("Cinema", "Music", "Politics and history", "Science and arts", "Sport",
                "Television"), items(list));
        // The filter matches "s" anywhere and ignores case: Sport has only a capital S, while
        // Cinema, with no s, drops out.
        searchFor(list, "s");
        assertEquals(Arrays.asList("Music", "Politics and history", "Science and arts", "Sport", "Television"),
                items(list));

        AppDriver.clickMenu(list, "add");
        CategoryDetail_ create = AppDriver.next(list, CategoryDetail_.class);
        // A name of spaces counts as empty, so the save is refused and the screen stays open.
        create.editText.setText("   ");
        AppDriver.clickMenu(create, "save");
        assertEquals("The category needs a name", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        create.editText.setText("Opera");
        AppDriver.clickMenu(create, "save");
        returnTo(list, create);

        // Sport's position is looked up by name because Opera now sits before it.
        int position = items(list).indexOf("Sport");
        list.getListView().performItemClick(null, position, position);
        CategoryDetail_ rename = AppDriver.next(list, CategoryDetail_.class);
        assertEquals("Sport", rename.editText.getText().toString());
        rename.editText.setText("Sports");
        AppDriver.clickMenu(rename, "save");
        returnTo(list, rename);
        // Opera fits between Music and Politics and the renamed Sports keeps its place; Cinema is
        // back, so the search filter is gone after the reloads.
        assertEquals(Arrays.asList("Cinema", "Music", "Opera", "Politics and history", "Science and arts",
                "Sports", "Television"), items(list));

        // Cancelling an existing category closes its screen too.
        list.getListView().performItemClick(null, 0, 0);
        CategoryDetail_ cancelled = AppDriver.next(list, CategoryDetail_.class);
        cancelled.findViewById(R.id.buttonCancel).performClick();
        assertTrue(cancelled.isFinishing());
        // Nothing blank was stored, so the list opens again.
        assertEquals(7, items(openList(1, ListCategories_.class)).size());
    }

    @Test
    public void deletingACategoryDropsItsCardLinks() throws Exception {
        ListCategories_ list = openList(1, ListCategories_.class);
        // Music is ticked and deleted after confirming, through the same action mode as the card
        // list.
        tickAndDelete(list, items(list).indexOf("Music"));
        assertFalse(items(list).contains("Music"));

        CardServiceImpl_ cards = CardServiceImpl_.getInstance_(list);
        // Madonna's only link was Music, so her card stays with no category.
        assertEquals(0, cards.getCardByName("Madonna").getCardCategory().size());
        Card mozart = cards.getCardByName("Wolfgang Amadeus Mozart");
        // Mozart had Music and Science and arts; only the second link remains.
        assertEquals(1, mozart.getCardCategory().size());
        assertEquals("Science and arts", mozart.getCardCategory().iterator().next().getCategory().getNomCategorie());
    }

    @Test
    public void countryByCode() {
        // Only the full language_country code matches: null, empty and a bare language all give
        // ALL.
        assertEquals(Country.FRANCE, Country.getCountryByCode("fr_FR"));
        assertEquals(Country.ALL, Country.getCountryByCode(null));
        assertEquals(Country.ALL, Country.getCountryByCode(""));
        assertEquals(Country.ALL, Country.getCountryByCode("fr"));
    }

    /** From home, through the settings entry at that position. */
    private static <T extends Activity> T openList(int entry, Class<T> screen) throws Exception {
        // Each call launches afresh, so the singletons are new while the stored database carries
        // over from earlier steps of the test.
        TimesUpActivity_ home = AppDriver.launch();
        AppDriver.clickMenu(home, "setting");
        PreferenceActivity_ settings = AppDriver.next(home, PreferenceActivity_.class);
        settings.getListView().performItemClick(null, entry, entry);
        return AppDriver.next(settings, screen);
    }

    private static List<String> items(SherlockListActivity list) {
        return AppDriver.items(list.getListAdapter());
    }

    private static void searchFor(Activity list, String text) {
        // The filter must apply as soon as the text changes, since callers check the rows right
        // after setText.
        MenuItem search = AppDriver.clickMenu(list, "search");
        ((EditText) search.getActionView().findViewById(R.id.search_card)).setText(text);
    }

    /**
     * Scrolls to each row in the window and ticks it, taps delete in the action mode and confirms;
     * the mode ends with no row ticked.
     */
    private static void tickAndDelete(SherlockListActivity list, int... positions) {
        ListView listView = list.getListView();
        for (int position : positions) {
            // setSelection scrolls so the row gets a view; the looper run lets that layout happen
            // first.
            listView.setSelection(position);
            ShadowLooper.idleMainLooper();
            // ListView children cover only the visible rows, so the child index is the position
            // minus the first visible one: position 30 with row 25 first is child 5.
            listView.getChildAt(position - listView.getFirstVisiblePosition()).findViewById(R.id.checkbox)
                    .performClick();
        }
        ItemAdapter adapter = (ItemAdapter) list.getListAdapter();
        // The action mode's menu is wrapped; unwrapping gives the native menu whose item 0 is the
        // delete action.
        Menu actionMenu = ((MenuWrapper) adapter.getmMode().getMenu()).unwrap();
        actionMenu.performIdentifierAction(actionMenu.getItem(0).getItemId(), 0);
        // Deletion waits for the positive answer of the confirmation dialog.
        AppDriver.answer(DialogInterface.BUTTON_POSITIVE);
        // The action mode must be closed once the rows are deleted.
        assertNull(adapter.getmMode());
        // Back at the top, every visible row is checked to be unticked, so reused row views carry
        // no old ticks.
        listView.setSelection(0);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < listView.getChildCount(); i++) {
            assertFalse(((CheckBox) listView.getChildAt(i).findViewById(R.id.checkbox)).isChecked());
        }
    }

    /** The detail screen closed: its caller gets the result, as when the user is back on it. */
    private static void returnTo(Activity caller, Activity detail) {
        // The detail's own intent and a cancelled code with an empty Intent mark the screen as
        // closed; the assertions after each call need the caller to refresh on it.
        shadowOf(caller).receiveResult(detail.getIntent(), Activity.RESULT_CANCELED, new Intent());
    }

    private static Spinner spinner(CardDetail_ detail, int row) {
        // Each category row holds its spinner as child 0 and its remove button as child 1, as
        // removeRow uses.
        return (Spinner) ((ViewGroup) detail.verticalContainer.getChildAt(row)).getChildAt(0);
    }

    private static int categoryIndex(CardDetail_ detail, String name) {
        // Looks the name up in row 0's spinner, whose items are Category objects; an unknown name
        // fails the test.
        Spinner spinner = spinner(detail, 0);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(((Category) spinner.getAdapter().getItem(i)).getNomCategorie())) {
                return i;
            }
        }
        throw new AssertionError("no category " + name);
    }

    private static void removeRow(CardDetail_ detail, int row) {
        ((ViewGroup) detail.verticalContainer.getChildAt(row)).getChildAt(1).performClick();
        AppDriver.answer(DialogInterface.BUTTON_POSITIVE);
    }

}
