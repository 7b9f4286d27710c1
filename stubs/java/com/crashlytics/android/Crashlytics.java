/*
 * Stand-in for Crashlytics' com.crashlytics.android.Crashlytics, written for this project:
 * Crashlytics is not served here and has nowhere to report to. It reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
