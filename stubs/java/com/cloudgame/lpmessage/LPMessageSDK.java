/*
 * Stand-in for the cloud platform's LP message SDK (not the real one). Running in the cloud is a
 * setting, off by default (system property lpmessage.running, or the field runningCloud); a sent
 * message reaches the CloudClient stand-in, whose answer comes back to the registered listener.
 */
package com.cloudgame.lpmessage;

import com.cloudplay.messagesdk.CloudClient;

public class LPMessageSDK {
    public static boolean runningCloud = Boolean.getBoolean("lpmessage.running");

    private static final LPMessageSDK INSTANCE = new LPMessageSDK();
    private LPMessageListener listener;

    public static LPMessageSDK getInstance() {
        return INSTANCE;
    }

    public boolean lpIsRunningCloud() {
        return runningCloud;
    }

    public void lpSetMessageListener(LPMessageListener listener) {
        this.listener = listener;
    }

    public void lpSendMessage(String message, LPSendListener sendListener) {
        if (!runningCloud) {
            sendListener.onResult(false, "not running in cloud");
            return;
        }
        sendListener.onResult(true, "sent");
        String answer = CloudClient.answer(message);
        if (answer != null && listener != null) {
            listener.onLPMessage(answer);
        }
    }
}
