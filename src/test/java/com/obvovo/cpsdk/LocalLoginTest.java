package com.obvovo.cpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telvebex.gamehall.ui.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LocalLoginTest extends SdkTestBase {

    private LoginActivity openLoginPage() {
        ObvoVo.getInstance().login(game, "cc1");
        return Robolectric.buildActivity(LoginActivity.class,
                shadowOf(game.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pageLoginGivesUserAndToken() {
        LoginActivity login = openLoginPage();
        assertEquals(server.base + "play/login", shadowOf(login.webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, login.webView.getSettings().getMixedContentMode());
        login.new LoginJsBridge().loginInfo("u1001", "s1", "1", "13800000000");
        assertEquals("login.success u1001", awaitCall("login."));
        assertTrue(loginUser.token.startsWith("tk-u1001-"));
        assertEquals("u1001", MiguUtils.getUserid());
        assertTrue(login.isFinishing());

        String firstToken = loginUser.token;
        calls.clear();
        openLoginPage().new LoginJsBridge().loginInfo("u1002", "s2", "2", "");
        assertEquals("login.success u1002", awaitCall("login."));
        assertNotEquals(firstToken, loginUser.token);
    }

    @Test
    public void closeAndBackCancelLogin() {
        LoginActivity login = openLoginPage();
        login.closeButton.performClick();
        assertEquals("login.fail 50005 取消登录", awaitCall("login."));
        assertTrue(login.isFinishing());

        calls.clear();
        login = openLoginPage();
        login.backButton.performClick();
        assertEquals("login.fail 50005 取消登录", awaitCall("login."));

        calls.clear();
        login = openLoginPage();
        login.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        Host.until(() -> true);
        assertTrue(calls.isEmpty());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("login.fail 50005 取消登录", awaitCall("login."));
    }
}
