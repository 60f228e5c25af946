/*
 * Drives the first screen and the routine editor under Robolectric as a user would, checking what
 * they show and what reaches the database. Tests press buttons and dialog buttons through the
 * Screens helpers, then read rows back through list adapters or a fresh DataBaseHelper.
 * editExercise fills whichever exercise dialog is latest, so it must follow the click that opens
 * one.
 */
package com.talsaria.kettlebell;

import static com.talsaria.kettlebell.Screens.click;
import static com.talsaria.kettlebell.Screens.latestDialog;
import static com.talsaria.kettlebell.Screens.pick;
import static com.talsaria.kettlebell.Screens.wentUpTo;
import static com.talsaria.kettlebell.Screens.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The first screen and the routine editor, joined as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutineScreensTest {

    private static final Class<CreateRoutineActivity_customListview_dumb> EDITOR = CreateRoutineActivity_customListview_dumb.class;

    @Before
    public void setUp() {
        Screens.watchUp();
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is turned into text; for the routines list the items are the
            // routine names, which the lookups below rely on.
            names.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return names;
    }

    static View row(ListView list, String name) {
        // Builds a new row view at the named routine's position instead of finding a shown one, so
        // it reflects the adapter's current data.
        return list.getAdapter().getView(names(list).indexOf(name), null, list);
    }

    /** Fills the exercise dialog that is showing, and presses OK. */
    static void editExercise(String name, int sets, int weightIndex) {
        AlertDialog dialog = latestDialog();
        ((AutoCompleteTextView) dialog.findViewById(R.id.autoCompleteTextView_createRoutine)).setText(name);
        pick((Spinner) dialog.findViewById(R.id.spinnerSetsCreateRoutine), sets);
        pick((Spinner) dialog.findViewById(R.id.spinnerWeightCreateRoutine), weightIndex);
        // Rest is always position 3; the first row check below shows it gives 1:00.
        pick((Spinner) dialog.findViewById(R.id.spinnerRestCreateRoutine), 3);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    static ActivityController<CreateRoutineActivity_customListview_dumb> editor(String routineName) {
        return Robolectric.buildActivity(EDITOR, new Intent(RuntimeEnvironment.getApplication(), EDITOR)
                .putExtra("ROUTINE_NAME", routineName)).setup();
    }

    @Test
    public void startListsTheSeededRoutines() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof KettlebellWorkout);
        // The application class has run before any activity, and its analytics startup is the
        // first line logged under the Fabric tag.
        assertEquals("Started Crashlytics stand-in for com.talsaria.kettlebell", ShadowLog.getLogsForTag("Fabric").get(0).msg);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.listViewRoutines);
        // Seven routines come with a new database; Quick Routine has no workout yet, so its date
        // text is the empty string MainActivity adds for never-done routines.
        assertEquals(7, list.getAdapter().getCount());
        View row = row(list, "Quick Routine");
        assertEquals("Quick Routine", ((TextView) row.findViewById(R.id.textView_routineName)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.textView_date)).getText().toString());
    }

    @Test
    public void createRoutineByNameEditItKeepItOverRotationAndSaveIt() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.buttonNewRoutine).performClick();
        AlertDialog nameDialog = latestDialog();
        AutoCompleteTextView name = (AutoCompleteTextView) nameDialog.findViewById(R.id.autoCompleteTextView_workoutName);
        assertEquals("Full Body Day", name.getAdapter().getItem(0));
        // Masking with TYPE_MASK_CLASS keeps only the input class, so extra flags such as
        // capitalisation do not affect the check.
        assertEquals(InputType.TYPE_CLASS_TEXT, name.getInputType() & InputType.TYPE_MASK_CLASS);
        name.setText("Leg Day");
        click(nameDialog, DialogInterface.BUTTON_POSITIVE);
        // The name dialog itself starts the editor, so its intent is taken from the main activity
        // and then used to build the editor.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EDITOR.getName(), intent.getComponent().getClassName());

        ActivityController<CreateRoutineActivity_customListview_dumb> controller =
                Robolectric.buildActivity(EDITOR, intent).setup();
        CreateRoutineActivity_customListview_dumb editor = controller.get();
        ViewGroup layout = (ViewGroup) editor.findViewById(R.id.LinearLayout_create_routine_activity);
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
        ListView list = (ListView) editor.findViewById(R.id.listViewCreateRoutine_custom);
        // A new routine opens with one blank exercise, which is why the first edit clicks row 0
        // rather than adding.
        assertEquals(1, list.getAdapter().getCount());

        // The blank first exercise, then one from the button and one from the menu
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AutoCompleteTextView exerciseName = (AutoCompleteTextView) latestDialog().findViewById(R.id.autoCompleteTextView_createRoutine);
        assertTrue(exerciseName.getAdapter().getCount() > 60);
        assertEquals(InputType.TYPE_CLASS_TEXT, exerciseName.getInputType() & InputType.TYPE_MASK_CLASS);
        // Sets position 3 shows as 3 Sets and weight position 25 as 32.5, as the first row check
        // below shows.
        editExercise("Goblet Squat", 3, 25);
        editor.findViewById(R.id.buttonAddEx).performClick();
        editExercise("Kettlebell Deadlift", 2, 0);
        shadowOf(editor).clickMenuItem(R.id.new_exercise_button);
        editExercise("Box Jumps", 1, 5);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Goblet Squat", ((TextView) first.findViewById(R.id.textView_exerciseName)).getText().toString());
        assertEquals("3 Sets", ((TextView) first.findViewById(R.id.textView_exerciseSets)).getText().toString());
        assertEquals("32.5", ((TextView) first.findViewById(R.id.textView_exerciseWeight)).getText().toString());
        assertEquals("1:00", ((TextView) first.findViewById(R.id.textView_exerciseRest)).getText().toString());

        // recreate destroys and rebuilds the editor as on rotation; the three exercises must come
        // back from saved state, and the list must be looked up again on the new instance.
        controller.recreate();
        editor = controller.get();
        list = (ListView) editor.findViewById(R.id.listViewCreateRoutine_custom);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Box Jumps", ((Exercise) list.getAdapter().getItem(2)).getName());

        editor.onBackPressed();
        // Positive on the exit dialog saves the routine and goes Up to the main screen, which
        // Screens records instead of performing.
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), wentUpTo());
        Routine saved = new DataBaseHelper(editor).getRoutine("Leg Day");
        assertEquals(3, saved.getListofExercises().size());
        assertEquals(3, saved.getExercise(0).getSets());
        assertEquals("32.5", saved.getExercise(0).getWeight());
        assertEquals("1:00", saved.getExercise(0).getRest());

        // A new MainActivity rereads the database in onResume, so the saved name appears.
        MainActivity back = Robolectric.setupActivity(MainActivity.class);
        assertTrue(names((ListView) back.findViewById(R.id.listViewRoutines)).contains("Leg Day"));
    }

    @Test
    public void exitDialogKeepsEditingOrLeavesWithoutSaving() {
        CreateRoutineActivity_customListview_dumb editor = editor("Arm Day").get();
        // Works with a null view, so the item click handler needs only the position.
        list(editor).performItemClick(null, 0, 0);
        editExercise("Kettlebell Clean", 2, 10);

        shadowOf(editor).clickMenuItem(android.R.id.home);
        // Negative on the exit dialog means keep editing: nothing is started and the editor is not
        // finishing.
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        // Neutral leaves without saving: Up still goes to the main screen, but Arm Day never
        // reaches the database.
        click(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(MainActivity.class.getName(), wentUpTo());
        assertFalse(new DataBaseHelper(editor).getRoutineNames().contains("Arm Day"));
    }

    static ListView list(CreateRoutineActivity_customListview_dumb editor) {
        return (ListView) editor.findViewById(R.id.listViewCreateRoutine_custom);
    }

    @Test
    public void listEditsAndDeletesAStoredRoutine() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        Routine stored = new Routine("Full Body Day 2");
        stored.addExercise(new Exercise("Goblet Squat", 2, 12, "20.0", "0:30"));
        stored.addExercise(new Exercise("Kettlebell Deadlift", 1, 10, "25.0", "0:30"));
        // A routine log with 60 seconds of elapsed time is added first, so the later check shows
        // that saving from the editor leaves the log in place.
        db.addRoutineLog("Full Body Day 2", System.currentTimeMillis(), 60);
        // The count stays at seven below, so this name is one of the seeded routines and
        // editRoutine replaces its exercises rather than adding a routine.
        db.editRoutine(stored);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.listViewRoutines);
        // The row's edit button starts the editor with the routine name in ROUTINE_NAME.
        row(list, "Full Body Day 2").findViewById(R.id.imageButtonEditRoutine).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("Full Body Day 2", intent.getStringExtra("ROUTINE_NAME"));
        ActivityController<CreateRoutineActivity_customListview_dumb> controller = Robolectric.buildActivity(EDITOR, intent).setup();
        assertEquals(2, list(controller.get()).getAdapter().getCount());
        controller.recreate();
        controller.get().onBackPressed();
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Both the exercise's 12 reps and the 60-second log must survive the rotation and the
        // save.
        assertEquals(12, db.getRoutine("Full Body Day 2").getExercise(0).getReps());
        assertEquals(60L, (long) db.getRoutineLog("Full Body Day 2", System.currentTimeMillis()).getAsLong("ElapsedTime"));

        row(list, "Full Body Day 2").findViewById(R.id.buttonRemoveRoutine).performClick();
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(7, list.getAdapter().getCount());
        row(list, "Full Body Day 2").findViewById(R.id.buttonRemoveRoutine).performClick();
        // Positive deletes: the list updates in place and the name is gone from the database too,
        // leaving six.
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(names(list).contains("Full Body Day 2"));
        assertEquals(6, list.getAdapter().getCount());
        assertFalse(new DataBaseHelper(main).getRoutineNames().contains("Full Body Day 2"));
    }

    @Test
    public void workoutStartsOnlyWithANamedExerciseOrFromTheList() {
        CreateRoutineActivity_customListview_dumb editor = editor("Core Day").get();
        editor.findViewById(R.id.buttonStartWorkoutFromCreateRoutine).performClick();
        assertEquals("Please Create an Exercise With a Name Before Starting Workout", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        list(editor).performItemClick(null, 0, 0);
        editExercise("V Ups", 2, 0);
        // Once the first exercise has a name, Start saves the routine before opening the workout,
        // as the database check below shows.
        editor.findViewById(R.id.buttonStartWorkoutFromCreateRoutine).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(WorkoutPagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Core Day", intent.getStringExtra("ROUTINE"));
        assertEquals("V Ups", new DataBaseHelper(editor).getRoutine("Core Day").getExercise(0).getName());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.listViewRoutines);
        row(list, "Core Day").findViewById(R.id.imageButtonStartRoutine).performClick();
        assertEquals("Core Day", shadowOf(main).getNextStartedActivity().getStringExtra("ROUTINE"));
    }

    /** The y values of the line the progress graph draws. */
    private static double[] plotted(MainActivity main) {
        // Runs pending main-looper work so the graph in graph1 is built before its single child is
        // read.
        idle();
        ViewGroup graphs = (ViewGroup) main.findViewById(R.id.graph1);
        assertEquals(1, graphs.getChildCount());
        // The graph view's series list and the first series' points are private, so they are read
        // by reflection; each point's valueY is the plotted y.
        List<?> series = ReflectionHelpers.getField(graphs.getChildAt(0), "series");
        Object[] points = ReflectionHelpers.getField(series.get(0), "values");
        double[] values = new double[points.length];
        for (int i = 0; i < points.length; i++) {
            values[i] = ReflectionHelpers.<Double>getField(points[i], "valueY");
        }
        return values;
    }

    @Test
    public void progressTabPlotsOneRepMaxOrWorkloadByDate() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        long day = 86400000L;
        // Two Goblet Squat logs, one and three days ago: 24.0 for 8 reps and 20.0 for 10.
        db.addLog(System.currentTimeMillis() - day, "Goblet Squat", 0, "24.0", 8);
        db.addLog(System.currentTimeMillis() - 3 * day, "Goblet Squat", 0, "20.0", 10);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Tab position 1 is the progress tab; MainActivity hides the routines layout and puts the
        // graph fragment in the track container.
        main.getActionBar().selectTab(main.getActionBar().getTabAt(1));
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.routines_layout).getVisibility());
        Spinner exercises = (Spinner) main.findViewById(R.id.spinnerGraphExSelect);
        assertEquals("Goblet Squat", exercises.getSelectedItem());
        // The default metric plots weight times one plus reps over 30, oldest first: 20 × (1 +
        // 10/30) ≈ 26.67 for three days ago, then 24 × (1 + 8/30) ≈ 30.4.
        assertArrayEquals(new double[] {20 * (1 + 10 / 30.0), 24 * (1 + 8 / 30.0)}, plotted(main), 0.01);
        // Metric position 1 switches to weight times reps: 20 × 10 = 200 and 24 × 8 = 192, in the
        // same date order.
        pick((Spinner) main.findViewById(R.id.spinnerGraphMetric), 1);
        assertArrayEquals(new double[] {200, 192}, plotted(main), 0.01);
    }
}
