package com.fennovio.daily.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GifFeedTest {

    @Test
    public void withoutNetworkTheFeedShowsItsTitleAndSaysSo() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, GifMsgActivity.class)
                .putExtra("main_id", "love").putExtra("menu_id", "gif").putExtra("title", "Love");

        GifMsgActivity activity = Robolectric.buildActivity(GifMsgActivity.class, intent).setup().get();

        assertEquals("Love", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }
}
