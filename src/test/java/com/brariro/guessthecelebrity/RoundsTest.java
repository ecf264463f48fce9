/*
 * Robolectric tests drive the game's screens from home through setup, round start, turn play, turn
 * summary, round end and game end, checking the text each one shows and which screen it starts
 * next. startGame walks from home to the first RoundBegin_, playTurn and menuNext step between
 * screens through AppDriver, and back checks the go-home dialog any of these screens raise. The 30
 * s turn clock and the 60 s wait between rounds move only when a test idles the main looper by a
 * set time. The last test reads the ModelGame instance shared by the screens to check that replay
 * clears it.
 */
package com.brariro.guessthecelebrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brariro.guessthecelebrity.view.ConfigurationGame_;
import com.brariro.guessthecelebrity.view.ConfigurationTeam_;
import com.brariro.guessthecelebrity.view.GameEnd_;
import com.brariro.guessthecelebrity.view.ModelGame;
import com.brariro.guessthecelebrity.view.ModelGame_;
import com.brariro.guessthecelebrity.view.RoundBegin_;
import com.brariro.guessthecelebrity.view.RoundEnd_;
import com.brariro.guessthecelebrity.view.RoundMiddle_;
import com.brariro.guessthecelebrity.view.RoundPlay_;
import com.brariro.guessthecelebrity.view.TimesUpActivity_;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Round start, play, turn summary, round end, game end, and the go-home question on them. */
@RunWith(RobolectricTestRunner.class)
public class RoundsTest {

    /**
     * Runs before each test; the provider ignores its data source argument, so every sound a
     * screen loads gets the same long duration and no preparation delay.
     */
    @Before
    public void sounds() {
        // Longer than any test's clock: a looping shadow player re-posts its end twice per loop.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600 * 1000, 0));
    }

    @Test
    public void roundStartShowsRoundTeamCardsLeftAndScores() throws Exception {
        // Three rounds with card choice off give a six-card deck; the header row has one column
        // per round plus T, and each team row starts at zero in all four.
        RoundBegin_ begin = startGame(3, "Alpha", "Beta");
        assertEquals("Round 1", begin.getSupportActionBar().getTitle());
        assertEquals("Alpha", text(begin, R.id.nextTeamToPlay));
        assertEquals("6 cards left", text(begin, R.id.tvNbLeftCards));
        assertEquals("1 2 3 T", row(begin, 0));
        assertEquals("Alpha 0 0 0 0", row(begin, 1));
        assertEquals("Beta 0 0 0 0", row(begin, 2));
        // Back is asked after next has already started the play screen, so the question must still
        // come up on the begin screen.
        AppDriver.clickMenu(begin, "next");
        AppDriver.next(begin, RoundPlay_.class);
        back(begin, true);
    }

    @Test
    public void turnEndsWhenTheTimeRunsOut() throws Exception {
        RoundBegin_ begin = startGame(3, "Alpha", "Beta");
        AppDriver.clickMenu(begin, "next");
        RoundPlay_ play = AppDriver.next(begin, RoundPlay_.class);
        // Before Ready no card is shown and the validate button stays hidden.
        assertEquals("", text(play, R.id.tvCurrentCard));
        assertEquals(View.INVISIBLE, play.findViewById(R.id.btnValidCard).getVisibility());
        play.findViewById(R.id.btnReady).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("30", text(play, R.id.tvTimer));
        List<String> found = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            found.add(text(play, R.id.tvCurrentCard));
            play.findViewById(R.id.btnValidCard).performClick();
        }
        // The found count carries a leading space; the left count is remaining over total, 6 - 2 =
        // 4 of 6.
        assertEquals(" 2", text(play, R.id.tvNbFoundCards));
        assertEquals("4/6", text(play, R.id.tvNbLeftCards));
        // After 29 s one second is left; the No answer below must not reset or stop the clock, so
        // the last second still ends the turn.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        // No keeps the turn going: the clock still ends it.
        back(play, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RoundMiddle_ middle = AppDriver.next(play, RoundMiddle_.class);
        // The cards go to the summary as the "foundCards" extra in the order found and are listed
        // in that same order.
        assertEquals(found, middle.getIntent().getStringArrayListExtra("foundCards"));
        assertEquals(found, listed(middle));
        assertEquals("2 cards found", text(middle, R.id.tvNbFoundCards));
    }

    @Test
    public void lastCardPassWarnsThenEndsTheTurn() throws Exception {
        RoundBegin_ begin = startGame(3, "Alpha", "Beta");
        AppDriver.clickMenu(begin, "next");
        RoundPlay_ play = AppDriver.next(begin, RoundPlay_.class);
        play.findViewById(R.id.btnReady).performClick();
        // Five cards found leaves one; passing the last card first only warns with a toast and
        // starts nothing.
        for (int i = 0; i < 5; i++) {
            play.findViewById(R.id.btnValidCard).performClick();
        }
        play.findViewById(R.id.btnPassCard).performClick();
        assertEquals("Last card: pass again to end your turn", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(play).peekNextStartedActivity());
        play.findViewById(R.id.btnPassCard).performClick();
        RoundMiddle_ middle = AppDriver.next(play, RoundMiddle_.class);
        assertEquals("5 cards found", text(middle, R.id.tvNbFoundCards));

        // Alpha found 5 of 6, so Beta plays next with 6 - 5 = 1 card, worded in the singular;
        // Alpha's row holds 5 in round 1 and 5 in total.
        begin = menuNext(middle, RoundBegin_.class);
        assertEquals("Beta", text(begin, R.id.nextTeamToPlay));
        assertEquals("1 card left", text(begin, R.id.tvNbLeftCards));
        assertEquals("Alpha 5 0 0 5", row(begin, 1));
        // The last card found ends the turn at once, without the clock.
        AppDriver.clickMenu(begin, "next");
        play = AppDriver.next(begin, RoundPlay_.class);
        play.findViewById(R.id.btnReady).performClick();
        play.findViewById(R.id.btnValidCard).performClick();
        middle = AppDriver.next(play, RoundMiddle_.class);
        assertEquals("1 card found", text(middle, R.id.tvNbFoundCards));
    }

    @Test
    public void rotationKeepsTheTurn() throws Exception {
        RoundBegin_ begin = startGame(3, "Alpha", "Beta");
        AppDriver.clickMenu(begin, "next");
        // The controller is kept so the play screen can be recreated below as a rotation would.
        ActivityController<RoundPlay_> controller = AppDriver.controllerOfNext(begin, RoundPlay_.class);
        RoundPlay_ play = controller.get();
        play.findViewById(R.id.btnReady).performClick();
        play.findViewById(R.id.btnValidCard).performClick();
        play.findViewById(R.id.btnPassCard).performClick();
        String card = text(play, R.id.tvCurrentCard);
        // Ten of the 30 s pass, so the timer reads 30 - 10 = 20.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("20", text(play, R.id.tvTimer));

        // The recreated screen must still show the passed card and one found, one failed.
        play = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(card, text(play, R.id.tvCurrentCard));
        assertEquals(" 1", text(play, R.id.tvNbFoundCards));
        assertEquals(" 1", text(play, R.id.tvNbFailCards));
        // A later pause (a call, the screen off) must not stop the clock for good.
        controller.pause().resume();
        // The turn goes on from the 20 s left, not from a full 30 s.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        // After 19 of the 20 s left, no next screen has started yet.
        assertNull(shadowOf(play).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RoundMiddle_ middle = AppDriver.next(play, RoundMiddle_.class);
        assertEquals("1 card found", text(middle, R.id.tvNbFoundCards));
    }

    @Test
    public void turnSummarySaysNoneFoundAndPassesTheTurn() throws Exception {
        // A turn with no card found shows its own wording and an empty list, and round 1 goes on
        // with Beta and all 6 cards.
        RoundMiddle_ middle = playTurn(startGame(3, "Alpha", "Beta"), 0);
        assertEquals("No card found", text(middle, R.id.tvNbFoundCards));
        assertEquals(0, listed(middle).size());
        RoundBegin_ begin = menuNext(middle, RoundBegin_.class);
        assertEquals("Round 1", begin.getSupportActionBar().getTitle());
        assertEquals("Beta", text(begin, R.id.nextTeamToPlay));
        assertEquals("6 cards left", text(begin, R.id.tvNbLeftCards));
        back(middle, true);
    }

    @Test
    public void roundBeforeLastWaitsSixtySecondsThenStartsTheNextRound() throws Exception {
        // With two rounds, round 1 is the round before last; Alpha finds all 6 cards in one turn,
        // which ends the round.
        RoundEnd_ end = menuNext(playTurn(startGame(2, "Alpha", "Beta"), 6), RoundEnd_.class);
        assertEquals("End of round 1", text(end, R.id.tvCurrentRound));
        // The pattern accepts either 59 or 60 s as the countdown reading.
        assertTrue(text(end, R.id.tvTimer).matches("Next round in (59|60) s"));
        AppDriver.clickMenu(end, "next");
        // Next during the countdown only toasts and does not leave the screen.
        assertEquals("Wait for the countdown or look at the ad", ShadowToast.getTextOfLatestToast());
        back(end, false);
        // Toasts are counted so the next press can be checked to add exactly one more.
        int toasts = ShadowToast.shownToastCount();
        // After 59 of the 60 s, next still only toasts.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        AppDriver.clickMenu(end, "next");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(shadowOf(end).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Ready for the next round", text(end, R.id.tvTimer));

        // Alpha played the last turn of round 1, so Beta opens round 2; with two rounds the row
        // has two round cells plus the total.
        RoundBegin_ begin = menuNext(end, RoundBegin_.class);
        assertEquals("Round 2", begin.getSupportActionBar().getTitle());
        assertEquals("Beta", text(begin, R.id.nextTeamToPlay));
        assertEquals("6 cards left", text(begin, R.id.tvNbLeftCards));
        assertEquals("Alpha 6 0 6", row(begin, 1));
    }

    @Test
    public void wholeGameOfThreeRoundsEndsWithTheWinnerAndReplayGoesHome() throws Exception {
        RoundBegin_ begin = startGame(3, "Alpha", "Beta");
        // Round 1: Alpha finds 2, then Beta finds 4, emptying the six-card deck.
        begin = menuNext(playTurn(begin, 2), RoundBegin_.class);
        RoundEnd_ end = menuNext(playTurn(begin, 4), RoundEnd_.class);
        // Not the round before last: no wait.
        assertEquals(View.GONE, end.findViewById(R.id.adView).getVisibility());
        begin = menuNext(end, RoundBegin_.class);
        assertEquals("Round 2", begin.getSupportActionBar().getTitle());
        assertEquals("Alpha 2 0 0 2", row(begin, 1));
        assertEquals("Beta 4 0 0 4", row(begin, 2));

        // Round 2 opens with Alpha because Beta took the last turn of round 1: Alpha finds 1, Beta
        // 5.
        begin = menuNext(playTurn(begin, 1), RoundBegin_.class);
        end = menuNext(playTurn(begin, 5), RoundEnd_.class);
        // Round 2 of 3 is the round before last, so the wait applies; a click on the ad ends it at
        // once.
        end.findViewById(R.id.adView).performClick();
        assertEquals("Ready for the next round", text(end, R.id.tvTimer));
        begin = menuNext(end, RoundBegin_.class);
        assertEquals("Round 3", begin.getSupportActionBar().getTitle());
        // Beta took the last turn of round 2, so Alpha opens round 3 with the full deck again.
        assertEquals("Alpha", text(begin, R.id.nextTeamToPlay));
        assertEquals("6 cards left", text(begin, R.id.tvNbLeftCards));
        assertEquals("Beta 4 5 0 9", row(begin, 2));

        // Round 3: each team finds 3, so totals are Alpha 2+1+3 = 6 and Beta 4+5+3 = 12, and Beta
        // wins.
        begin = menuNext(playTurn(begin, 3), RoundBegin_.class);
        GameEnd_ gameEnd = menuNext(playTurn(begin, 3), GameEnd_.class);
        assertEquals("End of the game", gameEnd.getSupportActionBar().getTitle());
        assertEquals("1 2 3 T", row(gameEnd, 0));
        assertEquals("Alpha 2 1 3 6", row(gameEnd, 1));
        assertEquals("Beta 4 5 3 12", row(gameEnd, 2));
        assertEquals("Beta", text(gameEnd, R.id.tvWinnerTeam));
        back(gameEnd, false);

        // Replay goes home and leaves the shared model empty: round 0 and no teams, cards or
        // scores.
        gameEnd.findViewById(R.id.buttonReplay).performClick();
        AppDriver.next(gameEnd, TimesUpActivity_.class);
        ModelGame model = ModelGame_.getInstance_(gameEnd);
        assertEquals(0, model.getCurrentRound());
        assertTrue(model.getTeamsName().isEmpty());
        assertTrue(model.getPlayCards().isEmpty());
        assertTrue(model.getScores().isEmpty());
    }

    /** From home to round one: card choice off, the given rounds and team names. */
    private static RoundBegin_ startGame(int rounds, String... teams) throws Exception {
        TimesUpActivity_ home = AppDriver.launch();
        home.findViewById(R.id.buttonConfigurationGame).performClick();
        ConfigurationGame_ config = AppDriver.next(home, ConfigurationGame_.class);
        ((CheckBox) config.findViewById(R.id.checkbox_cards_choice)).performClick();
        // Progress counts from zero, so the seekbar's progress is rounds - 1; three rounds is
        // progress 2.
        config.seekbarNbRounds.setProgress(rounds - 1);
        // setProgress does not call onStopTrackingTouch, so the test calls it to apply the value
        // as a finished drag would.
        config.onStopTrackingTouch(config.seekbarNbRounds);
        AppDriver.clickMenu(config, "next");
        ConfigurationTeam_ teamScreen = AppDriver.next(config, ConfigurationTeam_.class);
        // The name fields are children of this layout in team order; teams must not outnumber
        // them.
        ViewGroup fields = (ViewGroup) teamScreen.findViewById(R.id.linearLayout);
        for (int i = 0; i < teams.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(teams[i]);
        }
        AppDriver.clickMenu(teamScreen, "next");
        return AppDriver.next(teamScreen, RoundBegin_.class);
    }

    /** One turn: Ready, find that many cards, then the clock runs past the 30 s turn. */
    private static RoundMiddle_ playTurn(RoundBegin_ begin, int found) {
        AppDriver.clickMenu(begin, "next");
        RoundPlay_ play = AppDriver.next(begin, RoundPlay_.class);
        play.findViewById(R.id.btnReady).performClick();
        for (int i = 0; i < found; i++) {
            play.findViewById(R.id.btnValidCard).performClick();
        }
        // 31 s is one more than the 30 s turn, so the clock ends it; if the finds already emptied
        // the deck, the turn has ended and this idle only lets time pass.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        return AppDriver.next(play, RoundMiddle_.class);
    }

    /**
     * Clicks the menu's next item and returns the screen it started, checked against the expected
     * class.
     */
    private static <T extends Activity> T menuNext(Activity from, Class<T> expected) {
        AppDriver.clickMenu(from, "next");
        return AppDriver.next(from, expected);
    }

    /** Back asks the go-home question; Yes closes the screen and goes home over the game, No stays. */
    private static void back(Activity screen, boolean yes) {
        screen.onBackPressed();
        // Back on any game screen must raise this exact question as the latest dialog.
        assertEquals("Stop this game and go back home?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // AppDriver presses Yes or No on the latest dialog and returns it, which must then be
        // closed.
        AlertDialog dialog = AppDriver.answer(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // Only Yes finishes the screen.
        assertEquals(yes, screen.isFinishing());
        Intent home = shadowOf(screen).getNextStartedActivity();
        if (yes) {
            assertEquals(TimesUpActivity_.class.getName(), home.getComponent().getClassName());
            // Home must be started with only the clear-top flag, so the game screens above it
            // close.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        } else {
            assertNull(home);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A score table row's cells, joined by spaces. */
    private static String row(Activity activity, int index) {
        // Index 0 is the header row; team rows follow in the order the names were entered.
        ViewGroup tableRow = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tableLayout)).getChildAt(index);
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < tableRow.getChildCount(); i++) {
            // Each cell is prefixed with a space and the result is trimmed, so only single spaces
            // sit between cells.
            cells.append(' ').append(((TextView) tableRow.getChildAt(i)).getText());
        }
        return cells.toString().trim();
    }

    private static List<String> listed(RoundMiddle_ middle) {
        // Reads the items of the found-cards list through its adapter, in list order.
        return AppDriver.items(((ListView) middle.findViewById(R.id.listFoundCards)).getAdapter());
    }
}
