/*
 * Stands in as a host game for the SDK. On create it starts MiguSdk, registers one callback of
 * each kind that only records what it receives, and then starts ObvoVo. On destroy it stops
 * ObvoVo. Every callback line goes through print, so GameExample can wait on the printed list to
 * learn that a result has arrived.
 */
package com.obvovo.example;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.bean.AdvertReplyBean;
import com.obvovo.cpsdk.bean.LoginReplyBean;
import com.obvovo.cpsdk.callback.AdvertCallback;
import com.obvovo.cpsdk.callback.ExitgameListener;
import com.obvovo.cpsdk.callback.MiguLoginCallback;
import com.obvovo.cpsdk.callback.MiguPayCallback;
import com.obvovo.cpsdk.callback.OtherMessageCallback;

/**
 * The example game: it starts the SDK, hands in its callbacks (which print what the game
 * receives) and stops the SDK with itself.
 */
public class GameActivity extends Activity {
    /**
     * Passed to MiguSdk.init and again to each login and pay call in the example run, so the SDK
     * sees one content code throughout.
     */
    public static final String CONTENT_CODE = "cc1001";

    /** What the game has printed, in order. */
    static final List<String> printed = new CopyOnWriteArrayList<>();

    static void print(String line) {
        printed.add(line);
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // env "" keeps the service addresses as configured (the example points them at the stub)
        MiguSdk.init(this, CONTENT_CODE, "ch01", "", false);
        MiguSdk.setLoginCallback(new MiguLoginCallback() {
            public void success(LoginReplyBean bean) { print("login success: user=" + bean.userId + " token=" + bean.token); }
            public void fail(String code, String msg) { print("login fail: " + code + " " + msg); }
        });
        MiguSdk.setPayCallback(new MiguPayCallback() {
            public void success(String orderId) { print("pay success: " + orderId); }
            public void fail(String orderId, String code, String msg) { print("pay fail: " + orderId + " " + code + " " + msg); }
            public void cancel(String orderId) { print("pay cancel: " + orderId); }
        });
        MiguSdk.setAdvertCallback(new AdvertCallback() {
            public void reply(AdvertReplyBean bean) { print("advert: " + bean.toBeanString()); }
            public void fail(String code, String msg) { print("advert fail: " + code + " " + msg); }
        });
        MiguSdk.setOtherMessageCallback(new OtherMessageCallback() {
            public void message(String message) { print("message: " + message); }
            public void fail(String code, String msg) { print("message fail: " + code + " " + msg); }
        });
        MiguSdk.setExitgameListener(new ExitgameListener() {
            public void exitGame() { print("exit game"); }
            public void clearLoginCache() { print("clear login cache"); }
        });
        // Passing true turns anti-addiction on, going by the parameter name in IMigu.onCreate.
        ObvoVo.getInstance().onCreate(this, true);
    }

    @Override
    protected void onDestroy() {
        // The SDK is stopped before super.onDestroy, while the activity is still alive.
        ObvoVo.getInstance().onDestroy(this);
        super.onDestroy();
    }
}
