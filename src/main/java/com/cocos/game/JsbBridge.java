package com.cocos.game;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.Toast;

import com.cocos.lib.JsbBridgeWrapper;

import java.util.Locale;

/**
 * The handlers of the script events. Each event name is registered with the ScriptEventRouter
 * route that calls its handler, and answers go back to script through CallbackDispatchRunnable.
 */
public final class JsbBridge {
    // Indexed by route, in the order ScriptEventRouter switches on
    private static final String[] EVENTS = {"GetMediaVolume", "GetDeviceID", "GetdeepLinkID", "GetGID",
            "GetAFID", "GetPkgName", "GetFCMToken", "GetLocale", "AFEvent", "SetMediaVolume", "Vibrate",
            "OpenURL", "CopyText", "ShowToast", "ExitGame"};

    public static void init() {
        JsbBridgeWrapper wrapper = JsbBridgeWrapper.getInstance();
        for (int route = 0; route < EVENTS.length; route++) {
            wrapper.addScriptEventListener(EVENTS[route], new ScriptEventRouter(route));
        }
    }

    // Sends text to script's own log, not to the Android log
    public static void logFun(String text) {
        JsbBridgeWrapper.getInstance().dispatchEventToScript("logFun", text);
    }

    // Script events arrive off the main thread, so answers are posted to it
    static void answer(String value, int callbackId) {
        new Handler(Looper.getMainLooper()).post(new CallbackDispatchRunnable(value, callbackId));
    }

    // A number that does not parse is reported to script, and the event is ignored
    private static Long number(String event, String str) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            logFun(event + ": not a number " + str);
            return null;
        }
    }

    private static AudioManager audio() {
        return (AudioManager) AppCcActivity.instance.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void getLocale(String str) {
        answer(Locale.getDefault().toLanguageTag(), 1);
    }

    public static void exitGame(String str) {
        AppCcActivity.instance.finish();
    }

    public static void getPkgName(String str) {
        answer(AppCcActivity.instance.getPackageName(), 7);
    }

    public static void getDeepLinkId(String str) {
        AppCcActivity.instance.reportAf();
    }

    // A toast needs a looper, so it is shown on the UI thread
    public static void showToast(String str) {
        AppCcActivity activity = AppCcActivity.instance;
        activity.runOnUiThread(() -> Toast.makeText(activity, str, Toast.LENGTH_SHORT).show());
    }

    // Vibrates for str milliseconds
    public static void vibrate(String str) {
        Long millis = number("Vibrate", str);
        if (millis != null) {
            Vibrator vibrator = (Vibrator) AppCcActivity.instance.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public static void getFcmToken(String str) {
        answer(AppCcActivity.instance.fcmToken, 8);
    }

    // str names the in-app event
    public static void afEvent(String str) {
        AppCcActivity.instance.appsFlyer.logEvent(str);
    }

    public static void getAfId(String str) {
        answer(AppCcActivity.instance.mAppflyerID, 6);
    }

    public static void copyText(String str) {
        ClipboardManager clipboard = (ClipboardManager) AppCcActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", str));
    }

    public static void getGid(String str) {
        answer(AppCcActivity.instance.mGid, 5);
    }

    public static void openUrl(String str) {
        AppCcActivity.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
    }

    public static void getMediaVolume(String str) {
        answer(String.valueOf(audio().getStreamVolume(AudioManager.STREAM_MUSIC)), 2);
    }

    public static void getDeviceId(String str) {
        answer(Settings.Secure.getString(AppCcActivity.instance.getContentResolver(), Settings.Secure.ANDROID_ID), 3);
    }

    public static void setMediaVolume(String str) {
        Long volume = number("SetMediaVolume", str);
        if (volume != null) {
            audio().setStreamVolume(AudioManager.STREAM_MUSIC, volume.intValue(), 0);
            getMediaVolume(str);
        }
    }
}
