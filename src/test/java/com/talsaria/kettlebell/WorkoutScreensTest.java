/*
 * Runs a workout of the seeded Quick Routine through WorkoutPagerActivity under Robolectric and
 * checks its pages, rest timer, saving, summary and menu actions. setUp resets the Up watcher,
 * runs background tasks inline and counts each MediaPlayer the app creates as one sound played.
 * Tests reach a page's set list through the pager adapter and build fresh rows so they read
 * current data, and they move time only by idling the main looper, which drives both the timer and
 * the clock.
 */
package com.talsaria.kettlebell;

import static com.talsaria.kettlebell.Screens.click;
import static com.talsaria.kettlebell.Screens.idle;
import static com.talsaria.kettlebell.Screens.latestDialog;
import static com.talsaria.kettlebell.Screens.pick;
import static com.talsaria.kettlebell.Screens.wentUpTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.SwitchPreference;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mopub.mobileads.MoPubView;
import com.talsaria.kettlebell.data_objects.DateConverter;
import com.talsaria.kettlebell.data_objects.Exercise;
import com.talsaria.kettlebell.data_objects.Routine;
import com.talsaria.kettlebell.dbhelpers.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A workout of the seeded "Quick Routine" (four exercises of one set each), as the app runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutScreensTest {

    private static final String ROUTINE = "Quick Routine";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Incremented once per MediaPlayer the app creates; the tests read it as the number of
     * end-of-rest sounds.
     */
    private final AtomicInteger sounds = new AtomicInteger();

    @Before
    public void setUp() {
        Screens.watchUp();
        // The saves run at once, in order, instead of on background threads
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Gives every media source default info so a player can be prepared without a real audio
        // file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.incrementAndGet());
    }

    private ActivityController<WorkoutPagerActivity> workout() {
        // The ROUTINE extra names the routine to run, and setup brings the activity to resumed.
        return Robolectric.buildActivity(WorkoutPagerActivity.class,
                new Intent(context, WorkoutPagerActivity.class).putExtra("ROUTINE", ROUTINE)).setup();
    }

    /** A new row of the set list on the page of the given exercise. */
    private static View setRow(WorkoutPagerActivity workout, int exercise, int set) {
        idle();
        ViewPager pager = (ViewPager) workout.findViewById(R.id.pager_workout);
        // Gets the fragment for that pager position from the adapter, so the page need not be on
        // screen.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, exercise);
        ListView sets = (ListView) page.getView().findViewById(R.id.listViewWorkoutFragment);
        // A new row built with no view to reuse, so it shows the adapter's current values for that
        // set.
        return sets.getAdapter().getView(set, null, sets);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Spinner spinner(View row, int id) {
        return (Spinner) row.findViewById(id);
    }

    @Test
    public void workoutShowsATabAndPagePerExerciseWithLastTimeRestAndClock() {
        Exercise last = new Exercise("Kettlebell Figure-8", 1);
        last.getSetList().get(0).setWeight("27.5");
        last.getSetList().get(0).setReps(9);
        Routine yesterday = new Routine(ROUTINE);
        yesterday.addExercise(last);
        // A workout saved a day ago gives the Figure-8 set 27.5 and 9 reps as its last time.
        new DataBaseHelper(context).saveWorkoutToDatabase(System.currentTimeMillis() - 86400000L, yesterday);

        WorkoutPagerActivity workout = workout().get();
        assertTrue(workout.findViewById(R.id.mopub_sample_ad) instanceof MoPubView);
        // One tab per exercise: four, with the Figure-8 fourth at index 3.
        assertEquals(4, workout.getActionBar().getTabCount());
        assertEquals("Kettlebell Figure-8", workout.getActionBar().getTabAt(3).getText());
        // The rest spinner starts at 0:30, the length the rest timer test counts down from.
        assertEquals("0:30", ((Spinner) workout.findViewById(R.id.spinnerRestSelect)).getSelectedItem());

        workout.getActionBar().selectTab(workout.getActionBar().getTabAt(3));
        idle();
        assertEquals("Kettlebell Figure-8", ((TextView) workout.findViewById(R.id.textViewExerciseName)).getText().toString());
        View row = setRow(workout, 3, 0);
        assertEquals("1", text(row, R.id.textViewSetNumber));
        assertEquals("27.5", text(row, R.id.textViewLastTime_weight));
        assertEquals("9", text(row, R.id.textViewLastTime_reps));
        // The weight spinner starts from last time's 27.5, while reps start at position 0.
        assertEquals("27.5", spinner(row, R.id.spinnerWorkoutWeight).getSelectedItem());
        assertEquals(0, spinner(row, R.id.spinnerWorkoutReps).getSelectedItemPosition());

        Chronometer clock = (Chronometer) workout.findViewById(R.id.chronometerWorkout_pager);
        // mStarted is private, so reflection confirms the workout clock is running; its base is
        // not in the future.
        assertTrue((Boolean) ReflectionHelpers.getField(clock, "mStarted"));
        assertTrue(clock.getBase() <= SystemClock.elapsedRealtime());
    }

    private static void waitSeconds(int seconds) {
        // Idling the main looper for the given span moves the clock and runs every delayed tick
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void restTimerStartsStopsEndsWithSoundAndSurvivesRotation() {
        ActivityController<WorkoutPagerActivity> controller = workout();
        Button rest = (Button) controller.get().findViewById(R.id.buttonStartRest);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals("00", rest.getText().toString());
        rest.performClick();
        waitSeconds(5);
        // Five seconds into a 30-second rest the button shows 25, counting down.
        assertEquals("25", rest.getText().toString());
        rest.performClick();
        assertEquals("00", rest.getText().toString());
        waitSeconds(40);
        assertEquals("00", rest.getText().toString());
        // Forty seconds pass beyond the 30, yet no sound plays, since the stopped timer never
        // reached its end.
        assertEquals(0, sounds.get());
        // The third message under the Answers tag records this rest button click as a content
        // view.
        assertEquals("Content view: Rest Button Clicked (Interaction) WorkoutPagerActivity",
                ShadowLog.getLogsForTag("Answers").get(2).msg);

        rest.performClick();
        waitSeconds(10);
        // Ten seconds in, the activity is rebuilt; the new button keeps counting, so the timer
        // outlives the old instance.
        controller.recreate();
        rest = (Button) controller.get().findViewById(R.id.buttonStartRest);
        assertNotEquals("00", rest.getText().toString());
        waitSeconds(25);
        assertEquals("00", rest.getText().toString());
        // 25 more seconds pass the 30-second mark: the text returns to 00, one sound plays and the
        // vibrator runs for 1000 ms.
        assertEquals(1, sounds.get());
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
        // A stop tap after a rotation leaves no sound
        rest.performClick();
        waitSeconds(10);
        controller.recreate();
        rest = (Button) controller.get().findViewById(R.id.buttonStartRest);
        // This tap on the rebuilt button stops the timer started before the rotation, so forty
        // seconds later the sound count is still 1.
        rest.performClick();
        assertEquals("00", rest.getText().toString());
        waitSeconds(40);
        assertEquals(1, sounds.get());

        // The settings screen, reached from the menu, turns the sound off
        shadowOf(controller.get()).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        // The menu's intent is used to build the settings screen, whose play-sound switch starts
        // on.
        SettingsActivity settingsActivity = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        SwitchPreference playSound = (SwitchPreference) settingsActivity.findPreference("pref_playsound");
        assertTrue(playSound.isChecked());
        // Unchecking the switch turns the sound off, so a full 31-second rest then ends in
        // silence.
        playSound.setChecked(false);
        sounds.set(0);
        rest.performClick();
        waitSeconds(31);
        assertEquals("00", rest.getText().toString());
        assertEquals(0, sounds.get());
    }

    @Test
    public void finishedWorkoutIsSavedSummedUpSharedAndReopensTheSameDay() {
        ActivityController<WorkoutPagerActivity> controller = workout();
        WorkoutPagerActivity workout = controller.get();
        // Weight position 23 becomes 27.5 and reps position 12 becomes 12, as the summary below
        // shows.
        pick(spinner(setRow(workout, 0, 0), R.id.spinnerWorkoutWeight), 23);
        pick(spinner(setRow(workout, 0, 0), R.id.spinnerWorkoutReps), 12);
        // Adding a set is written to the database at once: the stored routine now has two sets for
        // this exercise.
        workout.findViewById(R.id.buttonAddSet).performClick();
        // Only the new set's reps are picked; the summary shows 27.5 for it as well.
        pick(spinner(setRow(workout, 0, 1), R.id.spinnerWorkoutReps), 8);
        assertEquals(2, new DataBaseHelper(context).getRoutine(ROUTINE).getExercise(0).getSets());

        workout.findViewById(R.id.buttonFinishWorkout_fragment).performClick();
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog summary = latestDialog();
        ListView exercises = (ListView) summary.findViewById(R.id.ListView_WorkoutSummary);
        View first = exercises.getAdapter().getView(0, null, exercises);
        assertEquals("Two-Handed Kettlebell Swings", text(first, R.id.textView_WorkoutSummary_Name));
        assertEquals("Weight\n27.5\n27.5", text(first, R.id.textView_WorkoutSummary_Weight));
        assertEquals("Reps\n12\n8", text(first, R.id.textView_WorkoutSummary_Reps));

        // Negative on the summary shares: a chooser wraps a text intent that names the routine.
        click(summary, DialogInterface.BUTTON_NEGATIVE);
        Intent chooser = shadowOf(workout).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("my Quick Routine workout"));

        workout.findViewById(R.id.buttonFinishWorkout_fragment).performClick();
        // Finishing again, positive on both dialogs saves, marks backup data changed and goes Up
        // to the main screen.
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(new BackupManager(context)).isDataChanged());
        assertEquals(MainActivity.class.getName(), wentUpTo());
        // The workout activity is torn down before reading the log of set index 1, the second set,
        // whose reps are 8.
        controller.pause().stop().destroy();
        assertEquals("8", new DataBaseHelper(context).getLog(System.currentTimeMillis(), "Two-Handed Kettlebell Swings", 1).getAsString("Reps"));

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.listViewRoutines);
        View top = list.getAdapter().getView(0, null, list);
        assertEquals(ROUTINE, text(top, R.id.textView_routineName));
        // A routine done today moves to the top of the main list with today's date.
        assertEquals(DateConverter.longToString(System.currentTimeMillis()), text(top, R.id.textView_date));

        WorkoutPagerActivity again = workout().get();
        // A workout reopened the same day restores the values just saved: reps 12 and weight 27.5
        // for the first set, reps 8 for the second.
        assertEquals(12, spinner(setRow(again, 0, 0), R.id.spinnerWorkoutReps).getSelectedItemPosition());
        assertEquals("27.5", spinner(setRow(again, 0, 0), R.id.spinnerWorkoutWeight).getSelectedItem());
        assertEquals(8, spinner(setRow(again, 0, 1), R.id.spinnerWorkoutReps).getSelectedItemPosition());
    }

    @Test
    public void helpSearchesYoutubeOrAChooserAndRateOpensTheMarket() {
        WorkoutPagerActivity workout = workout().get();
        shadowOf(workout).clickMenuItem(R.id.action_help);
        Intent search = shadowOf(workout).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        assertEquals("com.google.android.youtube", search.getPackage());
        // The help item searches in the video app's package for the first exercise's name.
        assertEquals("Two-Handed Kettlebell Swings", search.getStringExtra("query"));

        shadowOf(workout).clickMenuItem(R.id.rate_app_button);
        assertEquals("market://details?id=com.talsaria.kettlebell",
                shadowOf(workout).getNextStartedActivity().getDataString());
        CreateRoutineActivity_customListview_dumb editor = RoutineScreensTest.editor(ROUTINE).get();
        shadowOf(editor).clickMenuItem(R.id.rate_app_button);
        assertEquals("market://details?id=com.talsaria.kettlebell",
                shadowOf(editor).getNextStartedActivity().getDataString());

        // With no app to open them, the market link is only logged and the search falls back to a chooser
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes starting an intent with no matching activity fail;
        // registering only the system chooser leaves the chooser path open.
        ResolveInfo systemChooser = new ResolveInfo();
        systemChooser.activityInfo = new ActivityInfo();
        systemChooser.activityInfo.packageName = "android";
        systemChooser.activityInfo.name = "ChooserActivity";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), systemChooser);
        shadowOf(workout).clickMenuItem(R.id.rate_app_button);
        workout.getActionBar().selectTab(workout.getActionBar().getTabAt(2));
        idle();
        ViewPager pager = (ViewPager) workout.findViewById(R.id.pager_workout);
        ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.buttonHelp).performClick();
        AlertDialog warning = latestDialog();
        assertEquals("Search Youtube for Kettlebell Plank Pull?", shadowOf(warning).getTitle().toString());
        click(warning, DialogInterface.BUTTON_POSITIVE);
        // After yes, the search goes through a chooser with no package set, so any app that
        // handles it can answer.
        Intent chooser = shadowOf(workout).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent anySearch = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(null, anySearch.getPackage());
        assertEquals("Kettlebell Plank Pull", anySearch.getStringExtra("query"));
    }
}
