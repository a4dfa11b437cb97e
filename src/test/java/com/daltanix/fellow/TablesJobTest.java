/*
 * Checks the table screens built on a GridView whose adapter holds the cells row by row, with a
 * header row first; helpers slice rows out of that flat cell list. It covers the membership table
 * with its this-month and last-month chooser, and order paging by twenty with a separate refund
 * view. It also covers the income year table that opens a month detail, related-partner income by
 * month and then by invitee, and FellowSummaryFragment in a bare host activity. Detail screens are
 * started from the intent the previous screen asked for and then recreated, to check that they
 * survive.
 */
package com.daltanix.fellow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daltanix.fellow.activity.IncomeMonthDetailActivity;
import com.daltanix.fellow.activity.MainTabActivity;
import com.daltanix.fellow.activity.RelatePartnerMonthDetailActivity;
import com.daltanix.fellow.activity.RelatePartnerMonthSummaryActivity;
import com.daltanix.fellow.fragment.FellowSummaryFragment;
import com.daltanix.fellow.start.Device;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The tables (FellowSummaryFragment's too), their choosers, paging and details. */
public class TablesJobTest extends AppTest {

    /**
     * Fixed once for the class so expected dates match what the screens show for the current and
     * the previous month.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private static final LocalDate LAST_MONTH = TODAY.minusMonths(1);

    private static GridView grid(Activity activity) {
        return activity.findViewById(R.id.grid_view);
    }

    /** The table's rows, its cells joined by " | ". */
    private static String row(GridView grid, int row) {
        List<String> cells = items(grid);
        // With n columns, row r covers cells r*n to (r+1)*n - 1; with four columns, for example,
        // row 1 is cells 4 to 7.
        return String.join(" | ", cells.subList(row * grid.getNumColumns(), (row + 1) * grid.getNumColumns()));
    }

    private static int rows(GridView grid) {
        // Counts rows as cells divided by columns, and gives 0 while there is no adapter or no
        // column count yet, so a wait on a row count can start before the table loads.
        return grid.getAdapter() == null || grid.getNumColumns() < 1 ? 0 : grid.getAdapter().getCount() / grid.getNumColumns();
    }

    private static MainTabActivity tab(MainTabActivity tabs, String tag) {
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /** Starts the activity that the given one asked for and recreates it, as a rotation does. */
    private static <T extends AppCompatActivity> T nextRecreated(Activity from, Class<T> type) {
        // started(from, type) gives the intent the previous activity asked for; setup brings the
        // activity to resumed, then recreate destroys and rebuilds it.
        T activity = Robolectric.buildActivity(type, started(from, type)).setup().recreate().get();
        // After recreation exactly one fragment is attached, so rebuilding did not add a second
        // copy.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        return activity;
    }

    /**
     * Pulls up for the next page or down for a refresh, then advances the main looper two seconds
     * so the layout's delayed work runs.
     */
    private static void pull(SmartRefreshLayout layout, boolean loadMore) {
        if (loadMore) {
            layout.autoLoadMore(0, 1, 1f, false);
        } else {
            layout.autoRefresh(0, 1, 1f, false);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void membershipTableForThisAndLastMonth() {
        MainTabActivity tabs = tab(login("13800000001", 0), "membership");
        // Two rows: the header and one member for this month.
        await(() -> rows(grid(tabs)) == 2);
        assertEquals("开卡时间 | 会员 | 手机号 | 伙伴 | 推荐人", row(grid(tabs), 0));
        // The open date is shown as month-day with zero padding, e.g. 03-07.
        assertEquals(String.format("%02d-%02d", TODAY.getMonthValue(), TODAY.getDayOfMonth()) + " | 会员甲 | 13900000011 | 王五 | 赵六",
                row(grid(tabs), 1));
        tap(tabs, R.id.right_choose_type);
        // Item 1 of the chooser is last month, and the chooser's label then reads "上月".
        chooseItem(1);
        await(() -> row(grid(tabs), 1).contains("会员乙"));
        assertEquals("上月", ((TextView) tabs.findViewById(R.id.right_choose_type)).getText().toString());
    }

    @Test
    public void ordersArePagedByTwentyAndRefundsListedApart() {
        MainTabActivity tabs = tab(login("13800000001", 0), "exchange");
        SmartRefreshLayout refresh = tabs.findViewById(R.id.refresh_layout);
        // 21 rows are the header plus a first page of twenty orders.
        await(() -> rows(grid(tabs)) == 21);
        assertEquals("支付时间 | 会员 | 金额 | 伙伴", row(grid(tabs), 0));
        assertEquals(TODAY + " | 会员01 | 100.00 | 赵六", row(grid(tabs), 1));
        pull(refresh, true);
        await(() -> rows(grid(tabs)) == 24);
        // The second page brings three more orders, for 24 rows; with four columns, cell 23*4+1 is
        // the member column of row 23, the 23rd order.
        assertEquals("会员23", items(grid(tabs)).get(23 * 4 + 1));
        // a short page was the last: no further request
        pull(refresh, true);
        // Checked without waiting, because no reply is expected and the count stays at 24.
        assertEquals(24, rows(grid(tabs)));
        // a pull to refresh starts again from the first page
        pull(refresh, false);
        await(() -> rows(grid(tabs)) == 21);
        // another month starts from its first page too: last month has no orders
        pull(refresh, true);
        // Paging reaches the second page again, so the month switch below has to reset it.
        await(() -> rows(grid(tabs)) == 24);
        tap(tabs, R.id.right_choose_type);
        chooseItem(1);
        await(() -> tabs.findViewById(R.id.empty_layout).getVisibility() == android.view.View.VISIBLE);
        tap(tabs, R.id.right_choose_type);
        chooseItem(0);
        // Back on this month, only the first page is shown again.
        await(() -> rows(grid(tabs)) == 21);

        tap(tabs, R.id.switch_right);
        // switch_right shows refunds: the header and one refund.
        await(() -> rows(grid(tabs)) == 2);
        assertEquals(TODAY + " | 会员03 | 110.00 | 王五", row(grid(tabs), 1));
    }

    @Test
    public void incomeYearTableOpensTheMonthsDetail() {
        MainTabActivity tabs = tab(login("13800000001", 0), "fellow");
        await(() -> rows(grid(tabs)) > 1);
        assertEquals("服务中心月度收益", ((TextView) tabs.findViewById(R.id.title)).getText().toString());
        assertEquals("月份 | 新会员 | 新交易额 | 基础收益 | 平台奖励 | 净收益", row(grid(tabs), 0));
        // The last row is the current month.
        int rowOfThisMonth = rows(grid(tabs)) - 1;
        // The figures in the month row add up: a base income of 62.05 plus a reward of 5.00 gives
        // a net of 67.05.
        assertEquals(TODAY.getMonthValue() + " | 5(赠1) | 620.50 | 62.05 | 5.00 | 67.05", row(grid(tabs), rowOfThisMonth));
        // the header row opens nothing, also in a cell that showed a data row before
        Device.row(grid(tabs), 0);
        GridView grid = grid(tabs);
        // Builds a view for the first data cell (position numColumns) and then rebinds it to
        // position 0, the header. A reused cell must therefore drop the click it had as a data
        // row.
        View dataCell = grid.getAdapter().getView(grid.getNumColumns(), null, grid);
        grid.getAdapter().getView(0, dataCell, grid).performClick();
        assertNull(shadowOf(tabs).getNextStartedActivity());

        Device.row(grid(tabs), rowOfThisMonth);
        // Opens this month's detail, whose title names the year and the month.
        IncomeMonthDetailActivity detail = nextRecreated(tabs, IncomeMonthDetailActivity.class);
        await(() -> rows(grid(detail)) == 2);
        assertEquals("服务中心收益明细(" + TODAY.getYear() + "年" + TODAY.getMonthValue() + "月)",
                ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(TODAY.getDayOfMonth() + " | 5(赠1) | 620.50 | 62.05 | 5.00 | 67.05", row(grid(detail), 1));
        tap(detail, R.id.switch_right);
        // switch_right lists the month's partners: the header plus two partners.
        await(() -> rows(grid(detail)) == 3);
        assertEquals("伙伴 | 新会员 | 新交易额 | 基础收益 | 平台奖励 | 净收益", row(grid(detail), 0));
        assertEquals("赵六 | 2 | 200.00 | 20.00 | 0 | 20.00", row(grid(detail), 2));
    }

    @Test
    public void relatedPartnerIncomeByMonthThenByInvitee() {
        MainTabActivity tabs = login("13800000001", 1);
        tap(tabs, R.id.check_partner_income);
        RelatePartnerMonthSummaryActivity summary = nextRecreated(tabs, RelatePartnerMonthSummaryActivity.class);
        await(() -> rows(grid(summary)) == 2);
        assertEquals(TODAY.getMonthValue() + " | 3.00", row(grid(summary), 1));
        // Row 1 is the current month, and opening it starts the month detail by invitee.
        Device.row(grid(summary), 1);
        RelatePartnerMonthDetailActivity detail = nextRecreated(summary, RelatePartnerMonthDetailActivity.class);
        await(() -> rows(grid(detail)) == 3);
        assertEquals("王五 | 2(赠1) | 200.00 | 20.00 | 2.00 | 22.00", row(grid(detail), 1));
    }

    @Test
    public void fellowSummaryFragmentShowsThePartnersOfTheMonth() {
        login("13800000001", 0);
        // A plain AppCompatActivity hosts the fragment, so it is checked without the main tab
        // screen; commitNow attaches it at once.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FellowSummaryFragment()).commitNow();
        await(() -> rows(grid(host)) == 2);
        assertEquals("成为伙伴时间 | 伙伴 | 手机号 | 店长 | 原推荐人", row(grid(host), 0));
        assertEquals(TODAY + " | 王五 | 13700000001 | 王五 | 张三", row(grid(host), 1));
        tap(host, R.id.right_choose_type);
        chooseItem(1);
        // After last month is chosen, the first data row starts with a date in the previous month.
        await(() -> row(grid(host), 1).startsWith(LAST_MONTH.toString()));
    }
}
