/*
 * Robolectric tests for search on the home screen and for SettingsActivity. The search tests type
 * into the autocomplete field, use the search button and the done action, and feed voice
 * recognition results back. They then check the suggestions, the titles listed and the toasts. The
 * settings tests click rows of the preference fragment's list as a user would, with row 0 being
 * the layout choice. They check AppConfig's static fields, the stored preferences that
 * MyApp.onCreate reads back, and how the home screen's grid follows the chosen layout.
 */
package bratemex.video.player.popo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import bratemex.video.player.popo.app.MyApp;
import bratemex.video.player.popo.app.SettingsActivity;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SearchAndSettingsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestVideos.make(context);
    }

    /** Taps the settings row, as a user does. */
    private static void tapRow(Activity settings, int row) {
        // The preference fragment is placed in android.R.id.content, and its rows live in the
        // standard android.R.id.list view.
        ListView rows = settings.getFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(android.R.id.list);
        rows.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the layout row's choices and picks one. */
    private static void chooseLayout(Activity settings, int choice) {
        tapRow(settings, 0);
        AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Picks by position in the dialog's list; choice 0 is the one whose summary reads "List".
        choices.getListView().performItemClick(null, choice, choice);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedTextSuggestsTitlesAndSearchShowsTheMatchingVideos() throws Exception {
        Activity home = HomeScreenTest.home();
        HomeScreenTest.show(home, 4);
        final AutoCompleteTextView input = home.findViewById(R.id.autocomplete);
        input.setText("a");
        // Of Alps, Beach, Cat and Dog, three titles contain "a"; only Beach contains "ea".
        TestVideos.waitFor(() -> input.getAdapter().getCount() == 3);
        input.setText("ea");
        TestVideos.waitFor(() -> input.getAdapter().getCount() == 1);
        assertEquals("Beach", input.getAdapter().getView(0, null, null).<android.widget.TextView>findViewById(R.id.title).getText().toString());

        home.findViewById(R.id.searchButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The search button filters the listed videos down to the suggestion's match.
        assertEquals(Arrays.asList("Beach"), Launch.listedTitles(home));

        input.setText("");
        // Clearing the text and pressing done lists all four videos again.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        TestVideos.waitFor(() -> Launch.listedTitles(home).size() == 4);
    }

    @Test
    public void aVoiceResultOffersItsGuessesAndSearchesThePickedOne() throws Exception {
        Activity home = HomeScreenTest.home();
        HomeScreenTest.show(home, 4);
        home.findViewById(R.id.voiceButton).performClick();
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("dog", "alps"))));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView guesses = (ListView) shadowOf(dialog).getView();
        assertEquals(2, guesses.getCount());
        // Picking the second guess, "alps", lists the video titled "Alps".
        guesses.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Alps"), Launch.listedTitles(home));

        home.findViewById(R.id.voiceButton).performClick();
        // A result with no guesses toasts instead of offering a dialog.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals("Nothing found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsChangeTheLayoutAndTheFlagsKeepThemAndBackReturnsHome() throws Exception {
        Activity settings = Launch.open(new Intent(context, SettingsActivity.class));
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference layout = (ListPreference) fragment.findPreference("layout");
        // The layout starts on the "Grid of 2" choice until row 0 is used.
        assertEquals("Grid of 2", layout.getSummary());
        chooseLayout(settings, 0);
        assertEquals(0, AppConfig.layoutType);
        assertEquals("List", layout.getSummary());
        for (int row = 1; row <= 4; row++) {
            // Rows 1 to 4 are toggles; tapping each once gives the flag values checked below.
            tapRow(settings, row);
        }
        assertEquals(Arrays.asList(false, false, true, true), Arrays.asList(AppConfig.mainVideoViewer, AppConfig.switchToNextVideo, AppConfig.portraitModeOff, AppConfig.sleepModeOff));

        settings.onBackPressed();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        // Back starts the home screen, whose grid is now a ListView for the list layout.
        assertTrue(Launch.open(next).findViewById(R.id.grid) instanceof ListView);

        // The next start of the app reads them back.
        AppConfig.layoutType = 1;
        AppConfig.mainVideoViewer = true;
        AppConfig.sleepModeOff = false;
        ((MyApp) context).onCreate();
        assertEquals(0, AppConfig.layoutType);
        assertEquals(false, AppConfig.mainVideoViewer);
        assertEquals(true, AppConfig.sleepModeOff);
        // The layout is stored as the string "0", not as an int.
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(context).getString("layout", null));
    }

    @Test
    public void theOpenHomeScreenAppliesAChangedLayoutWhenSettingsClose() throws Exception {
        ActivityController<HomeScreenActivity> home = Robolectric.buildActivity(HomeScreenActivity.class).setup();
        // The home screen starts with its default grid layout.
        assertTrue(home.get().findViewById(R.id.grid) instanceof GridView);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        chooseLayout(settings.get(), 0);
        settings.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The home screen that stayed open switches its grid to a list once settings are
        // destroyed, without being reopened.
        assertTrue(home.get().findViewById(R.id.grid) instanceof ListView);
    }
}
