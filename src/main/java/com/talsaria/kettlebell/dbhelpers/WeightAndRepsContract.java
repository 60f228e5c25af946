/*
 * Names the WeightAndReps table, with columns for an exercise ID, a set number, reps, weight and
 * date.
 */
package com.talsaria.kettlebell.dbhelpers;

import android.provider.BaseColumns;

public class WeightAndRepsContract {
    public WeightAndRepsContract() {}

    /* Inner class that defines the table contents */
    public abstract static class WeightAndRepsTable implements BaseColumns {
    	public static final String TABLE_NAME = "WeightAndReps";
        public static final String _ID = BaseColumns._ID;
        public static final String EXERCISE_ID = "ExerciseID";
        /**
         * The constant is SET, but the stored column name is "SetNum".
         */
        public static final String SET = "SetNum";
        public static final String REPS = "Reps";
        public static final String WEIGHT = "Weight";
        public static final String DATE = "Date";
    }

}
