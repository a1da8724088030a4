/*
 * Drives AppCcActivity under Robolectric and reads what reached script from the JsbBridgeWrapper
 * stub's log tag. Answers are posted to the main looper, so toScript idles it before reading. Work
 * done on other threads, such as the advertising id and the AppsFlyer SDK's own logging, is polled
 * with await. Each test launches a fresh activity, which re-registers every script event and
 * replaces AppCcActivity.instance, and the handlers rely on that instance.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkResult;
import com.cocos.lib.JsbBridgeWrapper;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

// The start as a user runs it, with script and the services played through the stand-ins, then
// the attribution rules and each script event's handler
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    // Runs what was posted to the main thread, then lists what reached script
    static List<String> toScript() {
        // Running the posted tasks here is what makes answers from answer() appear; without it the
        // log would still lack them.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("JsbBridgeWrapper").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    // Waits up to ten seconds for what a background thread does
    static boolean await(BooleanSupplier done) throws InterruptedException {
        // 500 polls of 20 ms each make the ten seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        // The condition is checked once more so that a success on the final sleep still counts.
        return done.getAsBoolean();
    }

    // Launches the activity and waits for the advertising id and the AppsFlyer id
    static ActivityController<AppCcActivity> launch(Intent intent) throws InterruptedException {
        ActivityController<AppCcActivity> controller = Robolectric.buildActivity(AppCcActivity.class, intent).setup();
        // Both fields are set by the thread started in appsFlyerClass's constructor, so reading
        // them right after setup could find null.
        assertTrue(await(() -> controller.get().mGid != null && controller.get().mAppflyerID != null));
        return controller;
    }

    @Test
    public void start() throws Exception {
        // The extra reaches reportTappedNotification from onCreate and is answered with callback
        // id 0.
        ActivityController<AppCcActivity> controller = launch(new Intent().putExtra("promo", "spring"));
        AppCcActivity activity = controller.get();
        assertTrue(toScript().contains("TapedNotifyCallBack {\"promo\":\"spring\"}"));
        // The stub makes the token once per instance, so asking for it again gives the value the
        // activity received.
        assertTrue(toScript().contains("GetFCMTokenCallBack " + FirebaseMessaging.getInstance().getToken().getResult()));

        activity.appsFlyer.onConversionDataSuccess(Collections.singletonMap("deep_link_value", "level7"));
        assertTrue(toScript().stream().anyMatch(sent -> sent.startsWith("GetdeepLinkIDCallBack {\"deepLinkID\":\"level7\"")));

        String[] events = {"GetMediaVolume", "GetDeviceID", "GetdeepLinkID", "GetGID", "GetAFID", "GetPkgName",
                "GetFCMToken", "GetLocale", "AFEvent", "SetMediaVolume", "Vibrate", "OpenURL", "CopyText", "ShowToast", "ExitGame"};
        // Every event gets the argument "1". ExitGame comes last, so the activity only starts
        // finishing after the other handlers have run.
        for (String event : events) {
            JsbBridgeWrapper.getInstance().sendToNative(event, "1");
        }
        assertTrue(toScript().contains("GetPkgNameCallBack com.cocos.game"));
        assertTrue(activity.isFinishing());

        // A tapped notification arriving while the activity is running goes through onNewIntent.
        controller.newIntent(new Intent().putExtra("from", "push"));
        assertTrue(toScript().contains("TapedNotifyCallBack {\"from\":\"push\"}"));

        Configuration french = new Configuration(activity.getResources().getConfiguration());
        french.setLocale(Locale.FRANCE);
        // onConfigurationChanged answers the new first locale with callback id 1.
        controller.configurationChange(french);
        assertTrue(toScript().contains("localeChange fr-FR"));

        // The intent's extras reach onMessageReceived as the message data, and the service answers
        // them with id 9.
        Robolectric.buildService(AppMessagingService.class, new Intent().putExtra("gift", "gems")).create().startCommand(0, 1);
        assertTrue(toScript().contains("MessageReceivedCallBack {\"gift\":\"gems\"}"));
    }

    static String last() {
        List<String> sent = toScript();
        // If nothing was sent yet, this throws IndexOutOfBoundsException.
        return sent.get(sent.size() - 1);
    }

    static void send(int route, String arg) {
        // This calls a route directly, skipping the event-name lookup that sendToNative uses.
        new ScriptEventRouter(route).onScriptEvent(arg);
    }

    @Test
    public void attribution() throws Exception {
        AppCcActivity activity = launch(new Intent()).get();
        Map<String, Object> data = new HashMap<>(Map.of("deep_link_value", "level7", "af_sub3", "s3", "af_sub4", "s4"));
        activity.appsFlyer.onConversionDataSuccess(data);
        // The second call changes af_sub3 and adds af_sub5. af_sub3 keeps "s3" because a field is
        // filled only while it is "". af_sub5 became null on the first call, since the key was
        // missing, so "s5" is never taken either.
        data.put("af_sub3", "later");
        data.put("af_sub5", "s5");
        activity.appsFlyer.onConversionDataSuccess(data);
        assertEquals("s3", activity.af_sub3);
        assertNull(activity.af_sub5);
        // mJson also keeps the first call's map.
        assertEquals("s4", new JSONObject(activity.mJson).getString("af_sub4"));
        assertTrue(last().startsWith("GetdeepLinkIDCallBack {\"deepLinkID\":\"level7\",\"af_sub3\":\"s3\",\"af_sub4\":\"s4\",\"af_sub5\":null"));

        DeepLink link = DeepLink.values(new JSONObject("{\"deep_link_value\":\"level9\"}"));
        activity.appsFlyer.onDeepLinking(new DeepLinkResult(link, null));
        // This result holds no link, so only the first call sets deepLinkStr.
        activity.appsFlyer.onDeepLinking(new DeepLinkResult(null, null));
        assertEquals(link.toString(), activity.deepLinkStr);

        // Unlike the conversion fields, these two are overwritten on every call.
        new AppsFlyerResultListener(activity).onGetGID("g2", "af2");
        assertEquals("g2 af2", activity.mGid + " " + activity.mAppflyerID);
    }

    @Test
    public void routesReachTheirHandlers() throws Exception {
        AppCcActivity activity = launch(new Intent()).get();
        // This is set before route 1 asks for the device id.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        // The answers are indexed by route, following the order of EVENTS in JsbBridge. Route 2
        // shows empty strings because this launch saw no conversion data.
        String[] answers = {"GetMediaVolumeCallBack 0", "GetDeviceIDCallBack dev1",
                "GetdeepLinkIDCallBack {\"deepLinkID\":\"\",\"af_sub3\":\"\"",
                "GetGIDCallBack " + activity.mGid, "GetAFIDCallBack " + activity.mAppflyerID,
                "GetPkgNameCallBack com.cocos.game", "GetFCMTokenCallBack " + activity.fcmToken, "localeChange en-US"};
        for (int route = 0; route < answers.length; route++) {
            send(route, "");
            assertTrue(last().startsWith(answers[route]));
        }
        // The SDK names the event in its debug log, from its own thread
        AppsFlyerLib.getInstance().setDebugLog(true);
        send(8, "level_up");
        // Route 8 answers nothing to script, so the SDK's debug log is the only sign that the
        // event was logged.
        assertTrue(await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("level_up") && log.tag.startsWith("AppsFlyer"))));
        send(9, "5");
        // setMediaVolume answers through getMediaVolume, reporting the volume now set.
        assertEquals("GetMediaVolumeCallBack 5", last());
        send(9, "loud");
        // "loud" does not parse, so only logFun is sent and the volume stays at 5.
        assertEquals("logFun SetMediaVolume: not a number loud", last());
        assertEquals(5, activity.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        send(10, "40");
        // Route 10 reads its argument as the vibration length in milliseconds.
        assertEquals(40, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
        send(11, "https://example.com/");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://example.com/", view.getAction() + " " + view.getData());
        send(12, "copied");
        assertEquals("copied", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        send(13, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        send(14, "");
        // Route 14 finishes the activity, which is why it is sent last.
        assertTrue(activity.isFinishing());
    }
}
