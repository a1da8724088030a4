/*
 * Copies attribution results from the AppsFlyer SDK wrapper into fields of the given
 * AppCcActivity. The ID callback fills each field at most once and then triggers a report. The GID
 * and link callbacks overwrite their fields on every call.
 */
package com.cocos.game;

import android.util.Log;

import com.cocos.afsdk.appsFlyerClass;

public final class AppsFlyerResultListener implements appsFlyerClass.OnResultListener {
    public final AppCcActivity activity;

    public AppsFlyerResultListener(AppCcActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetID(String deepLinkID, String af_sub3, String af_sub4, String af_sub5, String mJson) {
        // A field is taken only while it still equals the empty string, so the first value wins. A
        // field that is null is never replaced.
        if ("".equals(activity.deepLinkID)) {
            activity.deepLinkID = deepLinkID;
        }
        if ("".equals(activity.af_sub3)) {
            activity.af_sub3 = af_sub3;
        }
        if ("".equals(activity.af_sub4)) {
            activity.af_sub4 = af_sub4;
        }
        if ("".equals(activity.af_sub5)) {
            activity.af_sub5 = af_sub5;
        }
        if ("".equals(activity.mJson)) {
            activity.mJson = mJson;
        }
        // reportAf runs on the static AppCcActivity.instance, not on the activity held by this
        // listener, and it runs even when no field changed.
        AppCcActivity.instance.reportAf();
    }

    @Override
    public final void onGetGID(String mGid, String mAppflyerID) {
        activity.mGid = mGid;
        activity.mAppflyerID = mAppflyerID;
        // Logs both values under the TAG_AF tag on each call.
        Log.d("TAG_AF", "123 ###gid" + mGid + "#AppflyerID" + mAppflyerID);
    }

    @Override
    public final void onGetLink(String deepLinkStr) {
        activity.deepLinkStr = deepLinkStr;
        Log.d("TAG_AF", "onGetLink ###deepLinkStr" + activity.deepLinkStr);
    }
}
