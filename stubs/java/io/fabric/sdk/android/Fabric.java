/*
 * Stand-in for Fabric's io.fabric.sdk.android.Fabric, written for this project: Fabric is not
 * served here and has nowhere to report to. Only the members the app calls.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the kits it was started with and does nothing else.
 */
public class Fabric {

    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(Kit[] kits) {
        this.kits = Collections.unmodifiableList(Arrays.asList(kits));
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(kits);
        }
        return singleton;
    }
}
