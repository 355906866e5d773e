/*
 * Lazily created singleton Handler that passes every message it handles to all registered
 * listeners, in the order they were added. The no-argument Handler constructor binds it to the
 * looper of the thread that first calls getInstance.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageDispatcher extends Handler {

    public interface MessageListener {
        void handleMessage(Message msg);
    }

    public static MessageDispatcher instance;

    public List<MessageListener> listeners;

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    public void addListener(MessageListener listener) {
        // Duplicates are kept, so a listener added twice receives each message twice, and
        // removeListener takes out only one copy per call.
        if (listeners == null) listeners = new ArrayList<>();
        listeners.add(listener);
    }

    public void removeListener(MessageListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (listeners != null) {
            // A copy, because a listener may remove itself while it handles the message.
            for (MessageListener l: new ArrayList<>(listeners)) {
                l.handleMessage(msg);
            }
        }
    }

}
