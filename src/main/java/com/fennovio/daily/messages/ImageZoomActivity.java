/*
 * Pages full-screen through the static image list that ImageMsgActivity fills, opening at the
 * "order" extra and showing each page's title. The download and share buttons branch on the
 * MessageData flags: asset images are decoded and re-encoded to a timestamped JPEG by
 * saveImageToStorage, and server images are fetched by ImageActionTask in the background. Both
 * write into a folder named after the app on external storage and store the file name in the
 * fileName field, which shareImage then uses to find the file and send it through a FileProvider
 * URI.
 */
package com.fennovio.daily.messages;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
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

public class ImageZoomActivity extends AppCompatActivity {
    ViewPager viewPager;
    ImageSwipeAdapter pagerAdapter;
    /**
     * Set by ImageMsgActivity before this screen opens; read by the pager, the title updates and
     * both buttons.
     */
    static ArrayList<NewsItem> images = new ArrayList<>();
    int position;
    TextView titleView;
    TextView imageNameView;
    Toolbar toolbar;
    int currentPage;
    Context context;
    InterstitialAdHelper interstitialAd;
    ImageView shareButton, downloadButton;
    /**
     * fileName is shared state: the save or download step writes it and shareImage reads it, so
     * the save must finish before the share.
     */
    String fileName, savedDir;
    String timestamp, title;

    /**
     * Asset path: strips the asset URL prefix to get the asset name, decodes the image and writes
     * it to the app folder as yyyyMMdd_HHmmss.jpg.
     */
    private void saveImageToStorage() {
        int currentItemIndex = viewPager.getCurrentItem();
        AssetManager mngr = getAssets();
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            in = mngr.open(images.get(currentItemIndex).getImageUrl().replace("file:///android_asset/", ""));
            // An I/O error opening the asset is only logged and leaves bitmap null.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            Log.d("12", e.toString());
        }

        // Files go into a folder named after the app on external storage, which is created if it
        // does not exist.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root, getApplicationContext().getString(R.string.app_name));
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timestamp = sdf.format(new Date());
        // Replaces the name taken from the URL in the click handlers, so shareImage looks for this
        // timestamped file.
        fileName = timestamp + ".jpg";
        String filePath = myDir + "/" + fileName;
        File file = new File(filePath);
        try {
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting; any exception here or on file creation
                // is caught and printed, and the success toast is skipped.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            Toast.makeText(this, "Image download successfully.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the file named by fileName in the app folder through the share chooser, with promo
     * text attached; if the file does not exist, nothing happens.
     */
    public void shareImage() {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/jpeg");
            // FileProvider.getUriForFile needs a provider with this authority whose paths cover
            // the file; the read-permission flag lets the receiving app open the URI.
            Uri photoURI = FileProvider.getUriForFile(ImageZoomActivity.this, "com.fennovio.daily.messages.fileprovider", new File(filePath));
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download " + getString(R.string.app_name) + " Application and enjoy more images. " + shareBody);
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed; the helper is given null.
        interstitialAd.showInterstitial(null);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgzoom);
        context = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView = findViewById(R.id.txt_title);

        interstitialAd = new InterstitialAdHelper(this, 0);
        View adBanner = findViewById(R.id.adView);
        new BannerAdHelper(this, adBanner).loadPrimaryBanner();

        Bundle extras = getIntent().getExtras();
        // Index into the shared image list at which the pager opens.
        position = extras.getInt("order");
        title = extras.getString("title");
        titleView.setText(title);
        imageNameView = findViewById(R.id.txt_imgName);
        shareButton = findViewById(R.id.img_share);
        downloadButton = findViewById(R.id.img_download);

        viewPager = findViewById(R.id.view_pager);
        // The pager adapter shares the static list rather than taking a copy.
        pagerAdapter = new ImageSwipeAdapter(ImageZoomActivity.this, images);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);

        currentPage = viewPager.getCurrentItem();
        // Sets the label for the first page, since the scroll listener only fires once the user
        // swipes.
        imageNameView.setText(images.get(currentPage).getTitle());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // During a scroll the first argument is the leftmost visible page, so the label
                // follows whichever page that is.
                imageNameView.setText(images.get(i).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {

            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Takes the last path segment of the current URL as a provisional name; both save
                // routes replace it with a timestamped name.
                int currentItemIndex = viewPager.getCurrentItem();
                String url = images.get(currentItemIndex).getImageUrl();
                String[] parts = url.split("/");
                fileName = parts[parts.length - 1];

                // Server images are fetched in the background while the interstitial is shown;
                // asset images are copied straight away on the UI thread.
                if (MessageData.imagesFromServer) {
                    new ImageActionTask().execute(new String[]{"download"});
                    interstitialAd.showInterstitial(null);
                } else if (MessageData.imagesFromAssets) {
                    saveImageToStorage();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentItemIndex = viewPager.getCurrentItem();
                String url = images.get(currentItemIndex).getImageUrl();
                String[] parts = url.split("/");
                fileName = parts[parts.length - 1];

                if (MessageData.imagesFromServer) {
                    new ImageActionTask().execute(new String[]{"share"});
                } else if (MessageData.imagesFromAssets) {
                    // The save runs first because it sets fileName, which shareImage needs to find
                    // the file.
                    saveImageToStorage();
                    shareImage();
                }
            }
        });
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
     * Downloads the current page's image in the background, then reports the outcome, and either
     * triggers a media scan or shares the file, depending on the action word passed to execute.
     */
    private class ImageActionTask extends AsyncTask {

        String action;

        /**
         * Defaults to false and becomes true only after the whole body has been copied, so every
         * failure path reports a failed download.
         */
        boolean saved;

        /**
         * Tells the media scanner about the saved file so it shows up in galleries; the callback
         * only logs the result.
         */
        private void scanSavedFile() {
            MediaScannerConnection.scanFile(context, new String[]{savedDir + "/" + fileName}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        }

        /**
         * GETs the URL and streams the body in 1024-byte chunks into the app folder as
         * timestamp.jpg, setting savedDir and fileName for the later scan or share. A non-200
         * status is turned into an IOException, so it takes the same logged failure path as
         * network errors.
         */
        private void downloadImage(String url, String timestamp) {
            int count;
            FileOutputStream output = null;
            InputStream input = null;
            HttpURLConnection httpURLConnection = null;
            try {
                URL downloadUrl = new URL(url);
                savedDir = Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name);
                File fileOutput = new File(savedDir);
                if (!fileOutput.exists()) {
                    fileOutput.mkdirs();
                    Log.v("", "inside mkdir");
                }
                fileName = timestamp + ".jpg";
                File fileToSave = new File(fileOutput, fileName);
                URLConnection urlConnection = downloadUrl.openConnection();
                int totalSize;
                httpURLConnection = (HttpURLConnection) urlConnection;
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.connect();
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                    input = httpURLConnection.getInputStream();
                else
                    throw new IOException("Server returned HTTP " + httpURLConnection.getResponseCode());
                output = new FileOutputStream(fileToSave);
                // getContentLength returns -1 when the server sends no length; the value is only
                // logged next to the running count.
                totalSize = urlConnection.getContentLength();
                byte[] buffer = new byte[1024];
                int downloadedSize = 0;
                while ((count = input.read(buffer)) > 0) {
                    output.write(buffer, 0, count);
                    downloadedSize += count;
                    Log.i("Progress:", "downloadedSize:" + downloadedSize + "totalSize:" + totalSize);
                }
                output.close();
                saved = true;
                Log.d("test", "Image Saved in sdcard..");
            } catch (IOException io) {
                io.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes both streams and disconnects on success and failure alike; output may be
                // closed a second time after success.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException io) {
                    io.printStackTrace();
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }

        /**
         * Runs on the worker thread: reads the current page's URL, keeps the action word and
         * builds the timestamp used as the file name.
         */
        protected Bitmap startTask(String... params) {
            int currentItemIndex = viewPager.getCurrentItem();
            String url = images.get(currentItemIndex).getImageUrl();
            action = params[0];
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            timestamp = sdf.format(new Date());
            downloadImage(url, timestamp);
            return null;
        }

        /**
         * Runs on the UI thread: a failed download shows an error whatever the action; otherwise
         * "download" shows a toast and scans the file, and "share" opens the share chooser.
         */
        protected void onTaskFinished(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (!saved) {
                Toast.makeText(context, "Image download failed.", Toast.LENGTH_LONG).show();
            } else if (action.equals("download")) {
                Toast.makeText(context, "Image download successfully.", Toast.LENGTH_LONG).show();
                scanSavedFile();
            } else if (action.equals("share")) {
                shareImage();
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return startTask((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            onTaskFinished((Bitmap) o);
        }
    }
}
