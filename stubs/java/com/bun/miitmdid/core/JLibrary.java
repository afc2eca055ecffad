/*
 * Stand-in for the MSA OAID SDK's JLibrary (a local AAR with a native library, not served).
 * Plain stand-in so the app runs: there is nothing to load.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
