/*
 * Shows a static about screen: onCreate inflates the layout, sets up the toolbar with an up arrow,
 * and records a screen view with the analytics tracker. Pressing the up arrow runs the normal back
 * behaviour.
 */
package com.bramerel.collagemaker.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import app.collage.core.analytics.AnalyticsTracker;

public class AboutUsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private AnalyticsTracker tracker;

    /**
     * Must run after setContentView, because the toolbar is looked up in the inflated layout
     * before it becomes the action bar.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.about_us));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(getResources().getDimension(R.dimen._5sdp));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setupToolbar();

        tracker = new AnalyticsTracker(this);
        tracker.trackScreen(this, "About Us Screen");

    }

    /**
     * Returns false for every item, including home after the back call has run.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return false;
    }
}
