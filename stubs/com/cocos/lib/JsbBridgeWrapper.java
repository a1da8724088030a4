// Stand-in for the Cocos engine's script bridge: it keeps the script event listeners and logs what native sends to script.
package com.cocos.lib;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class JsbBridgeWrapper {
    public interface OnScriptEventListener {
        void onScriptEvent(String arg);
    }

    private static final JsbBridgeWrapper INSTANCE = new JsbBridgeWrapper();
    private final Map<String, OnScriptEventListener> listeners = new HashMap<>();

    public static JsbBridgeWrapper getInstance() {
        return INSTANCE;
    }

    public void addScriptEventListener(String name, OnScriptEventListener listener) {
        listeners.put(name, listener);
    }

    public void dispatchEventToScript(String name, String arg) {
        Log.d("JsbBridgeWrapper", name + " " + arg);
    }

    // Plays the script's side: script sends an event to native
    public void sendToNative(String name, String arg) {
        listeners.get(name).onScriptEvent(arg);
    }
}
