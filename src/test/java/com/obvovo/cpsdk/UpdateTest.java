package com.obvovo.cpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.obvovo.cpsdk.bean.UpdatePkgInfo;
import com.obvovo.cpsdk.utils.DownloadUtil;
import com.obvovo.cpsdk.utils.FileUtil;
import com.obvovo.cpsdk.view.CpCustomDialog;
import com.obvovo.cpsdk.view.CpUpdateDialog;
import com.obvovo.example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends SdkTestBase {
    final byte[] apk = new byte[64 * 1024];

    private CpUpdateDialog offerAndShow(long freeBytes) {
        ShadowStatFs.registerStats(FileUtil.getRootDirectory(game), 1000, 1000, (int) (freeBytes / 4096));
        server.offerUpdate(apk, true);
        ObvoVo.getInstance().checkgameUpdate(game);
        Host.until(() -> ObvoVo.getInstance().isUpdateDialogShowing());
        return ObvoVo.mUpdateDialog;
    }

    @Test
    public void forcedUpdateDownloadsAndInstalls() {
        CpUpdateDialog dialog = offerAndShow(100L << 20);
        dialog.centerBtn.performClick();
        Host.until(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(dialog.mDownloadInfo.apkAbsolutePath);
        assertEquals(file.getPath(), install.getData().getPath());
        assertEquals(apk.length, file.length());
        assertEquals(100, dialog.mProgressBar.getProgress());
    }

    @Test
    public void noNetworkAndNoSpaceStopTheDownload() {
        CpUpdateDialog dialog = offerAndShow(4096);
        dialog.centerBtn.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CpCustomDialog);

        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        dialog.centerBtn.performClick();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelBeforeAnyDownloadTakesTheGivenPackage() {
        UpdatePkgInfo info = new UpdatePkgInfo(game, null);
        info.apkUrl = server.base + "apk/update";
        DownloadUtil.getInstance().cancel(info);
        assertEquals(info.apkUrl, DownloadUtil.getInstance().mDownloadTask.getUrl());
    }

    @Test
    public void optionalUpdateShowsNothing() throws Exception {
        server.offerUpdate(apk, false);
        ObvoVo.getInstance().checkgameUpdate(game);
        Host.until(() -> server.receivedPath("/user/distributionGameUpdate/v1.0.4.6/queryGameUpdate"));
        Thread.sleep(500);
        Host.until(() -> true);
        assertNull(ObvoVo.mUpdateDialog);
    }
}
