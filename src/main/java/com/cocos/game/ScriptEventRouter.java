package com.cocos.game;

import com.cocos.lib.JsbBridgeWrapper;

/**
 * Forwards each script event string to one JsbBridge handler chosen by routeId. Ids 0 to 13 each
 * map to their own handler, and any other id, including a negative one, goes to b.
 */
public final class ScriptEventRouter implements JsbBridgeWrapper.OnScriptEventListener {
    public final int routeId;

    public ScriptEventRouter(int routeId) {
        this.routeId = routeId;
    }

    @Override
    public final void onScriptEvent(String str) {
        switch (routeId) {
            case 0:
                JsbBridge.m(str);
                return;
            case 1:
                JsbBridge.n(str);
                return;
            case 2:
                JsbBridge.d(str);
                return;
            case 3:
                JsbBridge.k(str);
                return;
            case 4:
                JsbBridge.i(str);
                return;
            case 5:
                JsbBridge.c(str);
                return;
            case 6:
                JsbBridge.g(str);
                return;
            case 7:
                JsbBridge.a(str);
                return;
            case 8:
                JsbBridge.h(str);
                return;
            case 9:
                JsbBridge.o(str);
                return;
            case 10:
                JsbBridge.f(str);
                return;
            case 11:
                JsbBridge.l(str);
                return;
            case 12:
                JsbBridge.j(str);
                return;
            case 13:
                JsbBridge.e(str);
                return;
            default:
                JsbBridge.b(str);
                return;
        }
    }
}
