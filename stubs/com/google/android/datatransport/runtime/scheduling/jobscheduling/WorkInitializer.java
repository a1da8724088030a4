// Stand-in for data transport's WorkInitializer: its step only logs that it ran.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.util.Log;

public final class WorkInitializer {
    public static Object a(WorkInitializer workInitializer) {
        Log.d("WorkInitializer", "ran " + workInitializer);
        return null;
    }
}
