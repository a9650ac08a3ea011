/*
 * Lists every collage layout from PuzzleLayoutFactory in a three-column grid. When one is tapped,
 * it opens ImagePicker with the layout's type, area count and theme id, then closes itself. The
 * banner ad follows the lifecycle: onResume queues a load on the handler, a load tried offline
 * re-posts itself every maxAdDelay milliseconds, onPause cancels queued attempts, and onDestroy
 * destroys the view.
 */
package com.bramerel.collagemaker.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import app.collage.core.analytics.AnalyticsTracker;
import app.collage.adapter.PuzzleLayoutAdapter;
import app.puzzle.factory.PuzzleLayoutFactory;

public class CollageLayoutPicker extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView layoutList;
    private AnalyticsTracker tracker;
    private PuzzleLayoutAdapter layoutAdapter;
    private AdView adView;
    /**
     * Delay for the offline retry; it is set to maxAdDelay (10000 ms) before each reschedule.
     */
    private int currentAdDelay = 3000;
    private int maxAdDelay = 10000;
    private final Handler handler = new Handler();
    /**
     * resumeAds queues this with no delay and requestAd re-queues it while offline; pauseAds
     * removes it.
     */
    private Runnable adRunnable = new Runnable() {
        @Override
        public void run() {
            Log.v("Ads", "Recall");
            requestAd();
        }
    };

    /**
     * Must follow setContentView, because the toolbar and the list are looked up in that layout.
     */
    private void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.choose_collage_layout));
        getSupportActionBar().setElevation(getResources().getDimension(R.dimen._5sdp));

        layoutList = findViewById(R.id.collage_layout_view);
    }
    /**
     * A successful load shows the banner and a failed one hides it; the other callbacks only log.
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
     * Online, it makes one load request and schedules nothing further. Offline, it removes any
     * queued retry before posting a new one, so only one is pending.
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
     * Any code other than the four listed leaves the log message empty.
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
     * adView must be bound here before onResume calls resumeAds.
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
        setContentView(R.layout.activity_collage_picker);
        tracker = new AnalyticsTracker(this);
        setupViews();
        setupAds();
        tracker.trackScreen(this,"Collage Layout Screen");

        layoutAdapter = new PuzzleLayoutAdapter();
        // Three columns: for example, 10 layouts fill three full rows plus one cell on a fourth.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutList.setLayoutManager(layoutManager);
        layoutList.setHasFixedSize(true);
        layoutList.setAdapter(layoutAdapter);

        // The full layout list is loaded once, in onCreate.
        layoutAdapter.setPuzzleLayouts(PuzzleLayoutFactory.createAllLayouts());
        layoutAdapter.setOnItemClickListener(new PuzzleLayoutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.xiaopo.flying.puzzle.PuzzleLayout puzzleLayout, int themeId) {
                Intent intent = new Intent(CollageLayoutPicker.this, ImagePicker.class);

                int type = puzzleLayout instanceof com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout ? 0 : 1;
                intent.putExtra("type", type);
                intent.putExtra("piece_size", puzzleLayout.getAreaCount());
                intent.putExtra("theme_id", themeId);

                CollageLayoutPicker.this.startActivity(intent);
                // Finishes this screen so going back from ImagePicker does not return to the
                // layout grid.
                CollageLayoutPicker.this.finish();
            }
        });

    }
    /**
     * Destroys adView and sets it to null, so no ad method may be called afterward.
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
     * True only with an active network that is both connected and available.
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
     * Shows or hides the banner from current connectivity, resumes it, and queues a zero-delay
     * request after clearing any earlier one.
     */
    public void resumeAds() {
        Log.i("Ads", "Starts");
        adView.setVisibility(isNetworkAvailable() ? View.VISIBLE : View.GONE);
        adView.resume();
        handler.removeCallbacks(adRunnable);
        handler.postDelayed(adRunnable, 0);

    }
    /**
     * Cancels queued requests and retries so none run while paused, then pauses the view.
     */
    public void pauseAds() {
        Log.e("Ads", "Ends");
        handler.removeCallbacks(adRunnable);
        adView.pause();

    }
}
