/*
 * Checks the ads in the image and GIF feeds under Robolectric, with files served through
 * ServerRule. Each test sets MessageData's ad ids first. The @After method blanks them because the
 * ids are static and would otherwise carry into the next test. Most tests build a twenty-item feed
 * through feedOfTwenty, which waits for the list and then advances the main looper two seconds so
 * that the ads can arrive. The assertions then read the adapter's items list, where ads sit
 * between feed items, or bind single rows by hand.
 */
package com.fennovio.daily.messages;

import static com.fennovio.daily.messages.GifFeedTest.feed;
import static com.fennovio.daily.messages.ServerRule.tap;
import static com.fennovio.daily.messages.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void clearAdIds() {
        MessageData.adUnitId = "";
        MessageData.nativeAdsPlacementId = "";
    }

    /** Opens a feed of 20 items, waits for them, then lets the ad stand-ins answer. */
    private RecyclerView feedOfTwenty(Class<? extends Activity> screen, String menuId, int list) throws Exception {
        byte[] bytes = menuId.equals("gif") ? GifFeedTest.WHITE : Files.readAllBytes(Paths.get("src/main/assets/love/1 (1).jpg"));
        // Names 10 to 29 are all two digits, twenty files in all. The viewer test below relies on
        // them staying in this order once the ads are put in.
        for (int i = 10; i < 30; i++) {
            server.add("love/" + menuId + "/" + i + (menuId.equals("gif") ? ".gif" : ".jpg"), bytes);
        }
        Activity activity = Robolectric.buildActivity(screen, feed(screen, menuId)).setup().get();
        RecyclerView feed = activity.findViewById(list);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 20);
        advanceSeconds(2);
        return feed;
    }

    private static void advanceSeconds(int seconds) {
        // idleFor moves the paused main looper's clock forward and runs each task posted within
        // that span, so delayed posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @SuppressWarnings("unchecked")
    private static View bind(RecyclerView feed, int position) {
        RecyclerView.Adapter adapter = feed.getAdapter();
        // The holder is created and bound directly instead of through layout, so rows that are off
        // screen can still be checked. The row's view type decides whether the ad layout or the
        // item layout is built.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(feed, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void admobAdsStandAtRowsThreeEightAndThirteen() throws Exception {
        MessageData.adUnitId = "admob-unit";
        RecyclerView feed = feedOfTwenty(GifMsgActivity.class, "gif", R.id.gif_list);

        List<Object> items = ((GifListAdapter) feed.getAdapter()).items;
        // Twenty feed items plus three ads gives 23 rows.
        assertEquals(23, items.size());
        for (int row : new int[]{3, 8, 13}) {
            assertTrue(items.get(row) instanceof UnifiedNativeAd);
            TextView headline = bind(feed, row).findViewById(R.id.ad_headline);
            assertEquals(((UnifiedNativeAd) items.get(row)).getHeadline(), headline.getText().toString());
        }
    }

    @Test
    public void facebookAdsStandInTheSameRowsWhenAdmobFails() throws Exception {
        // Only the Facebook placement is set, and the rows AdMob would take are expected to hold
        // Facebook native ads instead.
        MessageData.nativeAdsPlacementId = "facebook-placement";
        RecyclerView feed = feedOfTwenty(ImageMsgActivity.class, "image", R.id.grid_view);

        List<Object> items = ((MixedFeedAdapter) feed.getAdapter()).items;
        assertEquals(23, items.size());
        for (int row : new int[]{3, 8, 13}) {
            NativeAd ad = (NativeAd) items.get(row);
            ViewGroup layout = (ViewGroup) bind(feed, row);
            TextView title = layout.findViewById(R.id.native_ad_title);
            TextView callToAction = layout.findViewById(R.id.native_ad_call_to_action);
            assertEquals(ad.getAdvertiserName(), title.getText().toString());
            assertEquals(ad.getAdCallToAction(), callToAction.getText().toString());
            assertTrue(callToAction.hasOnClickListeners());
            // The ad options view is expected as the last child of the ad layout.
            assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdOptionsView);
        }
    }

    @Test
    public void adsThatAnswerBeforeTheFeedArePutInWhenItComes() throws Exception {
        MessageData.adUnitId = "admob-unit";
        // A paused executor holds the AsyncTask background work. The two-second advance therefore
        // lets the ads answer while the feed download has not yet run, and runAll lets the feed
        // arrive after them.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        for (int i = 10; i < 30; i++) {
            server.add("love/gif/" + i + ".gif", GifFeedTest.WHITE);
        }
        GifMsgActivity activity = Robolectric.buildActivity(GifMsgActivity.class, feed(GifMsgActivity.class, "gif")).setup().get();
        advanceSeconds(2);
        background.runAll();
        RecyclerView feed = activity.findViewById(R.id.gif_list);
        // The check is >= rather than == because the count may already include the three ads when
        // the wait first succeeds.
        waitFor(() -> feed.getAdapter().getItemCount() >= 20);

        List<Object> items = ((GifListAdapter) feed.getAdapter()).items;
        assertEquals(23, items.size());
        assertTrue(items.get(3) instanceof UnifiedNativeAd);
    }

    @Test
    public void withoutAdIdsTheFeedStaysAsItIs() throws Exception {
        RecyclerView feed = feedOfTwenty(GifMsgActivity.class, "gif", R.id.gif_list);

        // With both ids blank no ad is put in, so the count is the twenty files alone.
        assertEquals(20, feed.getAdapter().getItemCount());
    }

    @Test
    public void theViewerOpensTheTappedItemAfterAdsWerePutIn() throws Exception {
        MessageData.adUnitId = "admob-unit";
        // With ads at rows 3, 8 and 13, row 5 holds the file after 10, 11, 12 and 13, so the
        // viewer should show 14. In the image grid, row 9 comes after rows 4 to 7 (13 to 16) and
        // the ad at row 8, which gives 17.
        Intent gif = tap(feedOfTwenty(GifMsgActivity.class, "gif", R.id.gif_list), 5);
        GifZoomActivity gifViewer = Robolectric.buildActivity(GifZoomActivity.class, gif).setup().get();
        assertEquals("14", ((TextView) gifViewer.findViewById(R.id.txt_imgName)).getText().toString());

        Intent image = tap(feedOfTwenty(ImageMsgActivity.class, "image", R.id.grid_view), 9);
        ImageZoomActivity imageViewer = Robolectric.buildActivity(ImageZoomActivity.class, image).setup().get();
        assertEquals("17", ((TextView) imageViewer.findViewById(R.id.txt_imgName)).getText().toString());
    }

    @Test
    public void bannersLoadIntoTheirContainersAndTheInterstitialShowsOnBack() throws Exception {
        MessageData.adUnitId = "admob-unit";
        MessageData.nativeAdsPlacementId = "facebook-placement";
        RecyclerView feed = feedOfTwenty(ImageMsgActivity.class, "image", R.id.grid_view);
        Activity screen = (Activity) feed.getContext();
        // On the image feed, adView is expected to hold the AdMob banner and adView1 the Facebook
        // one, while the viewer's adView holds a Facebook banner.
        assertEquals("Stand-in AdMob banner", bannerText(screen.findViewById(R.id.adView)));
        assertEquals("Stand-in Facebook banner", bannerText(screen.findViewById(R.id.adView1)));

        ImageZoomActivity viewer = Robolectric.buildActivity(ImageZoomActivity.class, tap(feed, 0)).setup().get();
        advanceSeconds(2);
        assertEquals("Stand-in Facebook banner", bannerText(viewer.findViewById(R.id.adView)));
        // Back on the viewer is expected to show the interstitial, which appears here as a toast.
        viewer.onBackPressed();
        assertTrue(ShadowToast.showedToast("Stand-in AdMob interstitial"));
    }

    private static String bannerText(ViewGroup container) {
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        return ((TextView) banner.getChildAt(0)).getText().toString();
    }
}
