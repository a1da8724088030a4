package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.cocos.afsdk.appsFlyerClass;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's only activity. It starts the native side and keeps the attribution values that
 * script asks for.
 */
public final class AppCcActivity extends Activity {
    // AppsFlyer's dev key, left empty in the repo; set it here before building a release
    public static final String AF_DEV_KEY = "";

    public static AppCcActivity instance;

    // These start empty, not null: AppsFlyerResultListener fills a field only while it is ""
    public String deepLinkID = "";
    public String af_sub3 = "";
    public String af_sub4 = "";
    public String af_sub5 = "";
    public String mJson = "";
    public String mGid;
    public String mAppflyerID;
    public String deepLinkStr;
    public String fcmToken;
    public appsFlyerClass appsFlyer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        JsbBridge.init();
        appsFlyer = new appsFlyerClass(this, AF_DEV_KEY, new AppsFlyerResultListener(this));
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new MultiFunctionDelegate(0, this));
        reportTappedNotification(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reportTappedNotification(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JsbBridge.answer(newConfig.getLocales().get(0).toLanguageTag(), 1);
    }

    // A tapped notification opens the activity with the message's data as extras
    private static void reportTappedNotification(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        for (String key : extras.keySet()) {
            data.put(key, extras.get(key));
        }
        JsbBridge.answer(new JSONObject(data).toString(), 0);
    }

    public void reportAf() {
        Map<String, Object> af = new LinkedHashMap<>();
        af.put("deepLinkID", deepLinkID);
        af.put("af_sub3", af_sub3);
        af.put("af_sub4", af_sub4);
        af.put("af_sub5", af_sub5);
        af.put("mJson", mJson);
        af.put("deepLinkStr", deepLinkStr);
        JsbBridge.answer(new JSONObject(af).toString(), 4);
    }

    // The FCM token request completes here (MultiFunctionDelegate type 0)
    static void onFcmToken(AppCcActivity activity, Task task) {
        if (!task.isSuccessful()) {
            Log.w("AppCcActivity", "Fetching the FCM token failed", task.getException());
            return;
        }
        activity.fcmToken = (String) task.getResult();
        JsbBridge.answer(activity.fcmToken, 8);
    }
}
