package com.google.android.gms.ads;

/**
 * Stand-in for an AdMob ad request; the stand-in AdView loads nothing with it.
 */
public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
