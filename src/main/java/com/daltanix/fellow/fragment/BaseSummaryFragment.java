/*
 * Base for screens that show a summary as a grid table with a coloured header row,
 * pull-to-refresh, paged load-more and a year or month picker. Subclasses set titles and pass each
 * page of rows to loadData, and setTableDataAndShow flattens the rows into one list of cells that
 * the grid lays out titles.size() columns wide. The refresh and load-more listeners set pageNumber
 * and noMore and then call the refresh() hook. A pick in the dialog calls the syncByChosenItem
 * hook, which subclasses turn into setChosenYear or setChosenMonth plus a new request. yearGlobal
 * and monthGlobal hold the period those requests use.
 */
package com.daltanix.fellow.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.daltanix.fellow.R;
import com.daltanix.fellow.adapter.CommonAdapter;
import com.daltanix.fellow.adapter.ViewHolder;
import com.daltanix.fellow.model.base.BaseSummary;
import com.daltanix.fellow.util.RFDialogUtil;
import com.daltanix.fellow.view.LineGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.joda.time.DateTime;

public class BaseSummaryFragment extends Fragment {

    /**
     * Labels offered by the picker dialog; their order must match setChosenYear or setChosenMonth,
     * where index 0 is the current period.
     */
    String[] items;
    /**
     * Month and year captured once in onCreateView; setYearItems and setChosenYear work from
     * these, not from the clock at call time.
     */
    int currentMonth;
    int yearGlobal;
    /**
     * Selected period used by requests; set by setChosenYear, setCurrentMonth or setLastMonth.
     */
    int monthGlobal;
    int currentYear;
    /**
     * Cells per row, taken from titles.size() in each setTableDataAndShow; the adapter divides by
     * it, so it must be set before the grid binds a cell.
     */
    int columnNumber;
    String roleType;
    /**
     * Set once a page comes back with fewer than 20 rows, after which load-more stops asking;
     * cleared by pull-to-refresh.
     */
    boolean noMore;
    /**
     * Zero-based page; 0 rebuilds the table from the header, higher values append to it.
     */
    int pageNumber;

    @BindView(R.id.content_view)
    LinearLayout contentView;
    @BindView(R.id.right_choose_type)
    TextView rightChooseType;
    @BindView(R.id.switch_left)
    TextView switchLeft;
    @BindView(R.id.switch_right)
    TextView switchRight;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.grid_view)
    LineGridView gridView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.switch_layout)
    LinearLayout switchLayout;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;

    CommonAdapter commonAdapter;

    /**
     * Column headers; subclasses assign them before calling loadData.
     */
    ArrayList<String> titles;

    /**
     * Rows with the header at index 0, used to tell a result with only the header from one with
     * data.
     */
    ArrayList<ArrayList<String>> mTableDataList = new ArrayList<>();
    /**
     * The same cells flattened row after row; this is what the adapter shows.
     */
    ArrayList<String> tableDataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_summary, container, false);
        ButterKnife.bind(this, view);
        // Today's date fixes the default year and which years setYearItems offers.
        DateTime now = DateTime.now();
        currentMonth = now.getMonthOfYear();
        currentYear = now.getYear();
        yearGlobal = currentYear;
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        setRefreshListener();
        setLoadMoreListener();
        initAdapter();
        gridView.setAdapter(commonAdapter);
        return view;
    }

    /**
     * Before July the picker offers this year and last year, from July on only this year; e.g. in
     * March of year Y it lists Y then Y-1, so index 1 maps to Y-1 in setChosenYear.
     */
    protected void setYearItems() {

        if (currentMonth < 7) {
            items = new String[] {currentYear + "年", currentYear - 1 + "年"};
        } else {
            items = new String[] {currentYear + "年"};
        }

        rightChooseType.setText(yearGlobal + "年");

    }

    private void initAdapter() {
        commonAdapter = new CommonAdapter<String>(getActivity(), R.layout.layout_excel) {

            @Override
            public void convert(ViewHolder holder, String item, final int position) {
                // row index of the cell in the grid; row 0 is the header
                final int linePosition = position / columnNumber;
                TextView textView = holder.getConvertView().findViewById(R.id.text);
                LinearLayout linearLayout = holder.getConvertView().findViewById(R.id.layout_excel);
                if (linePosition == 0) {
                    linearLayout.setBackgroundResource(R.color.theme_red);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_middle_size));
                    textView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                    // Header cells get no row click, nor keep one from a row they showed before.
                    linearLayout.setOnClickListener(null);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_small_size));
                    // Data rows alternate: odd rows white, even rows tinted; e.g. with 5 columns,
                    // position 12 is row 2 and gets the tint.
                    if (linePosition % 2 != 0) {
                        linearLayout.setBackgroundResource(R.color.white);
                    } else {
                        linearLayout.setBackgroundResource(R.color.statement_color_trans);
                    }
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray));
                    // The listener is set again on every bind because cell views are reused. It
                    // passes the row index (data rows start at 1), not the cell position.
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClick(linePosition);
                        }
                    });
                }
                textView.setText(item);
            }
        };
    }

    @OnClick(R.id.back_arrow)
    public void backArrow() {
        getActivity().finish();
    }

    // 设置表格数据显示
    protected <T extends BaseSummary> void setTableDataAndShow(List<T> baseSummary, boolean enableLoadMore) {
        // titles must be set before this runs, because their count fixes the column count used by
        // the adapter's row math.
        columnNumber = titles.size();
        // On the first page both lists start over from the header row, so a refresh replaces the
        // table instead of appending to it.
        if (pageNumber == 0) {
            tableDataList.clear();
            tableDataList.addAll(titles);
            // 设置列数，必须要写
            gridView.setNumColumns(titles.size());
            mTableDataList.clear();
            mTableDataList.add(titles);
        }
        // isNotEmpty treats null as no rows, so a null page adds nothing.
        if (CollectionUtils.isNotEmpty(baseSummary)) {
            for (T summaryRow : baseSummary) {
                tableDataList.addAll(summaryRow.getExcelDataList());
                mTableDataList.add(summaryRow.getExcelDataList());
            }
        }

        // Only the header left means no page had data: the empty view replaces the table, and the
        // adapter is not updated in this branch.
        if (mTableDataList.size() == 1) {
            emptyLayout.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(enableLoadMore);
            commonAdapter.setDataList(tableDataList);
            commonAdapter.notifyDataSetChanged();
        }
    }

    void itemClick(int position) {}

    /**
     * Hook called by pull-to-refresh and load-more after they set pageNumber; empty here.
     */
    void refresh() {}

    protected void setRefreshListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh starts again at page 0 and forgets an earlier end of data.
                noMore = false;
                pageNumber = 0;
                refresh();
                // The header is closed as soon as refresh() returns.
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    protected void setLoadMoreListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Once a short page has been seen, no request is made; the footer shows its
                // no-more-data state and keeps following the last row.
                if (noMore) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
                } else {
                    // Advanced before refresh() so the hook sees the next page number.
                    pageNumber++;
                    refresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Shows the page, then decides whether more may exist: fewer than 20 rows, an empty list or
     * null all set noMore. E.g. 20 rows leave noMore false, while 7 rows set it.
     */
    protected <T extends BaseSummary> void loadData(List<T> data, boolean enableLoadMore) {
        setTableDataAndShow(data, enableLoadMore);
        if (CollectionUtils.isNotEmpty(data)) {
            if (data.size() < 20)
                noMore = true;
        } else {
            noMore = true;
        }
    }

    /**
     * Load-more stays off whenever rows are shown.
     */
    protected <T extends BaseSummary> void loadData(List<T> data) {
        loadData(data, false);
    }

    /**
     * Headers for income tables: the given first column name followed by five fixed titles.
     */
    protected ArrayList<String> getIncomeTitles(String fellow) {
        return Lists.newArrayList(fellow,
                getString(R.string.title_new_member),
                getString(R.string.title_new_amount),
                getString(R.string.title_base_income),
                getString(R.string.title_platform_income),
                getString(R.string.all_income));
    }

    /**
     * Opens a list dialog over items; a pick shows its label on the button and passes its index to
     * syncByChosenItem.
     */
    @OnClick(R.id.right_choose_type)
    public void setChooseType() {
        RFDialogUtil.showTextItem(getActivity(), items, true, new RFDialogUtil.ItemClickListener() {
            @Override
            public void itemClick(final int position) {
                rightChooseType.setText(items[position]);
                syncByChosenItem(position);
            }
        });
    }

    /**
     * Empty hook; subclasses map the index to a period and reload.
     */
    protected void syncByChosenItem(int position) {
    }

    /**
     * Index 0 is currentYear and any other index the year before, matching the order built by
     * setYearItems.
     */
    protected void setChosenYear(int position) {
        if (position == 0) {
            yearGlobal = currentYear;

        } else {
            yearGlobal = currentYear - 1;
        }
    }

    /**
     * Index 0 selects this month, any other index the previous month.
     */
    protected void setChosenMonth(int position) {
        if (position == 0) {
            setCurrentMonth();

        } else {
            setLastMonth();
        }
    }

    /**
     * Reads the clock again and steps back one month, wrapping the year: January of Y gives month
     * 12 of Y-1, and any other month just subtracts one.
     */
    protected void setLastMonth() {
        DateTime now = DateTime.now();
        int month = now.getMonthOfYear();
        int year = now.getYear();
        if (month == 1) {
            month = 12;
            year -= 1;
        } else {
            month -= 1;
        }
        yearGlobal = year;
        monthGlobal = month;
    }

    /**
     * Sets the year as well as the month, so a year picked earlier is replaced.
     */
    protected void setCurrentMonth() {
        DateTime now = DateTime.now();
        yearGlobal = now.getYear();
        monthGlobal = now.getMonthOfYear();
    }
}
