/*
 * Launches the home activity with a plain ACTION_MAIN intent, waits for pending work, and checks
 * the toolbar title, the menu icon and that a screen view was logged, then saves a screenshot.
 */
package com.bramerel.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under Robolectric, the host here: launches the home screen as the launcher
 * would and writes what it shows to target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity home = Device.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Device.idle();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The title must equal the app_name string exactly.
        assertEquals(home.getString(R.string.app_name), toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.menu_icon).getVisibility());
        // ShadowLog captures Log output, so the screen event is found as a message under the
        // Analytics tag.
        assertTrue("the screen view is tracked", ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(log -> log.msg.contains("screen: Home Screen")));
        Device.screenshot(home.getWindow().getDecorView(), "home");
        System.out.println("Home screen written to target/screens/home.png");
    }
}
