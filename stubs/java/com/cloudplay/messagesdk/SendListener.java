/*
 * Stand-in for the cloud platform's message SDK (not the real one): the send result listener.
 */
package com.cloudplay.messagesdk;

public interface SendListener {
    void sendResult(boolean success, String message);
}
