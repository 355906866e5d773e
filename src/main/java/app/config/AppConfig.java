/*
 * Holds static endpoints and a debug flag for the whole app; they are not final, so any code can
 * reassign them at runtime.
 */
package app.config;

public class AppConfig {
    public static String baseUrl = "https://betagame.portal.example/";
    public static String loginUrl = "https://www.portal.example/play/html/payForGame/login";
    public static String payResultUrl = "https://www.portal.example/play/html/serviceHall/payResult";
    public static boolean debugMode = false;
}
