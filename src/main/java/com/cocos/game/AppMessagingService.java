package com.cocos.game;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

/**
 * Hands each FCM message's data to script as MessageReceivedCallBack.
 */
public final class AppMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        JsbBridge.answer(new JSONObject(message.getData()).toString(), 9);
    }
}
