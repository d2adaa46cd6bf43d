package com.dorrovel.LibanonPrayerTime;

import android.content.Context;

/**
 * Stand-in for the remote ad switch, which Firebase Remote Config serves in the published app.
 * That service is an ad service and is not rebuilt here: fetchRemoteTitle leaves the default
 * answer in defualtadopen_key, as the real fetch does when no remote value arrives.
 */
public class FireBaseAdConfig {

    /** The default answer: ads on app open stay off. */
    public static final String DEFAULT_AD_OPEN = "no";

    public String defualtadopen_key = DEFAULT_AD_OPEN;

    public FireBaseAdConfig(Context context) {
    }

    public void fetchRemoteTitle(Context context) {
        defualtadopen_key = DEFAULT_AD_OPEN;
    }
}
