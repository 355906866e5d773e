/*
 * Stand-in for the cloud platform's LP message SDK (not the real one): the send result listener.
 */
package com.cloudgame.lpmessage;

public interface LPSendListener {
    void onResult(boolean success, String message);
}
