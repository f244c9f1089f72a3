/*
 * Drives the GIF feed and its full-screen viewer under Robolectric, with files served through
 * ServerRule. The tests cover the offline toast, one card per GIF of the requested category only,
 * opening the viewer at a tapped row and following a swipe, and saving or sharing a GIF into the
 * external Daily Messages folder, including a file that vanishes from the server before the
 * download. feed builds the intent MainActivity would send for the Love category, and the other
 * test classes reuse it together with the two GIF arrays.
 */
package com.fennovio.daily.messages;

import static com.fennovio.daily.messages.ServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GifFeedTest {

    /** Two 1x1 GIFs, white and red. */
    static final byte[] WHITE = gif(0xff, 0xff, 0xff);
    static final byte[] RED = gif(0xff, 0, 0);

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The int table is narrowed to bytes, so values above 127 such as 0xff become negative bytes
     * with the same bit pattern. The three arguments go into the table as given.
     */
    static byte[] gif(int r, int g, int b) {
        int[] bytes = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0x80, 0, 0, r, g, b, 0, 0, 0,
                ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, ';'};
        byte[] gif = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            gif[i] = (byte) bytes[i];
        }
        return gif;
    }

    static Intent feed(Class<?> activity, String menuId) {
        // These are the same three extras MainActivity.openFeed sends, fixed to Love, whose key
        // love is also the path prefix the tests use on the server.
        return new Intent(RuntimeEnvironment.getApplication(), activity)
                .putExtra("main_id", "love").putExtra("menu_id", menuId).putExtra("title", "Love");
    }

    /** Opens the GIF feed on two GIFs, waits for its cards and taps the one at the given row. */
    private GifZoomActivity openViewerAt(int row) throws Exception {
        server.add("love/gif/a.gif", WHITE);
        server.add("love/gif/b.gif", RED);
        GifMsgActivity feed = Robolectric.buildActivity(GifMsgActivity.class, feed(GifMsgActivity.class, "gif")).setup().get();
        RecyclerView list = feed.findViewById(R.id.gif_list);
        // Two children means both cards are laid out, so tap can find the holder for either row.
        // Row 0 is a, the white GIF, and row 1 is b, the red one.
        waitFor(() -> list.getChildCount() == 2);
        return Robolectric.buildActivity(GifZoomActivity.class, ServerRule.tap(list, row)).setup().get();
    }

    private static File savedFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Daily Messages");
    }

    @Test
    public void withoutNetworkTheFeedShowsItsTitleAndSaysSo() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the screen treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        GifMsgActivity activity = Robolectric.buildActivity(GifMsgActivity.class, feed(GifMsgActivity.class, "gif")).setup().get();

        assertEquals("Love", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFeedShowsOneCardPerGifWithItsName() throws Exception {
        server.add("love/gif/a.gif", WHITE);
        server.add("love/gif/b.gif", RED);
        // A GIF under another category checks that only love/gif is listed, hence two cards and
        // not three.
        server.add("night/gif/c.gif", RED);
        GifMsgActivity activity = Robolectric.buildActivity(GifMsgActivity.class, feed(GifMsgActivity.class, "gif")).setup().get();
        RecyclerView list = activity.findViewById(R.id.gif_list);

        waitFor(() -> list.getChildCount() == 2);

        assertEquals("a", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("b", ((TextView) list.getChildAt(1).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void theViewerOpensAtTheTappedGifAndItsNameFollowsASwipe() throws Exception {
        GifZoomActivity viewer = openViewerAt(0);
        TextView name = viewer.findViewById(R.id.txt_imgName);
        assertEquals("Love", ((TextView) viewer.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("a", name.getText().toString());

        // The name label is expected to follow the page change from a to b.
        ServerRule.swipe((ViewPager) viewer.findViewById(R.id.view_pager));

        assertEquals("b", name.getText().toString());
    }

    @Test
    public void saveWritesTheGifIntoTheAppFolderAndScansIt() throws Exception {
        GifZoomActivity viewer = openViewerAt(1);

        viewer.findViewById(R.id.img_download).performClick();
        waitFor(() -> ShadowToast.showedToast("Gif save successful"));

        // Exactly one file is expected, and its bytes must match the red GIF served for row 1.
        File[] saved = savedFolder().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".gif"));
        assertArrayEquals(RED, Files.readAllBytes(saved[0].toPath()));
        // The saved path is expected to be handed to the media scanner.
        assertEquals(saved[0].getPath(), ShadowMediaScannerConnection.getSavedPaths().iterator().next());
    }

    @Test
    public void aFailedDownloadSavesAndSharesNothingAndSaysSo() throws Exception {
        GifZoomActivity viewer = openViewerAt(1);
        // Deleting the file after the feed has listed it makes the later download fail.
        Files.delete(server.folder.resolve("love/gif/b.gif"));

        viewer.findViewById(R.id.img_download).performClick();
        waitFor(() -> ShadowToast.showedToast("Gif save failed"));
        assertFalse(ShadowToast.showedToast("Gif save successful"));
        assertEquals(0, savedFolder().listFiles().length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        // Earlier toasts are cleared so the next wait matches only the failure raised by share.
        ShadowToast.reset();
        viewer.findViewById(R.id.img_share).performClick();
        waitFor(() -> ShadowToast.showedToast("Gif save failed"));
        // When the save fails, no chooser or other activity is started.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void shareSendsAChooserWithTheSavedGif() throws Exception {
        GifZoomActivity viewer = openViewerAt(1);

        viewer.findViewById(R.id.img_share).performClick();
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream's last path segment is taken as the file name within the saved folder, and
        // that file must hold the red GIF.
        File saved = new File(savedFolder(), stream.getLastPathSegment());
        assertArrayEquals(RED, Files.readAllBytes(saved.toPath()));
    }
}
