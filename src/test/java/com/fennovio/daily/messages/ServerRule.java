package com.fennovio.daily.messages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.MessageServer;

/**
 * Runs the stand-in server on a data folder that the test fills, and points the app's URLs at it
 * through the JVM's proxy settings. Also holds the waits that the screen tests share.
 */
public class ServerRule extends ExternalResource {

    Path folder;
    MessageServer server;

    @Override
    protected void before() throws IOException {
        folder = Files.createTempDirectory("messages");
        server = new MessageServer(0, folder);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** Writes a file into the data folder, at a path such as love/gif/a.gif. */
    Path add(String path, byte[] bytes) throws IOException {
        Path file = folder.resolve(path);
        Files.createDirectories(file.getParent());
        return Files.write(file, bytes);
    }

    /** Runs what is due on the main looper, without moving its clock, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int step = 0; !condition.getAsBoolean(); step++) {
            if (step > 500) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the image of a feed's row and returns the intent that the tap started. */
    static Intent tap(RecyclerView feed, int position) throws InterruptedException {
        feed.scrollToPosition(position);
        waitFor(() -> feed.findViewHolderForAdapterPosition(position) != null);
        feed.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.nt_image).performClick();
        return shadowOf((Activity) feed.getContext()).getNextStartedActivity();
    }

    /** Swipes to the next page. Nothing draws here, so the scroll animation is stepped by hand. */
    static void swipe(ViewPager pager) {
        pager.arrowScroll(View.FOCUS_RIGHT);
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pager.computeScroll();
        }
    }
}
