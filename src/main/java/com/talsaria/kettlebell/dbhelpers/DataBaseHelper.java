/*
 * Stores and reads a kettlebell training app's data in one SQLite database with five tables: the
 * exercise catalog, routines, a per-day log of completed routines, per-set weight and reps, and
 * body measurements. The first open creates the tables and seeds exercise names and sample
 * routines. A version 2 to 3 upgrade adds two routines; any other version change drops every table
 * and rebuilds. Public methods open their own database and close it at the end, while helpers that
 * take an SQLiteDatabase leave it open so onCreate, onUpgrade or a calling method can share one
 * connection. Set and routine-log writes round the date down to the day and upsert, updating the
 * matching row or inserting one. Names are turned into ids by lookup, with 0 meaning not found.
 */
package com.talsaria.kettlebell.dbhelpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talsaria.kettlebell.data_objects.DateConverter;
import com.talsaria.kettlebell.data_objects.Exercise;
import com.talsaria.kettlebell.data_objects.Routine;
import com.talsaria.kettlebell.data_objects.Set;
import com.talsaria.kettlebell.dbhelpers.ExerciseContract.ExercisesTable;
import com.talsaria.kettlebell.dbhelpers.MeasurementsContract.MeasurementsTable;
import com.talsaria.kettlebell.dbhelpers.RoutinesContract.RoutinesTable;
import com.talsaria.kettlebell.dbhelpers.RoutinesLogContract.RoutinesLogTable;
import com.talsaria.kettlebell.dbhelpers.WeightAndRepsContract.WeightAndRepsTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Android runs onCreate, onUpgrade or onDowngrade on the first getWritableDatabase or
 * getReadableDatabase call, after comparing DATABASE_VERSION with the version stored in the file.
 * Schema work therefore happens lazily, inside whichever public method opens the database first.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String COMMA_SEP = ",";
    private static final String TEXT_TYPE = " TEXT";
    private static final String INT_TYPE = " INTEGER";
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 3;
    /**
     * The file name in the app's database directory; changing it opens a new, empty database
     * instead of the existing one.
     */
    public static final String DATABASE_NAME = "Kettlebell.db";

    /**
     * One row per saved set. There is no unique constraint: day, exercise id and set index act as
     * the key only because addLog and saveWorkoutToDatabase update first and insert only when
     * nothing matched. Exercise id, set, weight and reps have TEXT affinity, so numbers written
     * there are stored as text; getInt and getLong convert them back on read, and
     * getLastTimeExercise parses reps with Integer.valueOf.
     */
    private static final String SQL_CREATE_WEIGHT_AND_REPS_TABLE =
            "CREATE TABLE " + WeightAndRepsTable.TABLE_NAME + " (" +
                    WeightAndRepsTable._ID + " INTEGER PRIMARY KEY," +
                    WeightAndRepsTable.DATE + INT_TYPE + COMMA_SEP +
                    WeightAndRepsTable.EXERCISE_ID + TEXT_TYPE + COMMA_SEP +
                    WeightAndRepsTable.SET + TEXT_TYPE + COMMA_SEP +
                    WeightAndRepsTable.WEIGHT + TEXT_TYPE + COMMA_SEP +
                    WeightAndRepsTable.REPS + TEXT_TYPE +
                    " )";

    /**
     * NOT NULL UNIQUE on the name lets populateExercisesTable, getExerciseID and addRoutine insert
     * with CONFLICT_IGNORE: a name already stored is skipped instead of duplicated, so each name
     * maps to exactly one _ID.
     */
    private static final String SQL_CREATE_EXERCISES_TABLE =
            "CREATE TABLE " + ExercisesTable.TABLE_NAME + " (" +
                    ExercisesTable._ID + " INTEGER PRIMARY KEY," +
                    ExercisesTable.EXERCISE_NAME + TEXT_TYPE + " NOT NULL UNIQUE" +
                    " )";

    /**
     * A routine has no row of its own. Each row is one exercise entry, and all rows sharing
     * ROUTINE_NAME form the routine, so a routine of four exercises takes four rows. The routine
     * id that the log table uses is the _ID of the first of those rows getRoutineID finds. SQLite
     * checks FOREIGN KEY clauses only when foreign key support is switched on for the connection,
     * and nothing in this class switches it on.
     */
    private static final String SQL_CREATE_ROUTINES_TABLE =
            "CREATE TABLE " + RoutinesTable.TABLE_NAME + " (" +
                    RoutinesTable._ID + " INTEGER PRIMARY KEY," +
                    RoutinesTable.ROUTINE_NAME + TEXT_TYPE + COMMA_SEP +
                    RoutinesTable.EXERCISE_ID + INT_TYPE + COMMA_SEP +
                    RoutinesTable.SETS + TEXT_TYPE + COMMA_SEP +
                    RoutinesTable.WEIGHT + TEXT_TYPE + COMMA_SEP +
                    RoutinesTable.REPS + TEXT_TYPE + COMMA_SEP +
                    RoutinesTable.REST + TEXT_TYPE + ", FOREIGN KEY (" +
                    RoutinesTable.EXERCISE_ID + ") REFERENCES " +
                    ExercisesTable.TABLE_NAME + " (_ID) )";

    /**
     * One row per routine per day, kept single by addRoutineLog's update-then-insert on the
     * rounded day and routine id. ROUTINE_ID holds the value from getRoutineID. editRoutine keeps
     * that value stable by reinserting it, and removeRoutine deletes the log rows that carry it.
     */
    private static final String SQL_CREATE_ROUTINES_LOG_TABLE =
            "CREATE TABLE " + RoutinesLogTable.TABLE_NAME + " (" +
                    RoutinesLogTable._ID + " INTEGER PRIMARY KEY," +
                    RoutinesLogTable.ROUTINE_ID + INT_TYPE + COMMA_SEP +
                    RoutinesLogTable.DATE_COMPLETED + INT_TYPE + COMMA_SEP +
                    RoutinesLogTable.ELAPSED_TIME + TEXT_TYPE + ", FOREIGN KEY (" +
                    RoutinesLogTable.ROUTINE_ID + ") REFERENCES " +
                    RoutinesTable.TABLE_NAME + " (_ID) )";

    /**
     * updateMeasurements writes at most one row per exact DATE value. getMeasurementData reads one
     * named column of this table across all rows.
     */
    private static final String SQL_CREATE_MEASRUEMENTS_TABLE =
            "CREATE TABLE " + MeasurementsTable.TABLE_NAME + " (" +
                    MeasurementsTable._ID + " INTEGER PRIMARY KEY," +
                    MeasurementsTable.DATE + INT_TYPE + COMMA_SEP +
                    MeasurementsTable.MEAS_NAME + TEXT_TYPE + COMMA_SEP +
                    MeasurementsTable.MEAS_TYPE + TEXT_TYPE + COMMA_SEP +
                    MeasurementsTable.MEAS_VAL + TEXT_TYPE + COMMA_SEP +
                    MeasurementsTable.UNITS + TEXT_TYPE +
                    " )";

    /**
     * The five drop statements are used only by the rebuild path of onUpgrade. IF EXISTS lets that
     * path run even when a table was never created in the stored file.
     */
    private static final String SQL_DELETE_WEIGHT_AND_REPS =
            "DROP TABLE IF EXISTS " + WeightAndRepsTable.TABLE_NAME;

    private static final String SQL_DELETE_EXERCISES =
            "DROP TABLE IF EXISTS " + ExercisesTable.TABLE_NAME;

    private static final String SQL_DELETE_ROUTINES =
            "DROP TABLE IF EXISTS " + RoutinesTable.TABLE_NAME;

    private static final String SQL_DELETE_ROUTINES_LOG =
            "DROP TABLE IF EXISTS " + RoutinesLogTable.TABLE_NAME;

    private static final String SQL_DELETE_MEASUREMENTS =
            "DROP TABLE IF EXISTS " + MeasurementsTable.TABLE_NAME;

    public DataBaseHelper(Context context) {
        // The null cursor factory gives the standard Cursor for every query.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The routines table's foreign key names the exercises table before that table is created
        // below. SQLite accepts this because references are resolved only when rows are checked.
        db.execSQL(SQL_CREATE_WEIGHT_AND_REPS_TABLE);
        db.execSQL(SQL_CREATE_ROUTINES_TABLE);
        db.execSQL(SQL_CREATE_ROUTINES_LOG_TABLE);
        db.execSQL(SQL_CREATE_EXERCISES_TABLE);
        db.execSQL(SQL_CREATE_MEASRUEMENTS_TABLE);

        // Both seeders take this db instead of opening their own, because calling
        // getWritableDatabase from inside onCreate reopens the database recursively and throws.
        // Seeding the catalog first gives the listed names ids in array order, so addSampleRoutine
        // finds those names instead of inserting them one at a time.
        populateExercisesTable(db);
        createSampleRoutines(db);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact step from version 2 to 3 keeps stored data and adds the two routines;
        // every other pair falls to the rebuild below.
        if (oldVersion == 2 && newVersion == 3) {
            //Create and Add the two new routines.
            Routine r = new Routine("Fat Burning Day 2");
            r.addExercise(new Exercise("Kettlebell Deadlift",1,10,"25.0","0:30"));
            r.addExercise(new Exercise("Two-Handed Kettlebell Swings",1,10,"0.0","0:30"));
            r.addExercise(new Exercise("Kettlebell High Pull",1,10,"25.0","0:30"));
            r.addExercise(new Exercise("One-Handed Kettlebell Swings",1,10,"0.0","0:30"));
            r.addExercise(new Exercise("Kettlebell Windmills",1,10,"0.0","0:30"));
            r.addExercise(new Exercise("Two-Handed Kettlebell Swings",1,10,"25.0","0:30"));
            r.addExercise(new Exercise("Goblet Squat",1,10,"25.0","0:30"));
            r.addExercise(new Exercise("Kettlebell One-Arm Front Squat",1,10,"0.0","0:30"));

            Routine c = new Routine("Fat Burning Circuit");
            c.addExercise(new Exercise("Kettlebell Deadlift",1,10,"25.0","0:30"));
            c.addExercise(new Exercise("Two-Handed Kettlebell Swings",1,10,"0.0","0:30"));
            c.addExercise(new Exercise("One-Handed Kettlebell Swings",1,10,"0.0","0:30"));
            c.addExercise(new Exercise("Kettlebell Windmills",1,10,"0.0","0:30"));
            c.addExercise(new Exercise("Goblet Squat",1,10,"25.0","0:30"));
            c.addExercise(new Exercise("Kettlebell Deadlift",1,10,"25.0","0:30"));
            c.addExercise(new Exercise("Two-Handed Kettlebell Swings",1,10,"0.0","0:30"));
            c.addExercise(new Exercise("One-Handed Kettlebell Swings",1,10,"0.0","0:30"));
            c.addExercise(new Exercise("Kettlebell Windmills",1,10,"0.0","0:30"));
            c.addExercise(new Exercise("Goblet Squat",1,10,"25.0","0:30"));

            // Rows are appended without checking for a routine that already has these names.
            // getExerciseID adds any exercise name the stored catalog lacks.
            addSampleRoutine(db, r);
            addSampleRoutine(db, c);

        }
        else {
            // Reached for every other version pair, such as 1 to 3, and for every downgrade. All
            // five tables are dropped and onCreate reseeds them, so logged sets, routine logs,
            // measurements and user-made routines are gone afterwards.
            db.execSQL(SQL_DELETE_WEIGHT_AND_REPS);
            db.execSQL(SQL_DELETE_ROUTINES);
            db.execSQL(SQL_DELETE_ROUTINES_LOG);
            db.execSQL(SQL_DELETE_EXERCISES);
            db.execSQL(SQL_DELETE_MEASUREMENTS);
            onCreate(db);
        }


    }
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion is the larger number here, so the 2-to-3 test in onUpgrade cannot match and a
        // downgrade always rebuilds. With this class at version 3, a file stored at version 4 is
        // dropped and recreated.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Upserts one measurements row keyed on the exact DATE in data. The update writes every column
     * present in data onto rows with that date, and a new row is inserted only when none matched.
     * The date is not rounded here, unlike the set and routine logs, so callers must pass the same
     * value to reach the same row. data must hold DATE, because getAsLong returns null for a
     * missing key and unboxing that null throws.
     */
    public void updateMeasurements(ContentValues data) {
        SQLiteDatabase db = getWritableDatabase();
        long date =  data.getAsLong(MeasurementsTable.DATE);

        String whereClause = MeasurementsTable.DATE + "=?";
        String[] whereArgs = new String[]{Long.toString(date)};
        int rowsupdated = db.update(MeasurementsTable.TABLE_NAME,data,whereClause,whereArgs);
        if (rowsupdated==0) {
            db.insertOrThrow(MeasurementsTable.TABLE_NAME,null,data);
        }
        db.close();
    }

    /**
     * Returns a ContentValues holding only DATE, set to the newest date in the measurements table
     * as text, or an empty ContentValues when the table has no rows. Rows are read newest first
     * and only the first is used.
     */
    public ContentValues loadLastMeasurements(long date) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        date = DateConverter.roundDownToDay(date);

        String orderBy = MeasurementsTable.DATE + " DESC";

        Cursor cursorDates = db.query(MeasurementsTable.TABLE_NAME,    // The table to query
                null,             // The columns to return
                null,    //Without a where condition it will return all values.
                null,
                null,
                null,
                orderBy);
        if (cursorDates.getCount()>0) {
            cursorDates.moveToFirst();
            // With a null projection the columns follow the CREATE order, _ID then DATE, so index
            // 1 is the date.
            values.put(MeasurementsTable.DATE,cursorDates.getString(1));
        }

        if (cursorDates!=null) cursorDates.close();
        db.close();
        return values;
    }

    /**
     * measurementName goes into the projection, so it is taken as a column name, not a value, and
     * must name a column of the measurements table. Each entry pairs a row's date, as a decimal
     * string, with that column's text. With no ORDER BY, entries follow the order SQLite returns
     * rows; an empty table gives an empty list.
     */
    public List<String[]> getMeasurementData(String measurementName) {
        SQLiteDatabase db = getReadableDatabase();

        String[] columns = {
                MeasurementsTable.DATE,
                measurementName
        };

        Cursor cursor = db.query(MeasurementsTable.TABLE_NAME,
                columns,
                null,
                null,
                null,
                null,
                null,
                null);

        List<String[]> measurementData = new ArrayList<String[]>();
        if (cursor!=null) {
            if (cursor.getCount()>0) {
                cursor.moveToFirst();
                String[] datastring = new String[] {Long.toString(cursor.getLong(0)),cursor.getString(1)};
                measurementData.add(datastring);
                while (cursor.moveToNext()) {
                    String[] datastring1 = new String[] {Long.toString(cursor.getLong(0)),cursor.getString(1)};
                    measurementData.add(datastring1);
                }
            }
        }
        if (cursor!=null) cursor.close();
        db.close();
        return measurementData;
    }


    /**
     * Adds each name from ExercisesTable.Exercises that is not already stored. One ContentValues
     * is reused, and each pass overwrites its only key. The name column is UNIQUE and the insert
     * ignores conflicts, so a second call adds nothing for names already present. The caller owns
     * db, which lets onCreate pass its own handle.
     */
    public void populateExercisesTable(SQLiteDatabase db) {
        ContentValues values = new ContentValues();

        for (int i=0;i<ExerciseContract.ExercisesTable.Exercises.length;i++) {
            values.put(ExercisesTable.EXERCISE_NAME, ExerciseContract.ExercisesTable.Exercises[i]);

            db.insertWithOnConflict(ExercisesTable.TABLE_NAME,
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /**
     * Returns every exercise name in the catalog, including names added on the fly by
     * getExerciseID and addRoutine. Names come in the order SQLite returns them, and an empty
     * table gives an empty list.
     */
    public List<String> getAllExercises() {
        List<String> exercises = new ArrayList<String>();

        // Gets the data repository in write mode
        SQLiteDatabase db = getWritableDatabase();

        String[] columns = {
                ExercisesTable.EXERCISE_NAME
        };
        Cursor cursor = db.query(ExercisesTable.TABLE_NAME,   // The table to query
                columns,             // The columns to return
                null,    //Without a where condition it will return all values.
                null,
                null,
                null,
                null);
        if (cursor!=null) {
            if (cursor.getCount()>0) {
                cursor.moveToFirst();
                exercises.add(cursor.getString(0));
                while (cursor.moveToNext()) {
                    exercises.add(cursor.getString(0));
                }
            }
        }
        if (cursor!=null) cursor.close();
        db.close();
        return exercises;
    }

    /**
     * Resolves an exercise _ID to its name. It returns null when no row has that id, such as the 0
     * stored for unknown names. The caller owns db, so it stays open for further queries in the
     * same pass.
     */
    public String getExerciseName(SQLiteDatabase db, int exID) {
        String exName = null;
        String[] columns = {
                ExercisesTable.EXERCISE_NAME
        };

        String selection = ExercisesTable._ID + "=?";
        String[] selectionArgs = new String[] {Integer.toString(exID)};

        Cursor cursor = db.query(ExercisesTable.TABLE_NAME,   // The table to query
                columns,    // The columns to return
                selection,     // The columns for the where clause
                selectionArgs,         // The values for the where clause
                null,
                null,
                null);
        if (cursor!=null) {
            if (cursor.getCount()>0) {
                cursor.moveToFirst();
                exName = cursor.getString(0);
            }
        }

        if (cursor!=null) cursor.close();
        return exName;
    }

    /**
     * Get-or-create: looks up the id of the routine's exercise at index exnumber by name; if the
     * name is absent, it inserts it and queries again, so saving a routine grows the exercise
     * catalog. The result is 0 only when both lookups find nothing. db belongs to the caller and
     * is not closed, while the first cursor is closed at the end on both branches.
     */
    public int getExerciseID(Routine routine, SQLiteDatabase db, int exnumber) {
        int ExerciseID = 0;
        String[] columns = {
                ExercisesTable._ID
        };

        String selection = ExercisesTable.EXERCISE_NAME + "=?";
        Exercise exercise = routine.getExercise(exnumber);
        String[] selectionArgs = new String[] {exercise.getName()};

        Cursor cursor = db.query(ExercisesTable.TABLE_NAME,   // The table to query
                columns,             // The columns to return
                selection,    // The columns for the where clause
                selectionArgs,         // The values for the where clause
                null,
                null,
                null);

        if (cursor!=null && cursor.getCount()>0) {
            cursor.moveToFirst();
            ExerciseID = cursor.getInt(0);
        }
        else {
            // Unknown exercise: add it, then look up its new id
            ContentValues newExVal = new ContentValues();
            newExVal.put(ExercisesTable.EXERCISE_NAME, exercise.getName());
            // With CONFLICT_IGNORE a name that is already stored raises no error, and the second
            // query returns that row's id either way.
            db.insertWithOnConflict(ExercisesTable.TABLE_NAME,
                    null,
                    newExVal,
                    SQLiteDatabase.CONFLICT_IGNORE);
            selectionArgs = new String[] {exercise.getName()};

            Cursor thisCursor = db.query(ExercisesTable.TABLE_NAME,   // The table to query
                    columns,             // The columns to return
                    selection,    // The columns for the where clause
                    selectionArgs,         // The values for the where clause
                    null,
                    null,
                    null);

            if (thisCursor!=null) {
                if (thisCursor.getCount()>0) {
                    thisCursor.moveToFirst();
                    ExerciseID = thisCursor.getInt(0);
                }
            }
            if (thisCursor!=null) thisCursor.close();
        }
        if (cursor!=null) cursor.close();
        return ExerciseID;
    }

    /**
     * Lookup without insert: returns the _ID for the name, or 0 when the name is not in the
     * catalog. The log methods below use that 0 as the exercise id, so sets for any unknown name
     * are stored and read back under id 0.
     */
    public int getExerciseID_noroutine(String exerciseName, SQLiteDatabase db) {
        int ExerciseID = 0;
        String[] columns = {
                ExercisesTable._ID
        };

        String selection = ExercisesTable.EXERCISE_NAME + "=?";
        String[] selectionArgs = new String[] {exerciseName};

        Cursor cursor = db.query(ExercisesTable.TABLE_NAME,   // The table to query
                columns,             // The columns to return
                selection,    // The columns for the where clause
                selectionArgs,         // The values for the where clause
                null,
                null,
                null);

        if (cursor!=null) {
            if (cursor.getCount()>0) {
                cursor.moveToFirst();
                ExerciseID = cursor.getInt(0);
            }
        }
        if (cursor!=null) cursor.close();
        return ExerciseID;
    }

    /**
     * The routines table holds one row per exercise, so several rows share a name. The id returned
     * is the _ID of the first row the query yields, or 0 when no row has the name. Log rows and
     * removeRoutine both key on this value, which is why editRoutine reinserts it.
     */
    public int getRoutineID(String RoutineName, SQLiteDatabase db) {
        int RoutineID = 0;
        String[] columns = {
                RoutinesTable._ID
        };

        String selection = RoutinesTable.ROUTINE_NAME + "=?";
        String[] selectionArgs = new String[] {RoutineName};

        Cursor cursor = db.query(RoutinesTable.TABLE_NAME,   // The table to query
                columns,             // The columns to return
                selection,    // The columns for the where clause
                selectionArgs,         // The values for the where clause
                null,
                null,
                null);



        if (cursor!=null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                RoutineID = cursor.getInt(0);
            }
        }
        if (cursor!=null) cursor.close();
        return RoutineID;
    }

    //Empty Contentvalues on failure.
    public ContentValues getRoutineLog(String RoutineName, long Date) {
        // Rounding the date means any time during the day finds the row that addRoutineLog wrote
        // for that day. An unknown routine name gives id 0, which matches only log rows also
        // written with 0. ELAPSED_TIME is read with getLong, so its stored text comes back as a
        // Long.
        SQLiteDatabase db = getWritableDatabase();
        int routineID = getRoutineID(RoutineName,db);
        long roundDownToDay = DateConverter.roundDownToDay(Date);
        String whereClause = RoutinesLogTable.DATE_COMPLETED + "=? AND " + RoutinesLogTable.ROUTINE_ID + "=?";
        String[] whereArgs = new String[]{Long.toString(roundDownToDay),Integer.toString(routineID)};

        String[] columns =  {RoutinesLogTable.ELAPSED_TIME};

        Cursor cursor = db.query(RoutinesLogTable.TABLE_NAME,
                columns,
                whereClause,
                whereArgs,
                null,
                null,
                null,
                null);

        ContentValues values = new ContentValues();
        if (cursor.getCount()!=0) {
            cursor.moveToFirst();
            values.put(RoutinesLogTable.ELAPSED_TIME,cursor.getLong(0));
        }

        if (cursor!=null) cursor.close();

        db.close();
        return values;
    }

    //Returns a list of routines that had been completed.
    //Ordered by the date completed.
    public Map<String,List<String>> getCompletedRoutinesInOrder() {
        // Reads distinct (routine id, day) pairs newest first and keeps only the first, newest
        // pair for each routine name. The map holds two parallel lists under "Routines" and
        // "Dates", where index i of one matches index i of the other. Example: log rows (A, day
        // 3), (B, day 2), (A, day 1) give Routines [A, B] and Dates holding the text for day 3 and
        // day 2. A log row whose routine no longer exists resolves to a null name and is skipped.
        SQLiteDatabase db = getWritableDatabase();

        String[] columns =  {RoutinesLogTable.ROUTINE_ID,
                            RoutinesLogTable.DATE_COMPLETED};
        String orderBy = RoutinesLogTable.DATE_COMPLETED + " DESC";

        Cursor cursor = db.query(true,RoutinesLogTable.TABLE_NAME,
                columns,
                null,
                null,
                null,
                null,
                orderBy,
                null);

        List<String> routineList = new ArrayList<String>();
        List<String> dateList = new ArrayList<String>();

        while(cursor.moveToNext()) {
            // ROUTINE_ID is read as text and parsed, and each log row costs one name lookup on the
            // same open db.
            String routineName = getRoutineNameFromID(db,Integer.parseInt(cursor.getString(0)));
            if ((routineName!=null) && (!routineName.isEmpty()) && (!routineList.contains(routineName))) {
                routineList.add(routineName);
                dateList.add(DateConverter.longToString(Long.parseLong(cursor.getString(1))));
            }
        }

        db.close();
        Map<String,List<String>> dataMap = new HashMap<String, List<String>>();
        dataMap.put("Routines",routineList);
        dataMap.put("Dates",dateList);

        if (cursor!=null) cursor.close();
        return dataMap;
    }

    /**
     * _ID is the primary key, so at most one row matches, and routineName stays null when none
     * does. The caller owns db, so it stays open.
     */
    public String getRoutineNameFromID(SQLiteDatabase db, int routineID) {
        String routineName = null;
        String[] columns = {
                RoutinesTable.ROUTINE_NAME
        };

        String selection = RoutinesTable._ID + "=?";
        String[] selectionArgs = new String[] {Integer.toString(routineID)};

        Cursor cursor = db.query(RoutinesTable.TABLE_NAME,   // The table to query
                columns,    // The columns to return
                selection,     // The columns for the where clause
                selectionArgs,         // The values for the where clause
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            routineName = cursor.getString(0);
        }


        if (cursor!=null) cursor.close();
        return routineName;
    }

    /**
     * Upserts one log row per routine and day. The date is rounded down; an existing row for that
     * day and routine id gets the new elapsed time, and otherwise a row is inserted. Completing
     * the same routine twice in one day keeps only the later elapsed time, not a sum.
     */
    public void addRoutineLog(String RoutineName, long Date, long elapsedTime) {
        SQLiteDatabase db = getWritableDatabase();
        int routineID = getRoutineID(RoutineName,db);
        long roundDownToDay = DateConverter.roundDownToDay(Date);

        ContentValues values = new ContentValues();
        values.put(RoutinesLogTable.ROUTINE_ID,routineID);
        values.put(RoutinesLogTable.DATE_COMPLETED,roundDownToDay);
        values.put(RoutinesLogTable.ELAPSED_TIME,elapsedTime);
        String whereClause = RoutinesLogTable.DATE_COMPLETED + "=? AND " + RoutinesLogTable.ROUTINE_ID + "=?";
        String[] whereArgs = new String[]{Long.toString(roundDownToDay),Integer.toString(routineID)};
        // An SQLException from the update or the insert is printed and swallowed, so the caller
        // gets no sign that the log was not written.
        try {
            int rowsupdated = db.update(RoutinesLogTable.TABLE_NAME,values,whereClause,whereArgs);
            Log.i("Routine Log Table","Rows Updated = "+rowsupdated);

            if (rowsupdated==0) {
                db.insertOrThrow(RoutinesLogTable.TABLE_NAME,null,values);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * Writes every set of every exercise in the routine for the day containing date, one row per
     * set keyed by day, exercise id and set index. An existing row is updated, otherwise a row is
     * inserted. If one exercise name appears twice in the routine, both entries resolve to the
     * same id and write the same set indexes, so the later entry's values are what remain for that
     * day.
     */
    public void saveWorkoutToDatabase(long date, Routine routine) {
        SQLiteDatabase db = getWritableDatabase();

        date = DateConverter.roundDownToDay(date);
        String whereClause = WeightAndRepsTable.DATE + "=? AND " + WeightAndRepsTable.EXERCISE_ID + "=? AND " + WeightAndRepsTable.SET + "=?";

        List<Exercise> exerciseList = routine.getListofExercises();
        for(Exercise exercise: exerciseList) {
            // No insert happens here, so an exercise name missing from the catalog is saved under
            // id 0.
            int exerciseID = getExerciseID_noroutine(exercise.getName(),db);

            for (int i=0;i<exercise.getSetList().size();i++) {
                // Set indexes start at 0 and follow the position in the exercise's set list, so
                // the first set of the day is stored as set 0.
                String[] whereArgs = new String[] {Long.toString(date),Integer.toString(exerciseID),Integer.toString(i)};

                ContentValues values = new ContentValues();
                values.put(WeightAndRepsTable.DATE,date);
                values.put(WeightAndRepsTable.EXERCISE_ID,exerciseID);
                values.put(WeightAndRepsTable.SET,i);
                values.put(WeightAndRepsTable.WEIGHT,exercise.getSetList().get(i).getWeight());
                values.put(WeightAndRepsTable.REPS,exercise.getSetList().get(i).getReps());

                //Only enter data if Reps are greater than 0.  Silly way to ensure that
                //an empty set does not get saved.
                if (exercise.getSetList().get(i).getReps()>0) {
                    Log.i("Weight and Reps Table", " Reps = " + exercise.getSetList().get(i).getReps());
                    // A set with reps of 0 or less is skipped entirely, so a row saved earlier
                    // that day for the same set index stays as it was instead of being cleared.
                    int rowsupdated = db.update(WeightAndRepsTable.TABLE_NAME,values,whereClause,whereArgs);
                    Log.i("Weight and Reps Table","Rows Updated: "+rowsupdated);
                    if (rowsupdated==0) {
                        db.insertOrThrow(WeightAndRepsTable.TABLE_NAME,null,values);
                        Log.i("Database Transaction","Zero Rows Updated, So Inserting Data");
                    }
                }
                else {
                    Log.i("Weight and Reps Table", " Reps not greater than zero ");
                }
            }

        }
        db.close();

    }

    /**
     * Single-set form of saveWorkoutToDatabase, with the same key of rounded day, exercise id and
     * set index, and the same rule that reps of 0 or less write nothing. Example: logging 10 reps
     * at "25.0" for set 0 twice on one day leaves one row, holding the values written last.
     */
    public void addLog(long date, String exercise, int set, String weight, int reps) {
        SQLiteDatabase db = getWritableDatabase();
        int exerciseID = getExerciseID_noroutine(exercise,db);

        date = DateConverter.roundDownToDay(date);
        String whereClause = WeightAndRepsTable.DATE + "=? AND " + WeightAndRepsTable.EXERCISE_ID + "=? AND " + WeightAndRepsTable.SET + "=?";
        String[] whereArgs = new String[] {Long.toString(date),Integer.toString(exerciseID),Integer.toString(set)};

        ContentValues values = new ContentValues();
        values.put(WeightAndRepsTable.DATE,date);
        values.put(WeightAndRepsTable.EXERCISE_ID,exerciseID);
        values.put(WeightAndRepsTable.SET,set);
        values.put(WeightAndRepsTable.WEIGHT,weight);
        values.put(WeightAndRepsTable.REPS,reps);

        //Only enter data if Reps are greater than 0.  Silly way to ensure that
        //an empty set does not get saved.
        if (reps>0) {
            int rowsupdated = db.update(WeightAndRepsTable.TABLE_NAME,values,whereClause,whereArgs);
            if (rowsupdated==0) {
                db.insertOrThrow(WeightAndRepsTable.TABLE_NAME,null,values);
            }
        }

        db.close();
    }
    /**
     * Unlike addLog, this only updates. It returns the number of rows changed, which is 0 when no
     * row exists for that day, exercise and set, and it inserts nothing. There is no reps check,
     * so reps of 0 are written onto an existing row.
     */
    public int updateLog(long date, String exercise, int set, String weight, int reps) {
        SQLiteDatabase db = getWritableDatabase();
        int exerciseID = getExerciseID_noroutine(exercise,db);

        date = DateConverter.roundDownToDay(date);
        String whereClause = WeightAndRepsTable.DATE + "=? AND " + WeightAndRepsTable.EXERCISE_ID + "=? AND " + WeightAndRepsTable.SET + "=?";
        String[] whereArgs = new String[] {Long.toString(date),Integer.toString(exerciseID),Integer.toString(set)};

        ContentValues values = new ContentValues();
        values.put(WeightAndRepsTable.DATE,date);
        values.put(WeightAndRepsTable.EXERCISE_ID,exerciseID);
        values.put(WeightAndRepsTable.SET,set);
        values.put(WeightAndRepsTable.WEIGHT,weight);
        values.put(WeightAndRepsTable.REPS,reps);

        int value = db.update(WeightAndRepsTable.TABLE_NAME,values,whereClause,whereArgs);

        db.close();
        return value;
    }

    /**
     * Returns the stored set for the day containing date, or an empty ContentValues when there is
     * none. DATE and EXERCISE_ID come back as long and int, while SET, WEIGHT and REPS come back
     * as the text held in their TEXT columns.
     */
    public ContentValues getLog(long date, String exercise, int set) {

        SQLiteDatabase db = getReadableDatabase();
        int exerciseID = getExerciseID_noroutine(exercise,db);

        date = DateConverter.roundDownToDay(date);
        String whereClause = WeightAndRepsTable.DATE + "=? AND " + WeightAndRepsTable.EXERCISE_ID + "=? AND " + WeightAndRepsTable.SET + "=?";
        String[] whereArgs = new String[] {Long.toString(date),Integer.toString(exerciseID),Integer.toString(set)};

        String[] projection = {WeightAndRepsTable.DATE,
                WeightAndRepsTable.EXERCISE_ID,
                WeightAndRepsTable.SET,
                WeightAndRepsTable.WEIGHT,
                WeightAndRepsTable.REPS};


        Cursor cursor = db.query(WeightAndRepsTable.TABLE_NAME,
                projection,
                whereClause,         // The columns for the where clause
                whereArgs,
                null,
                null,
                null,
                null);

        ContentValues values = new ContentValues();
        if (cursor!=null) {
            if (cursor.getCount()>0) {
                cursor.moveToFirst();
                values.put(WeightAndRepsTable.DATE,cursor.getLong(0));
                values.put(WeightAndRepsTable.EXERCISE_ID,cursor.getInt(1));
                values.put(WeightAndRepsTable.SET,cursor.getString(2));
                values.put(WeightAndRepsTable.WEIGHT,cursor.getString(3));
                values.put(WeightAndRepsTable.REPS,cursor.getString(4));
            }
        }
        if (cursor!=null) cursor.close();
        db.close();
        return values;
    }

    /**
     * Finds the newest stored date for this exercise other than the given day and rebuilds that
     * session's sets, or returns null when no such date exists. The filter is only DATE != day, so
     * a date after the given day also qualifies, and the descending order picks it first.
     */
    public Exercise getLastTimeExercise(long date, String exercise) {
        Exercise returnExercise = null;
        SQLiteDatabase db = getReadableDatabase();
        int exerciseID = getExerciseID_noroutine(exercise,db);
        date = DateConverter.roundDownToDay(date);

        String[] columns = {
                WeightAndRepsTable.DATE
        };
        String selection = WeightAndRepsTable.EXERCISE_ID + "=? AND " + WeightAndRepsTable.DATE + "!=?";
        String[] selectionArgs = new String[] {Integer.toString(exerciseID),Long.toString(date)};

        String orderBy = WeightAndRepsTable.DATE + " DESC";

        Cursor cursor = db.query(WeightAndRepsTable.TABLE_NAME,   // The table to query
                columns,             // The columns to return
                selection,    // The columns for the where clause
                selectionArgs,         // The values for the where clause
                null,
                null,
                orderBy);
        if (cursor.getCount()>0) {
            cursor.moveToFirst();
            long nearestDate = cursor.getLong(0);

            String[] columns2 = {
                    WeightAndRepsTable.WEIGHT,
                    WeightAndRepsTable.REPS
            };
            String selection2 = WeightAndRepsTable.EXERCISE_ID + "=? AND " + WeightAndRepsTable.DATE + "=?";
            String[] selectionArgs2 = new String[] {Integer.toString(exerciseID),Long.toString(nearestDate)};
            Cursor cursorWeightReps = db.query(WeightAndRepsTable.TABLE_NAME,   // The table to query
                    columns2,             // The columns to return
                    selection2,    // The columns for the where clause
                    selectionArgs2,         // The values for the where clause
                    null,
                    null,
                    null);

            if (cursorWeightReps!=null) {
                // The Exercise gets one set per row stored on that date, and row i fills set i.
                // Rows are not ordered by the SET column, so set order follows the order SQLite
                // returns rows. REPS is stored as text and parsed, so a non-numeric value throws
                // NumberFormatException.
                returnExercise = new Exercise(exercise,cursorWeightReps.getCount());
                int i=0;
                while (cursorWeightReps.moveToNext()) {
                    returnExercise.getSetList().get(i).setWeight(cursorWeightReps.getString(0));
                    returnExercise.getSetList().get(i).setReps(Integer.valueOf(cursorWeightReps.getString(1)));
                    i++;
                }
            }
            if (cursorWeightReps!=null) cursorWeightReps.close();
        }
        if (cursor!=null) cursor.close();
        db.close();

        return returnExercise;
    }

    /**
     * Runs the same date search as getLastTimeExercise but returns a readable summary in a Bundle:
     * LAST_TIME_STRING holds the text and WEIGHT_ARRAY holds that session's weights, one per row.
     * When no other date exists, the text stays "Last Time: " and the weight list is empty.
     */
    public Bundle getLastTime_simple(long date, String exercise) {
        SQLiteDatabase db = getReadableDatabase();
        int exerciseID = getExerciseID_noroutine(exercise,db);
        date = DateConverter.roundDownToDay(date);

        String[] columns = {
                WeightAndRepsTable.DATE
        };
        String selection = WeightAndRepsTable.EXERCISE_ID + "=? AND " + WeightAndRepsTable.DATE + "!=?";
        String[] selectionArgs = new String[] {Integer.toString(exerciseID),Long.toString(date)};

        String orderBy = WeightAndRepsTable.DATE + " DESC";

        Cursor cursor = db.query(WeightAndRepsTable.TABLE_NAME,   // The table to query
                columns,             // The columns to return
                selection,    // The columns for the where clause
                selectionArgs,         // The values for the where clause
                null,
                null,
                orderBy);

        String lastTimeString = "Last Time: ";
        // weight is declared as ArrayList because Bundle.putStringArrayList takes an ArrayList;
        // reps feeds only the summary text.
        ArrayList<String> weight = new ArrayList<String>();
        List<String> reps = new ArrayList<String>();
        if (cursor.getCount()>0) {
            cursor.moveToFirst();
            long nearestDate = cursor.getLong(0);


            String[] columns2 = {
                    WeightAndRepsTable.WEIGHT,
                    WeightAndRepsTable.REPS
            };
            String selection2 = WeightAndRepsTable.EXERCISE_ID + "=? AND " + WeightAndRepsTable.DATE + "=?";
            String[] selectionArgs2 = new String[] {Integer.toString(exerciseID),Long.toString(nearestDate)};
            Cursor cursorWeightReps = db.query(WeightAndRepsTable.TABLE_NAME,   // The table to query
                    columns2,             // The columns to return
                    selection2,    // The columns for the where clause
                    selectionArgs2,         // The values for the where clause
                    null,
                    null,
                    null);


            if (cursorWeightReps!=null) {
                while (cursorWeightReps.moveToNext()) {
                    weight.add(cursorWeightReps.getString(0));
                    reps.add(cursorWeightReps.getString(1));
                }
                String weightJoined = TextUtils.join(", ", weight);
                String repsJoined = TextUtils.join(", ", reps);
                String nearestDateString = DateConverter.longToString(nearestDate);

                // Example: rows ("25.0", "10") and ("35.0", "8") give "Last Time: 2 Sets @ 25.0,
                // 35.0 x 10, 8 reps on " followed by DateConverter's text for that date. Weights
                // and reps are joined in the same row order, so the nth weight pairs with the nth
                // rep count.
                lastTimeString = lastTimeString + cursorWeightReps.getCount() + " Sets @ " + weightJoined + " x " + repsJoined +
                        " reps on " + nearestDateString;
            }
            if (cursorWeightReps!=null) cursorWeightReps.close();
        }
        if (cursor!=null) cursor.close();

        db.close();
        Bundle returnBundle = new Bundle();
        returnBundle.putString("LAST_TIME_STRING",lastTimeString);
        returnBundle.putStringArrayList("WEIGHT_ARRAY",weight);
        return returnBundle;
    }

    /**
     * Lists one name for each distinct exercise id that has at least one stored set.
     * getExerciseName returns null for an id with no catalog row, such as 0, and that null goes
     * into the list as it is.
     */
    public List<String> getExercisesInHistory() {
        SQLiteDatabase db = getReadableDatabase();

        String[] columns = {
                WeightAndRepsTable.EXERCISE_ID
        };

        // DISTINCT together with GROUP BY on the exercise id gives one row per id, in whatever
        // order the grouping yields.
        Cursor cursor = db.query(true,WeightAndRepsTable.TABLE_NAME,   // The table to query
                columns,             // The columns to return
                null,    // The columns for the where clause
                null,         // The values for the where clause
                WeightAndRepsTable.EXERCISE_ID,
                null,
                null,
                null);

        List<String> exercises = new ArrayList<String>();
        if (cursor!=null) {
            if (cursor.getCount()>0) {
                cursor.moveToFirst();
                exercises.add(getExerciseName(db,cursor.getInt(0)));
                while (cursor.moveToNext()) {
                    exercises.add(getExerciseName(db,cursor.getInt(0)));
                }
            }
        }
        if (cursor!=null) cursor.close();
        db.close();
        return exercises;
    }
    /**
     * Returns every stored set of the named exercise, newest date first, as [date, set index,
     * weight, reps] strings. An unknown name looks up id 0 and so returns any sets stored under 0.
     */
    public List<String[]> getExerciseData(String exceriseName) {
        SQLiteDatabase db = getReadableDatabase();

        int exerciseID = getExerciseID_noroutine(exceriseName,db);
        String whereClause = WeightAndRepsTable.EXERCISE_ID + "=? ";
        String[] whereArgs = new String[]{Integer.toString(exerciseID)};

        String sortOrder =
                WeightAndRepsTable.DATE + " DESC";

        Cursor cursor = db.query(
                WeightAndRepsTable.TABLE_NAME,   // The table to query
                null,             // The array of columns to return (pass null to get all)
                whereClause,              // The columns for the WHERE clause
                whereArgs,          // The values for the WHERE clause
                null,            // don't group the rows
                null,             // don't filter by row groups
                sortOrder               // The sort order
        );

        List<String[]> exerciseData = new ArrayList<String[]>();
        if (cursor!=null) {
            if (cursor.getCount()>0) {
                cursor.moveToFirst();
                // With a null projection the indexes follow the CREATE order: 0 _ID, 1 DATE, 2
                // EXERCISE_ID, 3 SET, 4 WEIGHT, 5 REPS, so _ID and EXERCISE_ID are skipped.
                // Reordering the table's columns would shift these indexes.
                String[] datastring = new String[] {Long.toString(cursor.getLong(1)),cursor.getString(3),cursor.getString(4),cursor.getString(5)};
                exerciseData.add(datastring);
                while (cursor.moveToNext()) {
                    String[] datastring1 = new String[] {Long.toString(cursor.getLong(1)),cursor.getString(3),cursor.getString(4),cursor.getString(5)};
                    exerciseData.add(datastring1);
                }
            }
        }
        if (cursor!=null) cursor.close();
        db.close();
        return exerciseData;
    }


    /**
     * Seeds seven routines through addSampleRoutine on the caller's db. Exercise arguments come in
     * the order name, sets, reps, weight, rest, the same order in which getRoutine passes stored
     * values to this constructor. A repeated exercise in one routine, such as the four Pushups
     * entries in Fat Burning, gets a routines row for each entry.
     */
    public void createSampleRoutines(SQLiteDatabase db) {
        Routine r = new Routine("Full Body Day 1");
        r.addExercise(new Exercise("Two-Handed Kettlebell Swings",1,10,"25.0","0:30"));
        r.addExercise(new Exercise("One-Handed Kettlebell Swings",1,10,"25.0","0:30"));
        r.addExercise(new Exercise("One-Arm Clean and Push Press",1,10,"25.0","1:00"));
        r.addExercise(new Exercise("Kettlebell Bottoms Up Clean",2,10,"35.0","0:30"));
        r.addExercise(new Exercise("Kettlebell Windmill",2,10,"25.0","0:30"));
        r.addExercise(new Exercise("Kettlebell Front Squat",3,10,"25.0","1:00"));
        r.addExercise(new Exercise("Kettlebell Hand-To-Hand Switch Swing",1,10,"35.0","0:30"));
        addSampleRoutine(db, r);

        Routine r1 = new Routine("Full Body Day 2");
        r1.addExercise(new Exercise("Kettlebell One-Arm Snatch",2,10,"25.0","0:30"));
        r1.addExercise(new Exercise("Kettlebell Windmills",2,10,"25.0","0:30"));
        r1.addExercise(new Exercise("Kettlebell One-Arm Front Squat",2,10,"25.0","1:00"));
        r1.addExercise(new Exercise("One-Arm Kettlebell Military Press",2,10,"35.0","0:30"));
        addSampleRoutine(db, r1);

        Routine r2 = new Routine("Fat Burning");
        r2.addExercise(new Exercise("Kettlebell Deadlift",1,10,"25.0","0:30"));
        r2.addExercise(new Exercise("Pushups",1,10,"0.0","0:30"));
        r2.addExercise(new Exercise("Kettlebell High Pull",1,10,"25.0","0:30"));
        r2.addExercise(new Exercise("Pushups",1,10,"0.0","0:30"));
        r2.addExercise(new Exercise("Two-Handed Kettlebell Swings",1,10,"25.0","0:30"));
        r2.addExercise(new Exercise("Pushups",1,10,"0.0","0:30"));
        r2.addExercise(new Exercise("Goblet Squat",1,10,"25.0","0:30"));
        r2.addExercise(new Exercise("Pushups",1,10,"0.0","0:30"));
        addSampleRoutine(db, r2);

        Routine r3 = new Routine("Quick Routine");
        r3.addExercise(new Exercise("Two-Handed Kettlebell Swings",1,10,"25.0","0:30"));
        r3.addExercise(new Exercise("Kettlebell Back Lunges",1,10,"25.0","0:30"));
        r3.addExercise(new Exercise("Kettlebell Plank Pull",1,10,"25.0","0:30"));
        r3.addExercise(new Exercise("Kettlebell Figure-8",1,10,"25.0","0:30"));
        addSampleRoutine(db, r3);

        Routine r4 = new Routine("Full Body Circuit");
        r4.addExercise(new Exercise("Kettlebell One-Arm Snatch",1,10,"25.0","0:30"));
        r4.addExercise(new Exercise("Kettlebell Windmills",1,10,"25.0","0:30"));
        r4.addExercise(new Exercise("Kettlebell One-Arm Front Squat",1,10,"25.0","1:00"));
        r4.addExercise(new Exercise("One-Arm Kettlebell Military Press",1,10,"35.0","1:00"));
        r4.addExercise(new Exercise("Kettlebell One-Arm Snatch",1,10,"25.0","0:30"));
        r4.addExercise(new Exercise("Kettlebell Windmills",1,10,"25.0","0:30"));
        r4.addExercise(new Exercise("Kettlebell One-Arm Front Squat",1,10,"25.0","1:00"));
        r4.addExercise(new Exercise("One-Arm Kettlebell Military Press",1,10,"35.0","1:00"));
        addSampleRoutine(db, r4);

        //Create and Add the two new routines.
        Routine r5 = new Routine("Fat Burning Day 2");
        r5.addExercise(new Exercise("Kettlebell Deadlift",1,10,"25.0","0:30"));
        r5.addExercise(new Exercise("Two-Handed Kettlebell Swings",1,10,"0.0","0:30"));
        r5.addExercise(new Exercise("Kettlebell High Pull",1,10,"25.0","0:30"));
        r5.addExercise(new Exercise("One-Handed Kettlebell Swings",1,10,"0.0","0:30"));
        r5.addExercise(new Exercise("Kettlebell Windmills",1,10,"0.0","0:30"));
        r5.addExercise(new Exercise("Two-Handed Kettlebell Swings",1,10,"25.0","0:30"));
        r5.addExercise(new Exercise("Goblet Squat",1,10,"25.0","0:30"));
        r5.addExercise(new Exercise("Kettlebell One-Arm Front Squat",1,10,"0.0","0:30"));

        Routine r6 = new Routine("Fat Burning Circuit");
        r6.addExercise(new Exercise("Kettlebell Deadlift",1,10,"25.0","0:30"));
        r6.addExercise(new Exercise("Two-Handed Kettlebell Swings",1,10,"0.0","0:30"));
        r6.addExercise(new Exercise("One-Handed Kettlebell Swings",1,10,"0.0","0:30"));
        r6.addExercise(new Exercise("Kettlebell Windmills",1,10,"0.0","0:30"));
        r6.addExercise(new Exercise("Goblet Squat",1,10,"25.0","0:30"));
        r6.addExercise(new Exercise("Kettlebell Deadlift",1,10,"25.0","0:30"));
        r6.addExercise(new Exercise("Two-Handed Kettlebell Swings",1,10,"0.0","0:30"));
        r6.addExercise(new Exercise("One-Handed Kettlebell Swings",1,10,"0.0","0:30"));
        r6.addExercise(new Exercise("Kettlebell Windmills",1,10,"0.0","0:30"));
        r6.addExercise(new Exercise("Goblet Squat",1,10,"25.0","0:30"));

        // These two routines are the same ones onUpgrade adds when moving from version 2, so both
        // a fresh install and an upgraded database end up containing them.
        addSampleRoutine(db, r5);
        addSampleRoutine(db, r6);
    }

    /**
     * Appends one routines row per exercise, each carrying the routine's name; getExerciseID adds
     * any exercise name missing from the catalog. Nothing checks for an existing routine with the
     * same name. Example: Full Body Day 2, with four exercises, adds four rows.
     */
    public void addSampleRoutine(SQLiteDatabase db, Routine routine) {
        ContentValues values = new ContentValues();
        for (int i=0;i<routine.getListofExercises().size();i++) {
            Exercise exercise = routine.getExercise(i);
            int ExerciseID = getExerciseID(routine, db, i);

            // values is reused across passes, but every column it holds is overwritten each time,
            // so no field carries over from one exercise to the next.
            values.put(RoutinesTable.ROUTINE_NAME,routine.getName());
            values.put(RoutinesTable.EXERCISE_ID,ExerciseID);
            values.put(RoutinesTable.SETS,exercise.getSets());
            values.put(RoutinesTable.WEIGHT,exercise.getWeight());
            values.put(RoutinesTable.REPS,exercise.getReps());
            values.put(RoutinesTable.REST,exercise.getRest());

            db.insertOrThrow(RoutinesTable.TABLE_NAME,null,values);
        }
    }


    /**
     * The routine is replaced wholesale. All rows for the name are deleted, then one row is
     * inserted per exercise with a non-blank name, so blank entries are dropped. The first row
     * inserted takes the routine's old id, so RoutinesLog rows still find it. The delete and
     * the inserts share no transaction: if insertOrThrow throws partway, the deleted rows stay
     * gone.
     */
    public void editRoutine(Routine routine) {
        SQLiteDatabase db = getWritableDatabase();
        // The id must be read before the delete below removes the rows it comes from.
        int routineID = getRoutineID(routine.getName(), db);

        String deletewhereClause = RoutinesTable.ROUTINE_NAME + "=?";
        String[] deletewhereArgs = new String[]{routine.getName()};

        db.delete(RoutinesTable.TABLE_NAME, deletewhereClause,deletewhereArgs);

        ContentValues values = new ContentValues();
        // Only the first inserted row gets the old id back. The delete has already removed the row
        // with that id, so the explicit _ID causes no primary-key clash. A routine that is not yet
        // stored gives 0, and then every row gets a fresh id.
        if (routineID != 0) values.put(RoutinesTable._ID, routineID);
        for (int i=0;i<routine.getListofExercises().size();i++) {
            Exercise exercise = routine.getExercise(i);
            String name = routine.getExercise(i).getName();

            // Blank or null names are dropped. If the first exercise is blank, _ID stays in values
            // until the first non-blank exercise is inserted, because the removal below runs only
            // inside this branch.
            if (name!=null && !name.trim().equals("")) {
                // getExerciseID reads the name again by index and adds it to the catalog when it
                // is new.
                int ExerciseID = getExerciseID(routine, db, i);

                String[] whereArgs = new String[]{routine.getName(), Integer.toString(ExerciseID)};

                values.put(RoutinesTable.ROUTINE_NAME, routine.getName());
                values.put(RoutinesTable.EXERCISE_ID, ExerciseID);
                values.put(RoutinesTable.SETS, exercise.getSets());
                values.put(RoutinesTable.WEIGHT, exercise.getWeight());
                values.put(RoutinesTable.REPS, exercise.getReps());
                values.put(RoutinesTable.REST, exercise.getRest());

                db.insertOrThrow(RoutinesTable.TABLE_NAME, null, values);
                // After the insert carrying the old id, the explicit _ID is removed, so the
                // remaining rows get new ids from SQLite.
                values.remove(RoutinesTable._ID);
            }
        }
        db.close();
    }

    /**
     * Adds rows for the routine's exercises without deleting anything, so calling it with a name
     * that already exists appends a second set of rows, and getRoutine then returns both. The
     * exercise lookup is written out here and works like getExerciseID: a missing name is inserted
     * into the catalog and its new id read back, with 0 if both queries find nothing. Unlike
     * editRoutine, blank names are not filtered out.
     */
    public void addRoutine(Routine routine) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        String[] columns = {
                ExercisesTable._ID
        };
        String selection = ExercisesTable.EXERCISE_NAME + "=?";
        for (int i=0;i<routine.getListofExercises().size();i++) {
            Exercise exercise = routine.getExercise(i);

            String[] selectionArgs = new String[] {exercise.getName()};

            Cursor cursor = db.query(ExercisesTable.TABLE_NAME,   // The table to query
                    columns,             // The columns to return
                    selection,    // The columns for the where clause
                    selectionArgs,         // The values for the where clause
                    null,
                    null,
                    null);

            int ExerciseID = 0;

            if (cursor!=null && cursor.getCount()>0) {
                cursor.moveToFirst();
                ExerciseID = cursor.getInt(0);
            }
            else {
                // Unknown exercise: add it, then look up its new id
                ContentValues newExVal = new ContentValues();
                newExVal.put(ExercisesTable.EXERCISE_NAME, exercise.getName());
                db.insertWithOnConflict(ExercisesTable.TABLE_NAME,
                        null,
                        newExVal,
                        SQLiteDatabase.CONFLICT_IGNORE);
                selectionArgs = new String[] {exercise.getName()};

                Cursor thisCursor = db.query(ExercisesTable.TABLE_NAME,   // The table to query
                        columns,             // The columns to return
                        selection,    // The columns for the where clause
                        selectionArgs,         // The values for the where clause
                        null,
                        null,
                        null);

                if (thisCursor!=null) {
                    if (thisCursor.getCount()>0) {
                        thisCursor.moveToFirst();
                        ExerciseID = thisCursor.getInt(0);
                    }
                }
                if (thisCursor!=null) thisCursor.close();
            }

            values.put(RoutinesTable.ROUTINE_NAME,routine.getName());
            values.put(RoutinesTable.EXERCISE_ID,ExerciseID);
            values.put(RoutinesTable.SETS,exercise.getSets());
            values.put(RoutinesTable.WEIGHT,exercise.getWeight());
            values.put(RoutinesTable.REPS,exercise.getReps());
            values.put(RoutinesTable.REST,exercise.getRest());

            // insertOrThrow throws SQLException on failure. Rows already inserted for earlier
            // exercises are kept, since no transaction wraps the loop.
            db.insertOrThrow(RoutinesTable.TABLE_NAME,null,values);
            if (cursor!=null) cursor.close();
        }



        db.close();
    }


    public void removeRoutine(String routineName) {
        SQLiteDatabase db = getWritableDatabase();

        // Look up the id before the routine rows are gone
        int routineID = getRoutineID(routineName,db);

        String whereClause = RoutinesTable.ROUTINE_NAME + "=? ";
        String[] whereArgs = new String[]{routineName};

        // Deletes every exercise row of the routine by name, then the log rows keyed on the id
        // found above. An unknown name gives id 0, so the log rows stored under 0 are the ones
        // removed.
        db.delete(RoutinesTable.TABLE_NAME, whereClause,whereArgs);

        String whereClause_log = RoutinesLogTable.ROUTINE_ID + "=? ";
        String[] whereArgs_log = new String[]{Integer.toString(routineID)};
        db.delete(RoutinesLogTable.TABLE_NAME, whereClause_log,whereArgs_log);

        db.close();
    }


    /**
     * Rebuilds a Routine from all rows named routineName, one Exercise per row in the order SQLite
     * returns them, with names resolved through getExerciseName. An unknown name gives a Routine
     * with no exercises; the method does not return null.
     */
    public Routine getRoutine(String routineName) {
        SQLiteDatabase db = getWritableDatabase();

        // The projection order differs from the table's: REPS comes before WEIGHT, so below index
        // 3 is reps and index 4 is weight, which is the order the Exercise constructor takes.
        String[] columns = {
                RoutinesTable.ROUTINE_NAME,
                RoutinesTable.EXERCISE_ID,
                RoutinesTable.SETS,
                RoutinesTable.REPS,
                RoutinesTable.WEIGHT,
                RoutinesTable.REST
        };
        String selection = RoutinesTable.ROUTINE_NAME + "=?";
        String[] selectionArgs = {routineName};
        Cursor cursor = null;
        if (selectionArgs!=null) {
            cursor = db.query(RoutinesTable.TABLE_NAME,   // The table to query
                    columns,             // The columns to return
                    selection,    // The columns for the where clause
                    selectionArgs,         // The values for the where clause
                    null,
                    null,
                    null);
        }

        Routine r = new Routine(routineName);

        if (cursor!=null) {
            int rowSize = 1;
            if (cursor.getCount()>0) {
                cursor.moveToFirst();
                while (cursor.moveToNext()) {
                    rowSize = rowSize + 1;
                }
            }
        }

        if (cursor!=null) {
            if (cursor.getCount()>0) {
                cursor.moveToFirst();
                // An exercise id with no catalog row gives a null name here.
                String exName = getExerciseName(db, cursor.getInt(1));
                r.addExercise(new Exercise(exName, cursor.getInt(2), cursor.getInt(3), cursor.getString(4), cursor.getString(5)));

                while (cursor.moveToNext()) {
                    exName = getExerciseName(db, cursor.getInt(1));
                    r.addExercise(new Exercise(exName, cursor.getInt(2), cursor.getInt(3), cursor.getString(4), cursor.getString(5)));
                }
            }
        }
        if (cursor!=null) cursor.close();
        db.close();

        return r;
    }

    /**
     * Returns each distinct non-null routine name once, even though a routine spans several rows.
     * Names come in the order SQLite returns them, and an empty table gives an empty list.
     */
    public List<String> getRoutineNames() {
        List<String> routineNames = new ArrayList<String>();

        SQLiteDatabase db = getReadableDatabase();

        String[] columns = {
                RoutinesTable.ROUTINE_NAME
        };
        String selection = RoutinesTable.ROUTINE_NAME + " IS NOT NULL";

        Cursor cursor = db.query(true,RoutinesTable.TABLE_NAME,   // The table to query
                columns,             // The columns to return
                selection,    // The columns for the where clause
                null,         // The values for the where clause
                null,
                null,
                null,
                null);

        if (cursor.moveToFirst()) {
            do {
                routineNames.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        if (cursor!=null) cursor.close();
        db.close();

        return routineNames;
    }


}
