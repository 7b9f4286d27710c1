/*
 * Stand-in for Fabric's io.fabric.sdk.android.Kit, written for this project: Fabric is not
 * served here and has nowhere to report to.
 */
package io.fabric.sdk.android;

/**
 * One Fabric component, handed to Fabric.with.
 */
public abstract class Kit {
}
