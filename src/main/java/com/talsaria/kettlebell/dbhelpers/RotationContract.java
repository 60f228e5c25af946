/*
 * Names the Rotation table, whose columns pair a routine ID with a day, alongside the inherited
 * "_id" key.
 */
package com.talsaria.kettlebell.dbhelpers;

import android.provider.BaseColumns;

public class RotationContract {
    public RotationContract() {}

    /* Inner class that defines the table contents */
    public abstract static class RotationTable implements BaseColumns {
    	public static final String TABLE_NAME = "Rotation";
        public static final String _ID = BaseColumns._ID;
        public static final String ROUTINE_ID = "RoutineID";
        public static final String DAY = "Day";
    }

}
