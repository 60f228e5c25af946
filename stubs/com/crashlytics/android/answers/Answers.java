package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Answers, the analytics kit of the crash-reporting service, which no registry
 * serves. Events go to the log instead of a server.
 */
public class Answers {

    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logContentView(ContentViewEvent event) {
        Log.i("Answers", event.toString());
    }
}
