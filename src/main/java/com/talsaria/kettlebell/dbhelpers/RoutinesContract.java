/*
 * Names the Routines table columns: a routine name, an exercise ID and that exercise's sets, reps,
 * weight and rest, next to the "_id" key.
 */
package com.talsaria.kettlebell.dbhelpers;

import android.provider.BaseColumns;

public class RoutinesContract {
    public RoutinesContract() {}

    /* Inner class that defines the table contents */
    public abstract static class RoutinesTable implements BaseColumns {
    	public static final String TABLE_NAME = "Routines";
        public static final String _ID = BaseColumns._ID;
        public static final String ROUTINE_NAME = "RoutineName";
        /**
         * Only the column name is set here; nothing in this class ties it to the Exercises table.
         */
        public static final String EXERCISE_ID = "ExerciseID";
        public static final String SETS = "Sets";
        public static final String REPS = "Reps";
        public static final String WEIGHT = "Weight";
        public static final String REST = "Rest";
    }

}
