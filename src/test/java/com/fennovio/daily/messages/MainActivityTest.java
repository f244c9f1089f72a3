/*
 * Checks MainActivity's list levels: the six category names, one category's messages, the pager
 * opened from a message with a swipe to the next one and back to the list, and the intents the
 * feed buttons send. choose taps a list row and then idles the main looper for a second, so the
 * click's effects settle before the assertions run.
 */
package com.fennovio.daily.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    ListView list;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
    }

    private void choose(int position) {
        // The null view still reaches the item click listener, with the position passed as both
        // position and id.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void listsTheSixCategories() {
        String[] expected = {"Good Morning", "Good Night", "Birthday", "Love", "Quotes", "Festival"};
        assertEquals(expected.length, list.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], list.getAdapter().getItem(i));
        }
    }

    @Test
    public void choosingLoveListsItsEightMessages() {
        choose(3);
        assertEquals(8, list.getAdapter().getCount());
        // getView builds row 7, the last of Love's eight messages, directly, so no layout pass is
        // needed.
        View row = list.getAdapter().getView(7, null, list);
        assertEquals(MessageData.loveMessages[7], ((TextView) row.findViewById(R.id.txt_msg)).getText().toString());
    }

    @Test
    public void aTappedMessageOpensInThePagerAndASwipeShowsTheNext() {
        choose(3);
        choose(2);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(MessageData.loveMessages[2], shownText(pager));
        ServerRule.swipe(pager);
        assertEquals(MessageData.loveMessages[3], shownText(pager));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    private String shownText(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one on screen; the
            // other children are pages kept beside it.
            if (page.getLeft() == pager.getScrollX()) {
                return ((TextView) page.findViewById(R.id.txt_msgtxt)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void theButtonsStartTheFeedsOfTheCategory() {
        // Love is chosen first because the feed buttons use the chosen category's index.
        choose(3);
        activity.findViewById(R.id.btn_images).performClick();
        Intent images = shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.btn_gifs).performClick();
        Intent gifs = shadowOf(activity).getNextStartedActivity();

        assertEquals(ImageMsgActivity.class.getName(), images.getComponent().getClassName());
        assertEquals("image", images.getStringExtra("menu_id"));
        assertEquals(GifMsgActivity.class.getName(), gifs.getComponent().getClassName());
        assertEquals("gif", gifs.getStringExtra("menu_id"));
        for (Intent feed : new Intent[]{images, gifs}) {
            assertEquals("love", feed.getStringExtra("main_id"));
            assertEquals("Love", feed.getStringExtra("title"));
        }
    }
}
