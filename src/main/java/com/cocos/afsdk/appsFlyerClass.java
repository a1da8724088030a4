/*
 * Starts the AppsFlyer SDK with this object registered for both conversion data and deep links,
 * then forwards what the SDK reports to the one OnResultListener. Conversion data becomes four
 * named values plus the whole map as JSON, a found deep link becomes its string, and a background
 * thread sends the advertising id together with the AppsFlyer uid. Failed conversions, failed
 * attribution, unfound deep links and app-open attribution are only logged and never reach the
 * listener. The SDK is initialised before start, and the deep-link subscription is made between
 * the two.
 */
package com.cocos.afsdk;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONObject;

import java.util.Map;

/**
 * Starts the AppsFlyer SDK and hands its attribution results to an OnResultListener.
 */
public final class appsFlyerClass implements AppsFlyerConversionListener, DeepLinkListener {
    private static final String TAG = "appsFlyerClass";

    public interface OnResultListener {
        void onGetID(String deepLinkID, String af_sub3, String af_sub4, String af_sub5, String mJson);

        void onGetGID(String mGid, String mAppflyerID);

        void onGetLink(String deepLinkStr);
    }

    private final Context context;
    private final OnResultListener listener;

    public appsFlyerClass(Context context, String devKey, OnResultListener listener) {
        this.context = context;
        this.listener = listener;
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        // Passing this makes the SDK call onConversionDataSuccess and the other conversion
        // callbacks below.
        appsFlyer.init(devKey, this, context);
        appsFlyer.subscribeForDeepLink(this);
        appsFlyer.start(context);
        // The advertising id lookup blocks, so it may not run on the main thread
        new Thread(() -> listener.onGetGID(AdvertisingIdClient.getAdvertisingIdInfo(context).getId(),
                appsFlyer.getAppsFlyerUID(context))).start();
    }

    public void logEvent(String name) {
        // Null event values, so only the event name is logged.
        AppsFlyerLib.getInstance().logEvent(context, name, null);
    }

    // A key that the conversion data lacks is passed on as null
    private static String value(Map<String, Object> data, String key) {
        Object value = data.get(key);
        return value == null ? null : value.toString();
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> data) {
        // For example, data {deep_link_value: "level7"} gives onGetID("level7", null, null, null,
        // "{\"deep_link_value\":\"level7\"}").
        listener.onGetID(value(data, "deep_link_value"), value(data, "af_sub3"), value(data, "af_sub4"),
                value(data, "af_sub5"), new JSONObject(data).toString());
    }

    @Override
    public void onConversionDataFail(String error) {
        Log.e(TAG, "Conversion data failed: " + error);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> data) {
        Log.d(TAG, "App open attribution: " + data);
    }

    @Override
    public void onAttributionFailure(String error) {
        Log.e(TAG, "Attribution failed: " + error);
    }

    @Override
    public void onDeepLinking(DeepLinkResult result) {
        // A NOT_FOUND or ERROR status is logged with its error, and onGetLink is not called, so
        // the listener keeps whatever link it had.
        if (result.getStatus() == DeepLinkResult.Status.FOUND) {
            listener.onGetLink(result.getDeepLink().toString());
        } else {
            Log.e(TAG, "Deep link " + result.getStatus() + ": " + result.getError());
        }
    }
}
