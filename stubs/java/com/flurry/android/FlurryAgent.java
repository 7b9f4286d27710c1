/*
 * Stand-in for Flurry Analytics' com.flurry.android.FlurryAgent, written for this project:
 * Flurry is not served here and has nowhere to report to. It records nothing.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String apiKey) {
    }
}
