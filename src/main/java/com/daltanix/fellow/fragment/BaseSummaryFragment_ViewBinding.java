/*
 * Connects BaseSummaryFragment's @BindView fields to views found in the inflated layout, and
 * routes taps on the picker button and the back arrow to setChooseType and backArrow.
 * ButterKnife.bind in the fragment's onCreateView creates it. unbind later nulls every field and
 * detaches both click listeners, and it can run only once.
 */
package com.daltanix.fellow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.fellow.R;
import com.daltanix.fellow.view.LineGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BaseSummaryFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; null marks the bindings as already released.
     */
    private BaseSummaryFragment target;

    /**
     * Kept so that unbind can remove the click listeners set here.
     */
    private View rightChooseTypeView;
    private View backArrowView;

    @UiThread
    public BaseSummaryFragment_ViewBinding(final BaseSummaryFragment target, View source) {
        this.target = target;

        // The findRequiredView calls fail, naming the field in their message, if the id is absent
        // from the layout.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
        // One lookup serves both the field and the click handler for this view.
        View view = Utils.findRequiredView(source, R.id.right_choose_type, "field 'rightChooseType' and method 'setChooseType'");
        target.rightChooseType = Utils.castView(view, R.id.right_choose_type, "field 'rightChooseType'", TextView.class);
        rightChooseTypeView = view;
        // The debouncing listener drops taps that arrive before the previous one has been handled,
        // so a quick double tap does not open the dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.setChooseType();
            }
        });
        target.switchLeft = Utils.findRequiredViewAsType(source, R.id.switch_left, "field 'switchLeft'", TextView.class);
        target.switchRight = Utils.findRequiredViewAsType(source, R.id.switch_right, "field 'switchRight'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_arrow, "field 'backArrow' and method 'backArrow'");
        target.backArrow = Utils.castView(view, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        backArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.backArrow();
            }
        });
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", LineGridView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'switchLayout'", LinearLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseSummaryFragment target = this.target;
        // A second unbind fails at once instead of clearing views of a fragment that is no longer
        // bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentView = null;
        target.rightChooseType = null;
        target.switchLeft = null;
        target.switchRight = null;
        target.title = null;
        target.backArrow = null;
        target.gridView = null;
        target.smartRefreshLayout = null;
        target.switchLayout = null;
        target.emptyLayout = null;

        // Removing the listeners drops their references to the fragment.
        rightChooseTypeView.setOnClickListener(null);
        rightChooseTypeView = null;
        backArrowView.setOnClickListener(null);
        backArrowView = null;
    }
}
