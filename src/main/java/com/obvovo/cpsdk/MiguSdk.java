/*
 * All state is static: one slot per callback kind, shared by the whole process, where the last
 * setter wins and null means none. init sets logging, service addresses, the content code, channel
 * id and device id, then attaches two listeners. Both listeners forward to onCloudMessage, so
 * replies from either channel take the same path. onCloudMessage reads eventType, clears the
 * matching ObvoVo timeout and passes the parsed reply to the game's callback. destory detaches the
 * listeners and drops every callback.
 */
package com.obvovo.cpsdk;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.config.UserSession;

import com.cloudgame.lpmessage.LPMessageListener;
import com.cloudgame.lpmessage.LPMessageSDK;
import com.cloudplay.messagesdk.MessageListener;
import com.cloudplay.messagesdk.MessageSDK;
import com.obvovo.cpsdk.bean.AdvertReplyBean;
import com.obvovo.cpsdk.bean.LoginReplyBean;
import com.obvovo.cpsdk.bean.MsgReplyeBean;
import com.obvovo.cpsdk.bean.PayReplyBean;
import com.obvovo.cpsdk.callback.AdvertCallback;
import com.obvovo.cpsdk.callback.AvoidGameListener;
import com.obvovo.cpsdk.callback.CpPayCallback;
import com.obvovo.cpsdk.callback.ExitgameListener;
import com.obvovo.cpsdk.callback.GuidLoginListener;
import com.obvovo.cpsdk.callback.MiguLoginCallback;
import com.obvovo.cpsdk.callback.MiguPayCallback;
import com.obvovo.cpsdk.callback.OtherMessageCallback;
import com.obvovo.cpsdk.utils.ErrorRecord;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.gamepay.ObvoVoSdk;

/**
 * Holds the game's callbacks and the two cloud message channels. The game calls init before
 * ObvoVo.onCreate and hands in its callbacks with the setters; the channels' replies come back
 * to onCloudMessage and go on to those callbacks.
 */
public class MiguSdk {
    public static final String TAG = "MiguSdk";

    /**
     * Any of these may be null. Every path here checks before calling, so a missing callback
     * simply drops the result.
     */
    public static MiguLoginCallback mLogincallback;
    public static MiguPayCallback mPaycallback;
    public static AdvertCallback mAdvertcallback;
    public static OtherMessageCallback otherMessageCallback;
    public static CpPayCallback cpPaycallback;
    public static AvoidGameListener mAvoidGameListener;
    public static ExitgameListener mexitgameListener;
    public static GuidLoginListener mGuidLoginListener;

    /**
     * Both listeners are created once at class load; init only attaches them.
     */
    public static MessageListener msgListener = new MessageListener() {
        @Override
        public void onMessage(String message) {
            onCloudMessage(message);
        }
    };

    public static LPMessageListener lpMsgListener = new LPMessageListener() {
        @Override
        public void onLPMessage(String message) {
            onCloudMessage(message);
        }
    };

    /**
     * Starts the SDK: env "pre" or "prd" picks the service addresses, debug opens all logs.
     */
    public static void init(Context context, String contentCode, String channelId, String env, boolean debug) {
        Logger.setDebugMode(debug);
        MiguUrl.initEnvironment(env);
        ObvoVoSdk.init(context);
        MiguUtils.contentCode = contentCode;
        MiguUtils.channelid = channelId;
        // The device id is copied from UserSession at this moment, so a later change there does
        // not reach MiguUtils.deviceid.
        MiguUtils.deviceid = UserSession.getInstance().deviceId;
        // Listeners are attached last, after the content code and ids are in place. Calling init
        // again re-attaches the same objects.
        getMsgInstance().setMessageListener(msgListener);
        getLpMessageSDK().lpSetMessageListener(lpMsgListener);
    }

    public static boolean isRunningLocal() {
        // Local means neither channel is in the cloud; either channel alone reporting cloud makes
        // this false.
        return !getMsgInstance().isRunningCloud() && !getLpMessageSDK().lpIsRunningCloud();
    }

    public static MessageSDK getMsgInstance() {
        return MessageSDK.getInstance();
    }

    public static LPMessageSDK getLpMessageSDK() {
        return LPMessageSDK.getInstance();
    }

    /**
     * A reply from a cloud channel: login (20001, 20002), pay (30001) and advert (40001) replies
     * reach their callbacks and stop their pending timeout; any other message goes to the
     * other-message callback.
     */
    public static void onCloudMessage(String message) {
        Logger.e(TAG, "###cloud message:" + message);
        // For example, for a message with eventType 30001 the pay timeout is removed and
        // onPayReply gets a PayReplyBean parsed from the same text.
        MsgReplyeBean reply = new MsgReplyeBean(message);
        switch (reply.eventType) {
            case 20001:
            case 20002:
                // The pending timeout message for this request is cancelled before the game hears
                // the result.
                removeTimeout(ObvoVo.MSG_CLOUDLOGIN_TIMEO);
                onLoginReply(new LoginReplyBean(message));
                break;
            case 30001:
                removeTimeout(ObvoVo.MSG_CLOUDPAY_SND_TIMEO);
                onPayReply(new PayReplyBean(message));
                break;
            case 40001:
                removeTimeout(ObvoVo.MSG_CLOUDAD_SND_TIMEO);
                AdvertReplyBean advert = new AdvertReplyBean(message);
                // The advert timeout is cleared even when no advert callback is set.
                if (mAdvertcallback == null) {
                    return;
                }
                // A failed advert reports CODE_AD_REPLAYFAIL, with the reply's reason as the text.
                if (advert.eventResult) {
                    mAdvertcallback.reply(advert);
                } else {
                    mAdvertcallback.fail(ErrorRecord.CODE_AD_REPLAYFAIL, advert.reason);
                }
                break;
            default:
                // Any eventType not listed above, for example 70001, is passed on as raw, unparsed
                // text.
                if (otherMessageCallback != null) {
                    otherMessageCallback.message(message);
                }
                break;
        }
    }

    private static void onLoginReply(LoginReplyBean bean) {
        Logger.e(TAG, "###cloud login reply:" + bean.toBeanString());
        // Three outcomes, checked in order. A failed reply gives CODE_LOGIN_REPLAYFAIL with the
        // server's description. A successful reply with an empty userId gives
        // CODE_LOGIN_REPLAYLACK. Only a successful reply that carries a userId counts as a login.
        if (!bean.eventResult) {
            if (mLogincallback != null) {
                mLogincallback.fail(ErrorRecord.CODE_LOGIN_REPLAYFAIL, bean.eventResultDesc);
            }
        } else if (TextUtils.isEmpty(bean.userId)) {
            if (mLogincallback != null) {
                mLogincallback.fail(ErrorRecord.CODE_LOGIN_REPLAYLACK, ErrorRecord.MSG_LOGIN_REPLAYLACK);
            }
        } else {
            // The source and gameLoginIn are applied even when no login callback is set; the
            // callback hears success only after them.
            MiguUtils.setSource(bean.source);
            ObvoVo.getInstance().gameLoginIn(bean.userId);
            if (mLogincallback != null) {
                mLogincallback.success(bean);
            }
        }
    }

    private static void onPayReply(PayReplyBean bean) {
        Logger.e(TAG, "###cloud pay reply:" + bean.toBeanString());
        // Without a pay callback the reply is only logged.
        if (mPaycallback == null) {
            return;
        }
        // An empty or null orderId is checked first, so even a reply with eventResult true fails,
        // with CODE_PAY_REPLAYLACK.
        if (TextUtils.isEmpty(bean.orderId)) {
            mPaycallback.fail(bean.orderId, ErrorRecord.CODE_PAY_REPLAYLACK, ErrorRecord.MSG_PAY_REPLAYLACK);
        } else if (bean.eventResult) {
            mPaycallback.success(bean.orderId);
        } else {
            mPaycallback.fail(bean.orderId, ErrorRecord.CODE_PAY_REPLAYFAIL, bean.eventResultDesc);
        }
    }

    private static void removeTimeout(int what) {
        // When ObvoVo has no handler this is null and nothing is removed.
        Handler handler = ObvoVo.getInstance().getHandler();
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public static void setLoginCallback(MiguLoginCallback callback) {
        mLogincallback = callback;
    }

    public static void setPayCallback(MiguPayCallback callback) {
        mPaycallback = callback;
    }

    public static void setAdvertCallback(AdvertCallback callback) {
        mAdvertcallback = callback;
    }

    public static void setOtherMessageCallback(OtherMessageCallback callback) {
        otherMessageCallback = callback;
    }

    public static void setCpPayCallback(CpPayCallback callback) {
        cpPaycallback = callback;
    }

    public static void setAvoidGameListener(AvoidGameListener listener) {
        mAvoidGameListener = listener;
    }

    public static void setExitgameListener(ExitgameListener listener) {
        mexitgameListener = listener;
    }

    public static void setGuidLoginListener(GuidLoginListener listener) {
        mGuidLoginListener = listener;
    }

    public static MiguLoginCallback getmLogincallback() {
        return mLogincallback;
    }

    public static MiguPayCallback getmPaycallback() {
        return mPaycallback;
    }

    public static AdvertCallback getmAdvertcallback() {
        return mAdvertcallback;
    }

    public static OtherMessageCallback getOtherMessageCallback() {
        return otherMessageCallback;
    }

    public static CpPayCallback getCpPaycallback() {
        return cpPaycallback;
    }

    public static AvoidGameListener getmAvoidGameListener() {
        return mAvoidGameListener;
    }

    public static ExitgameListener getMexitgameListener() {
        return mexitgameListener;
    }

    public static GuidLoginListener getmGuidLoginListener() {
        return mGuidLoginListener;
    }

    /**
     * Stops receiving from the channels and drops the game's callbacks.
     */
    public static void destory() {
        // After this every callback is null. A direct onCloudMessage call then only logs and
        // clears timeouts, though a good login reply still calls gameLoginIn.
        getMsgInstance().setMessageListener(null);
        getLpMessageSDK().lpSetMessageListener(null);
        mLogincallback = null;
        mPaycallback = null;
        mAdvertcallback = null;
        otherMessageCallback = null;
        cpPaycallback = null;
        mAvoidGameListener = null;
        mexitgameListener = null;
        mGuidLoginListener = null;
    }
}
