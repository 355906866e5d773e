/*
 * Stand-in for the cloud platform's message SDK (not the real one). Running in the cloud is a
 * setting, off by default (system property cloudplay.running, or the field runningCloud); a sent
 * message reaches the CloudClient stand-in, whose answer comes back to the registered listener.
 */
package com.cloudplay.messagesdk;

public class MessageSDK {
    public static boolean runningCloud = Boolean.getBoolean("cloudplay.running");
    /** When set, every send fails, as a broken channel would. */
    public static boolean sendFails = false;

    private static final MessageSDK INSTANCE = new MessageSDK();
    private MessageListener listener;

    public static MessageSDK getInstance() {
        return INSTANCE;
    }

    public boolean isRunningCloud() {
        return runningCloud;
    }

    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    public void sendMessage(String message, SendListener sendListener) {
        if (!runningCloud || sendFails) {
            sendListener.sendResult(false, runningCloud ? "channel broken" : "not running in cloud");
            return;
        }
        sendListener.sendResult(true, "sent");
        String answer = CloudClient.answer(message);
        if (answer != null && listener != null) {
            listener.onMessage(answer);
        }
    }
}
