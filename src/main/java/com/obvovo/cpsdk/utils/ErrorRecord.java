/*
 * Holds the message texts and string codes reported for cloud-side failures, grouped by the
 * leading digit of the code: 9 for running outside the cloud, 5 for login, 6 for pay, 7 for advert
 * requests and 8 for other passed-through messages.
 */
package com.obvovo.cpsdk.utils;

/**
 * Fields are public static but not final, so any caller can reassign a code or message at run
 * time, and readers see the last value written.
 */
public class ErrorRecord {

    //开启云上才有的错误码
    public static String MSG_RUNONLY_CLOUD = "This should run in cloud, not local";
    /**
     * Each CODE field pairs with the MSG field that has the same suffix.
     */
    public static String CODE_RUNONLY_CLOUD = "90001";

    //账号登陆的错误码
    public static String MSG_LOGIN_NOSND = "Send cloud login request time out";
    public static String CODE_LOGIN_NOSND = "50001";
    public static String MSG_LOGIN_SNDFAIL = "Send cloud login request fail";
    public static String CODE_LOGIN_SNDFAIL = "50002";
    public static String MSG_LOGIN_TIMEOUT = "Wait cloud login reply time out";
    public static String CODE_LOGIN_TIMEOUT = "50003";
    public static String MSG_LOGIN_REPLAYLACK = "Dismiss userId field in login reply";
    public static String CODE_LOGIN_REPLAYLACK = "50004";
    public static String MSG_LOGIN_REPLAYFAIL = "Login fail";
    public static String CODE_LOGIN_REPLAYFAIL = "50005";


    //充值的错误码
    public static String MSG_PAY_NOSND = "Send cloud pay request time out";
    public static String CODE_PAY_NOSND = "60001";
    public static String MSG_PAY_SNDFAIL = "Send cloud pay request fail";
    public static String CODE_PAY_SNDFAIL = "60002";
    public static String MSG_PAY_REPLAYLACK = "Dismiss orderId field in pay reply";
    public static String CODE_PAY_REPLAYLACK = "60003";
    public static String MSG_PAY_REPLAYFAIL = "Pay fail";
    public static String CODE_PAY_REPLAYFAIL = "60004";


    //获取广告的错误码
    public static String MSG_AD_NOSND = "Send cloud advert request time out";
    public static String CODE_AD_NOSND = "70001";
    public static String MSG_AD_SNDFAIL = "Send cloud advert request fail";
    public static String CODE_AD_SNDFAIL = "70002";
    /**
     * This code has no paired message field in the class.
     */
    public static String CODE_AD_REPLAYFAIL = "70003";

    //透传其它castle消息的错误码
    public static String MSG_OMSG_NOSND = "Send other cloud message timeout";
    public static String CODE_OMSG_NOSND = "80001";
    public static String MSG_OMSG_SNDFAIL = "Send other cloud message fail";
    public static String CODE_OMSG_SNDFAIL = "80002";
}
