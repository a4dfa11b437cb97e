/*
 * Hosts RelatePartnerMonthDetailFragment inside the single-container wrapper layout. The launching
 * intent's extras are passed unchanged to the fragment's getInstance factory, and the fragment is
 * added only when the activity is first created.
 */
package com.daltanix.fellow.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.daltanix.fellow.R;
import com.daltanix.fellow.fragment.RelatePartnerMonthDetailFragment;

public class RelatePartnerMonthDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrap_fragment);
        // Extras may be null when the intent carries none; they are handed on as they are.
        Bundle bundle = getIntent().getExtras();
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, RelatePartnerMonthDetailFragment.getInstance(bundle)).commit();
        }
    }

}
