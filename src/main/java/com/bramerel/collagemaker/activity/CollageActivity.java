/*
 * Runs the collage-editing screen. onCreate reads the layout type, piece count, theme and photo
 * paths from the launching intent, builds a puzzle layout, decodes each photo at half size into
 * the PuzzleView, and sends every toolbar button to the one onClick switch. The edit bars (collage
 * edit, round corners, stickers, text edit, text size) open and close with circular reveals, and
 * boolean flags record which are open so that opening most of them closes the rest. Stickers
 * arrive through a broadcast receiver that is registered in onResume and unregistered in onPause,
 * while text views are created on tap; both kinds are kept in lists whose positions match their
 * ids. The Next button flattens the whole layout, stickers and text included, into JPEG bytes for
 * the filter screen, and a banner ad loads whenever the network is up and is retried on a timer
 * while it is not.
 */
package com.bramerel.collagemaker.activity;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.adapter.StickerCategoryAdapter;
import app.collage.core.analytics.AnalyticsTracker;
import app.puzzle.factory.PuzzleLayoutFactory;
import app.autosize.AutoSizeTextWrapper;
import app.collage.core.sticker.StickerView;
import app.collage.core.text.CollageTextView;
import app.collage.core.text.TextStickerView;

import com.android.colorpicker.ColorPickerDialog;
import com.android.colorpicker.ColorPickerSwatch;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.infinityapps.photo.collage.editor.lab.maker.frame.R;
import com.bramerel.collagemaker.views.DegreeSeekBar;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is its own click, seek-bar and color-picker listener, so one instance handles the
 * toolbar buttons, the text-size slider and the text color dialog.
 */
public class CollageActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        ColorPickerSwatch.OnColorSelectedListener {
    /**
     * Holds the most recently added sticker; getLayoutBitmap also treats a non-null value as proof
     * that at least one sticker exists.
     */
    public AutoSizeTextWrapper currentSticker;
    /**
     * Holds the most recently added text view; getLayoutBitmap also treats a non-null value as
     * proof that at least one text view exists.
     */
    public CollageTextView currentTextView;
    /**
     * Gives the id of the next text view and is incremented after each add, so it equals
     * textViews.size() as long as text views are only appended in onClick.
     */
    public int textIdCounter = 0;
    public ImageButton textSizeButton;
    /**
     * Keeps every sticker added by StickerReceiver in arrival order, so the list can hide and
     * restore their controls around a capture.
     */
    public ArrayList<StickerView> stickerViews = new ArrayList();
    public ArrayList<TextStickerView> textViews = new ArrayList();
    public ImageButton textColorButton;
    /**
     * Holds the icons for the five sticker categories, matched by position with categoryNames.
     */
    private int[] categoryIcons = new int[]{R.drawable.category_face, R.drawable.category_glasses, R.drawable.category_hairs, R.drawable.category_hats, R.drawable.category_others};
    private RelativeLayout stickerTab;
    private StickerCategoryAdapter categoryAdapter;
    private RecyclerView stickersCategoryView;
    /**
     * Sets the delay in milliseconds before the next ad retry; requestAd raises it to maxAdDelay
     * whenever the network is down, so offline retries run every 10 seconds.
     */
    private int adDelay = 3000;
    private int maxAdDelay = 10000;
    private Toolbar toolbar;
    private StickerReceiver stickerReceiver;
    /**
     * Counts stickers and supplies each new sticker's id, starting at 0.
     */
    private int stickerCount = 0;
    private RelativeLayout collageLayout;
    public ImageButton nextButton;
    public ImageButton changeImageButton;
    public ImageButton rotateImageButton;
    public ImageButton collageEditBarButton;
    public ImageButton stickersButton;
    public ImageButton textButton;
    public ImageButton flipHorizontalButton;
    public ImageButton flipVerticalButton;
    public ImageButton borderColorButton;
    public ImageButton roundCornerButton;
    /**
     * Gives the position in textViews that color and size changes act on; setSelectedTextView
     * copies it from the chosen view's id.
     */
    private int selectedTextIndex = 0;
    private DegreeSeekBar roundCornerSeekBar;
    private SeekBar textSizeSeekBar;
    private LinearLayout collageEditBar;
    private LinearLayout textEditBar;
    private RelativeLayout textSizeBar;
    /**
     * Each flag records whether its bar is open; for bars with a toolbar button that changes
     * color, true goes with a grey background and false with colorPrimary, and every toggle
     * updates both together.
     */
    private boolean collageEditBarShown = false;
    private boolean roundCornerBarShown = false;
    private boolean stickersBarShown = false;
    private boolean textEditBarShown = false;
    private boolean textSizeBarShown = false;
    private PuzzleView collageView;
    private AnalyticsTracker tracker;
    private String[] categoryNames = new String[]{"face", "glasses", "hairs", "hats", "others"};
    /**
     * These are filled from the intent extras in onCreate and passed to PuzzleLayoutFactory;
     * pieceSize also sets how many photos are decoded.
     */
    private int collageType = 0, pieceSize = 0, themeId = 0;
    private ArrayList<String> photoPaths = new ArrayList();
    private com.xiaopo.flying.puzzle.PuzzleLayout puzzleLayout;
    /**
     * onActivityResult matches this request code to recognise the image picker started by the
     * change-image button.
     */
    private int pickImageRequestCode = 15;
    /**
     * bitmap and inputStream are scratch fields reused by every decode in onCreate and
     * onActivityResult; bitmap keeps the last decoded image until it is handed to the PuzzleView.
     */
    private Bitmap bitmap;
    private InputStream inputStream;
    private ColorPickerDialog textColorPicker;
    private AdView adView;
    /**
     * The handler is created with the looper of the thread that constructs the activity, and
     * adRunnable runs on that thread.
     */
    private final Handler adHandler = new Handler();
    /**
     * loadAd and requestAd post this runnable; each run calls requestAd, which posts it again only
     * while there is no network.
     */
    private Runnable adRunnable = new Runnable() {
        public void run() {
            Log.v("Ads", "Recall");

            requestAd();
        }
    };

    /**
     * Shows the banner only when a network is available, then attaches the listener that later
     * hides or shows it as loads fail or succeed.
     */
    private void initAdView() {
        adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        adView.setVisibility(isNetworkAvailable() ? View.VISIBLE : View.GONE);
        setupAdListener();
    }

    /**
     * Must run after puzzleLayout is built in onCreate, because the PuzzleView receives it here;
     * photos are added as pieces only after this call.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getString(R.string.collage_setup));
        getSupportActionBar().setElevation(getResources().getDimension(R.dimen._5sdp));

        collageLayout = findViewById(R.id.collage_layout);
        nextButton = findViewById(R.id.next_button);

        collageView = findViewById(R.id.collage_view);
        collageView.setPuzzleLayout(puzzleLayout);

        collageView.setTouchEnable(true);
        // Piece borders are not drawn, but the line size of 4 set below still becomes the
        // round-corner slider's starting value in onCreate.
        collageView.setNeedDrawLine(false);
        collageView.setNeedDrawOuterLine(false);
        collageView.setLineSize(4);
        collageView.setLineColor(getResources().getColor(R.color.colorPrimary));
        collageView.setSelectedLineColor(getResources().getColor(R.color.colorPrimary));
        collageView.setHandleBarColor(getResources().getColor(R.color.colorPrimary));
        collageView.setAnimateDuration(300);
        collageView.setBackgroundColor(getResources().getColor(R.color.white));
        // The 10-pixel piece padding leaves gaps between the pieces.
        collageView.setPiecePadding(10.0F);

        roundCornerSeekBar = findViewById(R.id.round_corner_measure_seekbar);
        // Starts at 0 here; onCreate moves it to the line size once the pieces are loaded.
        roundCornerSeekBar.setCurrentDegrees(0);

        textSizeSeekBar = findViewById(R.id.text_size_seekbar);

        changeImageButton = findViewById(R.id.change_image_button);
        rotateImageButton = findViewById(R.id.rotate_image_button);
        collageEditBarButton = findViewById(R.id.collage_edit_bar_button);
        stickersButton = findViewById(R.id.stickers_button);
        textButton = findViewById(R.id.text_button);
        flipHorizontalButton = findViewById(R.id.flip_horizontal_image_button);
        flipVerticalButton = findViewById(R.id.flip_vertical_image_button);
        borderColorButton = findViewById(R.id.border_color_image_button);
        roundCornerButton = findViewById(R.id.round_corner_image_button);
        textSizeButton = findViewById(R.id.text_size_button);
        textColorButton = findViewById(R.id.text_color_button);
        collageEditBar = findViewById(R.id.collage_edit_bar);
        textEditBar = findViewById(R.id.text_edit_bar);
        stickerTab = findViewById(R.id.sticker_tab);
        textSizeBar = findViewById(R.id.text_size_bar);
        stickersCategoryView = findViewById(R.id.stickers_category_view);
    }

    /**
     * Keeps the banner's visibility in step with the result of the last load: failure hides it and
     * success shows it.
     */
    private void setupAdListener() {
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLeftApplication() {
                Log.d("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Log.d("Ads", "onAdOpened");
            }

            @Override
            public void onAdClosed() {
                Log.d("Ads", "onAdClosed");
            }

            /** Called when an ad request failed. */
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Turns the error code into readable text for the log only; the banner is hidden
                // in every failure case.
                String message = getAdErrorMessage(errorCode);
                Log.d("Ads", "onAdFailedToLoad: " + message);

                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                Log.d("Ads", "onAdLoaded");

                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Online, a single ad load starts and the runnable is not posted again. Offline, any queued
     * retry is replaced by one due after maxAdDelay milliseconds, so the check repeats every 10
     * seconds until a connection appears.
     */
    private void requestAd() {
        if (isNetworkAvailable()) {
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        } else {
            adDelay = maxAdDelay;

            // Removing the callback first keeps at most one retry in the queue.
            adHandler.removeCallbacks(adRunnable);
            adHandler.postDelayed(adRunnable, adDelay);
        }
    }

    /**
     * Called from onResume: resumes the banner, clears any queued request and runs the first one
     * at once by posting with a delay of zero.
     */
    public void loadAd() {
        Log.i("Ads", "Starts");

        adView.setVisibility(isNetworkAvailable() ? View.VISIBLE : View.GONE);
        adView.resume();

        adHandler.removeCallbacks(adRunnable);
        adHandler.postDelayed(adRunnable, 0);
    }

    /**
     * Called from onPause as the pair of loadAd; dropping the queued runnable stops offline
     * retries while the screen is not in front.
     */
    public void pauseAds() {
        Log.e("Ads", "Ends");

        adHandler.removeCallbacks(adRunnable);
        adView.pause();
    }

    /** Adds a new sticker view to the collage for each sticker broadcast. */
    public class StickerReceiver extends android.content.BroadcastReceiver {
        /**
         * Set from each broadcast before the sticker is built.
         */
        private int stickerId;

        public StickerReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra gives sticker id 0.
            stickerId = intent.getIntExtra("sticker_id", 0);
            currentSticker = new AutoSizeTextWrapper(context, stickerId);
            // Every sticker starts as a 150sdp square.
            currentSticker.setLayoutParams(new ViewGroup.LayoutParams(Math.round(getResources().getDimension(R.dimen._150sdp)), Math.round(getResources().getDimension(R.dimen._150sdp))));
            // Ids come from stickerCount, so the nth sticker gets id n-1, which is its position in
            // stickerViews as long as stickers are only appended here.
            currentSticker.setId(stickerCount);
            stickerCount++;
            stickerViews.add(currentSticker);
            // Adding the sticker to collageLayout puts it in the area that getLayoutBitmap
            // captures, drawn above the PuzzleView.
            collageLayout.addView(currentSticker);
        }
    }

    /**
     * Captures collageLayout, which holds the PuzzleView and every sticker and text view, into a
     * new bitmap. Controls are hidden before the capture and shown again after it so their handles
     * do not appear in the image.
     */
    private Bitmap getLayoutBitmap(RelativeLayout collageLayout) {
        // Sticker and text controls are hidden while the layout is captured
        if (currentSticker != null) {
            for (int i = 0; i < stickerViews.size(); i++) {
                if (stickerViews.get(i) != null) stickerViews.get(i).hideControls();
            }
        }
        if (currentTextView != null) {
            for (int i = 0; i < textViews.size(); i++) {
                if (textViews.get(i) != null) textViews.get(i).hideControls();
            }
        }
        // Enabling and building the drawing cache renders the layout as it is on screen, with
        // controls already hidden.
        collageLayout.setDrawingCacheEnabled(true);
        collageLayout.buildDrawingCache();
        // The copy must be made before the cache is disabled, because turning the cache off
        // releases the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(collageLayout.getDrawingCache());
        collageLayout.setDrawingCacheEnabled(false);
        if (currentSticker != null) {
            for (int i = 0; i < stickerViews.size(); i++) {
                if (stickerViews.get(i) != null) stickerViews.get(i).showControls();
            }
        }
        if (currentTextView != null) {
            for (int i = 0; i < textViews.size(); i++) {
                if (textViews.get(i) != null) textViews.get(i).showControls();
            }
        }
        return bitmap;
    }

    /**
     * Closes only the text edit and text size bars and restores the text button color; the other
     * bars stay as they are.
     */
    public void hideEditBars() {
        if (textEditBarShown) {
            textButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            textEditBarShown = false;
            hideWithReveal(textEditBar);
        }

        if (textSizeBarShown) {
            textButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            textSizeBarShown = false;
            hideWithReveal(textSizeBar);
        }
    }

    /**
     * Shrinks a circle centred on the view from half its width down to zero and makes the view
     * GONE when the animation ends; for a 400-pixel-wide view the radius runs from 200 to 0.
     * Before Lollipop the view simply becomes INVISIBLE.
     */
    private void hideWithReveal(final View myView) {
        int cx = (myView.getMeasuredWidth()) / 2;
        int cy = (myView.getMeasuredHeight()) / 2;

        int initialRadius = myView.getWidth() / 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(myView, cx, cy, initialRadius, 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    myView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Every call clears roundCornerBarShown, whichever view is being hidden.
            roundCornerBarShown = false;
            anim.start();
        } else {
            roundCornerBarShown = false;
            myView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Grows a circle from the view's centre to half its larger side; a 400x100 bar gets a final
     * radius of 200. The view is made visible before the animation starts so that the reveal is
     * drawn.
     */
    private void showWithReveal(final View myView) {
        int cx = (myView.getMeasuredWidth()) / 2;
        int cy = (myView.getMeasuredHeight()) / 2;

        int finalRadius = Math.max(myView.getWidth(), myView.getHeight()) / 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);
            myView.setVisibility(View.VISIBLE);
            anim.start();
        } else myView.setVisibility(View.VISIBLE);

    }

    /**
     * Maps the four known AdRequest error codes to short labels; any other code gives an empty
     * message.
     */
    private String getAdErrorMessage(int errorCode) {
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return "Internal error";
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "Invalid request";
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "Network Error";
            case AdRequest.ERROR_CODE_NO_FILL:
                return "No fill";
            default:
                return "";
        }
    }

    @Override
    public void onColorSelected(int color) {
        textViews.get(selectedTextIndex).setTextColor(color);
    }

    /**
     * Runs when a text view is chosen: records its id as the selected index, moves the pressed
     * edit-button state to that view alone, closes every other bar, greys the text button and
     * opens the text edit bar.
     */
    public void setSelectedTextView(TextStickerView tv) {
        // The id serves as a list position, which holds because ids come from textIdCounter in the
        // order views are appended.
        selectedTextIndex = tv.getId();
        int tvIndex = textViews.indexOf(tv);
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).clearPressedEditButton();
        }
        textViews.get(tvIndex).setPressedEditButton(tv);
        // The flag is cleared here and set to true below, so the text edit bar is revealed again
        // even when it is already open.
        textEditBarShown = false;
        if (textSizeBarShown) {
            textSizeBarShown = false;
            hideWithReveal(textSizeBar);
        }
        if (stickersBarShown) {
            stickersButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            stickersBarShown = false;
            hideWithReveal(stickerTab);
        }
        if (roundCornerBarShown) {
            roundCornerBarShown = false;
            hideWithReveal(roundCornerSeekBar);
        }
        if (collageEditBarShown) {
            collageEditBarButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            collageEditBarShown = false;
            hideWithReveal(collageEditBar);
        }
        textButton.setBackgroundColor(getResources().getColor(R.color.grey));
        textEditBarShown = true;
        showWithReveal(textEditBar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickImageRequestCode) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // An inSampleSize of 2 halves each side, so a 4000x3000 photo decodes to 2000x1500
                // with a quarter of the pixels.
                options.inSampleSize = 2;
                // An image that cannot be opened leaves the piece as it is.
                try {
                    inputStream = getContentResolver().openInputStream(uri);
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // Hands the decoded image to the PuzzleView's replace; the change-image button
                // checked that a piece was selected before it opened the picker.
                collageView.replace(bitmap);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.change_image_button:
                tracker.trackEvent("Collage Image Replace Button", "Button_Tapped");
                if (collageView.getSelectedPiece()) {
                    intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // The picked image comes back through onActivityResult under
                    // pickImageRequestCode.
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickImageRequestCode);
                } else {
                    String message = "Please select the image to replace";
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rotate_image_button:
                tracker.trackEvent("Collage Image Rotate Button", "Button_Tapped");
                // Each tap turns the selected piece by 90 degrees, so four taps bring it back to
                // where it started.
                if (collageView.getSelectedPiece()) collageView.rotate(90.0F);
                else {
                    String message = "Please select the image to rotate";
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.collage_edit_bar_button:
                tracker.trackEvent("Collage Edit Button", "Button_Tapped");
                if (collageEditBarShown) {
                    collageEditBarButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    collageEditBarShown = false;
                    hideWithReveal(collageEditBar);
                } else {
                    // Opening the collage edit bar first closes every other bar, so only one panel
                    // is visible.
                    if (textSizeBarShown) {
                        textSizeBarShown = false;
                        hideWithReveal(textSizeBar);
                    }
                    if (textEditBarShown) {
                        textButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        textEditBarShown = false;
                        hideWithReveal(textEditBar);
                    }
                    if (roundCornerBarShown) {
                        roundCornerBarShown = false;
                        hideWithReveal(roundCornerSeekBar);
                    }
                    if (stickersBarShown) {
                        stickersButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        stickersBarShown = false;
                        hideWithReveal(stickerTab);
                    }
                    collageEditBarButton.setBackgroundColor(getResources().getColor(R.color.grey));
                    collageEditBarShown = true;
                    showWithReveal(collageEditBar);
                }
                break;
            case R.id.stickers_button:
                tracker.trackEvent("Collage Stickers Button", "Button_Tapped");
                if (stickersBarShown) {
                    stickersButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    stickersBarShown = false;
                    hideWithReveal(stickerTab);
                } else {
                    if (textSizeBarShown) {
                        textSizeBarShown = false;
                        hideWithReveal(textSizeBar);
                    }
                    if (textEditBarShown) {
                        textButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        textEditBarShown = false;
                        hideWithReveal(textEditBar);
                    }
                    if (roundCornerBarShown) {
                        roundCornerBarShown = false;
                        hideWithReveal(roundCornerSeekBar);
                    }
                    if (collageEditBarShown) {
                        collageEditBarButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        collageEditBarShown = false;
                        hideWithReveal(collageEditBar);
                    }
                    stickersButton.setBackgroundColor(getResources().getColor(R.color.grey));
                    stickersBarShown = true;
                    showWithReveal(stickerTab);
                }
                break;
            case R.id.text_button:
                tracker.trackEvent("Collage Text Button", "Button_Tapped");
                // Every bar is closed before a new text view is added, and the text edit bar is
                // not opened here.
                if (textSizeBarShown) {
                    textSizeBarShown = false;
                    hideWithReveal(textSizeBar);
                }
                if (textEditBarShown) {
                    textButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    textEditBarShown = false;
                    hideWithReveal(textEditBar);
                }
                if (stickersBarShown) {
                    stickersButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    stickersBarShown = false;
                    hideWithReveal(stickerTab);
                }
                if (roundCornerBarShown) {
                    roundCornerBarShown = false;
                    hideWithReveal(roundCornerSeekBar);
                }
                if (collageEditBarShown) {
                    collageEditBarButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    collageEditBarShown = false;
                    hideWithReveal(collageEditBar);
                }
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                currentTextView = new CollageTextView(this);
                currentTextView.setId(textIdCounter);
                // Relies on the new view already carrying margin layout params that can be cast
                // and changed.
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) currentTextView.getLayoutParams();
                marginParams.width = Math.round(getResources().getDimension(R.dimen._150sdp));
                marginParams.height = Math.round(getResources().getDimension(R.dimen._125sdp));
                // nextInt(499) returns 0 to 498, so each margin lands between 1 and 499 pixels;
                // left and top are drawn independently.
                marginParams.leftMargin = new Random().nextInt(499) + 1;
                marginParams.topMargin = new Random().nextInt(499) + 1;
                currentTextView.setLayoutParams(marginParams);
                // The counter is incremented after setId, so the first text view gets id 0 and
                // position 0.
                textIdCounter++;
                textViews.add(currentTextView);
                collageLayout.addView(currentTextView);
                break;
            case R.id.border_color_image_button:
                tracker.trackEvent("Collage Border Color Button", "Button_Tapped");
                int[] themeColors = getResources().getIntArray(R.array.colors_array);
                ColorPickerDialog colorPicker = new ColorPickerDialog();
                // The dialog lays out the colors from colors_array in 4 columns.
                colorPicker.initialize(R.string.color_border_choose, themeColors, R.color.black, 4, themeColors.length);
                colorPicker.show(getFragmentManager(), "dialog");
                colorPicker.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int colorCode) {
                        // The chosen color becomes the PuzzleView background, which shows in the
                        // padding between pieces.
                        collageView.setBackgroundColor(colorCode);
                    }
                });
                break;
            case R.id.round_corner_image_button:
                tracker.trackEvent("Collage Round Corners Bar Button", "Button_Tapped");
                // Opening the round-corner slider closes only the collage edit bar; the other bars
                // keep their state.
                if (roundCornerBarShown) {
                    roundCornerBarShown = false;
                    hideWithReveal(roundCornerSeekBar);
                } else {
                    if (collageEditBarShown) {
                        collageEditBarButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        collageEditBarShown = false;
                        hideWithReveal(collageEditBar);
                    }
                    roundCornerBarShown = true;
                    showWithReveal(roundCornerSeekBar);
                }
                break;
            case R.id.text_size_button:
                tracker.trackEvent("Collage Text Size Button", "Button_Tapped");
                // Acts only when a text view holds focus; text views are siblings in
                // collageLayout, so at most one matches and the bar toggles at most once.
                for (int i = 0; i < textViews.size(); i++) {
                    if (textViews.get(i).hasFocus()) {
                        if (textSizeBarShown) {
                            textSizeBarShown = false;
                            hideWithReveal(textSizeBar);
                        } else {
                            if (textEditBarShown) {
                                textButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                textEditBarShown = false;
                                hideWithReveal(textEditBar);
                            }
                            textSizeBarShown = true;
                            showWithReveal(textSizeBar);
                        }
                    }
                }
                break;
            case R.id.text_color_button:
                tracker.trackEvent("Collage Text Color Button", "Button_Tapped");
                for (int i = 0; i < textViews.size(); i++) {
                    if (textViews.get(i).hasFocus()) {
                        // The dialog opens only while a text view has focus; its choice is applied
                        // through onColorSelected to the text at selectedTextIndex.
                        int[] colors = getResources().getIntArray(R.array.colors_array);
                        textColorPicker.initialize(R.string.color_text_choose, colors, R.color.white, 4, colors.length);
                        textColorPicker.show(getFragmentManager(), "dialog");
                    }
                }
                break;
            case R.id.flip_horizontal_image_button:
                tracker.trackEvent("Collage Image Horizontal Flip Button", "Button_Tapped");
                // Flips are refused with a toast until a piece is selected, the same as rotate and
                // replace.
                if (collageView.getSelectedPiece()) collageView.flipHorizontally();
                else {
                    String message = "Please select the image to flip";
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.flip_vertical_image_button:
                tracker.trackEvent("Collage Image Vertical Flip Button", "Button_Tapped");
                if (collageView.getSelectedPiece()) collageView.flipVertically();
                else {
                    String message = "Please select the image to flip";
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);

        Intent intent = getIntent();
        collageType = intent.getIntExtra("type", 0);
        pieceSize = intent.getIntExtra("piece_size", 0);
        themeId = intent.getIntExtra("theme_id", 0);
        // photoPaths needs at least pieceSize entries, since the loop below reads it by piece
        // index.
        photoPaths = intent.getStringArrayListExtra("photos_array");
        puzzleLayout = PuzzleLayoutFactory.createPuzzleLayout(collageType, pieceSize, themeId);

        tracker = new AnalyticsTracker(this);
        tracker.trackScreen(this, "Collage Setup Screen");

        initViews();
        initAdView();

        textColorPicker = new ColorPickerDialog();
        stickerReceiver = new StickerReceiver();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;

        // Each path is opened as a file URI and decoded at half resolution, the same way as in
        // onActivityResult.
        for (int i = 0; i < pieceSize; i++) {
            Uri uri = Uri.parse("file://" + photoPaths.get(i));
            // A photo that cannot be opened is skipped, so its area stays empty.
            try {
                inputStream = getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            collageView.addPiece(bitmap);
        }

        // The slider starts at the line size set in initViews (4) and is limited to 0 through 45;
        // each scroll sets the pieces' corner radius to the slider value.
        roundCornerSeekBar.setCurrentDegrees(collageView.getLineSize());
        roundCornerSeekBar.setDegreeRange(0, 45);
        roundCornerSeekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollEnd() {
            }

            @Override
            public void onScroll(int degrees) {
                collageView.setPieceRadian(degrees);
            }
        });
        // Clears the PuzzleView's selection so no handle is drawn, captures the layout, compresses
        // it to JPEG at quality 70 and passes the bytes to the filter screen before finishing this
        // one.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.trackEvent("Collage Setup Done Button", "Button_Tapped");
                collageView.clearHandling();

                Bitmap collageBitmap = getLayoutBitmap(collageLayout);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                collageBitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);

                byte[] byteArray = stream.toByteArray();

                Intent intent = new Intent(CollageActivity.this, CollageFilterActivity.class);
                intent.putExtra("byte_array", byteArray);
                startActivity(intent);
                // Finishing means going back from the filter screen does not return to this setup
                // screen.
                finish();
            }
        });
        changeImageButton.setOnClickListener(this);
        rotateImageButton.setOnClickListener(this);
        collageEditBarButton.setOnClickListener(this);
        stickersButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton.setOnClickListener(this);
        borderColorButton.setOnClickListener(this);
        roundCornerButton.setOnClickListener(this);
        textSizeButton.setOnClickListener(this);
        textColorButton.setOnClickListener(this);
        // Color choices from the text dialog reach onColorSelected on this activity.
        textColorPicker.setOnColorSelectedListener(this);
        textSizeSeekBar.setOnSeekBarChangeListener(this);
        // The category adapter receives the icon and name arrays, which must keep the same length
        // and order.
        categoryAdapter = new StickerCategoryAdapter(this, categoryIcons, categoryNames, getSupportFragmentManager());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        stickersCategoryView.setLayoutManager(linearLayoutManager);
        stickersCategoryView.setHasFixedSize(true);
        stickersCategoryView.setAdapter(categoryAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }

        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Registered again on resume; left registered, one broadcast would add a sticker per resume.
        unregisterReceiver(stickerReceiver);
        // Stops the queued ad requests and pauses the banner until onResume calls loadAd again.
        pauseAds();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        textViews.get(selectedTextIndex).setTextSize(progress);
    }

    @Override
    protected void onResume() {
        super.onResume();

        nextButton.setVisibility(View.VISIBLE);
        registerReceiver(stickerReceiver, new IntentFilter("sticker_broadcast"));

        loadAd();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Destroys the banner and clears the reference, so adView is null afterwards.
     */
    public void destroyAds() {
        Log.e("Ads", "Destroy");

        adView.destroy();
        adView = null;
    }

    /**
     * Returns true only when an active network exists and is both connected and available; with no
     * active network it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null
                && activeNetworkInfo.isConnected()
                && activeNetworkInfo.isAvailable();
    }
}
