/*
 * Starts crash reporting for the whole app by registering a Crashlytics kit with Fabric when the
 * application process is created.
 */
package com.talsaria.kettlebell;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class KettlebellWorkout extends Application {

	@Override
	public final void onCreate() {
		super.onCreate();

		// Set up Crashlytics
		Crashlytics crashlyticsKit = new Crashlytics();
		Fabric.with(this, crashlyticsKit);
	}
}
