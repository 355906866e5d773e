/*
 * Runnable posted to the main looper; when it runs, it passes the return code and message to
 * handleFailureWithCode. The constructor takes the code first, in the same order as the handler's
 * arguments.
 */
package app.http;

public class TwoStringCallbackTask implements Runnable {
    public final MainThreadCallback callback;
    public final String message;
    public final String retCode;

    public TwoStringCallbackTask(MainThreadCallback callback, String retCode, String message) {
        this.callback = callback;
        this.retCode = retCode;
        this.message = message;
    }

    @Override
    public void run() {
        callback.handleFailureWithCode(retCode, message);
    }

}
