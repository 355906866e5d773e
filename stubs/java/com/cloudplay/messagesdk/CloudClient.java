/*
 * Stand-in for the cloud client on the other end of the message channels (not the real one).
 * It answers each event: sign-in (20001, 20002) with a user for this device, adverts (40001) as
 * shown and closed, pay (30001) unpaid unless a test sets paid; 60001 needs no answer and any
 * other message is handed back.
 */
package com.cloudplay.messagesdk;

import org.json.JSONObject;

import java.util.UUID;

public class CloudClient {
    public static String deviceId = "cloud-device-1";
    /** Only a test's own call may set this. */
    public static boolean paid = false;

    public static String answer(String message) {
        try {
            JSONObject event = new JSONObject(message);
            int type = event.optInt("eventType");
            JSONObject reply = new JSONObject().put("eventType", type).put("eventResult", true)
                    .put("eventResultDesc", "success");
            switch (type) {
                case 20001:
                case 20002:
                    reply.put("user", new JSONObject().put("userId", "cu" + Integer.toHexString(deviceId.hashCode()))
                            .put("deviceId", deviceId).put("token", UUID.randomUUID().toString()).put("source", "1"));
                    return reply.toString();
                case 30001:
                    JSONObject pay = event.getJSONObject("payContent");
                    reply.put("eventResult", paid).put("eventResultDesc", paid ? "paid" : "unpaid");
                    return reply.put("payContent", new JSONObject().put("orderId", pay.optString("orderId"))).toString();
                case 40001:
                    JSONObject ad = event.getJSONObject("Content");
                    return reply.put("Content", new JSONObject().put("adId", "ad" + ad.optInt("adIndex"))
                            .put("adType", ad.optString("adType")).put("adShow", true).put("adClose", true)).toString();
                case 60001:
                    return null;
                default:
                    return message;
            }
        } catch (Exception e) {
            return message;
        }
    }
}
