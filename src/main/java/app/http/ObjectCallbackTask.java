/*
 * Carries a success payload to the main thread and passes it to the callback's handleSuccess when
 * the posted task runs.
 */
package app.http;

public class ObjectCallbackTask implements Runnable {
    public final MainThreadCallback callback;
    public final Object data;

    public ObjectCallbackTask(MainThreadCallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        callback.handleSuccess(data);
    }

}
