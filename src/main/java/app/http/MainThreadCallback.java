/*
 * Turns the HttpCallback outcomes into typed handle methods that subclasses override; all of them
 * are empty by default. When options.mainThread is set, each outcome is posted to the main looper
 * through a small Runnable, so the handle call runs later on the UI thread. Otherwise it runs at
 * once on the calling thread. Either way the builder's optional ResultListener is then called
 * directly on the calling thread, so when the outcome is posted the listener may hear first.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadCallback<T> extends HttpCallback<T> {

    public void handleSuccess(T data) {
    }

    public void handleFailure(String msg) {
    }

    public void handleFailureWithCode(String retCode, String msg) {
    }

    @Override
    public void onSuccess(HttpRequest.RequestBuilder options, Object data) {
        if (options.mainThread) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ObjectCallbackTask(this, data));
        } else {
            // The cast is unchecked under erasure, so data of another type fails only where the
            // subclass uses it as T.
            handleSuccess((T) data);
        }
        ResultListener listener = options.listener;
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(HttpRequest.RequestBuilder options, String msg) {
        if (options.mainThread) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new StringCallbackTask(this, msg));
        } else {
            handleFailure(msg);
        }
        ResultListener listener = options.listener;
        if (listener != null) {
            listener.onFailure(msg);
        }
    }

    @Override
    public void onFailureWithCode(HttpRequest.RequestBuilder options, String retCode, String msg) {
        if (options.mainThread) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new TwoStringCallbackTask(this, retCode, msg));
        } else {
            handleFailureWithCode(retCode, msg);
        }
        ResultListener listener = options.listener;
        if (listener != null) {
            listener.onFailureWithCode(retCode, msg);
        }
    }

}
