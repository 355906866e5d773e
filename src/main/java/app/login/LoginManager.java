/*
 * Requests a login token from a relative path, resolved against the base URL, with no body, and
 * LoginCallback reports the outcome to the given listener.
 */
package app.login;

import app.http.HttpRequest;

public class LoginManager {

    public void login(final LoginListener listener) {
        new HttpRequest.RequestBuilder()
                .setUrl("user/SdkLogin/v1.0.5.9/getToken")
                .setCallback(new LoginCallback(this, listener))
                .build()
                .execute();
    }

    public static interface LoginListener {
        void onLoginSuccess(String token);

        void onLoginFailed();
    }

}
