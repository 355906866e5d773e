/*
 * Adds the standard header set to an OkHttp request builder. It sends fixed flags, session
 * identifiers and device and screen details, plus carrier, version and network information, a
 * millisecond timestamp and a six-digit random number. Session values are read from the
 * UserSession singleton at call time. The timestamp, random number, given body and a key from
 * AESSecretUtil.k1 are joined and digested into the signature header, so the signature changes
 * with the body text passed in.
 */
package app.http;

import android.text.TextUtils;

import app.config.UserSession;
import app.config2.SdkConfig;
import app.util.CodecUtil;
import app.util.DeviceUtil;
import app.util.ScreenUtil;

import cn.telvebex.gamehall.util.AESSecretUtil;

import com.obvovo.cpsdk.utils.NetworkUtil;
import com.obvovo.cpsdk.utils.StringUtil;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Request;

public class RequestHeaders
{

    public static void addHeaders(Request.Builder builder,String body){
        builder.addHeader("userType","0");
        builder.addHeader("identityILd","");
        builder.addHeader("passId","");


        // userId is sent only when the session has one.
        if(!TextUtils.isEmpty(UserSession.getInstance().userId)){
            builder.addHeader("userId", UserSession.getInstance().userId);
        }

        // The header carries the URL-encoded cookie; if encoding throws, the header is left out.
        if (!TextUtils.isEmpty(UserSession.getInstance().cookie)) {
            try {
                String cookieMd5 = URLEncoder.encode(UserSession.getInstance().cookie, "utf-8");
                builder.addHeader("cookieMd5", cookieMd5);
            } catch (Exception e) {
            }
        }

        // msisdn is always sent, empty when the session has none, unlike userId and cookieMd5,
        // which are omitted.
        if (!TextUtils.isEmpty(UserSession.getInstance().msisdn)) {
            builder.addHeader("msisdn", UserSession.getInstance().msisdn);
        } else {
            builder.addHeader("msisdn", "");
        }


        builder.addHeader("userIpv6", NetworkUtil.getIpv6Address());

        builder.addHeader("platform", "1");
        builder.addHeader("terminal", "1");
        builder.addHeader("engineRoom", "1");
        // An empty string, never a null or empty IMEI, is what reaches filterAlphanumeric when no
        // IMEI is available.
        String imei = StringUtil.filterAlphanumeric(!TextUtils.isEmpty(DeviceUtil.getImei()) ? DeviceUtil.getImei() : "");
        builder.addHeader("imei", imei);

        String model = "";
        try {
            // If encoding fails, the model header is sent empty.
            model = URLEncoder.encode(android.os.Build.MODEL, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.addHeader("model", model);

        //screen=${screenWidth}*${screenHeight}
        String screenWidth = String.valueOf(ScreenUtil.getScreenWidth());
        String screenHeight = String.valueOf(ScreenUtil.getScreenHeight());
        // Sent as width*height, for example 1080*1920.
        builder.addHeader("screen", screenWidth + "*" + screenHeight);

        String operator = NetworkUtil.getCarrier();
        String phoneBrand = android.os.Build.BRAND;
        try {
            // If encoding fails, the values stay unencoded; a failure on the carrier also leaves
            // the brand raw, because its encode never runs.
            operator = URLEncoder.encode(operator, "utf-8");
            phoneBrand = URLEncoder.encode(android.os.Build.BRAND, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.addHeader("brand", phoneBrand);
        builder.addHeader("carrier", operator);
        builder.addHeader("appVersion", SdkConfig.sdkVersion);
        builder.addHeader("realAppVersion", StringUtil.nullToEmpty(DeviceUtil.getAppVersion()));
        String systemversion = android.os.Build.VERSION.RELEASE;
        builder.addHeader("systemversion", systemversion);
        builder.addHeader("deviceid", UserSession.getInstance().deviceId);
        builder.addHeader("appchannel", SdkConfig.appKey);

        String networkType = NetworkUtil.getNetworkType();
        builder.addHeader("networktype", networkType);

        Calendar calendar = Calendar.getInstance();

        // Gives seventeen digits, year to millisecond, in the default time zone; the same string
        // feeds the signature.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(calendar.getTime());

        if (!TextUtils.isEmpty(time)) {
            builder.addHeader("time", time);
        } else {
            builder.addHeader("time", "");
        }

        // 生成六位随机数
        int randomDigit = new SecureRandom().nextInt(900000) + 100000;
        // nextInt(900000) yields 0 to 899999, so adding 100000 keeps the number between 100000 and
        // 999999.
        builder.addHeader("randomDigit", String.valueOf(randomDigit));

        builder.addHeader("peekaboo", "1");


        // The parts are joined with no separators, and a null body contributes the text "null".
        String sign = time + randomDigit + body + AESSecretUtil.k1();
        sign = CodecUtil.digest(sign);
        builder.addHeader("signature", sign);
        builder.addHeader("appType", SdkConfig.platformType);
        builder.addHeader("headerrese1", "1");
    }

}
