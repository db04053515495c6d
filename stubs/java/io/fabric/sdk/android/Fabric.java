/*
 * Stand-in for Fabric (crash reporting service, io.fabric.sdk.android), which no registry serves:
 * only the member the app calls. It starts nothing and
 * reports nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric
{
    /**
     * Returns void here; Fabric's with returns the Fabric instance.
     */
    public static void with(Context context, Kit... kits)
    {
    }
}
