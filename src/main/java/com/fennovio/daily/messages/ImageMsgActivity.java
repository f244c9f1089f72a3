/*
 * Shows a two-column grid of images for the album and entry ids passed in the intent extras, with
 * native ads mixed into the list. When a network is active, onCreate posts both ids to the server
 * in ImageLoaderTask. Otherwise, or when the reply is not parseable JSON, loadLocalImages fills
 * the grid with four bundled asset images. Both paths rebuild the images and items lists, hand the
 * image list to ImageZoomActivity through its static field, and set the MessageData flags that
 * tell that screen where the images came from. Ads are spliced in when three Google ads, or after
 * a Google failure three Facebook ads, have arrived.
 */
package com.fennovio.daily.messages;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageMsgActivity extends AppCompatActivity {
    /**
     * Replaced by a new adapter each time the item list is rebuilt or ads are inserted.
     */
    MixedFeedAdapter adapter;
    /**
     * Holds only the image entries, without ads; this is the list the zoom screen pages through.
     */
    ArrayList<NewsItem> images = new ArrayList<>();
    RecyclerView recyclerView;
    Context context;
    TextView titleView;
    Toolbar toolbar;
    String mainId, menuId, title;
    /**
     * Mixes NewsItem entries with Google or Facebook ad objects; MixedFeedAdapter receives this
     * list.
     */
    ArrayList<Object> items = new ArrayList<>();
    private AdLoader adLoader;
    /**
     * The insert methods read ad indices 0, 1 and 2, so they run only when a list holds exactly
     * this many ads.
     */
    int adCount = 3;
    private String adUnitId = MessageData.adUnitId;
    private List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    private NativeAdsManager fbAdsManager;
    private List<NativeAd> fbAds = new ArrayList<>();

    /**
     * Asks the Google AdLoader for adCount native ads, collects each one into nativeAds and
     * inserts them once loading has finished with all three present. A failure switches to a
     * Facebook NativeAdsManager request for the same count, whose ads go through insertFacebookAds
     * instead.
     */
    private void loadAds() {
        adLoader = new AdLoader.Builder(this, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        nativeAds.add(ad);
                        // While isLoading is true, further loaded or failed callbacks are still
                        // due, so nothing is inserted yet.
                        if (adLoader.isLoading()) {
                            // The AdLoader is still loading ads.
                            // Expect more adLoaded or onAdFailedToLoad callbacks.
                        } else if (nativeAds.size() == adCount) {
                            insertGoogleAds();
                        }
                    }
                })
                .withAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(int i) {

                        // Any failed Google load starts the Facebook request for the same number
                        // of ads.
                        fbAdsManager = new NativeAdsManager(ImageMsgActivity.this, MessageData.nativeAdsPlacementId, adCount);
                        fbAdsManager.loadAds();
                        fbAdsManager.setListener(new NativeAdsManager.Listener() {
                            @Override
                            public void onAdsLoaded() {
                                // Invalidated ads are dropped here, so if even one is invalid the
                                // size check below fails and no Facebook ads are inserted.
                                for (int i = 0; i < adCount; i++) {
                                    NativeAd ad = fbAdsManager.nextNativeAd();
                                    if (!ad.isAdInvalidated()) {
                                        fbAds.add(ad);
                                    }
                                }
                                if (fbAds.size() == adCount) {
                                    insertFacebookAds();
                                }
                            }

                            @Override
                            public void onAdError(AdError adError) {

                            }
                        });
                    }
                })
                .build();

        // Requests all three ads in a single call, which gives the loaded and failed callbacks
        // above.
        adLoader.loadAds(new AdRequest.Builder().build(), adCount);
    }

    /**
     * Splices the three Google ads into items at offsets 3, 8 and 13 of each block, but only when
     * the list has more than 14 entries. Trace with 20 items: at index 0, 20 - 0 - 14 = 6 > 0, so
     * ads go in at 3, 8 and 13 and the size becomes 23. The index then jumps to 14 and the loop
     * increment makes it 15, where 23 - 15 - 14 is negative, so this list gets one block of ads.
     * The grid adapter is rebuilt in every case.
     */
    private void insertGoogleAds() {
        if (nativeAds.size() > 0 && items.size() > 14) {
            for (int index = 0; index < items.size(); index++) {
                if (items.size() - index - 14 > 0) {
                    items.add(index + 3, nativeAds.get(0));
                    items.add(index + 8, nativeAds.get(1));
                    items.add(index + 13, nativeAds.get(2));
                }
                // Together with the loop increment this advances the index by 15 per pass,
                // measured on the list after earlier insertions.
                index = index + 14;
            }
        }
        // Runs even when nothing was inserted, so an early call before the server list arrives
        // just re-shows the current items.
        adapter = new MixedFeedAdapter(context, items, title);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Does the same splicing as insertGoogleAds, using the three Facebook ads collected in fbAds.
     */
    private void insertFacebookAds() {
        if (fbAds.size() > 0 && items.size() > 14) {
            for (int index = 0; index < items.size(); index++) {
                if (items.size() - index - 14 > 0) {
                    items.add(index + 3, fbAds.get(0));
                    items.add(index + 8, fbAds.get(1));
                    items.add(index + 13, fbAds.get(2));
                }
                index = index + 14;
            }
        }
        adapter = new MixedFeedAdapter(context, items, title);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Offline fallback: builds four entries titled "1" to "4" that point into the app assets, and
     * gives fresh lists to both the grid and the zoom screen.
     */
    private void loadLocalImages() {
        images = new ArrayList<>();
        items = new ArrayList<>();
        // ImageZoomActivity reads these flags to decide between copying the image from assets and
        // downloading it over HTTP.
        MessageData.imagesFromServer = false;
        MessageData.imagesFromAssets = true;
        for (int i = 1; i <= 4; i++) {
            final NewsItem item = new NewsItem();
            item.setTitle(String.valueOf(i));
            item.setImageUrl("file:///android_asset/" + mainId + "/1 (" + String.valueOf(i) + ").jpg");
            images.add(item);
            items.add(item);
        }
        // The zoom screen pages through this static list, so it must be set before that screen
        // opens.
        ImageZoomActivity.images = images;
        adapter = new MixedFeedAdapter(context, items, title);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns true only if there is an active network that is connected or connecting; with no
     * active network the info is null and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView = findViewById(R.id.txt_title);
        // Ad loading begins before the extras are read; its callbacks arrive later and may find
        // the item list still empty, which parseImages handles.
        loadAds();
        View admobBanner = findViewById(R.id.adView);
        new BannerAdHelper(this, admobBanner).loadSecondaryBanner();

        View facebookBanner = findViewById(R.id.adView1);
        new BannerAdHelper(this, facebookBanner).loadPrimaryBanner();

        Bundle extras = getIntent().getExtras();
        // getExtras is used without a null check, so the launching intent has to carry these
        // extras.
        mainId = extras.getString("main_id");
        menuId = extras.getString("menu_id");
        title = extras.getString("title");
        titleView.setText(title);
        context = this;
        recyclerView = findViewById(R.id.grid_view);
        // Two columns, scrolling vertically and not reversed.
        GridLayoutManager llm = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        // The network check chooses between the server request and the bundled asset images.
        if (isNetworkAvailable()) {
            new ImageLoaderTask().execute(new String[]{mainId, menuId});
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection..",
                    Toast.LENGTH_SHORT).show();
            loadLocalImages();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;

            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * Raw AsyncTask: the background step returns a String in every case, either the response body
     * or a sentinel word, and onPostExecute passes it to parseImages.
     */
    private class ImageLoaderTask extends AsyncTask {

        /**
         * Shown in onPreExecute as non-cancelable and dismissed at the start of parseImages,
         * whatever the outcome.
         */
        ProgressDialog progressDialog = new ProgressDialog(ImageMsgActivity.this);
        URL url = null;
        HttpURLConnection connection;
        private static final String LOAD_SONG_URL = "http://api.example/dailymsgAPI/songname.php";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchImages((String[]) objects);
        }

        /**
         * POSTs the two ids as a form body and returns the whole response body, or "exception" on
         * an I/O failure or "unsuccessful" on a non-200 status.
         */
        protected String fetchImages(String... params) {
            try {
                url = new URL(LOAD_SONG_URL);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "exception";
            }

            try {
                connection = (HttpURLConnection) url.openConnection();
                // Both connect and read time out after 15000 ms, which ends in the "exception"
                // result.
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                // With ids "abc" and "7" the encoded body is txtalbum=abc&txtsong=7.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("txtalbum", params[0])
                        .appendQueryParameter("txtsong", params[1]);
                String query = builder.build().getEncodedQuery();

                OutputStream os = connection.getOutputStream();

                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                connection.connect();
            } catch (IOException e1) {
                e1.printStackTrace();
                if (connection != null) {
                    connection.disconnect();
                }
                // The local fallback is loaded on the UI thread when the result fails to parse
                return "exception";
            }

            try {

                // getResponseCode waits for the server's reply to the body that was just written.
                int response_code = connection.getResponseCode();

                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {

                    // Read data sent from server
                    InputStream input = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder result = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        // Lines are joined without separators, which is harmless for JSON.
                        result.append(line);
                    }

                    // Pass data to onPostExecute method
                    return (result.toString());

                } else {

                    // Like "exception", this word is not JSON, so parseImages falls back to the
                    // local images.
                    return ("unsuccessful");
                }

            } catch (IOException e) {
                e.printStackTrace();
                return "exception";
            } finally {
                // Runs after either return or the catch, so the connection is released on every
                // path that reaches this block.
                connection.disconnect();
            }


        }

        @Override
        protected void onPostExecute(Object o) {
            parseImages((String) o);
        }

        /**
         * Expects an object whose "message" array holds objects with "ID" and "LNAME" strings,
         * which become each item's title and image URL. Any parse error, including the sentinel
         * strings, leads to the local asset images.
         */
        protected void parseImages(String result) {
            progressDialog.dismiss();
            try {
                JSONObject response = new JSONObject(result);
                JSONArray posts = response.getJSONArray("message");
                images = new ArrayList<>();
                items = new ArrayList<>();

                for (int i = 0; i < posts.length(); i++) {
                    JSONObject post = posts.getJSONObject(i);
                    final NewsItem item = new NewsItem();
                    item.setTitle(post.getString("ID"));
                    item.setImageUrl(post.getString("LNAME"));
                    images.add(item);
                    items.add(item);
                }

                // Shares the server list with the zoom screen and marks the images as remote, so
                // that screen downloads them.
                ImageZoomActivity.images = images;
                MessageData.imagesFromServer = true;
                // The adapter is set before the ad check, so the grid shows the images even if no
                // ads are ready.
                adapter = new MixedFeedAdapter(context, items, title);
                recyclerView.setAdapter(adapter);
                // Ads that answered before the list came were put into the list it replaces.
                if (nativeAds.size() == adCount) {
                    insertGoogleAds();
                } else if (fbAds.size() == adCount) {
                    insertFacebookAds();
                }

            } catch (JSONException e) {
                // Also resets the source flags, so the zoom screen treats the entries as assets.
                loadLocalImages();
                e.printStackTrace();
            }
        }
    }
}
