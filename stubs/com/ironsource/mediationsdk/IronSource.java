/*
 * Stand-in for IronSource's mediation SDK, which isn't served here. An ad service is not rebuilt:
 * init does nothing.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {

    public enum AD_UNIT {
        INTERSTITIAL
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }
}
