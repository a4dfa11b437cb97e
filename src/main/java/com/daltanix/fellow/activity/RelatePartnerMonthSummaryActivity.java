/*
 * Hosts RelatePartnerMonthSummaryFragment inside the single-container wrapper layout, adding it
 * only on first creation.
 */
package com.daltanix.fellow.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.daltanix.fellow.R;
import com.daltanix.fellow.fragment.RelatePartnerMonthSummaryFragment;

public class RelatePartnerMonthSummaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrap_fragment);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // Unlike the detail screen, no intent extras are passed, so the fragment is built with
            // its default constructor.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new RelatePartnerMonthSummaryFragment()).commit();
        }
    }
}
