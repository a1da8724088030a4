/*
 * Passes each string from script code on to one JsbBridge handler, and the handler is fixed per
 * instance by its route id.
 */
package com.cocos.game;

import com.cocos.lib.JsbBridgeWrapper;

/**
 * Forwards each script event string to one JsbBridge handler chosen by routeId. Ids 0 to 13 each
 * map to their own handler, and any other id, including a negative one, goes to exitGame.
 */
public final class ScriptEventRouter implements JsbBridgeWrapper.OnScriptEventListener {
    /**
     * Set once at construction, so one instance serves exactly one route, and routing to several
     * handlers needs several instances.
     */
    public final int routeId;

    public ScriptEventRouter(int routeId) {
        this.routeId = routeId;
    }

    @Override
    public final void onScriptEvent(String str) {
        // The string is passed on unchanged and nothing is returned to the caller. For example,
        // route 11 sends it to openUrl, while route 14 or -1 reaches exitGame, so a wrong id calls
        // exitGame rather than being ignored.
        switch (routeId) {
            case 0:
                JsbBridge.getMediaVolume(str);
                return;
            case 1:
                JsbBridge.getDeviceId(str);
                return;
            case 2:
                JsbBridge.getDeepLinkId(str);
                return;
            case 3:
                JsbBridge.getGid(str);
                return;
            case 4:
                JsbBridge.getAfId(str);
                return;
            case 5:
                JsbBridge.getPkgName(str);
                return;
            case 6:
                JsbBridge.getFcmToken(str);
                return;
            case 7:
                JsbBridge.getLocale(str);
                return;
            case 8:
                JsbBridge.afEvent(str);
                return;
            case 9:
                JsbBridge.setMediaVolume(str);
                return;
            case 10:
                JsbBridge.vibrate(str);
                return;
            case 11:
                JsbBridge.openUrl(str);
                return;
            case 12:
                JsbBridge.copyText(str);
                return;
            case 13:
                JsbBridge.showToast(str);
                return;
            default:
                JsbBridge.exitGame(str);
                return;
        }
    }
}
