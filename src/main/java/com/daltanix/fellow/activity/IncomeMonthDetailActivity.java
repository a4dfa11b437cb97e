/*
 * Hosts an IncomeMonthDetailListFragment in a wrapper layout and hands the launching intent's
 * extras to the fragment's factory.
 */
package com.daltanix.fellow.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.daltanix.fellow.R;
import com.daltanix.fellow.fragment.IncomeMonthDetailListFragment;

public class IncomeMonthDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrap_fragment);
        // May be null when the intent carries no extras. It is passed to getInstance as is.
        Bundle data = getIntent().getExtras();
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, IncomeMonthDetailListFragment.getInstance(data)).commit();
        }
    }
}
