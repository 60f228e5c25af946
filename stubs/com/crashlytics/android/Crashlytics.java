package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash-reporting kit, which no registry serves. It reports nothing;
 * Fabric.with only records in the log that it was started.
 */
public class Crashlytics {

    @Override
    public String toString() {
        return "Crashlytics stand-in";
    }
}
