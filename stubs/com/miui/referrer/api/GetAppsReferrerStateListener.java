// Stand-in for the Xiaomi referrer interface that the AppsFlyer SDK links to.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
}
