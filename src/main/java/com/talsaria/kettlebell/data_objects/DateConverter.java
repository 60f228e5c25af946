/*
 * Converts epoch milliseconds to and from month-abbreviation/day/year text in US English, and
 * truncates a timestamp to local midnight in the device's default time zone.
 */
package com.talsaria.kettlebell.data_objects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateConverter {
	static final SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("MMM/d/yyyy", Locale.US);
	
	public static String longToString (long dateLong) {
		String dateString=dateTimeFormatter.format(dateLong);
		return dateString;
	}
	
	/**
	 * Throws ParseException when the text does not fit the pattern; parsed values land at local
	 * midnight, the same form roundDownToDay produces.
	 */
	public static long stringToLong(String dateString)
			throws ParseException {
		Date thedate = dateTimeFormatter.parse(dateString);
		long millis = thedate.getTime();
		return millis;
	}
	
	public static long roundDownToDay(long Date) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(Date);
		cal.set(Calendar.HOUR_OF_DAY, 0); // ! clear would not reset the hour of day !
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long time = cal.getTimeInMillis();
		
		return time;
	}

}
