/*
 * Shows a scrolling list of GIF entries for the album and song ids received in the launching
 * intent, with native ads mixed into the list. onCreate starts ad loading and, when a network is
 * present, a background POST whose JSON reply showGifs turns into NewsItem objects. The ad-free
 * list is also handed to GifZoomActivity through its static field. Ads come first from an AdLoader
 * and, if that request fails, from a NativeAdsManager. Whichever set reaches three ads is spliced
 * into items by insertAdmobAds or insertNativeAds, which rebuild the adapter. Because ads and list
 * load independently, both the ad callbacks and showGifs attempt the insertion.
 */
package com.fennovio.daily.messages;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class GifMsgActivity extends AppCompatActivity {

    Toolbar toolbar;

    TextView titleView;

    String title;

    Context context;

    RecyclerView recyclerView;

    GifListAdapter adapter;

    /**
     * gifs holds only parsed entries, while items holds the same entries plus ad objects, which is
     * why it is typed Object.
     */
    ArrayList<NewsItem> gifs = new ArrayList<>();

    String menuId, mainId;

    private AdLoader adLoader;

    private NativeAdsManager nativeAdsManager;

    /**
     * Number of ads requested from either source and the exact count the insertion waits for; the
     * insert methods read ad indexes 0 to 2.
     */
    int adCount = 3;

    ArrayList<Object> items = new ArrayList<>();
    private String adUnitId = MessageData.adUnitId;
    private List<UnifiedNativeAd> admobAds = new ArrayList<>();
    private List<NativeAd> nativeAds = new ArrayList<>();

    /**
     * Asks the AdLoader for adCount native ads and collects each one as it arrives. A load failure
     * switches to a NativeAdsManager that asks for the same count under
     * MessageData.nativeAdsPlacementId.
     */
    private void loadAds() {
        adLoader = new AdLoader.Builder(this, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        admobAds.add(unifiedNativeAd);
                        // Inserts only once the loader reports it is no longer loading and all
                        // three ads are held; with fewer ads nothing is inserted.
                        if (!adLoader.isLoading() && admobAds.size() == adCount) {
                            insertAdmobAds();
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Ad request error.
                        nativeAdsManager = new NativeAdsManager(GifMsgActivity.this, MessageData.nativeAdsPlacementId, adCount);
                        nativeAdsManager.loadAds();
                        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                            @Override
                            public void onAdsLoaded() {
                                // Keeps only ads that are not invalidated, so a single invalidated
                                // ad leaves the set short and the check below skips insertion.
                                for (int i = 0; i < adCount; i++) {
                                    NativeAd ad = nativeAdsManager.nextNativeAd();

                                    if (!ad.isAdInvalidated()) {
                                        nativeAds.add(ad);

                                    }
                                }
                                if (nativeAds.size() == adCount) {
                                    insertNativeAds();
                                }
                            }

                            // On this error nativeAds stays empty, so showGifs displays the list
                            // without ads.
                            @Override
                            public void onAdError(AdError adError) {
                            }
                        });

                    }
                })
                .build();

        adLoader.loadAds(new AdRequest.Builder().build(), adCount);
    }

    /**
     * Splices the three AdLoader ads into items in windows of 15 slots at offsets 3, 8 and 13, so
     * each window holds twelve GIF entries and the same three ad objects. Each insert shifts later
     * entries, and the step of 15 lands on the next window start. With 30 entries, window 0 gets
     * ads at 3, 8 and 13 (size 33). Window 15 still has 18 slots and gets ads at 18, 23 and 28
     * (size 36). At 30 only 6 remain, so nothing more is added. A window gets ads only if more
     * than 14 slots remain.
     */
    private void insertAdmobAds() {

        if ((admobAds.size() > 0) && (items.size() > 14)) {
            for (int di = 0; di < items.size(); di += 14, di++) {
                int diff = items.size() - di;
                if (diff - 14 > 0) {
                    items.add(di + 3, admobAds.get(0));
                    items.add(di + 8, admobAds.get(1));
                    items.add(di + 13, admobAds.get(2));
                }
            }
        }
        // Setting a fresh adapter shows the mixed list even when no adapter has been set yet.
        adapter = new GifListAdapter(context, items, title);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same splicing as insertAdmobAds, using the ads kept from the NativeAdsManager.
     */
    private void insertNativeAds() {

        if ((nativeAds.size() > 0) && (items.size() > 14)) {
            for (int di = 0; di < items.size(); di += 14, di++) {
                int diff = items.size() - di;
                if (diff - 14 > 0) {
                    items.add(di + 3, nativeAds.get(0));
                    items.add(di + 8, nativeAds.get(1));
                    items.add(di + 13, nativeAds.get(2));
                }
            }
        }
        adapter = new GifListAdapter(context, items, title);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * True only when an active network exists and is connected or connecting; no active network
     * gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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
        setContentView(R.layout.activity_gif);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleView = findViewById(R.id.txt_title);
        // Ads start loading before the list request, so they may arrive first and find items still
        // empty.
        loadAds();
        View adContainer = findViewById(R.id.adView);
        new BannerAdHelper(this, adContainer).loadSecondaryBanner();

        View facebookAds = findViewById(R.id.adView1);
        new BannerAdHelper(this, facebookAds).loadPrimaryBanner();
        // The intent must carry extras: main_id and menu_id become the album and song parameters
        // of the request, and title labels the toolbar and the adapter.
        Bundle bundle = getIntent().getExtras();
        mainId = bundle.getString("main_id");
        menuId = bundle.getString("menu_id");
        title = bundle.getString("title");
        titleView.setText(title);
        context = this;
        recyclerView = findViewById(R.id.gif_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Without a connection only a toast appears and the list stays empty, while the ad
        // requests started above still run.
        if (isNetworkAvailable()) {
            new GifFetchTask().execute(new String[]{mainId, menuId});
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Raw AsyncTask that runs fetchGifs off the main thread and showGifs back on it, with a
     * non-cancelable progress dialog covering both steps.
     */
    private class GifFetchTask extends AsyncTask {
        URL url = null;
        HttpURLConnection connection;
        ProgressDialog progressDialog = new ProgressDialog(GifMsgActivity.this);

        /**
         * Posts the two ids as a form-encoded body and returns the raw reply. Any status other
         * than 200 returns the word unsuccessful, and any I/O failure returns the word exception.
         * Neither marker parses as JSON, so showGifs reports both as a load failure.
         */
        protected String fetchGifs(String... strings) {
            try {
                url = new URL("http://messages.example/dailymsgAPI/songname.php");
            } catch (MalformedURLException e) {
                e.printStackTrace();

                return "exception";
            }
            try {
                connection = (HttpURLConnection) url.openConnection();
                // Connecting and reading each give up after 15 seconds, which surfaces as an
                // IOException and the exception result.
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");

                connection.setDoInput(true);
                connection.setDoOutput(true);


                // setDoInput and setDoOutput method depict handling of both send and receive
                Uri.Builder builder = new Uri.Builder()

                        .appendQueryParameter("txtalbum", strings[0])

                        .appendQueryParameter("txtsong", strings[1]);
                // The builder percent-encodes both values. getEncodedQuery gives
                // txtalbum=a&txtsong=b with no leading question mark, the form a POST body needs.
                String query = builder.build().getEncodedQuery();

                // Open connection for sending data
                OutputStream os = connection.getOutputStream();

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                writer.write(query);
                writer.flush();
                // Closing the writer ends the body before the status is read; the later connect
                // call is ignored, because getOutputStream already opened the connection.
                writer.close();
                os.close();
                connection.connect();
            } catch (IOException e1) {
                e1.printStackTrace();
                if (connection != null) {
                    connection.disconnect();
                }

                return "exception";
            }
            try {

                int response_code = connection.getResponseCode();

                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {

                    // Read data sent from server
                    InputStream input = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder result = new StringBuilder();
                    String line;

                    // readLine drops line breaks, so a multi-line reply is joined into one string;
                    // JSON parsing is unaffected.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }

                    // Return result from server
                    return result.toString();


                } else {

                    return ("unsuccessful");
                }


            } catch (IOException e) {
                e.printStackTrace();

                return "exception";
            } finally {
                connection.disconnect();
            }
        }

        /**
         * Expects a JSON object whose message array holds entries with ID, LNAME and thum fields,
         * stored as title, link and thumbnail URL. A missing field or a reply that is not JSON
         * throws JSONException, so no adapter is set from this reply and a toast appears. An empty
         * array yields an empty list.
         */
        protected void showGifs(String result) {
            // Dismissed first so the dialog closes on every outcome, including a parse failure.
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("message");
                gifs = new ArrayList<>();
                items = new ArrayList<>();
                NewsItem newsItem;
                JSONObject jo;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jo = jsonArray.getJSONObject(i);
                    newsItem = new NewsItem();

                    newsItem.setTitle(jo.getString("ID"));
                    newsItem.setLink(jo.getString("LNAME"));
                    newsItem.setThumbUrl(jo.getString("thum"));

                    gifs.add(newsItem);
                    items.add(newsItem);
                }
                // The zoom screen pages through this ad-free list, so its indexes follow the reply
                // order.
                GifZoomActivity.gifList = gifs;

                adapter = new GifListAdapter(context, items, title);
                recyclerView.setAdapter(adapter);
                // Ads that answered before the list came were put into the list it replaces.
                if (admobAds.size() == adCount) {
                    insertAdmobAds();
                } else if (nativeAds.size() == adCount) {
                    insertNativeAds();
                }


            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not load GIFs..", Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The cast holds because execute received a String[] that became the varargs array
            // itself.
            return fetchGifs((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            showGifs((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

    }
}
