/*
 * Stand-in for the cloud platform's LP message SDK (not the real one): receives the cloud
 * client's messages.
 */
package com.cloudgame.lpmessage;

public interface LPMessageListener {
    void onLPMessage(String message);
}
