/*
 * Runnable posted to the main looper; when it runs, it passes the failure message to the
 * callback's handleFailure.
 */
package app.http;

public class StringCallbackTask implements Runnable {
    public final MainThreadCallback callback;
    public final String message;

    public StringCallbackTask(MainThreadCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.handleFailure(message);
    }

}
