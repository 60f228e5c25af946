/*
 * Names the RoutinesLog table, whose columns record a routine ID, the date it was completed and
 * the elapsed time, next to the "_id" key.
 */
package com.talsaria.kettlebell.dbhelpers;

import android.provider.BaseColumns;

public class RoutinesLogContract {

    public RoutinesLogContract() {}

    /* Inner class that defines the table contents */
    public abstract static class RoutinesLogTable implements BaseColumns {
    	public static final String TABLE_NAME = "RoutinesLog";
        public static final String _ID = BaseColumns._ID;
        public static final String ROUTINE_ID = "RoutineID";
        public static final String DATE_COMPLETED = "DateCompleted";
        public static final String ELAPSED_TIME = "ElapsedTime";
    }

}
