/*
 * Drives the whole example in one JUnit test under Robolectric. It points the SDK at StubServer,
 * then runs a local phase (login, real-name, certification query, anti-addiction, pay, update and
 * toast) and a cloud phase with MessageSDK.runningCloud set. Each step makes an SDK call, then
 * uses Host.until to run the main looper until a dialog, a started activity, a server request or a
 * printed callback line shows the result. Dialogs and pages are driven through their public fields
 * and JS bridges in place of a person.
 */
package com.obvovo.example;

import static com.obvovo.example.GameActivity.print;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.dialog.PayDialog;
import cn.telvebex.gamehall.ui.activity.LoginActivity;
import cn.telvebex.gamehall.ui.activity.WebActivity;

import com.cloudplay.messagesdk.MessageSDK;
import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.bean.CertInfoBean;
import com.obvovo.cpsdk.callback.QueryCertCallback;
import com.obvovo.cpsdk.task.MiguTaskManager;
import com.obvovo.cpsdk.utils.FileUtil;
import com.obvovo.cpsdk.view.CpUpdateDialog;
import com.obvovo.cpsdk.view.RealNameDialog;
import com.obvovo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's example run: the example game under Robolectric, against the stub server. Where a
 * person would act (the login page, the real-name fields, the pay dialog and page, the update
 * button), this run does it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Waits until startActivity has queued an intent, then takes it off the queue: peek leaves it
     * in place, getNext removes it. Each call therefore returns the next activity started.
     */
    private Intent nextActivity(ActivityController<GameActivity> game) {
        Host.until(() -> shadowOf(game.get().getApplication()).peekNextStartedActivity() != null);
        return shadowOf(game.get().getApplication()).getNextStartedActivity();
    }

    /**
     * Assumes a toast has been shown and that its view is a TextView.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * Matches any line printed since the run began. The waits therefore include the order ids
     * "order-1" and "order-2", so that a line from an earlier phase cannot satisfy a later wait.
     */
    private static void awaitPrinted(String prefix) {
        Host.until(() -> GameActivity.printed.stream().anyMatch(line -> line.startsWith(prefix)));
    }

    /** The person fills in the real-name dialog: first nothing, then a name and an adult's id. */
    private static void certify(String idCard) {
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameDialog && ShadowDialog.getLatestDialog().isShowing());
        RealNameDialog realName = (RealNameDialog) ShadowDialog.getLatestDialog();
        // The first submit has both fields empty; the tip text it leaves in mTverrortip is printed
        // before the fields are filled.
        realName.mBtsubmit.performClick();
        print("real-name tip: " + realName.mTverrortip.getText());
        realName.mEdname.setText("张三");
        realName.mEdid.setText(idCard);
        realName.mBtsubmit.performClick();
        Host.until(() -> !realName.isShowing());
        print("real-name dialog closed: " + toastText());
    }

    @Test
    public void run() throws Exception {
        // Registers the download content provider before any activity is built.
        Host.start();
        StubServer server = new StubServer();
        // Done before the first GameActivity is set up, so MiguSdk.init there keeps the addresses
        // StubServer set.
        server.pointSdkAt();

        print("--- local ---");
        // setup runs onCreate, so the SDK is initialised and all callbacks are set once this
        // returns.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = game.get();
        print("sdk version: " + ObvoVo.getInstance().getSdkVer());

        ObvoVo.getInstance().login(activity, GameActivity.CONTENT_CODE);
        // The intent from ObvoVo.login starts LoginActivity. Calling loginInfo on its bridge hands
        // in what the login page would, and the real-name dialog follows.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextActivity(game)).setup().get();
        login.new LoginJsBridge().loginInfo("u1001", "s1", "1700000000", "13800000000");
        certify("110101199001011234");

        // A one-slot array, because the anonymous callback can only write to an effectively final
        // local.
        CertInfoBean[] cert = new CertInfoBean[1];
        ObvoVo.getInstance().queryUserCertification(new QueryCertCallback() {
            public void success(CertInfoBean bean) { cert[0] = bean; print("certification: " + bean); }
            public void fail(String msg) { print("certification fail: " + msg); }
        });
        Host.until(() -> cert[0] != null);
        ObvoVo.getInstance().checkAntiaddiction();
        // The anti-addiction check counts as done once the server has seen the remaining-time
        // request; the countdown is read only after that.
        Host.until(() -> server.receivedPath("/user/distributionAntiAddiction/v1.0.4.6/getRemainingTime"));
        print("play countdown (-1: no limit): " + MiguTaskManager.getInstance().getCountdown());

        ObvoVo.getInstance().pay(activity, "星际游戏", GameActivity.CONTENT_CODE, "acc1", "order-1", 600, "金币");
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        print("pay dialog: " + pay.gameNameView.getText() + " " + pay.productView.getText() + " " + pay.priceView.getText());
        // Chooses the payment method before pressing pay. Pay then starts WebActivity, whose
        // intent nextActivity returns.
        pay.alipayButton.performClick();
        pay.payButton.performClick();
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, nextActivity(game)).setup();
        // Result code 0 is passed in as the pay page would, and the page is destroyed before
        // waiting for the callback.
        page.get().new PayJsBridge().payResult(0);
        page.destroy();
        // The run waits for a fail line for order-1, not for a success line.
        awaitPrinted("pay fail: order-1");

        // Makes StatFs report 100,000 total, free and available blocks for the SDK's root
        // directory before the update download starts.
        ShadowStatFs.registerStats(FileUtil.getRootDirectory(activity), 100_000, 100_000, 100_000);
        // The offered package is 32 × 1024 = 32,768 bytes.
        server.offerUpdate(new byte[32 * 1024], true);
        ObvoVo.getInstance().checkgameUpdate(activity);
        Host.until(() -> ObvoVo.getInstance().isUpdateDialogShowing());
        CpUpdateDialog update = ObvoVo.mUpdateDialog;
        // Pressing the center button starts the download. The next started activity is the install
        // intent, printed with the progress bar's final value.
        update.centerBtn.performClick();
        Intent install = nextActivity(game);
        print("update downloaded (" + update.mProgressBar.getProgress() + "%), install: " + install.getType() + " " + install.getData());

        ObvoVo.getInstance().showToast(activity, "欢迎回来");
        print("toast: " + toastText());
        game.destroy();

        print("--- cloud ---");
        // This static flag is set before the second GameActivity is built, so the whole cloud
        // phase runs with it.
        MessageSDK.runningCloud = true;
        game = Robolectric.buildActivity(GameActivity.class).setup();
        // In this phase the real-name dialog is handled right after setup, before any login call.
        certify("110101199202021234");
        ObvoVo.getInstance().login(game.get(), GameActivity.CONTENT_CODE);
        ObvoVo.getInstance().pay(game.get(), "星际游戏", GameActivity.CONTENT_CODE, "acc1", "order-2", 600, "金币");
        awaitPrinted("pay fail: order-2");
        ObvoVo.getInstance().startCloudAd(game.get(), GameActivity.CONTENT_CODE, "rewardvideo", 1);
        // eventType 70001 is not a case in MiguSdk.onCloudMessage, so a message with it arriving
        // from a channel would go to the other-message callback.
        ObvoVo.getInstance().sendOtherMessage("{\"eventType\":70001,\"text\":\"hello\"}");
        game.destroy();
        // Cleared so the static flag does not carry into later code in the same JVM.
        MessageSDK.runningCloud = false;
        server.stop();
    }
}
