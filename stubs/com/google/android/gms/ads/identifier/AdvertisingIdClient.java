// Stand-in for Play services' advertising id, which needs Google Play: a random UUID, as after a reset.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public final class AdvertisingIdClient {
    public static final class Info {
        private final String id = UUID.randomUUID().toString();

        public String getId() {
            return id;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info();
    }
}
