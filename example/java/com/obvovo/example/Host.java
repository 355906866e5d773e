/*
 * Helpers for running the SDK under Robolectric. start registers the download provider, and until
 * pumps the main looper on a simulated clock until a condition turns true or ten real seconds
 * pass.
 */
package com.obvovo.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.liulishuo.okdownload.OkDownloadProvider;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The Android host's part under Robolectric: the content provider the manifest declares, and
 * running the main looper while the SDK's background work comes back.
 */
public final class Host {

    public static void start() {
        // OkDownload picks up its context from this provider, so start must run before the SDK
        // downloads anything.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.obvovo.cpsdk.com.liulishuo.okdownload");
    }

    /**
     * Runs the main looper until the condition holds; its clock goes 100 ms ahead for each look,
     * so delayed work (pay status polling, the play-time countdown) comes sooner. Fails after ten
     * seconds.
     */
    public static void until(BooleanSupplier condition) {
        // The deadline is in wall-clock time, while idleFor moves only the looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the SDK");
            }
            try {
                // A short real sleep between looks gives background threads time to post their
                // results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
