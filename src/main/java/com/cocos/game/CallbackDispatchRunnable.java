/*
 * Delivers one event string to script code under an event name chosen by a numeric id. run first
 * traces the string through JsbBridge.logFun and then dispatches it with JsbBridgeWrapper under
 * that name. The id and the data are fixed at construction, so each event needs its own instance.
 */
package com.cocos.game;

import android.util.Log;

import com.cocos.lib.JsbBridgeWrapper;

public final class CallbackDispatchRunnable implements Runnable {
    public final int callbackId;
    public final String eventData;

    /**
     * Arguments come data first and id second, the reverse of the field order. Because the types
     * differ, swapping them at a call site fails to compile.
     */
    public CallbackDispatchRunnable(String eventData, int callbackId) {
        this.callbackId = callbackId;
        this.eventData = eventData;
    }

    @Override
    public final void run() {
        // Ids 0 to 8 map to fixed event names; for example, id 5 sends the data as GetGIDCallBack.
        // The name string must match the one script-side listeners use, and the trace prefix is
        // separate from it.
        switch (callbackId) {
            case 0: {
                JsbBridge.logFun("TapedNotifyCallBack " + eventData);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("TapedNotifyCallBack", eventData);
                return;
            }
            case 1: {
                JsbBridge.logFun("devlog localeChange " + eventData);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("localeChange", eventData);
                return;
            }
            case 2: {
                JsbBridge.logFun("GetMediaVolumeCallBack" + eventData);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("GetMediaVolumeCallBack", eventData);
                return;
            }
            case 3: {
                JsbBridge.logFun("GetDeviceIDCallBack" + eventData);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("GetDeviceIDCallBack", eventData);
                return;
            }
            case 4: {
                // Only this case also writes to the Android log, under the devlog tag, in addition
                // to the logFun trace.
                Log.d("devlog", "GetdeepLinkIDCallBack=" + eventData);
                JsbBridge.logFun("deepLinkIDCallBack" + eventData);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("GetdeepLinkIDCallBack", eventData);
                return;
            }
            case 5: {
                JsbBridge.logFun("GetGIDCallBack" + eventData);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("GetGIDCallBack", eventData);
                return;
            }
            case 6: {
                JsbBridge.logFun("GetAFIDCallBack" + eventData);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("GetAFIDCallBack", eventData);
                return;
            }
            case 7: {
                JsbBridge.logFun("GetPkgNameCallBack" + eventData);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("GetPkgNameCallBack", eventData);
                return;
            }
            case 8: {
                JsbBridge.logFun("GetFCMTokenCallBack " + eventData);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("GetFCMTokenCallBack", eventData);
                return;
            }
            // Any other id, including negatives or 9 and above, is sent as
            // MessageReceivedCallBack.
            default: {
                JsbBridge.logFun("MessageReceivedCallBack " + eventData);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("MessageReceivedCallBack", eventData);
                return;
            }
        }
    }
}
