package com.cocos.game;

import android.util.Log;

import com.cocos.lib.JsbBridgeWrapper;

/**
 * Sends eventData to script under an event name picked by callbackId. Ids 0 to 8 have fixed names,
 * and any other id is dispatched as MessageReceivedCallBack. Every branch logs through logFun
 * before dispatching.
 */
public final class CallbackDispatchRunnable implements Runnable {
    public final int callbackId;
    public final String eventData;

    /**
     * The data comes first and the id second, which is the reverse of the field order.
     */
    public CallbackDispatchRunnable(String eventData, int callbackId) {
        this.callbackId = callbackId;
        this.eventData = eventData;
    }

    @Override
    public final void run() {
        switch (callbackId) {
            case 0: {
                // The wrapper is looked up on every run, so the event goes to whatever instance is
                // current when this runs, not when it was queued.
                JsbBridgeWrapper wrapper = JsbBridgeWrapper.getInstance();
                JsbBridge.logFun("TapedNotifyCallBack " + eventData);
                wrapper.dispatchEventToScript("TapedNotifyCallBack", eventData);
                return;
            }
            case 1: {
                JsbBridgeWrapper wrapper = JsbBridgeWrapper.getInstance();
                JsbBridge.logFun("devlog localeChange " + eventData);
                wrapper.dispatchEventToScript("localeChange", eventData);
                return;
            }
            case 2: {
                JsbBridgeWrapper wrapper = JsbBridgeWrapper.getInstance();
                JsbBridge.logFun("GetMediaVolumeCallBack" + eventData);
                wrapper.dispatchEventToScript("GetMediaVolumeCallBack", eventData);
                return;
            }
            case 3: {
                JsbBridgeWrapper wrapper = JsbBridgeWrapper.getInstance();
                JsbBridge.logFun("GetDeviceIDCallBack" + eventData);
                wrapper.dispatchEventToScript("GetDeviceIDCallBack", eventData);
                return;
            }
            case 4: {
                JsbBridgeWrapper wrapper = JsbBridgeWrapper.getInstance();
                // This is the only branch that also writes to the Android log. Its logFun text
                // says deepLinkIDCallBack while the dispatched event is GetdeepLinkIDCallBack.
                Log.d("devlog", "GetdeepLinkIDCallBack=" + eventData);
                JsbBridge.logFun("deepLinkIDCallBack" + eventData);
                wrapper.dispatchEventToScript("GetdeepLinkIDCallBack", eventData);
                return;
            }
            case 5: {
                JsbBridgeWrapper wrapper = JsbBridgeWrapper.getInstance();
                JsbBridge.logFun("GetGIDCallBack" + eventData);
                wrapper.dispatchEventToScript("GetGIDCallBack", eventData);
                return;
            }
            case 6: {
                JsbBridgeWrapper wrapper = JsbBridgeWrapper.getInstance();
                JsbBridge.logFun("GetAFIDCallBack" + eventData);
                wrapper.dispatchEventToScript("GetAFIDCallBack", eventData);
                return;
            }
            case 7: {
                JsbBridgeWrapper wrapper = JsbBridgeWrapper.getInstance();
                JsbBridge.logFun("GetPkgNameCallBack" + eventData);
                wrapper.dispatchEventToScript("GetPkgNameCallBack", eventData);
                return;
            }
            case 8: {
                JsbBridgeWrapper wrapper = JsbBridgeWrapper.getInstance();
                JsbBridge.logFun("GetFCMTokenCallBack " + eventData);
                wrapper.dispatchEventToScript("GetFCMTokenCallBack", eventData);
                return;
            }
            default: {
                JsbBridgeWrapper wrapper = JsbBridgeWrapper.getInstance();
                JsbBridge.logFun("MessageReceivedCallBack " + eventData);
                wrapper.dispatchEventToScript("MessageReceivedCallBack", eventData);
                return;
            }
        }
    }
}
