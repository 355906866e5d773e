package com.obvovo.cpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obvovo.cpsdk.bean.LoginReplyBean;
import com.obvovo.cpsdk.callback.MiguLoginCallback;
import com.obvovo.example.Host;
import com.obvovo.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telvebex.gamehall.ui.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LocalLoginTest {
    StubServer server;
    Activity game;
    LoginReplyBean user;
    String failure;

    @Before
    public void start() throws Exception {
        Host.start();
        server = new StubServer();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        MiguSdk.init(game, "cc1", "ch1", "prd", true);
        server.pointSdkAt();
        ObvoVo.getInstance().onCreate(game, false);
        MiguSdk.setLoginCallback(new MiguLoginCallback() {
            public void success(LoginReplyBean bean) { user = bean; }
            public void fail(String code, String msg) { failure = code + ":" + msg; }
        });
    }

    @After
    public void stop() {
        ObvoVo.getInstance().onDestroy(game);
        server.stop();
    }

    @Test
    public void pageLoginGivesUserAndToken() {
        ObvoVo.getInstance().login(game, "cc1");
        Intent next = shadowOf(game.getApplication()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.new LoginJsBridge().loginInfo("u1001", "s1", "1", "13800000000");
        Host.until(() -> user != null || failure != null);
        assertEquals(null, failure);
        assertEquals("u1001", user.userId);
        assertTrue(user.token.startsWith("tk-u1001-"));
        assertEquals("u1001", com.obvovo.cpsdk.utils.MiguUtils.getUserid());
        assertTrue(login.isFinishing());
    }
}
