/*
 * Keeps one shared download of an update package built on OkDownload and reports its progress to a
 * single registered listener. start stores the package info, builds or reuses a task cached per
 * URL, and enqueues it with listenerSimple. The callbacks of listenerSimple update mCurrentStatus,
 * mCurrentInfo and mCurrentSize and pass events on to mListener. While a task runs, the object is
 * registered as a network listener: switching between Wi-Fi and mobile pauses and restarts the
 * task, and losing the network pauses it. init must supply an Activity before network changes
 * arrive, and release resets all state and drops the singleton.
 */
package com.obvovo.cpsdk.utils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.obvovo.cpsdk.bean.DownloadCurrentInfo;
import com.obvovo.cpsdk.bean.UpdatePkgInfo;
import com.obvovo.cpsdk.callback.INetworkChangeListener;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 下载工具
 *
 * 此类在一般情况下作为单例使用
 */

public class DownloadUtil implements INetworkChangeListener {
    /**
     * Created lazily by getInstance and set back to null by release, so the first getInstance call
     * after a release builds a fresh object.
     */
    public static DownloadUtil mInstance;

    public static final String TAG = "DownloadUtil";

    /**
     * Cached task for the URL of the last package passed to createDownloadTask; a package with a
     * different apkUrl replaces it.
     */
    public DownloadTask mDownloadTask;
    // 下载包信息
    public UpdatePkgInfo mDownloadInfo;
    // 当前的下载状态
    public DownloadStatus mCurrentStatus = DownloadStatus.INIT;
    // 当前下载大小以及下载百分比
    public DownloadCurrentInfo mCurrentInfo = new DownloadCurrentInfo();
    // 上一次刷新下载进度到前端的下载大小
    public long mCurrentSize;
    // 下载状态回调
    public OnDownloadListener mListener;

    /**
     * Only the first non-null Activity passed to init is kept. Network callbacks use it for
     * toasts, string lookup and the main looper, and release clears it.
     */
    public Activity mActivity;

    // 定义下载回调时间
    public static final int CALLBACK_SECOND = 1;

    /*
    * 定义下载状态
    * */
    public enum DownloadStatus {
        /**
         * A successful task end sets CHECKING, an errored task end sets ERROR, and clickPause sets
         * PAUSE.
         */
        INIT, DOWNLOADING, PAUSE, COMPLETE, ERROR, CHECKING
    }

    /**
     * The unlocked null test skips the lock once the instance exists. The second test inside the
     * class lock stops two threads that both saw null from each creating an instance.
     */
    public static DownloadUtil getInstance() {
        if (mInstance == null) {
            synchronized (DownloadUtil.class) {
                if (mInstance == null) {
                    mInstance = new DownloadUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     */
    public void init(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity can not be null");
        }
        // Later calls are ignored while an Activity is held, so a different Activity only takes
        // effect after release clears it.
        if (mActivity == null) {
            this.mActivity = activity;
        }

    }

    public DownloadCurrentInfo getCurrentInfo() {
        return mCurrentInfo;
    }

    public boolean isError() {
        return mCurrentStatus == DownloadStatus.ERROR;
    }

    public boolean isDownloading() {
        return mCurrentStatus == DownloadStatus.DOWNLOADING;
    }

    /**
     * Builds or reuses the task only to log its breakpoint info; the result depends solely on
     * mCurrentStatus.
     */
    public boolean isPause(UpdatePkgInfo downloadInfo) {
        DownloadTask task = createDownloadTask(downloadInfo);
        if (task != null) {
            BreakpointInfo breakpointInfo = task.getInfo();
            if (breakpointInfo != null) {
                Log.i(TAG, breakpointInfo.toString());
            }
        }
        return mCurrentStatus == DownloadStatus.PAUSE;
    }

    /**
     * Returns true only when OkDownload considers the task completed and the file length equals
     * apkSize, which connected fills from the server's total. A completed file of any other length
     * is deleted. Example: apkSize 5000 with a 4800-byte file gives false and removes the file.
     */
    public boolean isComplete(UpdatePkgInfo downloadInfo) {
        DownloadTask task = createDownloadTask(downloadInfo);
        File file = task.getFile();
        if (StatusUtil.isCompleted(task) && file != null) {
            if (file.length() == downloadInfo.apkSize) {
                return true;
            } else {
                file.delete();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * A null package gives UNKNOWN instead of reaching createDownloadTask, which needs info to be
     * non-null.
     */
    public StatusUtil.Status getStatus(UpdatePkgInfo downloadInfo) {
        if (downloadInfo == null) {
            return StatusUtil.Status.UNKNOWN;
        }
        DownloadTask task = createDownloadTask(downloadInfo);
        return StatusUtil.getStatus(task);
    }

    /**
     * 创建下载任务
     */
    private DownloadTask createDownloadTask(UpdatePkgInfo info) {
        // A new task is built only when none exists or the URL differs, so repeated calls for the
        // same package share one task id and its breakpoint record.
        if (mDownloadTask == null || !mDownloadTask.getUrl().equals(info.apkUrl)) {
            // Progress callbacks come at most once per 1000 ms, which makes the byte difference in
            // progress roughly a per-second amount. One connection is used, and an already
            // completed file passes without being downloaded again.
            mDownloadTask = new DownloadTask.Builder(info.apkUrl, info.downloadDir, getFileName(info))
                    .setMinIntervalMillisCallbackProcess(1000)
                    .setPassIfAlreadyCompleted(true)
                    .setConnectionCount(1)
                    .build();
            Log.i(TAG, "task id:" + mDownloadTask.getId());
        }
        return mDownloadTask;
    }

    private String getFileName(UpdatePkgInfo downloadInfo) {
        String fileName;
        // Example: name game gives game.apk, while game.apk stays as it is.
        if (downloadInfo.name.endsWith(".apk")) {
            fileName = downloadInfo.name;
        } else {
            fileName = downloadInfo.name + ".apk";
        }
        return fileName;
    }

    public UpdatePkgInfo getDownloadInfo() {
        // Lazily creates an empty package info, so callers get an object even before start has
        // stored one.
        if (mDownloadInfo == null) {
            mDownloadInfo = new UpdatePkgInfo();
        }
        return mDownloadInfo;
    }

    public String getDownloadFilePath(UpdatePkgInfo downloadInfo) {
        DownloadTask task = createDownloadTask(downloadInfo);
        return task.getFile().getAbsolutePath();
    }

    /**
     * 暂停
     */
    public void pause() {
        // There is nothing to pause before start has stored a package.
        if (mDownloadInfo == null) {
            return;
        }
        DownloadTask task = createDownloadTask(mDownloadInfo);
        // Unlike cancel, this keeps the breakpoint record, so the task still has its saved offset
        // for the next start.
        task.cancel();
    }

    /**
     * 点击暂停按钮
     */
    public void clickPause() {
        // PAUSE is set before cancelling so progress callbacks still in flight are no longer
        // forwarded. The network listener is removed so a later network change does not restart
        // the download.
        DownloadUtil.getInstance().mCurrentStatus = DownloadStatus.PAUSE;
        // 网络变更监听
        NetworkUtil.getInstance().unRegisterChangeListener(this);
        // 暂停下载
        pause();
    }

    /**
     * 取消下载任务
     */
    public void cancel(UpdatePkgInfo downloadInfo) {
        // 暂停下载
        DownloadTask task = createDownloadTask(downloadInfo);
        // The breakpoint record is removed after cancelling, so the next start for this task has
        // no saved offset to resume from.
        task.cancel();
        // 删除下载任务转态记录
        OkDownload.with().breakpointStore().remove(task.getId());
    }

    /**
     * 下载进度回调接口
     */
    public interface OnDownloadListener {
        // 开始下载
        void onDownloadStart();

        // 下载进度回调， dSize下载大小， percent下载进度（0~100）， dSpeed下载速度/秒
        void onDownloadProgress(long dSize, int percent, double dSpeed);

        // 下载完事
        void onDownloadComplete();

        // 下载校验
        void onDownloadChecking();

        // 下载失败
        void onDownloadError();
    }

    /**
     * 注册监听
     */
    public void registerDownloadListener(OnDownloadListener listener) {
        // Only one listener is held; registering another replaces it, and release clears it.
        this.mListener = listener;
    }

    @Override
    public void onNetWorkChangeListener(int now, int last) {
        Logger.e(TAG, "##onNetWorkChangeListener##");
        // A destroyed Activity can no longer show toasts or supply a looper, so the instance stops
        // listening and resets itself instead.
        if (MiguUtils.isActivityDestory(mActivity)) {
            NetworkUtil.getInstance().unRegisterChangeListener(this);
            release();
            return;
        }
        switch (now) {
            // Example: going from Wi-Fi to mobile shows the not-Wi-Fi toast, pauses, and starts
            // the stored package again 500 ms later. Arriving on mobile from any other state skips
            // the pause but still restarts.
            case NetworkUtil.NET_MOBILE:
                Toast.makeText(mActivity, mActivity.getString(ResourcesUtils.getStringId(mActivity, "mini_current_not_wifi")), Toast.LENGTH_SHORT).show();
                if (last == NetworkUtil.NET_WIFI) {
                    //wifi切到移动网络
                    pause();
                }
                //要尝试handler延迟一下，不然有异常
                new Handler(mActivity.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        start(mDownloadInfo);
                    }
                }, 500);
                break;
            // Any change onto Wi-Fi, except one from no network, first pauses the running task.
            // Both cases restart after 500 ms on the main thread, using whatever mDownloadInfo
            // holds at that moment.
            case NetworkUtil.NET_WIFI:
                //移动网络切到wifi
                if (last != NetworkUtil.NET_NONE) {
                    pause();
                }
                //要尝试handler延迟一下，不然有异常
                new Handler(mActivity.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        start(mDownloadInfo);
                    }
                }, 500);
                break;
            default:
                // Any other network state only pauses, and a later change to Wi-Fi or mobile
                // restarts the download.
                pause();
                break;
        }
    }

    /**
     * 下载
     */
    public void start(UpdatePkgInfo downloadInfo) {
        // A null package is ignored and leaves mDownloadInfo unchanged.
        if (downloadInfo == null) {
            return;
        }
        this.mDownloadInfo = downloadInfo;
        DownloadTask task = createDownloadTask(downloadInfo);
        Log.i(TAG, "start download:" + task.getId()
                + ",status:" + getStatus(downloadInfo)
                + ",mCurrentStatus:" + mCurrentStatus
                + " dir:" + downloadInfo.downloadDir);
        // 下载
        task.enqueue(listenerSimple);
        // 设置进度
        mCurrentStatus = DownloadStatus.DOWNLOADING;
        // Progress values start over for the new run. The status is set here, before any callback,
        // so isDownloading is true as soon as start returns.
        mCurrentInfo = new DownloadCurrentInfo();
    }

    /**
     * 下载回调
     */
    public DownloadListener1 listenerSimple = new DownloadListener1() {

        // Registering here ties network handling to tasks that actually begin. mCurrentSize is
        // reset so that speed counts from zero.
        @Override
        public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
            Log.i(TAG, "taskStart:" + task.toString());
            //注册网络监听（为暂停作出功能）
            NetworkUtil.getInstance().registerChangeListener(DownloadUtil.this);
            if (mListener != null) {
                // 通知开始下载
                mListener.onDownloadStart();
            }
            // 初始化进度
            mCurrentSize = 0;
        }

        @Override
        public void retry(DownloadTask task, ResumeFailedCause cause) {
            Log.i(TAG, "retry:" + task.toString() + ",cause:" + cause);
        }

        // apkSize is overwritten with the length reported by the server; isComplete and taskEnd
        // later compare the file length against it.
        @Override
        public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            // 赋值总的文件长度
            mDownloadInfo.apkSize = totalLength;
            Log.i(TAG, "connected blockCount:" + blockCount + ",currentOffset : " + currentOffset + ",totalLength:" + totalLength);
        }

        // Speed is the bytes since the previous callback divided by 1024, kept to one decimal and
        // rounded half-down. Example: 1126 bytes gives 1.1.
        @Override
        public void progress(DownloadTask task, long currentOffset, long totalLength) {
            Log.d(TAG, "progress currentOffset:" + currentOffset + ",totalLength:" + totalLength);
            BigDecimal dSpeed = null;
            int percent = 0;
            // 计算下载速度 1.1k/s
            dSpeed = new BigDecimal(currentOffset - mCurrentSize).divide(new BigDecimal(1024), 1, RoundingMode.HALF_DOWN);
            // 计算进度
            if (totalLength != 0) {
                // The quotient keeps the dividend's scale of zero, so it is already a whole number
                // rounded half-down. Example: 1023 of 1024 bytes gives 102300/1024 = 99.9, rounded
                // to 100, which the next check lowers to 99. A zero total leaves percent at 0.
                percent = new BigDecimal(100 * currentOffset).divide(new BigDecimal(totalLength), RoundingMode.HALF_DOWN).intValue();
            }
            // 处理只下载到99%的bug
            if (percent == 100) {
                if (currentOffset != totalLength) {
                    percent = 99;
                }
            }
            // Caps the value at 100 in case the offset exceeds the reported total.
            percent = percent > 100 ? 100 : percent;
            // 更新进度
            if (mCurrentInfo != null) {
                // mCurrentInfo is null after release, so late callbacks skip this update.
                mCurrentInfo.currentPercent = percent;
                mCurrentInfo.currentSize = currentOffset;
                mCurrentInfo.currentSpeed = dSpeed.doubleValue();
            }
            mCurrentSize = currentOffset;
            // 如果没有暂停，通知进度
            if (mListener != null && mCurrentStatus != DownloadStatus.PAUSE) {
                // Reports mCurrentSize, which was just set to the current offset.
                mListener.onDownloadProgress(mCurrentSize, percent, dSpeed.doubleValue());
            }
        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
            Log.i(TAG, "taskEnd cause:" + cause + ((realCause != null) ? ",Exception" + realCause.toString() : ""));
            // Because && binds tighter than ||, this reads as two cases: the task completed with a
            // file length equal to apkSize, or it completed and OkDownload reports it completed.
            // Checking and complete are reported back to back, and mCurrentStatus stays at
            // CHECKING. Any cause other than COMPLETED or ERROR, such as a cancel from pause,
            // changes nothing here.
            if (cause == EndCause.COMPLETED && task != null && task.getFile().length() == mDownloadInfo.apkSize
                    || (cause == EndCause.COMPLETED && task != null && StatusUtil.getStatus(task) == StatusUtil.Status.COMPLETED)) {
                Log.i(TAG, "taskEnd checking");
                //取消网络监听
                NetworkUtil.getInstance().unRegisterChangeListener(DownloadUtil.this);
                // 校验
                mCurrentStatus = DownloadStatus.CHECKING;
                if (mListener != null) {
                    mListener.onDownloadChecking();
                }
                // 回调完成
                if (mListener != null) {
                    mListener.onDownloadComplete();
                }
            } else if (cause == EndCause.ERROR) {
                mCurrentStatus = DownloadStatus.ERROR;
                if (mListener != null) {
                    mListener.onDownloadError();
                }
            }
        }
    };

    /**
     * Clears the Activity, listener and progress and drops the singleton. Because mCurrentInfo
     * becomes null, progress checks it before writing.
     */
    public void release() {
        if (mActivity != null) {
            mActivity = null;
        }
        if (mDownloadInfo != null) {
            StatusUtil.Status status = getStatus(mDownloadInfo);
            // Status is read through createDownloadTask, so only a task that is currently running
            // gets cancelled.
            if (status == StatusUtil.Status.RUNNING) {
                pause();
            }
        }
        mCurrentStatus = DownloadStatus.INIT;
        mCurrentSize = 0;
        mCurrentInfo = null;
        mListener = null;
        mInstance = null;
    }
}
