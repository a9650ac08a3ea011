/*
 * Shows a photo grid from which the user picks images for a collage, then hands the selection to
 * CollageActivity. onCreate reads the type, piece_size and theme_id extras and walks external
 * storage once to fill imageFolders. It then builds a three-column grid backed by
 * ImageGridAdapter. The toolbar's choose icon goes on only when the adapter's selectedPaths holds
 * at least pieceCount entries, and it passes the same three extras back along with the paths. A
 * banner ad loads through reloadAdTask, which is posted on resume, removed on pause, and reposted
 * while no network is available.
 */
package com.bramerel.collagemaker.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.adapter.ImageGridAdapter;

import app.collage.core.analytics.AnalyticsTracker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import java.io.File;
import java.util.ArrayList;

public class ImagePicker extends AppCompatActivity {

    /**
     * Filled by findImageFolders during onCreate. Each entry is a directory path with no trailing
     * slash, and each path is stored once.
     */
    public ArrayList<String> imageFolders = new ArrayList<>();
    public TextView noImagesText;
    private AdView adView;
    private Toolbar toolbar;
    private ImageButton chooseIcon;
    private AnalyticsTracker tracker;
    private RecyclerView imageList;
    private ImageGridAdapter adapter;
    /**
     * Built with no Looper argument, so it posts to the thread that created the activity, and
     * reloadAdTask runs there.
     */
    private final Handler handler = new Handler();
    /**
     * The minimum number of selected photos needed to continue, copied from piece_size. When that
     * extra is absent it is 0, and any non-empty selection passes.
     */
    private int pieceCount = 0;
    private int type = 0;
    private int pieceSize = 0;
    private int themeId = 0;
    /**
     * adDelay is only read after loadAd sets it to adRetryDelay, so every offline retry waits
     * 10000 ms.
     */
    private int adDelay = 3000;
    private int adRetryDelay = 10000;

    private void initViews() {
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.choose_photos));

        // The action bar elevation is set only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(getResources().getDimension(R.dimen._5sdp));
        }
        chooseIcon=toolbar.findViewById(R.id.choose_icon);
        imageList=findViewById(R.id.camera_images);
        noImagesText=findViewById(R.id.no_images_texts);
    }

    private void setupAdListener() {
        // Hides the banner after a failed load and shows it after a successful one, so no empty ad
        // space stays on screen.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("Ads", "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("Ads", "onAdFailedToLoad: " + adErrorMessage(errorCode));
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
     * Requests a banner when online and otherwise schedules itself again. removeCallbacks runs
     * before postDelayed, so at most one retry is pending however often this is called offline.
     */
    private void loadAd() {
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        else {
            // No connection: try again later
            adDelay = adRetryDelay;
            handler.removeCallbacks(reloadAdTask);
            handler.postDelayed(reloadAdTask, adDelay);
        }
    }

    /**
     * Posted with no delay by resumeAds and with adDelay by loadAd's offline branch. pauseAds
     * removes it, so no loads start while the activity is paused.
     */
    private Runnable reloadAdTask =new Runnable() {
        @Override
        public void run() {
            Log.v("Ads", "Recall");
            loadAd();
        }
    };

    // Collects, recursively, every folder that holds at least one png/jpg/jpeg file
    private ArrayList<String> findImageFolders(File folder) {
        // listFiles returns null for a path that is not a readable directory. That case and an
        // empty folder both add nothing.
        File[] files = folder.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // The returned list is not needed here: every level adds to the same
                    // imageFolders field.
                    findImageFolders(file);
                }
                else if (file.getName().endsWith(".png")
                        || file.getName().endsWith(".jpg")
                        || file.getName().endsWith(".jpeg")) {
                    // Cuts the path at its last slash. For example, /storage/emulated/0/DCIM/a.jpg
                    // gives /storage/emulated/0/DCIM. The extension test is case-sensitive, so a
                    // name ending in .JPG does not match.
                    String dirPath = file.getPath().substring(0, file.getPath().lastIndexOf('/'));
                    // A folder with many images is added once. Each check is a linear scan of the
                    // list.
                    if (!imageFolders.contains(dirPath)) {
                        imageFolders.add(dirPath);
                    }
                }
            }
        }
        return imageFolders;
    }

    /**
     * Turns an ads error code into log text. Codes other than the four listed give an empty
     * string.
     */
    private String adErrorMessage(int errorCode) {
        String description = "";

        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                description = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                description = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                description = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                description = "No fill";
                break;
        }
        return description;
    }

    /**
     * Visibility depends only on the network state at this point. The actual load comes later,
     * from resumeAds.
     */
    private void initAds() {
        adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);

        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        }
        else {
            adView.setVisibility(View.GONE);
        }
        setupAdListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);

        // Each extra defaults to 0 when absent, and all three are forwarded unchanged to
        // CollageActivity.
        type = getIntent().getIntExtra("type",0);
        pieceSize = getIntent().getIntExtra("piece_size",0);
        themeId=getIntent().getIntExtra("theme_id",0);
        pieceCount = pieceSize;

        tracker = new AnalyticsTracker(ImagePicker.this);
        // Runs synchronously, before the views are set up.
        findImageFolders(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));

        initViews();
        initAds();

        tracker.trackScreen(this,"Image Picker Screen");

        adapter = new ImageGridAdapter(this, pieceCount);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        imageList.setLayoutManager(manager);
        imageList.setHasFixedSize(true);
        imageList.setAdapter(adapter);

        chooseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three outcomes: nothing selected, too few selected (for example 2 when
                // pieceCount is 4), or enough selected. Only the last starts CollageActivity, and
                // finish() removes this picker so back does not return to it.
                if (adapter.selectedPaths.isEmpty()) {
                    Toast.makeText(ImagePicker.this, "Please select a photo", Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent intent = new Intent(ImagePicker.this, CollageActivity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("piece_size",pieceSize);
                    intent.putExtra("theme_id",themeId);

                    if (adapter.selectedPaths.size() >= pieceCount) {
                        intent.putStringArrayListExtra("photos_array", adapter.selectedPaths);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        Toast.makeText(ImagePicker.this,
                                "Please select more photos",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        for(int i=0;i<imageFolders.size();i++){
            Log.e("Files Folders",imageFolders.get(i));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like back. The method returns false for every item, including home.
        if(item.getItemId() == android.R.id.home){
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
        // The choose icon is shown again on every resume.
        chooseIcon.setVisibility(View.VISIBLE);
        resumeAds();
    }

    /**
     * adView is null after this, so no other ad method may run afterwards.
     */
    public void destroyAds(){
        Log.e("Ads", "Destroy");
        adView.destroy();
        adView=null;
    }

    /**
     * Counts as online only when an active network exists and reports itself both connected and
     * available.
     */
    public boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }

    public void resumeAds() {
        Log.i("Ads", "Starts");
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        }
        else {
            adView.setVisibility(View.GONE);
        }

        // The zero-delay post makes the first load happen right after resume, going through
        // loadAd's network check.
        adView.resume();
        handler.removeCallbacks(reloadAdTask);
        handler.postDelayed(reloadAdTask, 0);
    }

    /**
     * The pending reload is removed before pausing, so loadAd does not fire while the activity is
     * in the background.
     */
    public void pauseAds() {
        Log.e("Ads", "Ends");
        handler.removeCallbacks(reloadAdTask);
        adView.pause();
    }
}
