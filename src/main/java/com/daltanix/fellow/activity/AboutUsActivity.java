/*
 * Shows the about screen and fills its version line from the manifest's versionName through the
 * application's static helper, which gives an empty string when the package info can't be read.
 */
package com.daltanix.fellow.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.daltanix.fellow.R;
import com.daltanix.fellow.RedFishFellowApplication;

/**
 * About screen: the app's name and version.
 */
public class AboutUsActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle(getString(R.string.about_us));
        TextView version = findViewById(R.id.version);
        version.setText(getString(R.string.version_x, RedFishFellowApplication.getAppVersionName()));
    }
}
