/*
 * Logs in as different sample accounts and reads the main tab screen to check how the home page
 * changes with the role. The roles covered are the service centre, a seed partner reached by
 * switching roles, and a fellow. Each test runs the main looper until the role's info lines or
 * report adapters are filled, since those come from server replies. It then compares the visible
 * texts and checks which screen the add button opens. The expected names and amounts come from the
 * backend's sample data file.
 */
package com.daltanix.fellow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.daltanix.fellow.activity.AddMembershipCardActivity;
import com.daltanix.fellow.activity.AddPartnerActivity;
import com.daltanix.fellow.activity.MainTabActivity;
import com.daltanix.fellow.util.SessionUtils;

import java.util.Arrays;

import org.junit.Test;

/** Roles, the main tabs and the home page by role. */
public class HomeJobTest extends AppTest {

    /**
     * Overloads the base class's text(View), which joins all texts under a view, with a plain read
     * of one TextView by id.
     */
    private static String text(MainTabActivity tabs, int id) {
        return ((TextView) tabs.findViewById(id)).getText().toString();
    }

    @Test
    public void serviceCentreHomeShowsItsIntroAndReports() {
        MainTabActivity tabs = login("13800000001", 0);
        assertEquals("tok-sc-1", SessionUtils.getRoleToken());
        assertEquals("SERVICE_CENTER_ADMIN", SessionUtils.getRoleType());

        TabHost tabHost = tabs.findViewById(android.R.id.tabhost);
        String[] tags = {"home", "membership", "exchange", "fellow", "my"};
        String[] labels = new String[5];
        for (int i = 0; i < 5; i++) {
            // Robolectric's TabSpec shadow gives the indicator view built for each tag; its text
            // is the tab label, and its top icon must have a background.
            View indicator = shadowOf(shadowOf(tabHost).getSpecByTag(tags[i])).getIndicatorAsView();
            labels[i] = text(indicator);
            assertNotNull(indicator.findViewById(R.id.icon_top).getBackground());
        }
        assertEquals(Arrays.asList("首页", "会员", "交易", "收益", "我的"), Arrays.asList(labels));

        // A filled first_info shows that the profile reply has been applied.
        await(() -> text(tabs, R.id.first_info).length() > 0);
        assertEquals("当前角色：东城服务中心", text(tabs, R.id.role_name));
        assertEquals("管理员：张三", text(tabs, R.id.first_info));
        assertEquals("服务中心：东城服务中心", text(tabs, R.id.third_info));
        assertEquals("有效期至：2027-12-31", text(tabs, R.id.forth_info));
        AdapterView<?> today = tabs.findViewById(R.id.report_today);
        AdapterView<?> income = tabs.findViewById(R.id.income_this_month);
        // The report grids get adapters only after their data arrives, so the test waits for both.
        await(() -> today.getAdapter() != null && income.getAdapter() != null);
        // new members are members less settled ones: 3 - 1 + 2 - 0
        assertEquals(Arrays.asList("4 新会员", "6 新交易", "620.50 新交易额"), items(today));
        // Base income 62.05 plus a platform reward of 5.00 gives the net 67.05.
        assertEquals(Arrays.asList("62.05 基础收益", "5.00 平台奖励", "67.05 净收益"), items(income));
        assertEquals("添加伙伴", text(tabs, R.id.add_partner_membership));
        // The partner-income entry is hidden for the service centre and shown for the seed partner
        // below.
        assertEquals(View.GONE, tabs.findViewById(R.id.check_partner_income).getVisibility());
        tap(tabs, R.id.add_partner_membership);
        next(tabs, AddPartnerActivity.class);
    }

    @Test
    public void switchRoleReloadsTheHomeForTheChosenRole() {
        MainTabActivity tabs = login("13800000001", 0);
        await(() -> text(tabs, R.id.first_info).length() > 0);
        tap(tabs, R.id.switch_role);
        // Row 1 of this account's role list is the seed partner; the token and role type change as
        // soon as the row is chosen, before the home page reloads.
        chooseItem(1);
        assertEquals("tok-seed-1", SessionUtils.getRoleToken());
        assertEquals("SEED_PARTNER", SessionUtils.getRoleType());
        // The contact line marks that the home page has reloaded for the new role.
        await(() -> text(tabs, R.id.third_info).startsWith("收益联系人"));
        assertEquals("当前角色：种子伙伴", text(tabs, R.id.role_name));
        assertEquals("收益联系人：周九", text(tabs, R.id.third_info));
        assertEquals("添加会员卡", text(tabs, R.id.add_partner_membership));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.check_partner_income).getVisibility());
        AdapterView<?> month = tabs.findViewById(R.id.report_this_month);
        // The month report refills asynchronously, so the test waits for the seed partner's amount
        // rather than reading it once.
        await(() -> items(month).contains("150.00 新交易额"));
        tap(tabs, R.id.add_partner_membership);
        next(tabs, AddMembershipCardActivity.class);
    }

    @Test
    public void fellowHomeShowsTheContact() {
        MainTabActivity tabs = login("55500000003", 0);
        await(() -> text(tabs, R.id.third_info).length() > 0);
        assertEquals("收益联系人：张三", text(tabs, R.id.third_info));
        assertEquals(View.GONE, tabs.findViewById(R.id.check_partner_income).getVisibility());
        AdapterView<?> month = tabs.findViewById(R.id.report_this_month);
        // A fellow's month report has three cells, and its income grid never gets an adapter.
        await(() -> month.getAdapter() != null && month.getAdapter().getCount() == 3);
        assertNull(((AdapterView<?>) tabs.findViewById(R.id.income_this_month)).getAdapter());
    }
}
