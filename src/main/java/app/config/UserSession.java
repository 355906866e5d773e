/*
 * Keeps the login state and user identifiers in one shared, lazily created instance whose string
 * fields start empty; RequestHeaders reads them when it builds each request.
 */
package app.config;

public class UserSession {

    public boolean loggedIn = false;

    public String deviceId = "";
    public String cookie = "";
    public String userId = "";
    public String msisdn = "";
    public String gameAccount = "";

    public static UserSession instance = null;

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test keeps two threads that both saw null from each creating one.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

}
