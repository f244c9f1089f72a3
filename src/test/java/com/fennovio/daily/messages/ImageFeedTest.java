/*
 * Tests the image feed and its viewer: a two-column grid of server images, the fall-back to four
 * bundled JPEGs when the server answers with an error, opening the viewer at a tapped image, and
 * saving or sharing into the Daily Messages folder. openFeed stores the bytes of two bundled night
 * images in fields, so later assertions can compare saved files against them.
 */
package com.fennovio.daily.messages;

import static com.fennovio.daily.messages.GifFeedTest.feed;
import static com.fennovio.daily.messages.ServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ImageFeedTest {

    @Rule
    public ServerRule server = new ServerRule();

    byte[] first;
    byte[] second;

    /** Opens the image feed on two server images, or on a server error, and waits for its grid. */
    private RecyclerView openFeed(boolean serverError, int rows) throws Exception {
        first = Files.readAllBytes(Paths.get("src/main/assets/night/1 (1).jpg"));
        second = Files.readAllBytes(Paths.get("src/main/assets/night/1 (2).jpg"));
        if (serverError) {
            // A file where the folder of the category's images should be: the server answers 500.
            server.add("love/image", first);
        } else {
            server.add("love/image/p1.jpg", first);
            server.add("love/image/p2.jpg", second);
        }
        ImageMsgActivity activity = Robolectric.buildActivity(ImageMsgActivity.class, feed(ImageMsgActivity.class, "image")).setup().get();
        RecyclerView grid = activity.findViewById(R.id.grid_view);
        // rows is the number of grid children to wait for: 2 for the server images, 4 for the
        // bundled ones.
        waitFor(() -> grid.getChildCount() == rows);
        return grid;
    }

    private ImageZoomActivity openViewer(RecyclerView grid, int row) throws InterruptedException {
        return Robolectric.buildActivity(ImageZoomActivity.class, ServerRule.tap(grid, row)).setup().get();
    }

    private static String url(RecyclerView grid, int row) {
        // The row's item is cast to NewsItem, so this works only on rows that hold feed items.
        return ((NewsItem) ((MixedFeedAdapter) grid.getAdapter()).items.get(row)).getImageUrl();
    }

    private static File onlySavedFile() {
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Daily Messages").listFiles();
        assertEquals(1, saved.length);
        return saved[0];
    }

    @Test
    public void theFeedShowsTheServerImagesInTwoColumns() throws Exception {
        RecyclerView grid = openFeed(false, 2);

        // A span count of 2 means two columns, and each URL is the server address followed by the
        // category's image path.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("http://api.example/love/image/p1.jpg", url(grid, 0));
        assertEquals("http://api.example/love/image/p2.jpg", url(grid, 1));
    }

    @Test
    public void onAServerErrorTheFeedShowsTheFourBundledImages() throws Exception {
        RecyclerView grid = openFeed(true, 4);

        for (int i = 1; i <= 4; i++) {
            assertEquals("file:///android_asset/love/1 (" + i + ").jpg", url(grid, i - 1));
        }
    }

    @Test
    public void theViewerOpensAtTheTappedImage() throws Exception {
        ImageZoomActivity viewer = openViewer(openFeed(false, 2), 1);

        // Row 1 is p2, so the pager starts on page 1 and the label shows the name without its
        // extension.
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("p2", ((TextView) viewer.findViewById(R.id.txt_imgName)).getText().toString());
    }

    @Test
    public void saveCopiesABundledImageAndDownloadsAServerImage() throws Exception {
        // Saving a bundled image copies it from the assets, and this copy is checked at once, with
        // no wait. It is then deleted so the second half starts with an empty folder.
        ImageZoomActivity bundled = openViewer(openFeed(true, 4), 2);
        bundled.findViewById(R.id.img_download).performClick();
        File copied = onlySavedFile();
        assertTrue(copied.getName().endsWith(".jpg") && copied.length() > 0);
        assertTrue(copied.delete());
        // Removing the file at love/image lets the second openFeed create love/image as a real
        // folder holding p1 and p2.
        Files.delete(server.folder.resolve("love/image"));

        ImageZoomActivity viewer = openViewer(openFeed(false, 2), 1);
        viewer.findViewById(R.id.img_download).performClick();
        // The server download finishes in the background, so the wait ends when the saved path
        // reaches the media scanner.
        waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        assertArrayEquals(second, Files.readAllBytes(onlySavedFile().toPath()));
    }

    @Test
    public void shareSendsAChooserWithTheFileProviderUriOfTheImage() throws Exception {
        ImageZoomActivity viewer = openViewer(openFeed(false, 2), 0);

        viewer.findViewById(R.id.img_share).performClick();
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);

        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI is expected to come from the app's FileProvider, under the daily_messages
        // path, and to name the single saved file.
        assertEquals("content", stream.getScheme());
        assertEquals("com.fennovio.daily.messages.fileprovider", stream.getAuthority());
        assertEquals("/daily_messages/" + onlySavedFile().getName(), stream.getPath());
        assertArrayEquals(first, Files.readAllBytes(onlySavedFile().toPath()));
    }
}
