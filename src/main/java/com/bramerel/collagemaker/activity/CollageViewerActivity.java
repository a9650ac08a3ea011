/*
 * Shows one saved collage, read from the file path in the "collage_path" extra and decoded at
 * reduced size into an ImageView. The banner ad follows the lifecycle: onResume queues a load on
 * the handler, a load tried offline re-posts itself every maxAdDelay milliseconds, onPause cancels
 * what is queued, and onDestroy destroys the view.
 */
package com.bramerel.collagemaker.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import app.collage.core.analytics.AnalyticsTracker;

public class CollageViewerActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView imageView;
    /**
     * Path from the launching intent, read once in onCreate.
     */
    private String collagePath;
    private AnalyticsTracker tracker;
    private AdView adView;
    /**
     * Delay for the offline retry; it is overwritten with maxAdDelay (10000 ms) before each
     * reschedule.
     */
    private int currentAdDelay = 3000;
    private int maxAdDelay = 10000;
    private final Handler handler = new Handler();
    /**
     * resumeAds queues this, and requestAd re-queues it while offline; pauseAds clears it.
     */
    private Runnable adRunnable = new Runnable() {
        @Override
        public void run() {
            Log.v("Ads", "Recall");
            requestAd();
        }
    };

    private void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.collage_viewer));
        getSupportActionBar().setElevation(getResources().getDimension(R.dimen._5sdp));

        imageView = findViewById(R.id.collage_view);
    }
    /**
     * Shows the banner when an ad loads and hides it on failure; the other callbacks only log.
     */
    private void setupAdListener() {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("Ads", "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("Ads", "onAdFailedToLoad: " + getAdErrorMessage(errorCode));
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                Log.d("Ads", "onAdLoaded");
                adView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdOpened() {
                Log.d("Ads", "onAdOpened");
            }
        });
    }
    /**
     * Loads once when online; offline, it replaces any queued retry with one 10000 ms later.
     */
    private void requestAd() {
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            // Offline: try again later
            currentAdDelay = maxAdDelay;
            handler.removeCallbacks(adRunnable);
            handler.postDelayed(adRunnable, currentAdDelay);
        }
    }
    /**
     * Codes other than the four listed produce an empty message.
     */
    private String getAdErrorMessage(int errorCode) {
        String message = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                message = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                message = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                message = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                message = "No fill";
        }
        return message;
    }
    /**
     * Binds adView, which resumeAds, pauseAds and destroyAds all use, so it must run in onCreate
     * before onResume.
     */
    private void setupAds() {
        adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        adView.setVisibility(isNetworkAvailable() ? View.VISIBLE : View.GONE);
        setupAdListener();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_viewer);
        collagePath = getIntent().getStringExtra("collage_path");
        tracker = new AnalyticsTracker(this);
        setupViews();
        setupAds();
        tracker.trackScreen(this,"Saved Collage Viewer Screen");

        // Decode at half resolution
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves each dimension: a 4000x3000 file decodes to 2000x1500, a
        // quarter of the pixels and memory.
        options.inSampleSize = 2;
        // decodeFile returns null when the path is missing or is not an image, which leaves the
        // view empty.
        Bitmap collage = BitmapFactory.decodeFile(collagePath, options);
        imageView.setImageBitmap(collage);

    }
    /**
     * adView is set to null here, so ad methods must not run after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyAds();
    }
    /**
     * The up arrow runs the back behaviour; false is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            super.onBackPressed();
        }

        return false;
    }
    @Override
    protected void onPause() {
        super.onPause();
        pauseAds();
    }
    @Override
    protected void onResume() {
        super.onResume();
        resumeAds();
    }
    public void destroyAds() {
        Log.e("Ads", "Destroy");
        adView.destroy();
        adView = null;
    }
    /**
     * True only when an active network is both connected and available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = true;
        if ((networkInfo == null) || (!networkInfo.isConnected())
                || (!networkInfo.isAvailable())) {
            isAvailable = false;
        }
        return isAvailable;
    }
    /**
     * Sets visibility from current connectivity, resumes the view, and queues a zero-delay request
     * after clearing any queued one.
     */
    public void resumeAds() {
        Log.i("Ads", "Starts");
        adView.setVisibility(isNetworkAvailable() ? View.VISIBLE : View.GONE);
        adView.resume();
        handler.removeCallbacks(adRunnable);
        handler.postDelayed(adRunnable, 0);

    }
    /**
     * Stops queued requests and retries before pausing the view.
     */
    public void pauseAds() {
        Log.e("Ads", "Ends");
        handler.removeCallbacks(adRunnable);
        adView.pause();

    }
}
