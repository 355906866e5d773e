/*
 * Routes a game's login, payment, advert and free-form messages either to a cloud message channel
 * or to the local ObvoVoSdk/ObvoVoPay SDK, depending on MiguSdk.isRunningLocal(). A cloud request
 * is built as a JSON envelope with a numeric eventType. It then gets a delayed timeout message on
 * a private "TimeOut" HandlerThread, and a static isSented_* flag is reset to 0; the channel's
 * send listener later sets that flag to 1 or 2. When the timeout fires, the handler reads the flag
 * to decide whether to log only or also report failure to the game. Local replies become success,
 * fail or cancel calls on callbacks fetched from MiguSdk when the reply arrives. onCreate must run
 * first, because it creates the handler and binds the activity; onDestroy tears both down. The
 * same object also shows toasts and the update, real-name and limit dialogs, and skips time-limit
 * and avoid-game dialogs while the update dialog is showing.
 */
package com.obvovo.cpsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cloudgame.lpmessage.LPSendListener;
import com.cloudplay.messagesdk.SendListener;
import com.hjq.xtoast.XToast;
import com.obvovo.cpsdk.bean.ApkUpdateBean;
import com.obvovo.cpsdk.bean.LoginReplyBean;
import com.obvovo.cpsdk.bean.UpdatePkgInfo;
import com.obvovo.cpsdk.bi.LogInfo;
import com.obvovo.cpsdk.bi.SimpleBIInfo;
import com.obvovo.cpsdk.callback.QueryCertCallback;
import com.obvovo.cpsdk.event.PayEvent;
import com.obvovo.cpsdk.event.RealUIEvent;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.OnRequestListener;
import com.obvovo.cpsdk.task.MiguTaskManager;
import com.obvovo.cpsdk.task.MiguUpdateTask;
import com.obvovo.cpsdk.utils.DownloadUtil;
import com.obvovo.cpsdk.utils.ErrorRecord;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.cpsdk.utils.NetworkUtil;
import com.obvovo.cpsdk.utils.ResourcesUtils;
import com.obvovo.cpsdk.view.CpUpdateDialog;
import com.obvovo.cpsdk.view.LimitDialogManager;
import com.obvovo.cpsdk.view.RealNameDialog;
import com.obvovo.gamepay.ObvoVoLoginResultCallback;
import com.obvovo.gamepay.ObvoVoPay;
import com.obvovo.gamepay.ObvoVoPayResultCallback;
import com.obvovo.gamepay.ObvoVoSdk;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton front for the game SDK. In cloud mode, requests go out as JSON over whichever message
 * channel is running, preferring getMsgInstance. In local mode, login and pay go through
 * ObvoVoSdk and ObvoVoPay. Results reach the game through callbacks held by MiguSdk.
 */
public class ObvoVo implements IMigu {

    public static final String TAG = "ObvoVo";

    /**
     * Created lazily by the synchronized getInstance(); reading this public field directly before
     * the first getInstance() call yields null.
     */
    public static ObvoVo instance;
    /**
     * Created and started in onCreate and quit in onDestroy; outside that window both this and
     * mHandler are null, so the send paths skip arming any timeout.
     */
    public HandlerThread mHandleThread;
    public Handler mHandler;
    /**
     * What codes for mHandler. Each send path removes its code before re-posting it, so at most
     * one timeout of each kind is pending at a time.
     */
    public static final int MSG_CLOUDLOGIN_TIMEO = 0;
    public static final int MSG_CLOUDPAY_SND_TIMEO = 1;
    public static final int MSG_CLOUDAD_SND_TIMEO = 2;
    /**
     * These three flags are static. Each is written on whatever thread runs the send listener and
     * read on the TimeOut thread when the delayed message fires.
     */
    public static int isSented_login;   //登录请求发送结果,0:未回调， 1:发送成功， 2:发送失败
    public static int isSented_pay;  //PAY请求发送结果, 0:未回调， 1:发送成功， 2:发送失败
    public static int isSented_advert;   //广告请求发送结果,0:未回调， 1:发送成功， 2:发送失败
    /**
     * In milliseconds: 20 * 1000 = 20000, that is 20 seconds. The value is read each time a
     * timeout is posted, so setCloudTimeOut only affects requests made after the call. It is also
     * copied into the timeout log text.
     */
    public static long CloudTimeOut = 20 * 1000; //检测有无回调的超时时间

    /**
     * Static references to the currently shown update and real-name dialogs; resetDefaultActivity
     * drops them together with the bound activity.
     */
    public static CpUpdateDialog mUpdateDialog;
    public static RealNameDialog mRealnameDialog;
    public static Activity mdefaultActivity;

    /**
     * A missing activity is only logged; callers still receive null and must handle it.
     */
    public static Activity getMdefaultActivity() {
        if (mdefaultActivity == null){
            Logger.e(TAG,"Error, Game Actvity is NULL");
        }
        return mdefaultActivity;
    }

    /**
     * Overwrites any previously bound activity; onCreate calls it with the activity passed in.
     */
    public static void BindActivity(Activity defaultActivity){
        mdefaultActivity = defaultActivity;
    }

    /**
     * After this, isUpdateDialogShowing returns false and updteRealUI does nothing, even if the
     * dialogs are still on screen.
     */
    public static void resetDefaultActivity(){
        mUpdateDialog = null;
        mRealnameDialog = null;
        mdefaultActivity = null;
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public synchronized static ObvoVo getInstance() {
        if (instance == null) {
            instance = new ObvoVo();
        }
        return instance;
    }

    /**
     * Returns null before onCreate and after onDestroy.
     */
    public Handler getHandler(){
        return mHandler;
    }

    /**
     * No range check is done; a value of 0 makes each timeout fire as soon as the TimeOut thread
     * handles it.
     */
    public static void setCloudTimeOut(long cloudTimeOut) {
        CloudTimeOut = cloudTimeOut;
    }

    /**
     * Order matters here. The anti-addiction switch is set before anything reads it, the activity
     * is bound before any dialog needs it, and the handler exists before the first cloud request
     * can arm a timeout.
     */
    @Override
    public void onCreate(Activity activity, boolean on_or_off_Anti_Addiction) {
        Logger.e(TAG,"####ObvoVo onCreate:"+on_or_off_Anti_Addiction);
        enable_Anti_Addiction(on_or_off_Anti_Addiction);
        NetworkUtil.getInstance().init(activity);
        BindActivity(activity);
        LimitDialogManager.resetDialog();
        // handleMessage runs on this background thread, not the UI thread, so the timeout branches
        // only log and call back; they touch no views.
        mHandleThread = new HandlerThread("TimeOut");
        mHandleThread.start();
        mHandler = new Handler(mHandleThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    // Login timeout. It returns early when no login callback is registered, so
                    // nothing is even logged.
                    case MSG_CLOUDLOGIN_TIMEO:
                        if (MiguSdk.getmLogincallback()==null){
                            return;
                        }
                        // Flag 1 means the send succeeded but the timer was not cleared. The
                        // handler only logs, and the game is not told.
                        if(isSented_login == 1){
                            new LogInfo.Builder(ErrorRecord.CODE_LOGIN_TIMEOUT,ErrorRecord.MSG_LOGIN_TIMEOUT).deviceid("").userid("").env("cloud").sendornot("true").addParas("timeout times:"+CloudTimeOut).extramessage("have no receive login user info").submitLog();
                        }else if (isSented_login == 0){
                            // Flag 0 means the send listener never ran. This branch alone reports
                            // a timeout failure to the game. Flag 2 falls through silently,
                            // because the send listener already reported that failure.
                            new LogInfo.Builder(ErrorRecord.CODE_LOGIN_NOSND,ErrorRecord.MSG_LOGIN_NOSND).deviceid("").userid("").env("cloud").sendornot("false").addParas("timeout times:"+CloudTimeOut).extramessage("send login msg have no callback").submitLog();
                            MiguSdk.getmLogincallback().fail(ErrorRecord.CODE_LOGIN_TIMEOUT,ErrorRecord.MSG_LOGIN_TIMEOUT);
                        }
                        break;
                        // Pay timeout is logged only when the send listener never ran; the pay
                        // callback is never called from here.
                        case MSG_CLOUDPAY_SND_TIMEO:
                            if (isSented_pay != 0){
                                return;
                            }
                            new LogInfo.Builder(ErrorRecord.CODE_PAY_NOSND,ErrorRecord.MSG_PAY_NOSND).deviceid("").userid("").env("cloud").sendornot("false").addParas("timeout times:"+CloudTimeOut).extramessage("send pay request have no callback").submitLog();
                            break;
                            // Advert timeout works like the pay timeout: it logs when the listener
                            // never ran and sends no callback.
                            case MSG_CLOUDAD_SND_TIMEO:
                                if (isSented_advert != 0){
                                    return;
                                }
                                new LogInfo.Builder(ErrorRecord.CODE_AD_NOSND,ErrorRecord.MSG_AD_NOSND).deviceid("").userid("").env("cloud").sendornot("false").addParas("timeout times:"+CloudTimeOut).extramessage("send AD request have no callback").submitLog();
                                break;
                }
            }
        };

        // In cloud mode, user info is requested at once, using the content code stored in
        // MiguUtils rather than one passed in.
        if (!MiguSdk.isRunningLocal()) {
            getInstance().getloginInfo(MiguUtils.contentCode);
        }
    }

    private void enable_Anti_Addiction(boolean en){
        MiguUtils.setOnOff_Anti_Addiction(en);
    }

    /**
     * Looper.quit() drops any pending timeout messages without handling them, so a request still
     * in flight at this point never reports its timeout.
     */
    @Override
    public void onDestroy(Activity activity) {
        Logger.e(TAG,"####ObvoVo onDestroy");
        // With anti-addiction on, the login user is cleared and its timer is stopped before the
        // rest of the teardown.
        if (MiguUtils.isOn_Anti_Addiction()){
            MiguUtils.setLoginUser("");
            MiguTaskManager.getInstance().destoryTimer();
        }
        mHandleThread.quit();
        mHandleThread = null;
        mHandler = null;
        LimitDialogManager.getInstance().destory();
        DownloadUtil.getInstance().release();
        NetworkUtil.getInstance().release();
        resetDefaultActivity();
        MiguSdk.destory();
    }

    /**
     * Runs only in local mode and only while no download is in progress. An update that is not
     * forced, or that comes with an empty url, produces no dialog.
     */
    @Override
    public void checkgameUpdate(final Activity mActivity) {
        if (!MiguSdk.isRunningLocal()) return;

        if (MiguUtils.mIsDownloading) return;

        CpNetTask mMiguUpdateTask = new MiguUpdateTask(mActivity);
        mMiguUpdateTask.setOnRequestListener(new OnRequestListener(){
            @Override
            public void onNetResult(CpNetResult result) {
                Logger.d(TAG,"###http request result:"+result.isSuccess());
                if (result.isSuccess() && result.getData()!=null) {
                    final ApkUpdateBean apkUpdateBean = (ApkUpdateBean)result.getData();
                    Logger.d(TAG,"###apkUpdateBean:"+apkUpdateBean.toString());
                    if (apkUpdateBean.forceUpgradeFlag) {  //强制更新
                        if (TextUtils.isEmpty(apkUpdateBean.url)){
                            return;
                        }
                        // The dialog is posted to the activity's UI thread because Android views
                        // must be created and shown there.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.d(TAG,"###after get apkUpdateBean, show dialog");
                                showUpdateDialog(mActivity,apkUpdateBean);
                            }
                        });
                    }
                }
            }
        });
        mMiguUpdateTask.execute();
    }

    /**
     * An empty id is ignored. So is an id equal to the current user, compared without regard to
     * case: with "abc" logged in, gameLoginIn("ABC") does nothing. A real change dismisses the
     * login-limit dialog and, if anti-addiction is on, starts the remaining-time task.
     */
    @Override
    public void gameLoginIn(String userId) {
        if (!TextUtils.isEmpty(userId) && !MiguUtils.getUserid().equalsIgnoreCase(userId)){
            Logger.e(TAG,"gameLoginIn Userid:"+userId+" Login In");
            MiguUtils.setLoginUser(userId);
            LimitDialogManager.getInstance().dismissLoginLimitDialog();
            if (MiguUtils.isOn_Anti_Addiction()) {
                MiguTaskManager.getInstance().excuteRemainingTimeTask();
            }
        }
    }

    /**
     * Only clears the stored user. Unlike onDestroy, it leaves the anti-addiction timer running.
     */
    @Override
    public void gameLoginOut() {
        MiguUtils.setLoginUser("");
    }

    /**
     * Starts the remaining-time task whether or not anti-addiction is switched on.
     */
    @Override
    public void checkAntiaddiction() {
        MiguTaskManager.getInstance().excuteRemainingTimeTask();
    }

    /**
     * With anti-addiction on, the order goes to the pay-limit task instead of being sent. The
     * public canPay(Activity, PayEvent) overload takes the same fields bundled in a PayEvent and
     * leads to the same send.
     */
    @Override
    public void pay(Activity activity, String gameName, String contentCode, String gameAccount, String orderId, int orderAmount, String propName) {
        if (MiguUtils.isOn_Anti_Addiction()){
            MiguTaskManager.getInstance().excutePaylimitTask(gameName, contentCode, gameAccount, orderId, orderAmount, propName);
        }else{
            canPay( activity,  gameName,  contentCode,  gameAccount,  orderId,  orderAmount,  propName);
        }
    }
    @Override
    public void sendOtherMessage(String message) {
        // The choice depends on which channel reports itself running, not on isRunningLocal. The
        // getMsgInstance channel is tried first. Only send failures reach the game; a successful
        // send produces no callback.
        if (MiguSdk.getMsgInstance().isRunningCloud()) {
            MiguSdk.getMsgInstance().sendMessage(message, new SendListener() {
                @Override
                public void sendResult(boolean b, String s) {
                    if (!b) {
                        Logger.e(TAG, "MiguSdk.getMsgInstance().sendMessage fail");
                        new LogInfo.Builder(ErrorRecord.CODE_OMSG_SNDFAIL,ErrorRecord.MSG_OMSG_SNDFAIL).deviceid("").userid("").env("haima").extramessage(s).submitLog();
                        if (MiguSdk.getOtherMessageCallback()!=null) {
                            MiguSdk.getOtherMessageCallback().fail(ErrorRecord.CODE_OMSG_SNDFAIL, ErrorRecord.MSG_OMSG_SNDFAIL);
                        }
                    }
                }
            });
        }else if(MiguSdk.getLpMessageSDK().lpIsRunningCloud()){
            // Fallback channel. The env tag in the log tells which of the two channels failed.
            MiguSdk.getLpMessageSDK().lpSendMessage(message, new LPSendListener() {
                @Override
                public void onResult(boolean b, String s) {
                    if (!b) {
                        Logger.e(TAG, "MiguSdk.getLpMessageSDK().lpSendMessage fail");
                        new LogInfo.Builder(ErrorRecord.CODE_OMSG_SNDFAIL,ErrorRecord.MSG_OMSG_SNDFAIL).deviceid("").userid("").env("weier").extramessage(s).submitLog();
                        if (MiguSdk.getOtherMessageCallback()!=null) {
                            MiguSdk.getOtherMessageCallback().fail(ErrorRecord.CODE_OMSG_SNDFAIL, ErrorRecord.MSG_OMSG_SNDFAIL);
                        }
                    }
                }
            });
        }else{
            // Reached when neither channel is running, and the game is told that the call works
            // only in the cloud.
            Logger.e(TAG,"can't send cloud message when local running");
            if (MiguSdk.getOtherMessageCallback()!=null){
                MiguSdk.getOtherMessageCallback().fail(ErrorRecord.CODE_RUNONLY_CLOUD,ErrorRecord.MSG_RUNONLY_CLOUD);
            }
        }
    }

    @Override
    public String getSdkVer() {
        return MiguUtils.getSdkver();
    }

    /**
     * Sends eventType 20001 with the content code nested under cpContent. No timeout is armed, and
     * when neither channel is running nothing is sent and no callback fires.
     */
    @Override
    public void getloginInfo(String contentCode) {
        if (!MiguSdk.isRunningLocal()) {
            JSONObject json = null;
            String loginInfoJson = "";
            try {
                json = new JSONObject();
                json.put("eventType", 20001);

                JSONObject contentJson = new JSONObject();
                contentJson.put("contentCode", contentCode);
                json.put("cpContent", contentJson);
                loginInfoJson = json.toString();
            } catch (JSONException e) {
            }
            Logger.e(TAG, "###Cloud getloginInfo###" + loginInfoJson);
            if (MiguSdk.getMsgInstance().isRunningCloud()) {
                MiguSdk.getMsgInstance().sendMessage(loginInfoJson, new SendListener() {
                    @Override
                    public void sendResult(boolean b, String s) {
                        if (MiguSdk.getmLogincallback() != null && !b) {
                            MiguSdk.getmLogincallback().fail(ErrorRecord.CODE_LOGIN_SNDFAIL, ErrorRecord.MSG_LOGIN_SNDFAIL);
                        }
                    }
                });
            }else if(MiguSdk.getLpMessageSDK().lpIsRunningCloud()){
                MiguSdk.getLpMessageSDK().lpSendMessage(loginInfoJson, new LPSendListener() {
                    @Override
                    public void onResult(boolean b, String s) {
                        if (MiguSdk.getmLogincallback() != null && !b) {
                            MiguSdk.getmLogincallback().fail(ErrorRecord.CODE_LOGIN_SNDFAIL, ErrorRecord.MSG_LOGIN_SNDFAIL);
                        }
                    }
                });
            }
        }else{
            Logger.e(TAG,"###is local, can't get userinfo");
            if (MiguSdk.getmLogincallback()!=null) {
                MiguSdk.getmLogincallback().fail(ErrorRecord.CODE_RUNONLY_CLOUD, ErrorRecord.MSG_RUNONLY_CLOUD);
            }
        }
    }

    /**
     * Cloud login sends eventType 20002 and is watched by the login timeout. Local login asks
     * ObvoVoSdk and turns its reply into a LoginReplyBean.
     */
    @Override
    public void login(final Activity activity, final String contentCode) {
        if (!MiguSdk.isRunningLocal()){
            JSONObject json = null;
            String loginJson = "";
            try {
                json = new JSONObject();
                json.put("eventType", 20002);

                JSONObject contentJson = new JSONObject();
                contentJson.put("contentCode", contentCode);
                json.put("cpContent", contentJson);
                loginJson = json.toString();
            } catch (JSONException e) {
            }
            Logger.e(TAG, "###Cloud login###" + loginJson);
            // The timer is armed before the send starts, so it also covers a listener that never
            // runs. On a successful send the flag becomes 1 and the timer stays pending.
            if (mHandler!=null){
                mHandler.removeMessages(MSG_CLOUDLOGIN_TIMEO);
                mHandler.sendEmptyMessageDelayed(MSG_CLOUDLOGIN_TIMEO,CloudTimeOut);
            }
            if (MiguSdk.getMsgInstance().isRunningCloud()) {
                // The flag is reset to 0 just before sending, so the handler can tell "no reply
                // from the channel" apart from the result of this send.
                isSented_login = 0;
                MiguSdk.getMsgInstance().sendMessage(loginJson, new SendListener() {
                    @Override
                    public void sendResult(boolean b, String s) {
                        // Set whether or not a login callback is registered, so the timeout
                        // handler sees the outcome in both cases.
                        isSented_login = (b)?1:2;
                        Logger.e(TAG, "###Cloud login messagesdk return send (true:success,  false:fail)###" + b);
                        // The pending timeout is dropped here. With the flag at 2 the handler
                        // would do nothing for it anyway, and the game gets exactly one
                        // send-failure call.
                        if (MiguSdk.getmLogincallback() != null && !b) {
                            if (mHandler!=null){
                                mHandler.removeMessages(MSG_CLOUDLOGIN_TIMEO);
                            }
                            new LogInfo.Builder(ErrorRecord.CODE_LOGIN_SNDFAIL,ErrorRecord.MSG_LOGIN_SNDFAIL).deviceid("").userid("").env("haima").addParas("contentCode:"+contentCode).extramessage(s).submitLog();
                            MiguSdk.getmLogincallback().fail(ErrorRecord.CODE_LOGIN_SNDFAIL, ErrorRecord.MSG_LOGIN_SNDFAIL);
                        }
                    }
                });
            }else if(MiguSdk.getLpMessageSDK().lpIsRunningCloud()){
                isSented_login = 0;
                MiguSdk.getLpMessageSDK().lpSendMessage(loginJson, new LPSendListener() {
                    @Override
                    public void onResult(boolean b, String s) {
                        isSented_login = (b)?1:2;
                        Logger.e(TAG, "###Cloud login lpmessagesdk return send (true:success,  false:fail)###" + b);
                        if (MiguSdk.getmLogincallback() != null && !b) {
                            if (mHandler!=null){
                                mHandler.removeMessages(MSG_CLOUDLOGIN_TIMEO);
                            }
                            new LogInfo.Builder(ErrorRecord.CODE_LOGIN_SNDFAIL,ErrorRecord.MSG_LOGIN_SNDFAIL).deviceid("").userid("").env("weier").addParas("contentCode:"+contentCode).extramessage(s).submitLog();
                            MiguSdk.getmLogincallback().fail(ErrorRecord.CODE_LOGIN_SNDFAIL, ErrorRecord.MSG_LOGIN_SNDFAIL);
                        }
                    }
                });
            }
        }else {
            Logger.e(TAG, "###is Local login");
            ObvoVoSdk.login(new ObvoVoLoginResultCallback() {
                @Override
                public void success(String deviceId, String userId, String token, Map<String, Object> extras) {
                    // With no login callback registered, the reply is thrown away: neither the
                    // source nor the login user is recorded.
                    if (MiguSdk.getmLogincallback() == null) return;
                    LoginReplyBean bean = new LoginReplyBean(userId, deviceId, token, extras);
                    Logger.e(TAG, "###Local login###" + bean.toBeanString());

                    // The source is stored before the userId check, so it is kept even when the
                    // login then fails for lack of a userId.
                    MiguUtils.setSource(bean.source);
                    if (!TextUtils.isEmpty(bean.userId)) {
                        // The user is recorded, and anti-addiction tracking started, before the
                        // game hears of success. A game that queries the current user inside
                        // success() therefore sees the new id.
                        getInstance().gameLoginIn(bean.userId);
                        MiguSdk.getmLogincallback().success(bean);
                    } else {
                        Logger.e(TAG, "###Local login fail, userId is null###");
                        new LogInfo.Builder(ErrorRecord.CODE_LOGIN_REPLAYLACK,ErrorRecord.MSG_LOGIN_REPLAYLACK).deviceid(deviceId).userid(userId).env("local").addParas("contentCode:"+contentCode).extramessage("userId is null").submitLog();
                        MiguSdk.getmLogincallback().fail(ErrorRecord.CODE_LOGIN_REPLAYLACK, ErrorRecord.MSG_LOGIN_REPLAYLACK);
                    }
                }
                @Override
                public void fail(String s) {
                    if (MiguSdk.getmLogincallback()!=null) {
                        Logger.e(TAG, "###Local login fail ###" + s);
                        new LogInfo.Builder(ErrorRecord.CODE_LOGIN_REPLAYFAIL,ErrorRecord.MSG_LOGIN_REPLAYFAIL).deviceid("").userid("").env("local").addParas("contentCode:"+contentCode).extramessage(s).submitLog();
                        // Unlike the cloud paths, this passes the SDK's own error text to the game
                        // instead of the fixed message constant.
                        MiguSdk.getmLogincallback().fail(ErrorRecord.CODE_LOGIN_REPLAYFAIL, s);
                    }
                }
            });
        }
    }

    @Override
    public void startCloudAd(final Activity activity, final String contentCode,final String type,final int index) {
        // Sends eventType 40001 with adType and adIndex. Note that the content object sits under
        // the key "Content", not the "cpContent" used by login.
        if (!MiguSdk.isRunningLocal()) {
            JSONObject json = null;
            String adJson = "";
            try {
                json = new JSONObject();
                json.put("eventType", 40001);

                JSONObject contentJson = new JSONObject();
                contentJson.put("contentCode", contentCode);
                contentJson.put("adType", type);
                contentJson.put("adIndex", index);
                json.put("Content", contentJson);
                adJson = json.toString();
            } catch (JSONException e) {
            }
            Logger.e(TAG, "###Cloud Advert###" + adJson);
            // The advert timeout is armed before sending, in the same way as login and pay.
            if (mHandler!=null){
                mHandler.removeMessages(MSG_CLOUDAD_SND_TIMEO);
                mHandler.sendEmptyMessageDelayed(MSG_CLOUDAD_SND_TIMEO,CloudTimeOut);
            }
            if (MiguSdk.getMsgInstance().isRunningCloud()) {
                isSented_advert = 0;
                MiguSdk.getMsgInstance().sendMessage(adJson, new SendListener() {
                    @Override
                    public void sendResult(boolean b, String s) {
                        isSented_advert = (b)?1:2;
                        Logger.e(TAG, "###Cloud advert messagesdk return send ###" + b + "," + s);
                        // On a send failure, the channel's own error text s goes to the advert
                        // callback instead of the fixed message constant.
                        if (MiguSdk.getmAdvertcallback() != null && !b) {
                            if (mHandler!=null){
                                mHandler.removeMessages(MSG_CLOUDAD_SND_TIMEO);
                            }
                            new LogInfo.Builder(ErrorRecord.CODE_AD_SNDFAIL,ErrorRecord.MSG_AD_SNDFAIL).deviceid("").userid("").env("haima").addParas("contentCode:"+contentCode+",type:"+type+",index:"+index).extramessage(s).submitLog();
                            MiguSdk.getmAdvertcallback().fail(ErrorRecord.CODE_AD_SNDFAIL, s);
                        }
                    }
                });
            }else if(MiguSdk.getLpMessageSDK().lpIsRunningCloud()){
                isSented_advert = 0;
                MiguSdk.getLpMessageSDK().lpSendMessage(adJson, new LPSendListener() {
                    @Override
                    public void onResult(boolean b, String s) {
                        isSented_advert = (b)?1:2;
                        Logger.e(TAG, "###Cloud advert lpmessagesdk return send ###" + b + "," + s);
                        if (MiguSdk.getmAdvertcallback() != null && !b) {
                            if (mHandler!=null){
                                mHandler.removeMessages(MSG_CLOUDAD_SND_TIMEO);
                            }
                            new LogInfo.Builder(ErrorRecord.CODE_AD_SNDFAIL,ErrorRecord.MSG_AD_SNDFAIL).deviceid("").userid("").env("weier").addParas("contentCode:"+contentCode+",type:"+type+",index:"+index).extramessage(s).submitLog();
                            MiguSdk.getmAdvertcallback().fail(ErrorRecord.CODE_AD_SNDFAIL, s);
                        }
                    }
                });
            }
        }else {
            Logger.e(TAG,"It isn't running on cloud!!!");
            if (MiguSdk.getmAdvertcallback()!=null) {
                MiguSdk.getmAdvertcallback().fail(ErrorRecord.CODE_RUNONLY_CLOUD, ErrorRecord.MSG_RUNONLY_CLOUD);
            }
        }
    }

    @Override
    public void cloudpaytoCp(final String contentCode, final String payType, final String orderid, final String payUrl) {
        // eventType 60001, with payType, payUrl, contentCode and orderId placed at the top level
        // of the JSON rather than in a nested object. No timeout or flag is used.
        if (!MiguSdk.isRunningLocal()) {
            JSONObject json = null;
            String payToCpJson = "";
            try {
                json = new JSONObject();
                json.put("eventType", 60001);
                json.put("payType", payType);
                json.put("payUrl", payUrl);
                json.put("contentCode", contentCode);
                json.put("orderId", orderid);
                payToCpJson = json.toString();
            } catch (JSONException e) {
            }
            Logger.e(TAG, "###cloud pay to Cp ###" + payToCpJson);
            if (MiguSdk.getMsgInstance().isRunningCloud()) {
                MiguSdk.getMsgInstance().sendMessage(payToCpJson, new SendListener() {
                    @Override
                    public void sendResult(boolean b, String s) {
                        // onComplete is called only when the send fails; a successful send
                        // produces no callback from this method.
                        if (MiguSdk.getCpPaycallback() != null && !b) {
                            MiguSdk.getCpPaycallback().onComplete(payType, orderid);
                        }
                    }
                });
            }else if(MiguSdk.getLpMessageSDK().lpIsRunningCloud()){
                MiguSdk.getLpMessageSDK().lpSendMessage(payToCpJson, new LPSendListener() {
                    @Override
                    public void onResult(boolean b, String s) {
                        if (MiguSdk.getCpPaycallback() != null && !b) {
                            MiguSdk.getCpPaycallback().onComplete(payType, orderid);
                        }
                    }
                });
            }
        }else {
            // In local mode nothing is sent and no callback fires; the call is only logged.
            Logger.e(TAG,"###you should run on cloud ###");
        }
    }

    /**
     * Works in both modes; the task manager is responsible for calling queryListener back.
     */
    @Override
    public void queryUserCertification(QueryCertCallback queryListener) {
        MiguTaskManager.getInstance().queryCertInfoTask(queryListener);
    }

    /**
     * The layout and text view are looked up by resource name at runtime. A missing resource, or
     * any other exception, is printed and swallowed, and a null activity shows nothing.
     */
    public void showToast(Activity mActivity, String content) {
        try {
            if (mActivity != null) {
                int layoutId = ResourcesUtils.getLayoutId(mActivity, "cp_migutoast_custom");

                View view = LayoutInflater.from(mActivity).inflate(
                        layoutId, null);
                int textviewId = ResourcesUtils.getId(mActivity, "tvToast");
                TextView textView = view.findViewById(textviewId);
                textView.setText(content);
                Toast toast = new Toast(mActivity);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(view);
                toast.show();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same layout as showToast but stays visible for 5000 ms, not Toast.LENGTH_LONG, and
     * any failure is likewise printed and swallowed.
     */
    public void showXToast(Activity mActivity,String xToastmsg){
        try {
            if (mActivity != null) {
                int layoutId = ResourcesUtils.getLayoutId(mActivity, "cp_migutoast_custom");
                int textviewId = ResourcesUtils.getId(mActivity, "tvToast");
                new XToast(mActivity)
                        .setContentView(layoutId)
                        .setDuration(5000)
                        .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                        .setText(textviewId, xToastmsg)
                        .show();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 selects the time-limit form of the shared limit dialog. It is not shown while the
     * update dialog is up, so the update prompt keeps priority.
     */
    public void showTimeLimit(Activity activity,String code, String messageStr) {
        if (isUpdateDialogShowing()){
            return;
        }
        LimitDialogManager.getInstance().setandshowDialog(activity,1,code,messageStr);
    }

    /**
     * Skipped while the update dialog is showing, like showTimeLimit.
     */
    public void showAvoidGame(Activity activity, String messageStr) {
        if (isUpdateDialogShowing()) {
            return;
        }
        LimitDialogManager.getInstance().showAvoidDialog(activity, messageStr);
    }

    /**
     * Type 2 selects the pay-limit form. Unlike the other two limit dialogs, it is shown even
     * while the update dialog is up.
     */
    public void shownoPayLimit(Activity activity,String code, String messageStr) {
        Logger.e(TAG,"###msg:" + messageStr);
        LimitDialogManager.getInstance().setandshowDialog(activity,2,code,messageStr);
    }

    /**
     * Unpacks the event's fields and sends the order directly, without going through the
     * anti-addiction check in pay().
     */
    public void canPay(Activity activity, PayEvent event) {
        canPay(activity, event.gameName, event.contentCode, event.gameAccount, event.orderId, event.orderAmount, event.propName);
    }

    private void canPay(Activity activity, String gameName, String contentCode, String gameAccount, String orderId, int orderAmount, String propName){
        // The order is stored before anything is sent. The local success path reads it back by
        // orderId to submit the pay subscriber.
        MiguUtils.setPayevent(new PayEvent(gameName,contentCode,gameAccount,orderId,orderAmount,propName));
        if (!MiguSdk.isRunningLocal()) {
            JSONObject json = null;
            String payJson = "";
            try {
                json = new JSONObject();
                // Sends eventType 30001. propName travels as itemName and orderAmount as
                // itemPrice, so an order of 600 for "gem" carries itemName "gem" and itemPrice 600
                // under payContent.
                json.put("eventType", 30001);
                JSONObject contentJson = new JSONObject();
                contentJson.put("orderId", orderId);
                contentJson.put("contentCode", contentCode);
                contentJson.put("gameAccount", gameAccount);
                contentJson.put("gameName", gameName);
                contentJson.put("itemName", propName);
                contentJson.put("itemPrice", orderAmount);
                json.put("payContent", contentJson);
                payJson = json.toString();
            } catch (JSONException e) {
            }
            Logger.e(TAG, "###Cloud pay send###" + payJson);
            // The pay timeout is armed before sending. It can only log, because the handler never
            // calls the pay callback.
            if (mHandler!=null){
                mHandler.removeMessages(MSG_CLOUDPAY_SND_TIMEO);
                mHandler.sendEmptyMessageDelayed(MSG_CLOUDPAY_SND_TIMEO,CloudTimeOut);
            }
            if (MiguSdk.getMsgInstance().isRunningCloud()) {
                isSented_pay = 0;
                MiguSdk.getMsgInstance().sendMessage(payJson, new SendListener() {
                    @Override
                    public void sendResult(boolean b, String s) {
                        // The flag is set before the callback check, so the timeout handler stays
                        // quiet once any send result has arrived.
                        isSented_pay = (b)?1:2;
                        Logger.e(TAG, "###Cloud pay messagesdk return send (true:success,  false:fail)###" + b);
                        // The same flow is used for both channels; only the env tag in the log
                        // differs.
                        if (MiguSdk.getmPaycallback() != null && !b) {
                            if (mHandler!=null){
                                mHandler.removeMessages(MSG_CLOUDPAY_SND_TIMEO);
                            }
                            new LogInfo.Builder(ErrorRecord.CODE_PAY_SNDFAIL,ErrorRecord.MSG_PAY_SNDFAIL).deviceid(MiguUtils.getDeviceid()).userid(MiguUtils.getUserid()).env("haima").addParas("orderId:"+orderId+",itemPrice:"+orderAmount+",propName:"+propName).extramessage(s).submitLog();
                            MiguSdk.getmPaycallback().fail(orderId, ErrorRecord.CODE_PAY_SNDFAIL, ErrorRecord.MSG_PAY_SNDFAIL);
                        }
                    }
                });
            }else if(MiguSdk.getLpMessageSDK().lpIsRunningCloud()){
                isSented_pay = 0;
                MiguSdk.getLpMessageSDK().lpSendMessage(payJson, new LPSendListener() {
                    @Override
                    public void onResult(boolean b, String s) {
                        isSented_pay = (b)?1:2;
                        Logger.e(TAG, "###Cloud pay messagesdk return send (true:success,  false:fail)###" + b);
                        if (MiguSdk.getmPaycallback() != null && !b) {
                            if (mHandler!=null){
                                mHandler.removeMessages(MSG_CLOUDPAY_SND_TIMEO);
                            }
                            new LogInfo.Builder(ErrorRecord.CODE_PAY_SNDFAIL,ErrorRecord.MSG_PAY_SNDFAIL).deviceid(MiguUtils.getDeviceid()).userid(MiguUtils.getUserid()).env("weier").addParas("orderId:"+orderId+",itemPrice:"+orderAmount+",propName:"+propName).extramessage(s).submitLog();
                            MiguSdk.getmPaycallback().fail(orderId, ErrorRecord.CODE_PAY_SNDFAIL, ErrorRecord.MSG_PAY_SNDFAIL);
                        }
                    }
                });
            }
        }else {
            Logger.e(TAG, "###Local pay ###");
            // A fresh ObvoVoPay is created for each request, and the outcome is reported through
            // the callback below.
            ObvoVoPay obvoVoPay = new ObvoVoPay();
            obvoVoPay.requestPay(activity, gameName, contentCode, gameAccount, orderId, propName, orderAmount, new ObvoVoPayResultCallback() {
                @Override
                public void success() {
                    Logger.e(TAG, "###Local pay success ###");
                    if (MiguSdk.getmPaycallback()!=null) {
                        MiguSdk.getmPaycallback().success(orderId);
                    }
                    // The game hears of success first. The subscriber is submitted only when the
                    // order stored by setPayevent can still be found under this orderId.
                    if (MiguUtils.getPayevent(orderId)!=null) {
                        MiguTaskManager.getInstance().submitPaySubscriber(MiguUtils.getPayevent(orderId));
                    }
                }
                @Override
                public void fail(String s) {
                    Logger.e(TAG, "###Local pay fail ###" + s);
                    // The failure is logged only when a pay callback is registered; otherwise it
                    // passes silently.
                    if (MiguSdk.getmPaycallback()!=null) {
                        new LogInfo.Builder(ErrorRecord.CODE_PAY_REPLAYFAIL,ErrorRecord.MSG_PAY_REPLAYFAIL).deviceid(MiguUtils.getDeviceid()).userid(MiguUtils.getUserid()).env("local").addParas("orderId:"+orderId+",itemPrice:"+orderAmount+",propName:"+propName).extramessage(s).submitLog();
                        MiguSdk.getmPaycallback().fail(orderId, ErrorRecord.CODE_PAY_REPLAYFAIL, s);
                    }
                }
                @Override
                public void cancel() {
                    Logger.e(TAG, "###Local pay cancel ###");
                    if (MiguSdk.getmPaycallback()!=null) {
                        MiguSdk.getmPaycallback().cancel(orderId);
                    }
                }
            });
        }
    }

    public boolean isUpdateDialogShowing() {
        // False when no update dialog was ever created, and after resetDefaultActivity.
        return mUpdateDialog != null && mUpdateDialog.isShowing();
    }

    public void showRealName(Activity mActivity) {
        // A new dialog replaces the static reference each time, so updteRealUI reaches only the
        // most recent one.
        mRealnameDialog = new RealNameDialog(mActivity);
        mRealnameDialog.show();

        // A BI event is recorded each time the dialog is opened.
        new SimpleBIInfo.Creator("cpidentificationalert_0","实名认证弹窗").rese8("进入 实名认证功能弹窗").submit();
    }

    public void updteRealUI(RealUIEvent event) {
        // Does nothing when no real-name dialog has been shown since the last reset.
        if (mRealnameDialog != null) {
            mRealnameDialog.updateUI(event);
        }
    }

    public void showUpdateDialog(final Activity activity, ApkUpdateBean apkUpdateBean) {
        // UpdatePkgInfo combines the activity and the update data into the download details, such
        // as downloadDir, that the dialog uses.
        UpdatePkgInfo pkgInfo = new UpdatePkgInfo(activity, apkUpdateBean);
        Logger.d(TAG,"###UpdatePkgInfo:"+pkgInfo.downloadDir);
        // The force flag is passed on as given; from checkgameUpdate it is true, because only
        // forced updates reach this method there.
        mUpdateDialog = new CpUpdateDialog(activity, pkgInfo, apkUpdateBean.forceUpgradeFlag);
        mUpdateDialog.show();

        // A BI event for the update prompt is recorded, tagged with the stored content code as the
        // game id.
        new SimpleBIInfo.Creator("cpgameupdate_0","游戏更新弹窗").rese8("进入 游戏更新弹窗").gameId(MiguUtils.contentCode).submit();
    }
}
