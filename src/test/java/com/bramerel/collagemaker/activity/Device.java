/*
 * Static helpers that stand in for the device under Robolectric. launch and launchNext start
 * activities through a full lifecycle and chain them by taking the intent the previous screen
 * queued. photo, mediaStore and mediaUri work as a set: photo writes JPEGs to external storage,
 * and mediaStore publishes them through a fake provider whose row ids are mediaUri's 1-based ids.
 * idle and idleFor advance the main looper, and screenshot renders a view to a PNG and returns the
 * bitmap so tests can check pixels.
 */
package com.bramerel.collagemaker.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the device's part for the app under Robolectric: the GL ES version GPUImage asks for,
 * Picasso's content provider, storage permissions, a MediaStore that serves the images a test
 * wrote, and screenshots.
 */
public final class Device {

    /**
     * Only static helpers; no instances.
     */
    private Device() {
    }

    /** Builds, creates, starts and resumes the activity on a device that reports GL ES 2.0. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // The GL configuration and the Picasso provider are put in place before setup(), because
        // setup runs create, start and resume, and the activity may need both during those.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(info);
        Robolectric.setupContentProvider(PicassoProvider.class,
                "com.infinityapps.photo.collage.editor.lab.maker.frame.com.squareup.picasso");
        return controller.setup().get();
    }

    /** Launches the activity that the given activity last started, as the system would. */
    public static <T extends Activity> T launchNext(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be launched only once, and a null or mismatched intent fails with the class that was
        // expected.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " but got " + next,
                next != null && next.getComponent() != null
                        && next.getComponent().getClassName().equals(type.getName()));
        return launch(type, next);
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's clock forward, in steps, giving background threads time to post. */
    public static void idleFor(long millis) throws InterruptedException {
        // Each 50 ms step of looper time is followed by a 10 ms real sleep so worker threads can
        // post back; 1500 ms takes 30 steps and about 300 ms of real waiting.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Writes a JPEG of one colour to external storage, as a photo on the device. */
    public static File photo(String name, int color, int width, int height) throws Exception {
        // Files go in DCIM under external storage; mkdirs does nothing when the folder already
        // exists.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Registers a MediaStore whose image rows are the given files, newest first as listed. */
    public static void mediaStore(File... images) {
        // The list is static and outlives each test, so it is cleared before refilling; the
        // provider instance reads the same list.
        MediaStoreProvider.images.clear();
        for (File image : images) {
            MediaStoreProvider.images.add(image);
        }
        // Registering under MediaStore.AUTHORITY sends the app's media queries to
        // MediaStoreProvider instead.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    public static Uri mediaUri(int index) {
        // Row ids are 1-based, so index 0 maps to id 1, the id query gives the first file.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(index + 1));
    }

    /** Draws the view as the screen shows it and writes it to target/screens/NAME.png. */
    public static Bitmap screenshot(View view, String name) throws Exception {
        // The view must already be laid out; createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory the tests run in.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return bitmap;
    }

    /**
     * A minimal content provider over the static images list, in which only query returns data.
     */
    public static class MediaStoreProvider extends ContentProvider {

        static final List<File> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Rows are built from whatever columns the caller asks for; an id as the last path
            // segment narrows the result to that row, so ".../2" returns only images.get(1). The
            // collection URI ends in a non-numeric segment and returns every row.
            MatrixCursor cursor = new MatrixCursor(projection);
            String last = uri.getLastPathSegment();
            for (int i = 0; i < images.size(); i++) {
                if (last.matches("\\d+") && Integer.parseInt(last) != i + 1) continue;
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.Images.Media.DATA: row[c] = images.get(i).getAbsolutePath(); break;
                        case MediaStore.Images.Media._ID: row[c] = i + 1; break;
                        // DATE_TAKEN falls as the index rises, so a newest-first sort keeps the
                        // order the files were passed in.
                        case MediaStore.Images.Media.DATE_TAKEN: row[c] = 1_000_000L - i; break;
                        // Columns the provider does not serve come back null.
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports JPEG, matching what photo writes.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
