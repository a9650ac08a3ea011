/*
 * Home screen that leads either to building a collage (CollageLayoutPicker) or to viewing an image
 * picked from the media gallery (CollageViewerActivity). Both paths first need storage read and
 * write permission and an app folder on external storage. The two buttons share permission request
 * code 1, and the pendingGalleryPick flag tells onRequestPermissionsResult which path to continue
 * once the permission is granted. Back presses show a feedback dialog until FeedbackPrefs records
 * that the user opened the store page, either from that dialog or from the overflow menu's rate
 * item. Banner ads follow the same resume, pause and offline-retry scheme as ImagePicker.
 */
package com.bramerel.collagemaker.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import app.prefs.FeedbackPrefs;

import app.collage.core.analytics.AnalyticsTracker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import java.io.File;

public class MainActivity extends AppCompatActivity {

    private AdView adView;
    private Toolbar toolbar;
    private ImageButton menuButton;
    private RelativeLayout collageButton;
    private RelativeLayout galleryButton;
    private AnalyticsTracker tracker;
    private PopupMenu overflowMenu;
    /**
     * Points to a directory in external storage named by folderName. createAppFolder rebuilds it
     * whenever it is missing.
     */
    private File appFolder;
    private FeedbackPrefs ratingHelper;
    private final Handler handler = new Handler();
    /**
     * onActivityResult acts only on results that carry this code.
     */
    private int pickRequestCode = 10;
    private int adDelay = 3000;
    private int adRetryDelay = 10000;
    private String folderName = "Collage Maker";
    /**
     * Tells the permission callback which action to resume. Set by the gallery button, cleared by
     * the collage button and when that callback launches the gallery pick.
     */
    private boolean pendingGalleryPick = false;


    /**
     * The positive button opens the store page and records feedback. The negative button closes
     * the whole task on Jelly Bean and later, or only this activity on older versions. Back inside
     * the dialog finishes this activity.
     */
    private void showExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this,R.style.DialogStyle);
        alertDialogBuilder.setTitle(getString(R.string.feedback));
        alertDialogBuilder.setMessage(getString(R.string.feedback_text));

        alertDialogBuilder.setPositiveButton(getString(R.string.give_feedback), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The store URL is built from this app's package name.
                Uri uri = Uri.parse("https://market.android.com/details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                // Once this is recorded, onBackPressed no longer shows the dialog.
                ratingHelper.setUserFeedback(true);
            }
        });

        alertDialogBuilder.setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // finishAffinity finishes every activity in this task below the current one as
                // well as the current one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                }
                else {
                    finish();
                }
            }
        });

        alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                // Returns true for every key, so the dialog never handles keys itself. Back
                // therefore runs finish() instead of just cancelling the dialog.
                return true;
            }
        });

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Sets the banner's first visibility from the network state. The load itself comes from
     * resumeAds.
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

    private void initToolbar() {
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        // Unlike ImagePicker, the elevation is set with no API level check.
        getSupportActionBar().setElevation(getResources().getDimension(R.dimen._5sdp));

        menuButton=toolbar.findViewById(R.id.menu_icon);
        collageButton=findViewById(R.id.collage_button);
        galleryButton=findViewById(R.id.gallery_button);
    }

    /**
     * Hides the banner after a failed load and shows it after a successful one.
     */
    private void setupAdListener() {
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
     * Requests a banner when online. Otherwise it reposts reloadAdTask after adRetryDelay,
     * removing any pending copy first so that only one retry waits.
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
     * removes it.
     */
    private Runnable reloadAdTask =new Runnable() {
        @Override
        public void run() {
            Log.v("Ads", "Recall");
            loadAd();
        }
    };

    /**
     * Codes outside the four listed give an empty string in the log.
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
     * Each item logs an analytics event and then opens the about page, a share chooser with a
     * plain-text message, or the store page. It returns true for every id, matched or not, so each
     * click counts as handled.
     */
    private class OverflowMenuListener implements PopupMenu.OnMenuItemClickListener{
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()){
                case R.id.about_us:
                    tracker.trackEvent("About Us Button","Button_Tapped");
                    Intent intent=new Intent(MainActivity.this,AboutUsActivity.class);
                    startActivity(intent);
                    break;

                case R.id.share:
                    tracker.trackEvent("Share Button","Button_Tapped");
                    String sharePlayStoreLink="Create your own picture collages now in \"Collage Maker\" for free. Link:\nhttps://play.google.com/store/apps/details?id="+getPackageName();
                    Intent shareIntent=new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT,sharePlayStoreLink);
                    startActivity(Intent.createChooser(shareIntent,"Share via"));
                    break;

                case R.id.rate_us:
                    tracker.trackEvent("Rate Us Button","Button_Tapped");
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(rateIntent);
                    // Opening the store from this item also stops the exit dialog on later back
                    // presses.
                    ratingHelper.setUserFeedback(true);
                    break;
            }
            return true;
        }
    }

    /**
     * Creates the folder and any missing parents only when it is absent. It runs in onCreate and
     * again before each navigation, so a folder removed in the meantime is created again.
     */
    private void createAppFolder() {
        appFolder = new File(Environment.getExternalStorageDirectory(), folderName);

        if (!appFolder.exists()) {
            appFolder.mkdirs();
        }
    }

    /**
     * Used only for the gallery result. It turns the picked content Uri into a path string for
     * CollageViewerActivity.
     */
    public String getPathFromUri(Uri uri){
        String filePath = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // Takes the file path from the DATA column of the first row returned for the content Uri.
        // Without a cursor, that column or a row, the path is null and the viewer shows nothing.
        Cursor cursor = getContentResolver().query(uri,projection, null, null,null);
        if (cursor == null) {
            return null;
        }
        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (columnIndex >= 0 && cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        // The cursor is closed on each path after a successful query. The null case returns before
        // any cursor exists.
        cursor.close();
        return filePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a gallery pick that returns RESULT_OK goes on. The path may be null, and it is
        // passed on unchecked as collage_path.
        if (requestCode == pickRequestCode) {
            if (resultCode == RESULT_OK) {
                String filePath = getPathFromUri(data.getData());
                Intent intent = new Intent(MainActivity.this,CollageViewerActivity.class);
                intent.putExtra("collage_path",filePath);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog appears on every back press until FeedbackPrefs reports feedback. After that,
        // back behaves normally.
        if (!(ratingHelper.hasUserFeedback())) {
            showExitDialog();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ratingHelper = new FeedbackPrefs(MainActivity.this);
        tracker = new AnalyticsTracker(MainActivity.this);

        tracker.trackScreen(this,"Home Screen");
        initToolbar();
        initAds();
        // The folder is created on start, as well as before each navigation.
        createAppFolder();

        collageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.trackEvent("Collage Button","Button_Tapped");
                // A grant after this tap opens the layout picker, even if an earlier gallery request
                // was denied.
                pendingGalleryPick = false;
                // Both read and write permission must be granted. Otherwise both are requested
                // under code 1. Below API 23 the else branch does nothing, so the tap has no
                // effect.
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    createAppFolder();
                    Intent intent = new Intent(MainActivity.this, CollageLayoutPicker.class);
                    startActivity(intent);
                }
                else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);
                    }
                }
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.trackEvent("Gallery Button","Button_Tapped");
                // Set before the permission check, so a grant that comes after a request resumes
                // the gallery pick rather than the collage path.
                pendingGalleryPick = true;
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    createAppFolder();
                    Intent intent = new Intent();
                    // Picks from the images content Uri through a chooser. The choice comes back
                    // to onActivityResult tagged with pickRequestCode.
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(Intent.createChooser(intent, "Select Collage"),pickRequestCode);
                }
                else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);
                    }
                }
            }
        });

        // The popup is anchored to the menu button and given its listener once. Each button tap
        // only shows it.
        overflowMenu = new PopupMenu(MainActivity.this,menuButton);
        overflowMenu.getMenuInflater().inflate(R.menu.main_menu,overflowMenu.getMenu());
        overflowMenu.setOnMenuItemClickListener(new OverflowMenuListener());
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overflowMenu.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseAds();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both buttons use code 1. For example, [GRANTED, DENIED] gives false. An empty array,
        // returned when the request is interrupted, also gives false, and nothing is launched.
        if (requestCode == 1) {
            // Granted only when there is at least one result and all of them are granted
            boolean permissionResult = grantResults.length > 0;
            int[] results = new int[]{2, 2};
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionResult = false;
                    results[0] = grantResults[0];
                    results[1] = grantResults[1];
                    break;
                }
            }

            if (permissionResult) {
                // The flag is cleared before the gallery pick starts, so the next grant opens the
                // layout picker unless the gallery button sets the flag again.
                if (pendingGalleryPick) {
                    pendingGalleryPick = false;
                    createAppFolder();
                    Intent intent = new Intent();
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(Intent.createChooser(intent, "Select Collage"), pickRequestCode);
                }
                else {
                    // This is the collage path, reached after the collage button cleared
                    // pendingGalleryPick.
                    createAppFolder();
                    Intent intent = new Intent(MainActivity.this, CollageLayoutPicker.class);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The menu button is shown again on every resume.
        menuButton.setVisibility(View.VISIBLE);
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

    public void pauseAds() {
        Log.e("Ads", "Ends");
        // The pending reload is removed before pausing, so no ad request starts while the activity
        // is in the background.
        handler.removeCallbacks(reloadAdTask);
        adView.pause();
    }
}
