// Stand-in for data transport's Uploader: its step only logs that it ran.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.util.Log;

public final class Uploader {
    public static Object i(Uploader uploader) {
        Log.d("Uploader", "ran " + uploader);
        return null;
    }
}
