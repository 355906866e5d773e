/*
 * Stand-in for the cloud platform's message SDK (not the real one): receives the cloud client's
 * messages.
 */
package com.cloudplay.messagesdk;

public interface MessageListener {
    void onMessage(String message);
}
