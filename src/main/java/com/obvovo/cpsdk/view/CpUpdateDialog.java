/*
 * Update prompt that downloads a new package through the DownloadUtil singleton and hands it to
 * the installer. The constructor initialises DownloadUtil, and onCreate inflates the layout, wires
 * the buttons and removes a stale package file. The center button calls startDownload, which
 * registers mDownloadListener and swaps the button for the progress area. From then on the
 * listener drives progress updates, install on completion and delayed retries on error. The close
 * icon sends an analytics event and kills the game rather than returning to it.
 */
package com.obvovo.cpsdk.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvovo.cpsdk.bean.UpdatePkgInfo;
import com.obvovo.cpsdk.bi.SimpleBIInfo;
import com.obvovo.cpsdk.utils.AppUtil;
import com.obvovo.cpsdk.utils.DownloadUtil;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.cpsdk.utils.NetworkUtil;
import com.obvovo.cpsdk.utils.PermissionUtil;
import com.obvovo.cpsdk.utils.ResourcesUtils;

import java.io.File;

public class CpUpdateDialog extends CpBaseDialog {

    public static final String TAG = "CpUpdateDialog";
    public String mCustomButtonText;
    public RelativeLayout mDownloaddetails;
    public TextView mTvTitle;
    public TextView mTvContent;
    public TextView mTvProgress;
    public ProgressBar mProgressBar;
    public ImageView mIvClose;
    public Button centerBtn;

    public UpdatePkgInfo mDownloadInfo;

    /**
     * When true, onCreate swallows the back key so it cannot cancel the dialog.
     */
    public boolean forceUpdate;
    /**
     * Becomes true once a download has been started from the center button, and the close handler
     * reports "2" instead of "1" in rese7 while it is set.
     */
    public boolean isStartUpdate = false;

    public CpUpdateDialog(Activity activity, int theme) {
        super(activity, theme);
        mActivity = activity;
    }

    /**
     * The package info must be non-null before the dialog is shown, because onCreate reads
     * apkAbsolutePath directly.
     */
    public CpUpdateDialog(Activity activity , UpdatePkgInfo updatePkgInfo, boolean force) {
        this(activity, ResourcesUtils.getStyleId(activity, "cp_custom_dialog"));
        this.mDownloadInfo = updatePkgInfo;
        this.forceUpdate = force;
        DownloadUtil.getInstance().init(activity);
    }


    private void initView(View v) {
        mTvTitle = v.findViewById(ResourcesUtils.getId(mActivity, "cp_update_title"));
        mTvContent = v.findViewById(ResourcesUtils.getId(mActivity, "cp_tv_updatetips"));
        mTvProgress = v.findViewById(ResourcesUtils.getId(mActivity, "tv_float_dialog_progress"));
        mProgressBar = v.findViewById(ResourcesUtils.getId(mActivity, "pb_float_dialog_progress"));
        mIvClose = v.findViewById(ResourcesUtils.getId(mActivity, "cp_closedialog"));
        mDownloaddetails = v.findViewById(ResourcesUtils.getId(mActivity, "layout_download_detail"));
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG, "Must Update, close game");
                new SimpleBIInfo.Creator("cpgameupdate_2", "游戏更新弹窗")
                        .rese7(isStartUpdate?"2":"1")
                        .rese8("点击 游戏更新弹窗-关闭")
                        .gameId(MiguUtils.contentCode).submit();
                isStartUpdate = false;
                AppUtil.killGame(mActivity);
            }
        });
        centerBtn = v.findViewById(ResourcesUtils.getId(mActivity, "cp_btn_center"));
        centerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network connection nothing starts; the user sees a toast and can press
                // again.
                if (!NetworkUtil.isNetConnected(mActivity)) {
                    Toast.makeText(mActivity, mActivity.getString(ResourcesUtils.getStringId(mActivity, "mini_no_net")),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mDownloadInfo != null) {
                    // Only the first click checks free space. Once a download has started, later
                    // clicks, for example after reset() shows the button again, call startDownload
                    // directly.
                    if (firstupdate != true){
                        Logger.i(TAG, "getAvailableSize:"+AppUtil.getAvailableSize());
                        // Requires twice the package size: an apkSize of 100,000,000 needs
                        // getAvailableSize() of at least 200,000,000. Otherwise a separate dialog
                        // reports the lack of space and nothing is downloaded.
                        if (AppUtil.getAvailableSize()>= (mDownloadInfo.apkSize * 2L)){
                            startDownload();
                            firstupdate = true;
                            isStartUpdate = true;
                            new SimpleBIInfo.Creator("cpgameupdate_1", "游戏更新弹窗")
                                    .rese8("点击 游戏更新弹窗-立即更新")
                                    .gameId(MiguUtils.contentCode).submit();
                        }else {
                            showNoFreeSDcardDialog();
                        }
                    }else {
                        startDownload();
                    }
                }else {
                    Toast.makeText(mActivity, "UpdatePkgInfo is null, return", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtils.getLayoutId(mActivity, "cp_dialog_update"));

        View contentView = getWindow().getDecorView();

        initView(contentView);
        //强制更新时屏蔽返回键
        if (forceUpdate){
            setCanceledOnTouchOutside(false);
            // Replaces the key listener set in CpBaseDialog.onCreate, so back presses are consumed
            // and no longer recorded as DIALOG_DIMISS_BACK.
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }

        // Runs whether or not forceUpdate is set, so touching outside never closes this dialog.
        // The back key still can, unless forceUpdate is set or a download has made the dialog
        // non-cancelable.
        setCanceledOnTouchOutside(false);

        File file = new File(mDownloadInfo.apkAbsolutePath);
        if (file.exists()) {// 删除大小不符的已下载安装包
            long size = file.length();
            Logger.d(TAG, "exist apk: " + size + "==?" + mDownloadInfo.apkSize);
            // A leftover file of 30,000,000 bytes against an apkSize of 50,000,000 is deleted,
            // while a file of exactly apkSize bytes is kept.
            if (size != mDownloadInfo.apkSize) {
                file.delete();
                Logger.d(TAG, "delete exist apk: " + mDownloadInfo.apkAbsolutePath);
            }
        }
    }

    public CpUpdateDialog setButtonText(String text) {
        mCustomButtonText = text;
        return this;
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * 开始下载
     */
    public void startDownload() {

        //初始化下载
        setCanceledOnTouchOutside(false);
        // The same listener field is registered on every call, including repeat clicks.
        DownloadUtil.getInstance().registerDownloadListener(mDownloadListener);

        File dir = new File(mDownloadInfo.downloadDir);
        // A failed mkdirs is only logged, and the download is still started.
        if (!dir.exists() || !dir.isDirectory()) {
            if (!dir.mkdirs()) {
                Logger.e(TAG, dir.getAbsolutePath() + "mkdirs fail");
            }
        }
        DownloadUtil.getInstance().start(mDownloadInfo);
        // Switches to the progress view at once instead of waiting for onDownloadStart, which
        // calls the same method again.
        showDownloading();
    }

    /**
     * 下载监听
     */
    public DownloadUtil.OnDownloadListener mDownloadListener = new DownloadUtil.OnDownloadListener() {

        @Override
        public void onDownloadStart() {
            Logger.d(TAG, "###onDownloadStart");
            CpUpdateDialog.this.showDownloading();
            // MiguUtils.mIsDownloading is a shared static flag. It is set here and cleared on
            // completion or in reset().
            MiguUtils.mIsDownloading = true;
        }

        @Override
        public void onDownloadChecking() {
            Logger.d(TAG, "onDownloadChecking: ");
        }

        @Override
        public void onDownloadProgress(long currSize, int progress, double speed) {
            Logger.d(TAG, "###onDownloadProgress:" + progress);
            // progress is treated as a percentage and feeds both the bar and the "N%" label
            // unchanged.
            mProgressBar.setProgress(progress);
            mTvProgress.setText(progress + "%");
        }

        @Override
        public void onDownloadComplete() {
            MiguUtils.mIsDownloading = false;
            Logger.d(TAG, "###onDownloadComplete");
            mProgressBar.setProgress(100);
            // showInstall brings the center button back and hides the progress area before the
            // installer is launched with the file path DownloadUtil reports.
            CpUpdateDialog.this.showInstall();
            AppUtil.installApp(mActivity, DownloadUtil.getInstance().getDownloadFilePath(DownloadUtil.getInstance().getDownloadInfo()));
            new SimpleBIInfo.Creator("cpgameupdate_3", "游戏更新弹窗")
                    .rese8("游戏更新成功")
                    .gameId(MiguUtils.contentCode).submit();
        }

        @Override
        public void onDownloadError() {
            Logger.d(TAG, "onDownloadError");
            // Posted to the main looper one second later, so the view changes in reset() run on
            // the UI thread. If a download is running again by then, the error is ignored.
            new Handler(mActivity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!DownloadUtil.getInstance().isDownloading()) {
                        // Allows up to three restarts: retrytime goes 0, 1, 2 on successive
                        // errors, and the fourth error, or any error while offline, calls reset().
                        // The counter is zeroed only in reset().
                        if (retrytime < 3 && NetworkUtil.isNetConnected(mActivity)) {
                            Logger.d(TAG, "download retry " + retrytime);
                            if (mDownloadInfo != null) {
                                DownloadUtil.getInstance().start(mDownloadInfo);
                            }
                            retrytime++;
                        } else {
                            reset();
                        }
                    } else {
                        Logger.d(TAG, "onDownloadError no try, because download is running");
                    }
                }
            }, 1000);
        }
    };
    /**
     * Both fields belong to this dialog instance and are shared by the click handler and the
     * listener, while the download itself lives in the DownloadUtil singleton.
     */
    public int retrytime = 0;
    public boolean firstupdate = false;

    /**
     * Returns the view to its pre-download state by clearing the shared downloading flag and retry
     * counter, showing the center button again and pausing DownloadUtil. The dialog stays
     * non-cancelable, as showDownloading left it.
     */
    private void reset(){
        Toast.makeText(mActivity,"下载失败, 请重试", Toast.LENGTH_SHORT).show();
        Logger.d(TAG, "#### download error reset ####");
        MiguUtils.mIsDownloading = false;
        retrytime = 0;
        mDownloaddetails.setVisibility(View.GONE);
        centerBtn.setVisibility(View.VISIBLE);
        DownloadUtil.getInstance().clickPause();
    }

    private void showDownloading() {
        // Once downloading starts, neither back nor an outside touch can close the dialog, and
        // nothing in this class makes it cancelable again.
        setCancelable(false);
        centerBtn.setVisibility(View.GONE);
        mDownloaddetails.setVisibility(View.VISIBLE);
    }

    private void showInstall() {
        setCancelable(false);
        centerBtn.setVisibility(View.VISIBLE);
        mDownloaddetails.setVisibility(View.GONE);
        Logger.d(TAG, "update apk is downloaded");
    }

    /**
     * Installs from apkAbsolutePath, the same path onCreate checks. Without install permission it
     * shows the permission dialog instead and does not retry the install here.
     */
    public void installLocalApk(){
            if (!PermissionUtil.hasInstallApkPermission(mActivity)) {
                showInstallPermissionDialog();
            } else {
                AppUtil.installApp(mActivity, mDownloadInfo.apkAbsolutePath);
            }
    }
    //show install permission Dialog
    public void showInstallPermissionDialog() {
        String content = mActivity.getString(ResourcesUtils.getStringId(mActivity, "install_permission_request"));
        CpCustomDialog dialog = new CpCustomDialog(mActivity, content);
        dialog.setButtonText(mActivity.getString(ResourcesUtils.getStringId(mActivity, "cp_game_confirm"))).setEnableCanceledTouchOutside(false).setConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拉起设置中的未知应用来源
                try {
                    // Opens the system screen for allowing installs from this package, and request
                    // code 102 comes back to the activity's onActivityResult.
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + mActivity.getPackageName()));
                    mActivity.startActivityForResult(intent, 102);
                } catch (Exception e) {
                    // If the settings screen cannot be opened, a toast asks the user to enable the
                    // setting by hand.
                    e.printStackTrace();
                    Toast.makeText(mActivity, "请手动打开允许安装来自此来源的应用", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();

    }

    /**
     * Closing this message dialog leaves the update dialog unchanged. Because firstupdate is still
     * false, pressing update again repeats the space check.
     */
    public void showNoFreeSDcardDialog(){
        new CpCustomDialog(mActivity, mActivity.getString(ResourcesUtils.getStringId(mActivity,
                "dialog_no_free_sdcard"))).show();
    }
}
