/*
 * Runnable posted by PayStatusCallback that re-queries the status of the same order through the
 * shared PayManager.
 */
package app.pay;

public class PayStatusPoller implements Runnable {
    public final PayStatusCallback callback;

    public PayStatusPoller(PayStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.manager.queryPayStatus(this.callback.orderId);
    }
}
