/*
 * Holds public static SDK settings that any code can read or overwrite at runtime.
 */
package app.config2;

public class SdkConfig {
    public static String appKey = "";

    public static String platformType = "8";
    public static String sdkVersion = "1.0.4.2";
}
