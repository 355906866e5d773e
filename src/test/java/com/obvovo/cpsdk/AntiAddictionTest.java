/*
 * Robolectric tests of the anti-addiction flow against a StubServer: real-name entry and its
 * errors, certification queries, a minor's countdown to the play-limit dialog, the guest and
 * avoid-play dialogs, and the exit callbacks. Each test drives ObvoVo, waits with Host.until for
 * asynchronous results, and checks dialog fields, server requests and MiguUtils state.
 */
package com.obvovo.cpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obvovo.cpsdk.activity.AvoidplayActivity;
import com.obvovo.cpsdk.bean.CertInfoBean;
import com.obvovo.cpsdk.callback.ExitgameListener;
import com.obvovo.cpsdk.callback.QueryCertCallback;
import com.obvovo.cpsdk.task.MiguTaskManager;
import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.cpsdk.utils.ResourcesUtils;
import com.obvovo.cpsdk.view.CpLimitDialog;
import com.obvovo.cpsdk.view.LimitDialogManager;
import com.obvovo.cpsdk.view.RealNameDialog;
import com.obvovo.example.Host;
import com.obvovo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest extends SdkTestBase {

    @Override
    protected boolean antiAddiction() {
        return true;
    }

    /**
     * Born age years and one day ago, so the user has just turned age; age 12 gives a 12-year-old
     * minor.
     */
    static void certified(StubServer server, String userId, int age) {
        StubServer.User user = new StubServer.User();
        user.fullName = "张三";
        user.idCard = "110101200001011234";
        user.birth = LocalDate.now().minusYears(age).minusDays(1);
        server.users.put(userId, user);
    }

    /**
     * Waits until the newest dialog is a showing CpLimitDialog with this limit_code, so an earlier
     * dialog or one with another code never satisfies it.
     */
    static CpLimitDialog awaitLimitDialog(String code) {
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof CpLimitDialog
                && ((CpLimitDialog) ShadowDialog.getLatestDialog()).limit_code.equals(code)
                && ShadowDialog.getLatestDialog().isShowing());
        return (CpLimitDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void realNameCertificationThenAdultPlaysFreely() {
        ObvoVo.getInstance().gameLoginIn("u1");
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        RealNameDialog dialog = (RealNameDialog) ShadowDialog.getLatestDialog();
        dialog.mBtsubmit.performClick();
        // Empty fields and a missing ID number are both refused on the client, each with its own
        // tip.
        assertEquals("您输入的姓名和身份证为空", dialog.mTverrortip.getText().toString());
        dialog.mEdname.setText("张三");
        dialog.mBtsubmit.performClick();
        assertEquals("请完成身份证填写后,再点击提交按钮", dialog.mTverrortip.getText().toString());
        // Each refused submit sends one cpidentificationalert_2 request, and none of them may
        // carry the typed name.
        Host.until(() -> server.received.stream().filter(r -> r.contains("cpidentificationalert_2")).count() == 2);
        assertTrue(server.received.stream().noneMatch(r -> r.contains("cpidentificationalert_2") && r.contains("张三")));
        dialog.mEdid.setText("11010119900101123X");
        dialog.mBtsubmit.performClick();
        Host.until(() -> !dialog.isShowing());
        assertEquals("实名认证成功", ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        Host.until(() -> MiguUtils.isAdult);
        // An adult gets no countdown, and the task manager reports -1.
        assertEquals(-1, MiguTaskManager.getInstance().getCountdown());

        CertInfoBean[] cert = new CertInfoBean[1];
        ObvoVo.getInstance().queryUserCertification(new QueryCertCallback() {
            public void success(CertInfoBean bean) { cert[0] = bean; }
            public void fail(String msg) { calls.add("cert.fail " + msg); }
        });
        Host.until(() -> cert[0] != null);
        // The returned bean masks the name after its first character and the middle of the ID
        // number, keeping its first 4 and last 4 characters.
        assertEquals("CertInfoBean{adultFlag=2, fullName='张*', idCard='1101**********123X'}", cert[0].toString());
        assertTrue(server.receivedPath("/report/bilog/addClientEvent"));
    }

    @Test
    public void wrongIdNumberIsRefusedAndQueryNeedsLogin() {
        ObvoVo.getInstance().queryUserCertification(new QueryCertCallback() {
            public void success(CertInfoBean bean) { calls.add("cert.success"); }
            public void fail(String msg) { calls.add("cert.fail " + msg); }
        });
        // Asserted right after the call with no wait: without a login the query fails at once.
        assertEquals("cert.fail 您尚未登陆", calls.get(0));
        ObvoVo.getInstance().gameLoginIn("u9");
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        RealNameDialog dialog = (RealNameDialog) ShadowDialog.getLatestDialog();
        dialog.mEdname.setText("李四");
        dialog.mEdid.setText("12345");
        dialog.mBtsubmit.performClick();
        Host.until(() -> dialog.mTverrortip.getText().toString().equals("姓名或身份证号码不正确"));
        // The tip arrives asynchronously, and the dialog stays open for another try.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void minorCountsDownToThePlayLimitAndExits() {
        certified(server, "u2", 12);
        server.minorPlaySeconds = 3;
        String[] exit = new String[1];
        MiguSdk.setExitgameListener(new ExitgameListener() {
            // exitGame appends while clearLoginCache overwrites, so "clear exit" proves
            // clearLoginCache ran first; the other order would leave just "clear".
            public void exitGame() { exit[0] += " exit"; }
            public void clearLoginCache() { exit[0] = "clear"; }
        });
        ObvoVo.getInstance().gameLoginIn("u2");
        Host.until(() -> MiguTaskManager.getInstance().getCountdown() > 0);
        // Read as soon as the countdown starts, so it can be at most the server's 3 seconds.
        long first = MiguTaskManager.getInstance().getCountdown();
        CpLimitDialog dialog = awaitLimitDialog("0");
        assertTrue(first <= 3);
        // The timer clamps at 0 when it shows the code "0" dialog, and a 12-year-old is never
        // marked adult.
        assertEquals(0, MiguTaskManager.getInstance().getCountdown());
        assertFalse(MiguUtils.isAdult);
        dialog.mbt_Left.performClick();
        assertEquals("clear exit", exit[0]);
    }

    @Test
    public void notLoggedInShowsTheLoginGuide() {
        String[] guided = new String[1];
        MiguSdk.setGuidLoginListener(() -> guided[0] = "guided");
        // Without any login the check shows the guest dialog with code "1"; its right button runs
        // the login guide and closes the dialog.
        ObvoVo.getInstance().checkAntiaddiction();
        CpLimitDialog dialog = awaitLimitDialog("1");
        assertEquals("您的游客体验时间已结束，请《登录》后继续游戏。", dialog.mTvtipconten.getText().toString());
        dialog.mbt_Right.performClick();
        assertEquals("guided", guided[0]);
        assertFalse(dialog.isShowing());

        // Code "2" is shown directly through the manager and takes its text from the
        // limit_time_avoid string resource.
        LimitDialogManager.getInstance().setandshowDialog(game, 1, "2", null);
        assertEquals(game.getString(ResourcesUtils.getStringId(game, "limit_time_avoid")),
                awaitLimitDialog("2").mTvtipconten.getText().toString());
    }

    @Test
    public void usedUpTimeOpensTheAvoidPlayActivity() {
        certified(server, "u3", 15);
        server.minorPlaySeconds = 0;
        String[] avoided = new String[1];
        MiguSdk.setAvoidGameListener(() -> avoided[0] = "avoid");
        ObvoVo.getInstance().gameLoginIn("u3");
        // With no play seconds left, login starts an activity instead of showing a dialog; its
        // intent carries the message as the "content" extra.
        Host.until(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals("您今日的游戏时间已用完", intent.getStringExtra("content"));
        // Building the activity through setup calls the avoid-game listener and shows its dialog
        // with code "3".
        AvoidplayActivity avoid = Robolectric.buildActivity(AvoidplayActivity.class, intent).setup().get();
        assertEquals("avoid", avoided[0]);
        assertTrue(avoid.mavoidGameDialog.isShowing());
        assertEquals("3", avoid.mavoidGameDialog.limit_code);
    }
}
