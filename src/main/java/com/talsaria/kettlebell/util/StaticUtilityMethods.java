package com.talsaria.kettlebell.util;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

/**
 * Helpers shared by the screens.
 */
public class StaticUtilityMethods {

	/**
	 * Hands a content-view event to the analytics kit.
	 */
	public static void logAnswersContentView(String name, String type, String id) {
		Answers.getInstance().logContentView(new ContentViewEvent()
				.putContentName(name)
				.putContentType(type)
				.putContentId(id));
	}
}
