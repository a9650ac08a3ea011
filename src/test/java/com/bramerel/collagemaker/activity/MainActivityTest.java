/*
 * Exercises the home screen. It checks the storage permission gate in front of Collage and
 * Gallery, the gallery pick through to the viewer, and the overflow menu's about, share and rate
 * entries. It also checks the feedback dialog shown on Back, and the ad banner's hiding and
 * offline retry. Permission requests appear in Robolectric as started activities, and
 * grantRequested completes them by calling onRequestPermissionsResult directly. FeedbackPrefs is
 * the shared record of whether feedback was given, which decides what Back does and what rating
 * changes.
 */
package com.bramerel.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import app.prefs.FeedbackPrefs;

import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Both storage permissions, in the order the home screen is expected to request them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static MainActivity home() {
        return Device.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /** Asserts the click asked for both storage permissions, then grants them as the system would. */
    private static void grantRequested(MainActivity home) {
        // Home must request them with request code 1, and the grant is answered with that same
        // code.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        Device.grantStorage();
        home.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    private static void chooseMenuItem(MainActivity home, int itemId) throws Exception {
        home.findViewById(R.id.menu_icon).performClick();
        // The PopupMenu is read from the private field overflowMenu, and its list from PopupMenu's
        // private getMenuListView, which is null until the menu is shown.
        Field field = MainActivity.class.getDeclaredField("overflowMenu");
        field.setAccessible(true);
        PopupMenu menu = (PopupMenu) field.get(home);
        Method listView = PopupMenu.class.getDeclaredMethod("getMenuListView");
        listView.setAccessible(true);
        ListView list = (ListView) listView.invoke(menu);
        assertNotNull("the overflow menu is shown", list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // Clicking by adapter position reaches the menu's item listener without a real row
                // view.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // Reached only when no visible item has the requested id.
        throw new AssertionError("no menu item " + itemId);
    }

    @Test
    public void collageAsksForStorageAndItsGrantOpensTheLayoutPicker() {
        MainActivity home = home();
        File folder = new File(Environment.getExternalStorageDirectory(), "Collage Maker");
        // delete removes the folder only if it is empty; the folder must exist after the grant, so
        // granting is expected to create it.
        folder.delete();

        home.findViewById(R.id.collage_button).performClick();
        // In Robolectric a permission request shows up as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        grantRequested(home);

        assertEquals(CollageLayoutPicker.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(folder.isDirectory());
    }

    @Test
    public void aDeniedGalleryRequestLeavesTheCollageGrantToThePicker() {
        MainActivity home = home();
        home.findViewById(R.id.gallery_button).performClick();
        home.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        home.findViewById(R.id.collage_button).performClick();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        grantRequested(home);

        assertEquals(CollageLayoutPicker.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPicksAnImageThatTheViewerShows() throws Exception {
        // 200×100 photo exposed as the store's only row, id 1.
        File photo = Device.photo("beach.jpg", Color.rgb(0, 120, 255), 200, 100);
        Device.mediaStore(photo);
        MainActivity home = home();

        home.findViewById(R.id.gallery_button).performClick();
        // Gallery starts its permission request for a result, unlike Collage.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        grantRequested(home);
        // After the grant, Gallery opens a chooser wrapping an ACTION_PICK for images in the
        // external MediaStore.
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertEquals("image/*", pick.getType());

        // Returns row id 1, which the fake provider resolves to the photo's file path for the
        // viewer.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Device.mediaUri(0)));
        CollageViewerActivity viewer = Device.launchNext(home, CollageViewerActivity.class);
        assertEquals(photo.getAbsolutePath(), viewer.getIntent().getStringExtra("collage_path"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.collage_view)).getDrawable()).getBitmap();
        // The viewer shows the 200×100 photo at 100×50, half in each dimension, with the centre
        // pixel still the photo's colour.
        assertEquals(100, shown.getWidth());
        assertEquals(50, shown.getHeight());
        assertEquals(Color.rgb(0, 120, 255), shown.getPixel(50, 25), 0x30303);
        Device.screenshot(viewer.getWindow().getDecorView(), "viewer");

        // A provider that gives no file path: the viewer opens empty.
        home.onActivityResult(10, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.files/1")));
        CollageViewerActivity empty = Device.launchNext(home, CollageViewerActivity.class);
        assertNull(((BitmapDrawable) ((ImageView) empty.findViewById(R.id.collage_view)).getDrawable()).getBitmap());
    }

    @Test
    public void menuOpensAboutSharesAndRates() throws Exception {
        MainActivity home = home();

        chooseMenuItem(home, R.id.about_us);
        AboutUsActivity about = Device.launchNext(home, AboutUsActivity.class);
        Toolbar toolbar = about.findViewById(R.id.toolbar);
        assertEquals(about.getString(R.string.about_us), toolbar.getTitle().toString());
        // The toolbar's ImageButton is its navigation button; clicking it must finish About.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue("the up arrow goes back", about.isFinishing());

        chooseMenuItem(home, R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text must end with the store details query for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));

        // Rating is what records feedback, so the flag must go from false to true around it.
        assertFalse(new FeedbackPrefs(home).hasUserFeedback());
        chooseMenuItem(home, R.id.rate_us);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), rate.getDataString());
        assertTrue(new FeedbackPrefs(home).hasUserFeedback());
    }

    @Test
    public void backAsksForFeedbackUntilItIsGiven() {
        MainActivity home = home();

        home.onBackPressed();
        // Back with no recorded feedback shows the dialog instead of leaving.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.feedback_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(home.isFinishing());

        // The positive button opens a VIEW intent and records feedback.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(new FeedbackPrefs(home).hasUserFeedback());

        // reset clears the latest dialog, so a null afterwards proves the second Back showed none
        // and simply finished.
        ShadowDialog.reset();
        home.onBackPressed();
        assertNull("no dialog once feedback is recorded", ShadowDialog.getLatestDialog());
        assertTrue(home.isFinishing());
    }

    @Test
    public void exitInTheFeedbackDialogCloses() {
        MainActivity home = home();
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Device.idle();
        // Exit closes the screen without recording feedback, so the next Back will ask again.
        assertTrue(home.isFinishing());
        assertFalse(new FeedbackPrefs(home).hasUserFeedback());
    }

    @Test
    public void adBannerHidesAfterTheFailedLoadAndRetriesWhileOffline() throws Exception {
        MainActivity home = home();
        assertTrue(home.isNetworkAvailable());
        View banner = home.findViewById(R.id.adView);
        // While online the banner is shown at once; the load then fails in the test environment,
        // and idling delivers the failure that hides it.
        home.resumeAds();
        assertEquals("shown while online", View.VISIBLE, banner.getVisibility());
        Device.idle();
        assertEquals(View.GONE, banner.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, resumeAds is expected to schedule a retry rather than load.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.resumeAds();
        Device.idle();
        // Clearing the log means only failures after the network returns are counted.
        ShadowLog.clear();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        Device.idleFor(9000);
        // No load by 9000 ms of looper time and exactly one by 10500 ms bounds when the retry
        // fires.
        assertEquals(0, failedLoads());
        Device.idleFor(1500);
        assertEquals("the retry loads once the network is back", 1, failedLoads());
    }

    private static long failedLoads() {
        // Counts log lines under the "Ads" tag that begin with onAdFailedToLoad, one per failed
        // load attempt.
        return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith("onAdFailedToLoad")).count();
    }
}
