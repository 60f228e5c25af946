/*
 * Runs DataBaseHelper under Robolectric against the application's database. The suite checks
 * seeded routines, routine edits, per-set workout logs, routine logs, measurements, exercise
 * history and both upgrade paths. Dates come from day(), which places several times inside one May
 * 2024 day, so the tests can show that lookups and writes match by calendar day rather than by
 * exact time.
 */
package com.talsaria.kettlebell.dbhelpers;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.talsaria.kettlebell.data_objects.DateConverter;
import com.talsaria.kettlebell.data_objects.Exercise;
import com.talsaria.kettlebell.data_objects.Routine;

import java.util.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    private static final String GS = "Goblet Squat";
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own helper.
     */
    private final DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());

    @After
    public void closeHelper() {
        // Releases the database the helper opened during the test.
        helper.close();
    }

    /**
     * Gives half past the given hour on the given May day, since month 4 counts from zero.
     */
    private static long day(int d, int hour) {
        return new GregorianCalendar(2024, 4, d, hour, 30).getTimeInMillis();
    }

    /**
     * A null where clause counts every row of the table.
     */
    private static long count(SQLiteDatabase db, String table, String where, String... args) {
        return DatabaseUtils.queryNumEntries(db, table, where, args);
    }

    private long count(String table) {
        return count(helper.getReadableDatabase(), table, null);
    }

    /**
     * Builds a one-exercise Fat Burning routine of three sets; only the first two sets get the
     * given weight and reps, and the third keeps what the Exercise constructor set.
     */
    private static Routine workout(String w0, int r0, String w1, int r1) {
        Exercise e = new Exercise(GS, 3, 10, "20.0", "0:30");
        e.getSetList().get(0).setWeight(w0);
        e.getSetList().get(0).setReps(r0);
        e.getSetList().get(1).setWeight(w1);
        e.getSetList().get(1).setReps(r1);
        return new Routine("Fat Burning", new ArrayList<>(List.of(e)));
    }

    @Test
    public void newDatabaseHoldsSeededRoutines() {
        // Compared as sets, so the order of the names is not checked.
        assertEquals(new HashSet<>(List.of("Full Body Day 1", "Full Body Day 2", "Fat Burning",
                "Quick Routine", "Full Body Circuit", "Fat Burning Day 2", "Fat Burning Circuit")),
                new HashSet<>(helper.getRoutineNames()));
        Routine r = helper.getRoutine("Full Body Day 1");
        assertEquals(7, r.getListofExercises().size());
        // Exercise indexes count from zero, so 3 is the fourth exercise of the routine.
        Exercise e = r.getExercise(3);
        assertEquals("Kettlebell Bottoms Up Clean", e.getName());
        assertEquals(2, e.getSets());
        assertEquals(10, e.getReps());
        assertEquals("35.0", e.getWeight());
        assertEquals("0:30", e.getRest());
    }

    @Test
    public void editRoutineDropsBlankExercisesAndReplaces() {
        Routine r = new Routine("Mine");
        r.addExercise(new Exercise(GS, 3, 8, "20.0", "1:00"));
        // The empty name and the blank-only name are expected to be dropped on save, leaving two
        // exercises in their original order.
        r.addExercise(new Exercise(""));
        r.addExercise(new Exercise("  "));
        r.addExercise(new Exercise("Brand New Move", 2, 5, "12.0", "0:45"));
        helper.editRoutine(r);
        Routine back = helper.getRoutine("Mine");
        assertEquals(2, back.getListofExercises().size());
        assertEquals(GS, back.getExercise(0).getName());
        assertEquals("Brand New Move", back.getExercise(1).getName());
        assertEquals(5, back.getExercise(1).getReps());

        // Index 3 is Brand New Move; saving again replaces the stored list rather than merging, so
        // one exercise remains.
        r.removeExercise(3);
        helper.editRoutine(r);
        assertEquals(1, helper.getRoutine("Mine").getListofExercises().size());
    }

    @Test
    public void savedWorkoutReadsBackAndOverwrites() {
        helper.saveWorkoutToDatabase(day(14, 21), workout("20.0", 10, "24.0", 8));
        // The workout is saved at 21:30 and read at 07:30 the same day, so the lookup goes by day;
        // set numbers count from zero, so 1 is the second set.
        ContentValues set1 = helper.getLog(day(14, 7), GS, 1);
        assertEquals("24.0", set1.getAsString("Weight"));
        assertEquals("8", set1.getAsString("Reps"));
        // The untouched third set reads back as an empty ContentValues, not null.
        assertEquals(0, helper.getLog(day(14, 7), GS, 2).size());

        // A second save on the same day overwrites the two rows instead of adding two more, so the
        // count stays 2.
        helper.saveWorkoutToDatabase(day(14, 8), workout("22.0", 10, "24.0", 8));
        assertEquals("22.0", helper.getLog(day(14, 7), GS, 0).getAsString("Weight"));
        assertEquals(2, count("WeightAndReps"));
    }

    @Test
    public void lastTimeShowsPreviousDay() {
        helper.saveWorkoutToDatabase(day(14, 21), workout("22.0", 10, "24.0", 8));
        // A workout on the same day does not count as last time, so the result is null and the
        // summary is only its prefix.
        assertNull(helper.getLastTimeExercise(day(14, 9), GS));
        assertEquals("Last Time: ", helper.getLastTime_simple(day(14, 9), GS).getString("LAST_TIME_STRING"));

        // Six days later, the day-14 workout is the most recent earlier one.
        Exercise last = helper.getLastTimeExercise(day(20, 9), GS);
        assertEquals(2, last.getSetList().size());
        assertEquals("24.0", last.getSetList().get(1).getWeight());
        assertEquals(8, last.getSetList().get(1).getReps());
        Bundle b = helper.getLastTime_simple(day(20, 9), GS);
        // The summary lists every weight, then every rep count, in set order, and ends with the
        // workout's day as DateConverter text.
        assertEquals("Last Time: 2 Sets @ 22.0, 24.0 x 10, 8 reps on May/14/2024", b.getString("LAST_TIME_STRING"));
        assertEquals(List.of("22.0", "24.0"), b.getStringArrayList("WEIGHT_ARRAY"));
    }

    @Test
    public void routineLogIsOnePerDay() {
        helper.addRoutineLog("Quick Routine", day(14, 9), 1200);
        // Logged at 09:30 and read at 23:30 of the same day, so the lookup goes by day.
        assertEquals(1200L, (long) helper.getRoutineLog("Quick Routine", day(14, 23)).getAsLong("ElapsedTime"));
        helper.addRoutineLog("Quick Routine", day(14, 18), 1500);
        // A second log that day replaces the first, leaving one row that holds the newer 1500.
        assertEquals(1500L, (long) helper.getRoutineLog("Quick Routine", day(14, 1)).getAsLong("ElapsedTime"));
        assertEquals(1, count("RoutinesLog"));
    }

    @Test
    public void completedRoutinesNewestFirstWithLatestDate() {
        helper.addRoutineLog("Quick Routine", day(14, 9), 1);
        helper.addRoutineLog("Fat Burning", day(15, 9), 1);
        helper.addRoutineLog("Quick Routine", day(16, 9), 1);
        Map<String, List<String>> done = helper.getCompletedRoutinesInOrder();
        // Quick Routine shows once, at its latest date of day 16, ahead of Fat Burning from day
        // 15.
        assertEquals(List.of("Quick Routine", "Fat Burning"), done.get("Routines"));
        assertEquals(List.of("May/16/2024", "May/15/2024"), done.get("Dates"));
    }

    @Test
    public void removeRoutineDeletesRoutineAndLog() {
        helper.addRoutineLog("Fat Burning", day(14, 9), 1);
        // Removing the routine also clears its rows in RoutinesLog.
        helper.removeRoutine("Fat Burning");
        assertFalse(helper.getRoutineNames().contains("Fat Burning"));
        assertTrue(helper.getCompletedRoutinesInOrder().get("Routines").isEmpty());
        assertEquals(0, count("RoutinesLog"));
    }

    @Test
    public void addRoutineAppendsAndAddsUnknownExercise() {
        Routine r = new Routine("Quick Routine");
        r.addExercise(new Exercise("Turkish Get-Up", 1, 5, "16.0", "1:00"));
        helper.addRoutine(r);
        Routine back = helper.getRoutine("Quick Routine");
        // Adding under an existing name appends: Quick Routine's four stored exercises plus the
        // new one give five, with the new one at index 4.
        assertEquals(5, back.getListofExercises().size());
        assertEquals("Turkish Get-Up", back.getExercise(4).getName());
        assertTrue(helper.getAllExercises().contains("Turkish Get-Up"));
    }

    @Test
    public void addLogWritesOneSetUnlessZeroReps() {
        helper.addLog(day(14, 9), GS, 0, "20.0", 10);
        // Both writes share a day, exercise and set, so the later weight and reps replace the
        // earlier ones.
        helper.addLog(day(14, 11), GS, 0, "25.0", 12);
        ContentValues log = helper.getLog(day(14, 1), GS, 0);
        assertEquals("25.0", log.getAsString("Weight"));
        assertEquals("12", log.getAsString("Reps"));
        // A set with zero reps writes nothing, so set 1 has no row and the table keeps one.
        helper.addLog(day(14, 9), GS, 1, "20.0", 0);
        assertEquals(0, helper.getLog(day(14, 9), GS, 1).size());
        assertEquals(1, count("WeightAndReps"));
    }

    @Test
    public void updateLogOnlyUpdates() {
        // With no row to update, updateLog reports 0 rows changed and inserts nothing.
        assertEquals(0, helper.updateLog(day(14, 9), GS, 0, "20.0", 10));
        assertEquals(0, count("WeightAndReps"));
        helper.addLog(day(14, 9), GS, 0, "20.0", 10);
        // An update at another hour of the same day matches the row and, unlike addLog, stores
        // zero reps.
        assertEquals(1, helper.updateLog(day(14, 12), GS, 0, "30.0", 0));
        ContentValues log = helper.getLog(day(14, 9), GS, 0);
        assertEquals("30.0", log.getAsString("Weight"));
        assertEquals("0", log.getAsString("Reps"));
    }

    /**
     * Builds a body-weight reading in kilograms, where only the date and the value vary.
     */
    private static ContentValues meas(long date, String val) {
        ContentValues cv = new ContentValues();
        cv.put("Date", date);
        cv.put("MeasName", "Weight");
        cv.put("MeasType", "Body");
        cv.put("MeasVal", val);
        cv.put("Units", "kg");
        return cv;
    }

    @Test
    public void measurementsUpsertByDate() {
        assertEquals(0, helper.loadLastMeasurements(day(14, 9)).size());
        helper.updateMeasurements(meas(day(14, 9), "80.5"));
        // A second reading at the same date replaces the first, so two dates leave two rows.
        helper.updateMeasurements(meas(day(14, 9), "79.0"));
        helper.updateMeasurements(meas(day(15, 9), "78.0"));
        assertEquals(2, count("Measurements"));
        Set<String> pairs = new HashSet<>();
        // Each pair holds a date and the requested column; collecting them into a set ignores
        // their order.
        for (String[] p : helper.getMeasurementData("MeasVal")) pairs.add(p[0] + "=" + p[1]);
        assertEquals(Set.of(day(14, 9) + "=79.0", day(15, 9) + "=78.0"), pairs);
        // Even when asked from day 1, the result is the row for day 15.
        assertEquals(Long.toString(day(15, 9)), helper.loadLastMeasurements(day(1, 9)).getAsString("Date"));
    }

    @Test
    public void progressHistoryListsLoggedExercisesNewestFirst() {
        helper.addLog(day(14, 9), GS, 0, "20.0", 10);
        helper.addLog(day(15, 9), GS, 0, "24.0", 8);
        helper.addLog(day(14, 9), "Kettlebell Deadlift", 0, "30.0", 5);
        assertEquals(Set.of(GS, "Kettlebell Deadlift"), new HashSet<>(helper.getExercisesInHistory()));
        List<String[]> rows = helper.getExerciseData(GS);
        assertEquals(2, rows.size());
        // Stored dates come back as the day's midnight in text, not as the logged time.
        String d14 = Long.toString(DateConverter.roundDownToDay(day(14, 9)));
        String d15 = Long.toString(DateConverter.roundDownToDay(day(15, 9)));
        // Each row holds date, set number, weight and reps, with the newest day first.
        assertArrayEquals(new String[]{d15, "0", "24.0", "8"}, rows.get(0));
        assertArrayEquals(new String[]{d14, "0", "20.0", "10"}, rows.get(1));
    }

    /**
     * Builds an in-memory database in the current schema without two seeded routines, then adds
     * one user routine and one logged set as the starting point for an upgrade from version 2.
     */
    private SQLiteDatabase version2Database() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        helper.onCreate(db);
        // The upgrade from 2 is expected to insert exactly these two routines.
        db.delete("Routines", "RoutineName IN (?,?)", new String[]{"Fat Burning Day 2", "Fat Burning Circuit"});
        helper.addSampleRoutine(db, new Routine("Mine", new ArrayList<>(List.of(new Exercise(GS)))));
        ContentValues log = new ContentValues();
        log.put("Date", day(14, 0));
        log.put("ExerciseID", 1);
        log.put("SetNum", 0);
        log.put("Weight", "20.0");
        log.put("Reps", 10);
        db.insertOrThrow("WeightAndReps", null, log);
        return db;
    }

    @Test
    public void upgradeFrom2KeepsUserDataAndAddsRoutines() {
        SQLiteDatabase db = version2Database();
        // Routines holds one row per exercise, so 8 and 10 rows are the exercise counts of the two
        // inserted routines; the user's log row and routine stay.
        helper.onUpgrade(db, 2, 3);
        assertEquals(1, count(db, "WeightAndReps", null));
        assertEquals(1, count(db, "Routines", "RoutineName=?", "Mine"));
        assertEquals(8, count(db, "Routines", "RoutineName=?", "Fat Burning Day 2"));
        assertEquals(10, count(db, "Routines", "RoutineName=?", "Fat Burning Circuit"));
        db.close();
    }

    @Test
    public void otherUpgradeRebuildsToSeeds() {
        SQLiteDatabase db = version2Database();
        // Any other old version drops the user data and reseeds, leaving no log row, no user
        // routine and 49 seeded routine rows.
        helper.onUpgrade(db, 1, 3);
        assertEquals(0, count(db, "WeightAndReps", null));
        assertEquals(0, count(db, "Routines", "RoutineName=?", "Mine"));
        assertEquals(49, count(db, "Routines", null));
        db.close();
    }
}
