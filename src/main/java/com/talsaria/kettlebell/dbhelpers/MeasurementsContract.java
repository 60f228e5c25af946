/*
 * Holds the table and column names for stored measurements: a name, a value, a date, a type and
 * units per row, plus the key column from BaseColumns.
 */
package com.talsaria.kettlebell.dbhelpers;

import android.provider.BaseColumns;

public class MeasurementsContract {
    public MeasurementsContract() {}

    /* Inner class that defines the table contents */
    public abstract static class MeasurementsTable implements BaseColumns {
    	public static final String TABLE_NAME = "Measurements";
        public static final String _ID = BaseColumns._ID;
        public static final String MEAS_NAME = "MeasName";
        public static final String MEAS_VAL = "MeasVal";
        /**
         * Only the column name is fixed here; no column type or date format is declared.
         */
        public static final String DATE = "Date";
        public static final String MEAS_TYPE = "MeasType";
        public static final String UNITS = "Units";
        
    }

}
