/*
 * Fellow summary screen: it reuses the base table and fills it with rows for either this month or
 * last month. On creation it sets the picker labels, selects the current month and requests data.
 * The response callback sets the five column headers and passes the items to loadData.
 */
package com.daltanix.fellow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.daltanix.fellow.model.FellowSummary;
import com.daltanix.fellow.model.ListData;
import com.daltanix.fellow.net.controller.SummariesController;

import io.reactivex.functions.Consumer;

public class FellowSummaryFragment extends BaseSummaryFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Label order must match setChosenMonth: index 0 is this month, 1 is the previous one.
        items = new String[] {"本月", "上月"};
        setCurrentMonth();
        syncData();
        title.setText("伙伴");
        return view;
    }

    private void syncData() {
        SummariesController.requestFellowSummary(yearGlobal, monthGlobal, new Consumer<ListData<FellowSummary>>() {
            @Override
            public void accept(ListData<FellowSummary> fellowSummary) throws Exception {
                // Headers are set before loadData because the table reads titles to size its
                // columns.
                titles = Lists.newArrayList("成为伙伴时间", "伙伴", "手机号", "店长", "原推荐人");
                loadData(fellowSummary.getItems());
            }
        });
    }

    @Override
    protected void syncByChosenItem(int position) {
        // yearGlobal and monthGlobal are updated first because syncData reads them for the
        // request.
        setChosenMonth(position);
        syncData();
    }
}
