/*
 * Mirrors HttpCallback's three outcomes without the builder; MainThreadCallback notifies it as an
 * extra observer.
 */
package app.http;

public abstract class ResultListener {

    public abstract void onSuccess(Object data);

    public abstract void onFailure(String msg);

    public abstract void onFailureWithCode(String retCode, String msg);

}
