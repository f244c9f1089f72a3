/*
 * Full-screen pager over the GIF list that GifMsgActivity stores in the static gifList, opened at
 * the index passed as order. The label under the pager follows the visible entry. Download and
 * share both run GifSaveTask, which saves the current page's GIF under a timestamp name in a Daily
 * Messages folder on external storage. A download is then announced to the media scanner, while a
 * share hands the saved file to a chooser. fileName, set during the save, links the save to
 * shareGif.
 */
package com.fennovio.daily.messages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GifZoomActivity extends AppCompatActivity {

    Toolbar toolbar;

    TextView titleView, imageNameView;

    Context context;

    ViewPager viewPager;

    /**
     * Static, so it is filled by GifMsgActivity before this screen starts and outlives it; it
     * stays empty until a list has loaded.
     */
    static ArrayList<NewsItem> gifList = new ArrayList<>();

    GifPagerAdapter pagerAdapter;

    ImageView downloadButton, shareButton;

    InterstitialAdHelper adHelper;
    int position;
    /**
     * fileName is written by downloadGif and read by shareGif and the media scan.
     */
    String title, fileName, timestamp;

    /**
     * Sends the file from the last save as image/gif through a chooser, so it must run after a
     * successful save that set fileName.
     */
    public void shareGif() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/gif");

        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/Daily Messages/" + fileName + ".gif"));
        startActivity(Intent.createChooser(share, "Share GIF"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        adHelper.showInterstitial(null);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifzoom);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleView = findViewById(R.id.txt_title);

        adHelper = new InterstitialAdHelper(this, 0);

        View adContainer = findViewById(R.id.adView);
        new BannerAdHelper(this, adContainer).loadPrimaryBanner();

        Bundle bundle = getIntent().getExtras();
        // order indexes gifList, and both the pager and the label read that entry, so it must lie
        // within the list.
        position = bundle.getInt("order");
        title = bundle.getString("title");
        titleView.setText(title);
        imageNameView = findViewById(R.id.txt_imgName);
        shareButton = findViewById(R.id.img_share);
        downloadButton = findViewById(R.id.img_download);

        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new GifPagerAdapter(GifZoomActivity.this, gifList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        // The label is set here because the listener below fires only once paging starts.
        imageNameView.setText(gifList.get(position).getTitle());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                imageNameView.setText(gifList.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is requested right after the save starts, without waiting for
                // it to finish.
                new GifSaveTask().execute(new String[]{"download"});
                adHelper.showInterstitial(null);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing saves the file first; the chooser opens only after the save succeeds.
                new GifSaveTask().execute(new String[]{"share"});
            }
        });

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
     * Each click creates a new instance, so saved starts false and action and savePath belong to
     * that run alone.
     */
    private class GifSaveTask extends AsyncTask {

        String savePath, action;

        boolean saved;

        /**
         * Streams the URL to Daily Messages/filename.gif under external storage and creates the
         * folder when it is absent. saved becomes true only after every byte is written and the
         * file is closed. A non-200 status throws an IOException that is caught here like any
         * other failure, leaving saved false. The finally block closes both streams and
         * disconnects the connection if one was opened.
         */
        private void downloadGif(String imgurl, String filename) {
            InputStream is = null;
            FileOutputStream outputStream = null;
            HttpURLConnection httpConn = null;
            try {
                final URL url = new URL(imgurl);


                savePath = Environment.getExternalStorageDirectory().getPath() + "/Daily Messages";

                File dire = new File(savePath);
                if (!dire.exists()) {
                    dire.mkdirs();
                    Log.v("", "inside mkdir");
                }
                // The outer fileName is updated before the request, so it changes even when the
                // download then fails.
                fileName = filename;
                File file = new File(dire, fileName + ".gif");
                URLConnection conn = url.openConnection();
                httpConn = (HttpURLConnection) conn;
                httpConn.setRequestMethod("GET");
                httpConn.connect();
                if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = httpConn.getInputStream();
                } else {
                    throw new IOException("Server returned HTTP " + httpConn.getResponseCode());
                }

                // opens an output stream to save into file
                outputStream = new FileOutputStream(file);
                // getContentLength returns -1 when the server sends no length; the value is only
                // logged.
                int totalSize = httpConn.getContentLength();

                int bytesRead;
                byte[] buffer = new byte[1024];
                int downloadedSize = 0;
                // Copies in 1024-byte chunks until the stream reports its end.
                while ((bytesRead = is.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                    downloadedSize += bytesRead;
                    Log.i("Progress:", "downloadedSize:" + downloadedSize + "totalSize:" + totalSize);


                }

                outputStream.close();
                saved = true;

                Log.d("test", "Image Saved in sdcard..");

            } catch (IOException io) {

                io.printStackTrace();
            } catch (Exception e1) {

                e1.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException io) {
                    io.printStackTrace();
                }
                if (httpConn != null) {
                    httpConn.disconnect();
                }
            }
        }

        /**
         * Takes the page shown when the task runs and names the file by the current time in the
         * form yyyyMMdd_HHmmss. Two saves within the same second therefore share a name, and the
         * later one overwrites the earlier. It always returns null, so the outcome rests on saved
         * and action.
         */
        protected Bitmap runAction(String... params) {

            int i = viewPager.getCurrentItem();
            action = params[0];

            String link = gifList.get(i).getLink();

            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
            timestamp = df.format(new Date());


            downloadGif(link, timestamp);
            return null;
        }

        /**
         * A failed save shows the same toast for both actions. A successful download is toasted
         * and passed to the media scanner so gallery apps list the new file, and any other action
         * shares it.
         */
        protected void handleResult(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if (!saved) {
                Toast.makeText(GifZoomActivity.this, "Gif save failed", Toast.LENGTH_LONG).show();
            } else if (action.equals("download")) {
                Toast.makeText(GifZoomActivity.this, "Gif save successful", Toast.LENGTH_LONG).show();
                MediaScannerConnection.scanFile(GifZoomActivity.this, new String[]{savePath + "/" + fileName + ".gif"}, null
                        , new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
            } else {
                shareGif();
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return runAction((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {

            handleResult((Bitmap) o);
        }

        @Override
        protected void onPreExecute() {

            Toast.makeText(context, "Please Wait..", Toast.LENGTH_SHORT).show();
        }


    }
}
