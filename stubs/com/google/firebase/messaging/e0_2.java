// Stand-in for the messaging library's step that ends an intent's handling: it logs the intent.
package com.google.firebase.messaging;

import android.content.Intent;
import android.util.Log;

public final class e0_2 {
    public static void a(Intent intent) {
        Log.d("FirebaseMessaging", "finished " + intent);
    }
}
