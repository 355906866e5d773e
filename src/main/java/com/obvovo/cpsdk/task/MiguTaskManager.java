/*
 * Runs the anti-addiction server checks. Each task method builds a CpNetTask with the same userId,
 * serverVersion and source headers, attaches a listener, and executes it. Results update the
 * certification flags, drive a countdown timer shared through the static mLimitTimer, or post
 * dialogs to the default activity's UI thread. The remaining-time, pay-limit, pay-submit and
 * certification-submit tasks return at once when the anti-addiction switch is off, while
 * queryCertInfoTask checks only login. A certification submit that returns code "0" starts a new
 * remaining-time query.
 */
package com.obvovo.cpsdk.task;

import android.app.Activity;

import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.bean.CertCommitBean;
import com.obvovo.cpsdk.bean.CertInfoBean;
import com.obvovo.cpsdk.bean.RemainTimeBean;
import com.obvovo.cpsdk.bean.RequestCommonBean;
import com.obvovo.cpsdk.bi.SimpleBIInfo;
import com.obvovo.cpsdk.callback.QueryCertCallback;
import com.obvovo.cpsdk.event.NoPayEvent;
import com.obvovo.cpsdk.event.PayEvent;
import com.obvovo.cpsdk.event.RealUIEvent;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.OnRequestListener;
import com.obvovo.cpsdk.timer.ScheduledLimitTimer;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUtils;

public class MiguTaskManager {
    public static MiguTaskManager instance = new MiguTaskManager();

    public static MiguTaskManager getInstance() {
        return instance;
    }

    /**
     * Static and shared. The remaining-time listener cancels it, reStartTimer creates or restarts
     * it, and destoryTimer drops it.
     */
    public static ScheduledLimitTimer mLimitTimer;

    public void excuteRemainingTimeTask() {
        if (!MiguUtils.isOn_Anti_Addiction()) {
            return;
        }

        CpNetTask task = new QueryRemainingTimeTask();
        task.addHeader("userId", MiguUtils.getUserid());
        task.addHeader("serverVersion", "1.0.5.2");
        task.addHeader("source", MiguUtils.getSource());
        task.setOnRequestListener(new OnRequestListener() {
            @Override
            public void onNetResult(CpNetResult result) {
                // Failures are ignored without feedback. Because this check comes before the
                // cancel below, an existing timer keeps running after a failed query.
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    return;
                }
                // The timer is cancelled before the status switch, so only status 0 restarts it.
                // Statuses 1, 2, 3 and -1, and any unknown status, leave it stopped.
                if (mLimitTimer != null) {
                    mLimitTimer.cancel();
                }
                RemainTimeBean remainTimeBean = (RemainTimeBean) result.getData();

                // Any adultFlag other than 0, 1 or 2 leaves both stored flags as they were.
                int adultFlag = remainTimeBean.adultFlag;
                if (adultFlag == 0) {//未实名
                    MiguUtils.setCerted(false);
                } else if (adultFlag == 1) {//已实名,未成年
                    MiguUtils.setCerted(true);
                    MiguUtils.setIsAdult(false);

                } else if (adultFlag == 2) {//已实名,已成年
                    MiguUtils.setCerted(true);
                    MiguUtils.setIsAdult(true);
                }

                switch (remainTimeBean.status) {
                    case 0:
                        Logger.e("Anti", "remainTimeBean status 0, can play");
                        reStartTimer(remainTimeBean.remainTime, remainTimeBean.message);
                        break;
                    case 1:
                        Logger.e("Anti", "remainTimeBean status 1, not login");
                        showTLimitOnUiThread("1", remainTimeBean.message);
                        break;
                    case 2:
                        Logger.e("Anti", "remainTimeBean status 2, not real");
                        showRealOnUiThread();
                        break;
                    case 3:
                        Logger.e("Anti", "remainTimeBean status 3, avoid play");
                        showAvoidGameOnUiThread(remainTimeBean.message);
                        break;
                    case -1:
                        Logger.e("Anti", "remainTimeBean status -1, no limit");
                        //无限时不需要显示倒计时
                        break;
                }
            }
        });
        task.execute();
    }

    /**
     * This and the other show helpers post their ObvoVo call through runOnUiThread, so it runs on
     * the main thread whatever thread the listener used. If there is no default activity, the
     * dialog is dropped silently.
     */
    private void showTLimitOnUiThread(final String status, final String msg) {
        final Activity activity = ObvoVo.getMdefaultActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ObvoVo.getInstance().showTimeLimit(activity, status, msg);
                }
            });
        }
    }

    private void showRealOnUiThread() {
        final Activity activity = ObvoVo.getMdefaultActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ObvoVo.getInstance().showRealName(activity);
                }
            });
        }
    }

    private void showAvoidGameOnUiThread(final String msg) {
        final Activity activity = ObvoVo.getMdefaultActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ObvoVo.getInstance().showAvoidGame(activity, msg);
                }
            });
        }
    }


    /**
     * Same pattern as the other helpers. With no default activity, the toast is dropped.
     */
    private void showToastOnUiThread(final String msg) {
        Activity context = ObvoVo.getMdefaultActivity();
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ObvoVo.getInstance().showToast(context, msg);
                }
            });
        }
    }

    /**
     * On the first call the timer is constructed with these values and then reStart is called with
     * the same values too. Later calls only reStart the existing timer with the new remaining time
     * and message.
     */
    public void reStartTimer(long remainTime, String msg) {
        Logger.e("Timer", "###reStartTimer time, msg###" + remainTime + "," + msg);
        if (mLimitTimer == null) {
            mLimitTimer = new ScheduledLimitTimer(remainTime, msg);
        }
        mLimitTimer.reStart(remainTime, msg);
    }

    /**
     * Returns -1 when no timer exists, for example before the first status-0 reply or after
     * destoryTimer.
     */
    public long getCountdown() {
        if (mLimitTimer != null) {
            return mLimitTimer.getCountdown();
        }
        return -1;
    }

    /**
     * Nulling the field makes the next reStartTimer build a new timer.
     */
    public void destoryTimer() {
        if (mLimitTimer != null) {
            mLimitTimer.cancel();
            mLimitTimer = null;
        }
    }

    /**
     * orderAmount is sent to the server as its decimal string, for example 600 becomes "600". The
     * other arguments are kept only to build the PayEvent if payment is allowed.
     */
    public void excutePaylimitTask( final String gameName, final String contentCode,
                                   final String gameAccount, final String orderId, final int orderAmount, final String propName) {
        if (!MiguUtils.isOn_Anti_Addiction()) {
            return;
        }
        CpNetTask task = new QueryPaylimitTask(Integer.toString(orderAmount));
        task.addHeader("userId", MiguUtils.getUserid());
        task.addHeader("serverVersion", "1.0.5.2");
        task.addHeader("source", MiguUtils.getSource());
        task.setOnRequestListener(new OnRequestListener() {
            @Override
            public void onNetResult(CpNetResult result) {
                Logger.d("excutePaylimitTask", "###onNetResult#####");
                // On a failed or empty query there is no dialog and no pay callback, so the caller
                // receives no result at all.
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    if (result != null && !result.isSuccess())
                        Logger.d("excutePaylimitTask", "###queryPaylimitTask fail");
                    return;
                }
                RequestCommonBean requestCommonBean = (RequestCommonBean) result.getData();
                Logger.d("excutePaylimitTask", "###RequestCommonBean:" + requestCommonBean.toString());
                // When payment is allowed, every original order field is passed on to canPay. When
                // it is not, a no-pay dialog is shown and the pay callback gets fail with the
                // orderId and the server message. Exceptions from that callback are caught so they
                // do not escape the listener.
                if (requestCommonBean.canpay) {
                    showCanPayOnUiThread(new PayEvent(gameName, contentCode,
                            gameAccount, orderId, orderAmount, propName));
                } else {
                    //不能支付
                    showPayLimitOnUiThread(new NoPayEvent(requestCommonBean));
                    try {
                        if (MiguSdk.getmPaycallback() != null) {
                            MiguSdk.getmPaycallback().fail(orderId, "", requestCommonBean.message);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });
        task.execute();
    }

    private void showCanPayOnUiThread(final PayEvent payEvent) {
        final Activity activity = ObvoVo.getMdefaultActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ObvoVo.getInstance().canPay(activity, payEvent);
                }
            });
        }
    }

    private void showPayLimitOnUiThread(final NoPayEvent noPayEvent) {
        final Activity activity = ObvoVo.getMdefaultActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RequestCommonBean nopay = noPayEvent.nopay;
                    ObvoVo.getInstance().shownoPayLimit(activity, nopay.returnCode, nopay.message);
                }
            });
        }
    }

    /**
     * A null event sends nothing. The server result is only logged and triggers no further action.
     */
    public void submitPaySubscriber(PayEvent event) {
        if (!MiguUtils.isOn_Anti_Addiction()) {
            return;
        }
        if (event == null) {
            return;
        }
        CpNetTask task = new PaySubscribeTask(event);
        task.addHeader("userId", MiguUtils.getUserid());
        task.addHeader("serverVersion", "1.0.5.2");
        task.addHeader("source", MiguUtils.getSource());
        task.setOnRequestListener(new OnRequestListener() {
            @Override
            public void onNetResult(CpNetResult result) {
                if (result != null && result.isSuccess()) {
                    Logger.d("MiguTaskManager", "###submit pay event to server");
                }
            }
        });
        task.execute();
    }

    /**
     * Login is checked before any request, so an unlogged user gets a toast and no call is made.
     */
    public void excuteCerCommitTask(final String name, final String id) {
        if (!MiguUtils.isOn_Anti_Addiction()) {
            return;
        }
        if (!MiguUtils.isLogined()) {
            showToastOnUiThread("请先登录，再实名认证");
            return;
        }

        CpNetTask task = new MiguCerCommitTask(name, id);
        task.addHeader("userId", MiguUtils.getUserid());
        task.addHeader("serverVersion", "1.0.5.2");
        task.addHeader("source", MiguUtils.getSource());
        task.setOnRequestListener(new OnRequestListener() {
            @Override
            public void onNetResult(CpNetResult result) {
                if (result != null && result.isSuccess() && result.getData() != null) {
                    final CertCommitBean certCommitBean = (CertCommitBean) result.getData();
                    // The message update is always posted first. For code "0", a second update
                    // marks certification done and a new remaining-time query restarts the timer.
                    // The analytics event below is sent for every successful reply, whatever its
                    // code.
                    updateRealOnUiThread(new RealUIEvent(certCommitBean.msg));
                    switch (certCommitBean.code) {
                        case "0":
                            updateRealOnUiThread(new RealUIEvent(true));
                            // 0 成功，重新获取剩余时长并计时
                            excuteRemainingTimeTask();
                            break;
                    }

                    new SimpleBIInfo.Creator("cpidentificationalert_2", "实名认证弹窗").rese8("点击 实名认证功能弹窗-提交")
                            .rese6(certCommitBean.code).reason(certCommitBean.msg).submit();


                }
            }
        });
        task.execute();
    }

    private void updateRealOnUiThread(final RealUIEvent uiEvent) {
        final Activity activity = ObvoVo.getMdefaultActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ObvoVo.getInstance().updteRealUI(uiEvent);
                }
            });
        }
    }

    /**
     * There is no anti-addiction switch check here. When the user is not logged in, a toast is
     * shown and callback.fail is called before any request.
     */
    public void queryCertInfoTask(final QueryCertCallback callback) {
        if (!MiguUtils.isLogined()) {
            showToastOnUiThread("您尚未登陆");
            callback.fail("您尚未登陆");
            return;
        }
        CpNetTask task = new MiguCerInfoTask();
        task.addHeader("userId", MiguUtils.getUserid());
        task.addHeader("serverVersion", "1.0.5.2");
        task.addHeader("source", MiguUtils.getSource());
        task.setOnRequestListener(new OnRequestListener() {
            @Override
            public void onNetResult(CpNetResult result) {
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    if (callback != null) {
                        // The failure message is result.toString() when a result exists, and ""
                        // when it is null.
                        String msg = result != null ? result.toString() : "";
                        callback.fail(msg);
                    }
                    return;
                }

                // The cast relies on MiguCerInfoTask putting a CertInfoBean in the result data.
                CertInfoBean certInfoBean = (CertInfoBean) result.getData();
                if (callback != null)
                    callback.success(certInfoBean);
            }

        });
        task.execute();
    }

}
