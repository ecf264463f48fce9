/*
 * Robolectric tests of the game set-up path: the settings screen with its seek bars, checkboxes
 * and category tab, the team-name screen, the per-player card choice, and the go-home question
 * asked on back. newGame and cardChoice reach a screen from a fresh launch, and the shared
 * ModelGame singleton is read to check what each screen stored. goHomeFromTheNext checks that a
 * screen started for a result closes when the next one sends the user home.
 */
package com.brariro.guessthecelebrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brariro.guessthecelebrity.model.Card;
import com.brariro.guessthecelebrity.view.ConfigurationCards_;
import com.brariro.guessthecelebrity.view.ConfigurationGame_;
import com.brariro.guessthecelebrity.view.ConfigurationTeam_;
import com.brariro.guessthecelebrity.view.ModelGame;
import com.brariro.guessthecelebrity.view.ModelGame_;
import com.brariro.guessthecelebrity.view.RoundBegin_;
import com.brariro.guessthecelebrity.view.TimesUpActivity_;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowToast;

/** Game settings, team names, card choice, go-home question. */
@RunWith(RobolectricTestRunner.class)
public class GameSetupTest {

    @Test
    public void settingsReachTheModelAndNextTakesTheTickedCards() throws Exception {
        ConfigurationGame_ game = newGame();
        // The model is the one the settings screen writes to, read through the same singleton.
        ModelGame model = ModelGame_.getInstance_(game);
        // Defaults 3 cards and 30 s sit at progress 0.
        assertEquals("2 2 3 3 30", shownSettings(game));
        slide(game, game.seekbarPlayers, 3);
        slide(game, game.seekbarTeams, 2);
        slide(game, game.seekbarNbRounds, 1);
        slide(game, game.seekbarNbCards, 2);
        slide(game, game.seekbarTimer, 6);
        // After each release both the labels and the model hold the new values, in the order
        // players, teams, rounds, cards, timer.
        assertEquals("4 3 2 5 60", shownSettings(game));
        assertEquals("4 3 2 5 60", model.getNbPlayers() + " " + model.getNbTeams() + " " + model.getNbRounds()
                + " " + model.getNbCardsByPerson() + " " + model.getTimer());
        // Unticking sound turns it off in the model and warns with a toast; card choice behaves
        // the same just after.
        game.findViewById(R.id.checkbox_sound).performClick();
        assertFalse(model.isSoundOn());
        assertEquals(game.labelWarningSound, ShadowToast.getTextOfLatestToast());
        game.findViewById(R.id.checkbox_cards_choice).performClick();
        assertFalse(model.isCardsChoiceOn());
        assertEquals(game.labelWarningCardsChoice, ShadowToast.getTextOfLatestToast());

        ListView list = categoriesTab(game);
        // All six categories start ticked, for 41 cards in all.
        assertEquals(6, list.getChildCount());
        assertEquals("41", shown(game, R.id.nb_total_cards));
        box(list, 0).performClick();
        assertEquals("34", shown(game, R.id.nb_total_cards));
        AppDriver.clickMenu(game, "next");
        AppDriver.next(game, ConfigurationTeam_.class);
        // The cards of the ticked categories, 34, become the pool to draw from.
        assertEquals(34, model.getRandomCards().size());
    }

    @Test
    public void nextRefusesMoreTeamsThanPlayersAndTooFewCards() throws Exception {
        ConfigurationGame_ game = newGame();
        // Progress 2 gives more teams than the default 2 players, so next is refused with a toast.
        slide(game, game.seekbarTeams, 2);
        AppDriver.clickMenu(game, "next");
        assertEquals(game.labelMoreTeamThanPlayers, ShadowToast.getTextOfLatestToast());

        // Only the first category (9 cards) stays ticked; 2 players x (3 + 2 offered) need 10.
        ListView list = categoriesTab(game);
        for (int i = 1; i < 6; i++) {
            box(list, i).performClick();
        }
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.nb_cards)).getText().toString().startsWith("9 "));
        assertEquals("9", shown(game, R.id.nb_total_cards));
        AppDriver.clickMenu(game, "next");
        assertEquals(game.labelNotEnoughCards, ShadowToast.getTextOfLatestToast());
        // No screen was started by either refused next.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void blankTeamNameTakesItsHintAndCardChoiceFollows() throws Exception {
        ConfigurationGame_ game = newGame();
        // With these settings the team screen shows three name fields.
        slide(game, game.seekbarPlayers, 2);
        slide(game, game.seekbarTeams, 2);
        AppDriver.clickMenu(game, "next");
        ConfigurationTeam_ team = AppDriver.next(game, ConfigurationTeam_.class);
        // Sound is on by default, so the team screen has set the music stream to its maximum.
        assertEquals(ShadowAudioManager.MAX_VOLUME_MUSIC_DTMF, musicVolume(team));
        assertEquals(3, team.linearLayout.getChildCount());
        ((EditText) team.linearLayout.getChildAt(0)).setText(" Reds ");
        ((EditText) team.linearLayout.getChildAt(2)).setText("Blues");
        AppDriver.clickMenu(team, "next");
        // Names are trimmed, and a blank field takes its hint, Team 2 for the second.
        assertEquals(List.of("Reds", "Team 2", "Blues"), ModelGame_.getInstance_(team).getTeamsName());
        // Card choice is on by default, so the next screen is the card choice.
        goHomeFromTheNext(team, ConfigurationCards_.class);
    }

    @Test
    public void withoutCardChoiceCardsAreDrawnAndRoundOneStarts() throws Exception {
        ConfigurationGame_ game = newGame();
        slide(game, game.seekbarPlayers, 3);
        slide(game, game.seekbarNbCards, 1);
        game.findViewById(R.id.checkbox_sound).performClick();
        // Both checkboxes start ticked, so these taps turn sound and card choice off.
        game.findViewById(R.id.checkbox_cards_choice).performClick();
        AppDriver.clickMenu(game, "next");
        ConfigurationTeam_ team = AppDriver.next(game, ConfigurationTeam_.class);
        // With sound off the music stream is at 0.
        assertEquals(0, musicVolume(team));
        AppDriver.clickMenu(team, "next");
        ModelGame model = ModelGame_.getInstance_(team);
        // 4 players x 4 cards, all different, taken out of the 41.
        assertEquals(16, new HashSet<>(model.getPlayCards()).size());
        // The 16 drawn cards leave the pool: 41 - 16 = 25.
        assertEquals(41 - 16, model.getRandomCards().size());
        goHomeFromTheNext(team, RoundBegin_.class);
    }

    @Test
    public void eachPlayerTakesThreeOfFiveCardsThenRoundOneBegins() throws Exception {
        ConfigurationCards_ cards = cardChoice().get();
        HashSet<String> offered = new HashSet<>();
        List<String> chosen = new ArrayList<>();
        for (int player = 1; player <= 2; player++) {
            assertEquals("" + player, shown(cards, R.id.tvNbPlayer));
            // Each player is offered five cards and keeps rows 0, 2 and 4.
            offered.addAll(offer(cards.listView));
            chosen.addAll(take(cards, 0, 2, 4));
        }
        // A set of ten from two offers of five means no card was offered twice.
        assertEquals(10, offered.size());
        goHomeFromTheNext(cards, RoundBegin_.class);
        List<Card> inPlay = ModelGame_.getInstance_(cards).getPlayCards();
        assertEquals(6, inPlay.size());
        for (Card card : inPlay) {
            // remove fails on a name not chosen, or chosen fewer times than it is in play, so the
            // six cards match the six chosen.
            assertTrue(chosen.remove(card.getNameCard()));
        }
    }

    @Test
    public void cardChoiceRefusesTooManyAndTooFew() throws Exception {
        ConfigurationCards_ cards = cardChoice().get();
        cards.findViewById(R.id.buttonChooseCard).performClick();
        tick(cards.listView, 0, 1);
        // Two of the three required cards: Done shows the minimum message and player 1 keeps the
        // turn.
        cards.findViewById(R.id.buttonValid).performClick();
        assertEquals(String.format(cards.labelChooseMinCards, 3), ShadowToast.getTextOfLatestToast());
        assertEquals("1", shown(cards, R.id.tvNbPlayer));
        // Row 2 makes three; row 3 would make four, so it is refused, shown in a toast and left
        // unticked.
        tick(cards.listView, 2, 3);
        assertEquals(String.format(cards.labelChooseToMany, 3), ShadowToast.getTextOfLatestToast());
        assertFalse(box(cards.listView, 3).isChecked());
        // The refused fourth card is not kept: the three others pass.
        cards.findViewById(R.id.buttonValid).performClick();
        assertEquals("2", shown(cards, R.id.tvNbPlayer));
    }

    @Test
    public void theOfferAndPlayerSurviveARotation() throws Exception {
        ActivityController<ConfigurationCards_> controller = cardChoice();
        ConfigurationCards_ cards = controller.get();
        // After player 1 takes rows 0, 1 and 2, player 2's offer is on screen.
        take(cards, 0, 1, 2);
        List<String> offer = offer(cards.listView);
        // recreate destroys and rebuilds the activity as a rotation does; the player number and
        // the offer must come back unchanged.
        cards = controller.recreate().get();
        assertEquals("2", shown(cards, R.id.tvNbPlayer));
        assertEquals(offer, offer(cards.listView));
    }

    @Test
    public void backOnCardChoiceAsksTheGoHomeQuestion() throws Exception {
        ConfigurationCards_ cards = cardChoice().get();
        cards.onBackPressed();
        // No closes the dialog and keeps the screen.
        assertFalse(AppDriver.answer(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertFalse(cards.isFinishing());
        cards.onBackPressed();
        AppDriver.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(cards.isFinishing());
        Intent home = shadowOf(cards).getNextStartedActivity();
        assertEquals(TimesUpActivity_.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes Android drop the screens above an existing home instead of
        // stacking a new one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private static ConfigurationGame_ newGame() throws Exception {
        TimesUpActivity_ home = AppDriver.launch();
        home.findViewById(R.id.buttonConfigurationGame).performClick();
        return AppDriver.next(home, ConfigurationGame_.class);
    }

    /** Default settings (2 players, 3 cards each, card choice on) up to the card-choice screen. */
    private static ActivityController<ConfigurationCards_> cardChoice() throws Exception {
        ConfigurationGame_ game = newGame();
        AppDriver.clickMenu(game, "next");
        ConfigurationTeam_ team = AppDriver.next(game, ConfigurationTeam_.class);
        AppDriver.clickMenu(team, "next");
        // The controller is returned so a test can recreate the screen.
        return AppDriver.controllerOfNext(team, ConfigurationCards_.class);
    }

    /**
     * Opens the screen that this one started and answers Yes to its go-home question: its result
     * closes this screen too.
     */
    private static void goHomeFromTheNext(Activity from, Class<? extends Activity> next) {
        // Peeking leaves the intent queued, so AppDriver.next below can still take it.
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        // Android hands a result back only to a screen that asked for one, with a code of 0 or more.
        assertTrue(started.requestCode >= 0);
        Activity nextScreen = AppDriver.next(from, next);
        nextScreen.onBackPressed();
        AppDriver.answer(DialogInterface.BUTTON_POSITIVE);
        // The next screen's result code is passed back by hand, as Android would when that screen
        // closes.
        shadowOf(from).receiveResult(started.intent, shadowOf(nextScreen).getResultCode(), null);
        assertTrue(from.isFinishing());
    }

    /** Moves the thumb, then releases it. */
    private static void slide(ConfigurationGame_ game, SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress alone does not call the release handler, so it is called directly, as when
        // the finger lifts.
        game.onStopTrackingTouch(bar);
    }

    private static ListView categoriesTab(ConfigurationGame_ game) {
        // The Categories tab is tab 1; selecting it shows its list, which is then laid out.
        assertEquals("Categories", game.getSupportActionBar().getTabAt(1).getText());
        game.getSupportActionBar().getTabAt(1).select();
        ListView list = (ListView) game.findViewById(R.id.list_categories);
        rows(list);
        return list;
    }

    /** Lays the list out so that its rows exist. */
    private static void rows(ListView list) {
        // A 4000-pixel-tall list has room for every row, so child i is adapter row i because the
        // first visible row is 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private static CheckBox box(ListView list, int row) {
        return (CheckBox) list.getChildAt(row).findViewById(R.id.checkbox);
    }

    /** Taps the boxes of these rows; returns their card names. */
    private static List<String> tick(ListView list, int... rows) {
        rows(list);
        List<String> names = new ArrayList<>();
        for (int row : rows) {
            box(list, row).performClick();
            // The name comes from the adapter, whose items are card names as Strings.
            names.add((String) list.getAdapter().getItem(row));
        }
        return names;
    }

    /** Shows the offer, ticks these rows and taps Done; returns their card names. */
    private static List<String> take(ConfigurationCards_ cards, int... rows) {
        cards.findViewById(R.id.buttonChooseCard).performClick();
        List<String> names = tick(cards.listView, rows);
        cards.findViewById(R.id.buttonValid).performClick();
        return names;
    }

    private static List<String> offer(ListView list) {
        return AppDriver.items(list.getAdapter());
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    private static String shownSettings(Activity game) {
        return shown(game, R.id.show_nb_players) + " " + shown(game, R.id.show_nb_teams) + " "
                + shown(game, R.id.show_nb_rounds) + " " + shown(game, R.id.show_nb_cards) + " "
                + shown(game, R.id.show_timer);
    }

    private static int musicVolume(Activity activity) {
        // Reads the music stream from the AudioManager, which Robolectric's ShadowAudioManager
        // backs.
        return ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

}
