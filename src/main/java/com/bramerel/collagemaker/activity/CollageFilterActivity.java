/*
 * Previews a collage image passed in as raw bytes under "byte_array", lets the user pick filters
 * from a horizontal list, and saves the filtered preview as a JPEG on external storage. onCreate
 * decodes the bytes into one bitmap that sizes the GPUImageView and feeds the filter adapter. The
 * save button asks for confirmation, captures the preview, writes the file, then shows a progress
 * dialog for three seconds before finishing. A banner ad follows the lifecycle: onResume queues a
 * load on the handler, a load tried offline re-posts itself every maxAdDelay milliseconds, onPause
 * cancels queued attempts, and onDestroy destroys the view.
 */
package com.bramerel.collagemaker.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.collage.core.ads.AdHelper;
import app.collage.core.analytics.AnalyticsTracker;
import app.collage.adapter.FilterAdapter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class CollageFilterActivity extends AppCompatActivity {

    /**
     * Filtered preview; onCreate sets its pixel size to the decoded bitmap's size, and its
     * rendered output is what gets saved.
     */
    public GPUImageView preview;
    private ImageButton saveButton;
    private RecyclerView filterView;
    private Toolbar toolbar;
    private AnalyticsTracker tracker;
    /**
     * Encoded image from the launching intent, decoded once in onCreate.
     */
    private byte[] imageBytes;
    private Bitmap bitmap;
    private FilterAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set by the save handler before the file is written, and read again when the progress dialog
     * is dismissed to tell the media scanner which file to index.
     */
    private File savedFile;

    private AdView adView;
    /**
     * Delay for the offline retry; requestAd sets it to maxAdDelay before each reschedule, so
     * retries run every 10000 ms.
     */
    private int currentAdDelay = 3000;
    private int maxAdDelay = 10000;
    /**
     * Created during construction on the main thread, so the retry runnable and the ad calls it
     * makes run on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Retry task: resumeAds posts it with no delay, requestAd re-posts it while offline, and
     * pauseAds removes it.
     */
    private Runnable adRunnable = new Runnable() {
        @Override
        public void run() {
            Log.v("Ads", "Recall");
            requestAd();
        }
    };

    /**
     * Must run after setContentView; the save button is found inside the toolbar, not in the
     * activity root.
     */
    private void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.apply_collage_filter));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(getResources().getDimension(R.dimen._5sdp));

        saveButton = toolbar.findViewById(R.id.save_icon);

        preview = findViewById(R.id.collage_filter_preview);
        filterView = findViewById(R.id.collage_filter_view);
    }
    /**
     * Hides the banner when a load fails and shows it once one loads, so a failed request leaves
     * no empty space; the other callbacks only log.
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
    private void releaseAdHelper() {
        AdHelper.getInstance(this).release();
    }
    /**
     * Called only from adRunnable. When online it issues one load and schedules nothing more; when
     * offline it removes any pending copy before re-posting, so at most one retry is queued.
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
     * Turns the ad error code into log text; any code other than the four listed leaves the
     * message empty.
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
     * Sets the initial visibility from connectivity; the listener later overrides it when a load
     * succeeds or fails. Must run before resumeAds, which uses adView.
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
        setContentView(R.layout.activity_collage_filter);
        // The launching intent must carry a byte array under this key, and the bytes must decode
        // as an image, because decodeByteArray returns null otherwise and the size calls below
        // depend on the result.
        imageBytes = getIntent().getExtras().getByteArray("byte_array");
        tracker = new AnalyticsTracker(this);
        setupViews();
        setupAds();
        tracker.trackScreen(this,"Collage Filter Screen");

        bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Sizes the preview to the bitmap's pixel size regardless of screen density; for example,
        // a 1080x1080 image gives a 1080x1080 px view.
        preview.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        preview.setImage(bitmap);
        adapter = new FilterAdapter(this, bitmap);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterView.setLayoutManager(layoutManager);
        filterView.setHasFixedSize(true);
        filterView.setAdapter(adapter);

        // Save flow: confirm, capture, write, show the progress dialog, then finish.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.trackEvent("Collage Save Button", "Button_Tapped");
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CollageFilterActivity.this, R.style.DialogStyle);
                alertDialogBuilder.setMessage("Do you want to save this collage?");
                alertDialogBuilder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            // capture() renders the current filtered preview into a new bitmap; it
                            // can throw InterruptedException, which the outer catch handles with
                            // the same error toast.
                            Bitmap toSave = preview.capture();
                            FileOutputStream out = null;
                            try {
                                // Files go to a Collage Maker folder at the root of external
                                // storage, named collage_<current time in milliseconds>.jpg.
                                savedFile = new File(Environment.getExternalStorageDirectory() + "/Collage Maker", "collage_" + System.currentTimeMillis() + ".jpg");
                                // Creates the folder on the first save; its return value is
                                // ignored, so a failure shows up as an IOException from the stream
                                // below.
                                savedFile.getParentFile().mkdirs();
                                // Opened in append mode; the millisecond timestamp in the name
                                // puts each save on its own path unless two saves share a
                                // millisecond.
                                out = new FileOutputStream(savedFile, true);
                                // Quality 100 is the highest JPEG setting; the progress dialog
                                // appears only after this write and the close have finished.
                                toSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.close();

                                final ProgressDialog progressDialog = new ProgressDialog(CollageFilterActivity.this, R.style.MyProgressDialog);
                                progressDialog.setMessage("Saving...");
                                progressDialog.setIndeterminate(true);
                                progressDialog.setCancelable(false);
                                // Dismissal, triggered by the timer's onFinish, shows the success
                                // toast and asks the media scanner to index the saved file so
                                // gallery apps can list it.
                                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        Toast.makeText(CollageFilterActivity.this, "Collage Saved", Toast.LENGTH_SHORT).show();
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedFile)));

                                    }
                                });

                                // Show the progress dialog for three seconds, then close the screen
                                new CountDownTimer(3000, 1000) {
                                    // Dismisses the dialog, which fires the listener above, then
                                    // closes the screen and releases the shared ad helper.
                                    @Override
                                    public void onFinish() {
                                        progressDialog.dismiss();
                                        CollageFilterActivity.this.finish();
                                        releaseAdHelper();
                                    }

                                    // Fires at the start and about once a second before onFinish;
                                    // the repeated show calls keep the same dialog on screen.
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        progressDialog.show();
                                    }
                                }.start();
                            } catch (IOException e) {
                                // No progress dialog, and the screen stays open.
                                e.printStackTrace();
                                Toast.makeText(CollageFilterActivity.this, "There was an error while saving this collage", Toast.LENGTH_SHORT).show();
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Toast.makeText(CollageFilterActivity.this, "There was an error while saving this collage", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
                // Cancel only closes the dialog; nothing is captured or written.
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                final AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }
    /**
     * adView is destroyed and set to null here, so no ad method may run after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyAds();
    }
    /**
     * Home, the toolbar's up arrow, runs the back behaviour; false is returned for every item.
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
    /**
     * Shows the save button again each time the screen returns to the foreground, then restarts
     * ads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        saveButton.setVisibility(View.VISIBLE);
        resumeAds();
    }
    public void destroyAds() {
        Log.e("Ads", "Destroy");
        adView.destroy();
        adView = null;
    }
    /**
     * True only when an active network exists and reports both connected and available; with no
     * active network it returns false.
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
     * Sets visibility from current connectivity, then queues a request with zero delay so it runs
     * on the next handler pass; removing it first keeps a single request queued.
     */
    public void resumeAds() {
        Log.i("Ads", "Starts");
        adView.setVisibility(isNetworkAvailable() ? View.VISIBLE : View.GONE);
        adView.resume();
        handler.removeCallbacks(adRunnable);
        handler.postDelayed(adRunnable, 0);

    }
    /**
     * Cancels any queued request or offline retry before pausing the view, so nothing loads while
     * the screen is in the background.
     */
    public void pauseAds() {
        Log.e("Ads", "Ends");
        handler.removeCallbacks(adRunnable);
        adView.pause();

    }
}
