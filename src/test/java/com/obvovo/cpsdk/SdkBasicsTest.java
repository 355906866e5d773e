package com.obvovo.cpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.bi.BiEvent;
import app.config.UserSession;
import app.config2.SdkConfig;
import app.http.BodyType;

import com.obvovo.cpsdk.bi.LogInfo;
import com.obvovo.cpsdk.bi.SimpleBIInfo;
import com.obvovo.cpsdk.http.HttpMediaType;
import com.obvovo.cpsdk.http.HttpRequest;
import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SdkBasicsTest extends SdkTestBase {

    @Test
    public void startUpSetsTheStateAndLocalModeRefusesCloudJobs() {
        assertEquals("cc1", MiguUtils.contentCode);
        assertEquals("ch1", MiguUtils.getChannelid());
        assertEquals(UserSession.getInstance().deviceId, MiguUtils.getDeviceid());
        assertFalse(MiguUtils.getDeviceid().isEmpty());
        assertEquals("0000", SdkConfig.appKey);
        assertEquals("1.0.5.2", ObvoVo.getInstance().getSdkVer());
        assertTrue(MiguSdk.isRunningLocal());

        ObvoVo.getInstance().getloginInfo("cc1");
        ObvoVo.getInstance().startCloudAd(game, "cc1", "banner", 1);
        ObvoVo.getInstance().sendOtherMessage("hi");
        assertEquals("login.fail 90001 This should run in cloud, not local", calls.get(0));
        assertEquals("ad.fail 90001 This should run in cloud, not local", calls.get(1));
        assertEquals("other.fail 90001 This should run in cloud, not local", calls.get(2));
    }

    @Test
    public void toastsShowTheirText() {
        ObvoVo.getInstance().showToast(game, "你好");
        assertEquals("你好", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        ObvoVo.getInstance().showXToast(game, "再见");
        assertEquals("再见", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void reportsReachTheServices() {
        new BiEvent.EventBuilder("sdklogin_1", "登录页面").setReserved8("请求调用登录接口").send();
        new SimpleBIInfo.Creator("cpgameupdate_0", "游戏更新弹窗").rese8("进入 游戏更新弹窗").gameId("cc1").submit();
        new LogInfo.Builder("50002", "Send cloud login request fail").env("local").submitLog();
        Host.until(() -> server.received.size() >= 3);
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("/report/bilog/addClientEvent ")
                && r.contains("\"eventType\":\"sdklogin_1\"") && r.contains("请求调用登录接口")));
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("/report/bilog/addClientEvent ")
                && r.contains("\"eventType\":\"cpgameupdate_0\"") && r.contains("\"gameId\":\"cc1\"")));
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("/logServer/cpSdk/recordLog ")
                && r.contains("\"code\":\"50002\"") && r.contains("\"env\":\"local\"")));
    }

    @Test
    public void fileUploadsWithoutParamsCarryTheFileAndStringTagsAreKept() throws Exception {
        File file = File.createTempFile("shot", ".png");
        Files.write(file.toPath(), "picture".getBytes(StandardCharsets.UTF_8));
        new HttpRequest.Builder().url("upload/cp").tag("shot").httpMediaType(HttpMediaType.FILE).file(file)
                .responseSecret(false).simpleRequest().build().request();
        app.http.HttpRequest.RequestBuilder upload = new app.http.HttpRequest.RequestBuilder().setUrl("upload/app");
        upload.bodyType = BodyType.FILE;
        upload.file = file;
        upload.rawResponse = true;
        upload.decryptResponse = false;
        upload.build().execute();
        Host.until(() -> server.received.stream().filter(r -> r.startsWith("/upload/") && r.contains("picture")).count() == 2);
    }
}
