/*
 * Checks the app's non-screen pieces directly: the table-row lists of the summary models,
 * DateTimeUtil's string conversions, and SharePreferencesUtil's typed storage. It also covers
 * SessionUtils' role choice, RolesListView, RoleCodeEnum's base URLs and ActivityJumper's intents.
 * Most tests build objects in memory and call one method. The role and jumper tests need a started
 * activity or the application context, and the last test logs in against the backend to reach a
 * tab with no rows. The base class drops the cached preferences instance before each test, so
 * getInstance builds a new one every time.
 */
package com.daltanix.fellow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.daltanix.fellow.activity.AboutUsActivity;
import com.daltanix.fellow.activity.MainTabActivity;
import com.daltanix.fellow.enumpackage.RoleCodeEnum;
import com.daltanix.fellow.model.FellowSummary;
import com.daltanix.fellow.model.Grant;
import com.daltanix.fellow.model.MemberProfileDTO;
import com.daltanix.fellow.model.MemberSummary;
import com.daltanix.fellow.model.OrderSummary;
import com.daltanix.fellow.model.RefundSummary;
import com.daltanix.fellow.model.Role;
import com.daltanix.fellow.model.RoleItem;
import com.daltanix.fellow.model.ServiceCenterDailyIncomeReport;
import com.daltanix.fellow.model.ServiceCenterMonthPartnerDetail;
import com.daltanix.fellow.util.ActivityJumper;
import com.daltanix.fellow.util.DateTimeUtil;
import com.daltanix.fellow.util.SessionUtils;
import com.daltanix.fellow.util.SharePreferencesUtil;
import com.daltanix.fellow.view.RolesListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** The rules under the screens: table rows, dates, stored values, roles, and the parts other code uses. */
public class AppRulesTest extends AppTest {

    /**
     * Sets name, code and token on a RoleItem or a Role and returns the same object, so a Role can
     * be built inline and cast back.
     */
    private static RoleItem item(RoleItem item, String name, String code, String token) {
        item.setName(name);
        item.setCode(code);
        item.setToken(token);
        return item;
    }

    /**
     * Swaps the space for ISO's T and parses in the default time zone, e.g. "2026-03-05 10:00:00"
     * becomes 2026-03-05T10:00:00. Formatting in that same zone gives the same day back, so the
     * date assertions do not depend on the zone.
     */
    private static long millis(String dateTime) {
        return DateTime.parse(dateTime.replace(' ', 'T')).getMillis();
    }

    @Test
    public void modelRowsGiveTheTablesCells() {
        MemberSummary member = new MemberSummary();
        member.setRelationshipTimeBegin(millis("2026-03-05 10:00:00"));
        member.setName("m");
        member.setPhoneNumber("1");
        // Row order is the relationship start as MM-dd, then name, then phone, then two unset
        // fields left as null: five cells.
        assertEquals(Arrays.asList("03-05", "m", "1", null, null), member.getExcelDataList());
        assertEquals(5, member.getExcelDataList().size());
        FellowSummary fellow = new FellowSummary();
        // The first result is discarded; asserting on a second call checks that a repeated call
        // still gives five cells.
        fellow.getExcelDataList();
        assertEquals(5, fellow.getExcelDataList().size());

        OrderSummary order = new OrderSummary();
        order.setPayTime(millis("2026-03-05 10:00:00"));
        order.setTotalPrice(new BigDecimal("9.90"));
        // payTime is formatted as a full yyyy-MM-dd date, and the price keeps its scale (9.90, not
        // 9.9); unset cells stay null.
        assertEquals(Arrays.asList("2026-03-05", null, "9.90", null), order.getExcelDataList());

        RefundSummary refund = new RefundSummary();
        refund.setPayTime(millis("2026-01-01 10:00:00"));
        refund.setRefundTime(millis("2026-03-06 10:00:00"));
        // The refund row starts with refundTime (2026-03-06), not the pay date 2026-01-01.
        assertEquals("2026-03-06", refund.getExcelDataList().get(0));
        // Unlike the order row, an unset cell here is the string "null", not a null element.
        assertEquals("null", refund.getExcelDataList().get(2));

        ServiceCenterDailyIncomeReport daily = new ServiceCenterDailyIncomeReport();
        daily.setDay("5");
        daily.setMemberCount(12);
        daily.setSettledMemberCount(3);
        // With 12 members of which 3 are settled, the member cell reads 12(赠3); the four unset
        // cells are the string "null".
        assertEquals(Arrays.asList("5", "12(赠3)", "null", "null", "null", "null"), daily.getExcelDataList());
        daily.setSettledMemberCount(0);
        // A settled count of 0 drops the bracket, leaving just 12.
        assertEquals("12", daily.getExcelDataList().get(1));

        ServiceCenterMonthPartnerDetail partner = new ServiceCenterMonthPartnerDetail();
        partner.setZoneLeaderMemberName("p");
        partner.setNetIncomes(new BigDecimal("1.00"));
        // The second cell is "0" although nothing was set, while the unset columns after it show
        // "null"; netIncomes fills the last cell.
        assertEquals(Arrays.asList("p", "0", "null", "null", "null", "1.00"), partner.getExcelDataList());
    }

    @Test
    public void dateTimeUtilConverts() {
        // Inserts year, month and day markers between the parts and keeps the zero padding and the
        // seconds.
        assertEquals("2026年03月05日 14:30:00", DateTimeUtil.convertYyMmDdHhMmSsToCN("2026-03-05 14:30:00"));
        assertEquals("03月05日 14:30", DateTimeUtil.getCNMmDdHhMmStr("2026-03-05 14:30:00"));
        // Adding one day rolls over the month end, from 2026-01-31 to 2026-02-01, and keeps the
        // time of day.
        assertEquals("2026-02-01 10:00:00", DateTimeUtil.daysLaterThanDate("2026-01-31 10:00:00", 1));
        assertTrue(DateTimeUtil.isBefore("2026-01-31 10:00:00", "2026-01-31 10:00:01"));
        // The first range spans the present, so it is true; the second lies wholly in the future,
        // so it is false.
        assertTrue(DateTimeUtil.isNowBetween("2000-01-01 00:00:00", "2999-01-01 00:00:00"));
        assertFalse(DateTimeUtil.isNowBetween("2999-01-01 00:00:00", "2999-01-02 00:00:00"));
        assertEquals("2026-03-05 10:00:00", DateTimeUtil.getYyMmDdHhMmSsStr(millis("2026-03-05 10:00:00")));
        assertEquals("03-05", DateTimeUtil.getMmDdStr(millis("2026-03-05 10:00:00")));
        // daysLaterThanNow returns the date alone, without a time part.
        assertEquals(DateTime.now().plusDays(2).toString("yyyy-MM-dd"), DateTimeUtil.daysLaterThanNow(2));
    }

    @Test
    public void sharePreferencesKeepTypedValuesAndSerializableObjects() {
        // A fresh instance, since the base class cleared the cached one before this test.
        SharePreferencesUtil preferences = SharePreferencesUtil.getInstance();
        preferences.saveParam("s", "text");
        preferences.saveParam("i", 7);
        preferences.saveParam("b", true);
        preferences.saveParam("f", 1.5f);
        preferences.saveParam("l", 9L);
        assertEquals("text", preferences.getString("s"));
        assertEquals(7, preferences.getInt("i"));
        assertTrue(preferences.getBoolean("b"));
        assertEquals(1.5f, preferences.getFloat("f"), 0);
        assertEquals(9L, preferences.getLong("l"));
        Grant grant = new Grant();
        grant.setChosenRole("SC-1");
        grant.setRoles(Collections.singletonList((Role) item(new Role(), "r", "SC-1", "t")));
        preferences.saveParam("grant", grant);
        // The Grant comes back with its chosen role and its nested role's token intact.
        Grant read = (Grant) preferences.getObject("grant");
        assertEquals("SC-1", read.getChosenRole());
        assertEquals("t", read.getRoles().get(0).getToken());
        // An absent key gives null from getObject, while getString gives "" after remove.
        assertNull(preferences.getObject("missing"));
        preferences.remove("s");
        assertEquals("", preferences.getString("s"));
        preferences.setFirst(false);
        preferences.setLogin(true);
        assertFalse(preferences.isFirst());
        assertTrue(preferences.isLogin());
        try {
            // String, int, boolean, float, long and a Grant are accepted, but a plain Object is
            // rejected with an IllegalArgumentException whose message is its class name.
            preferences.saveParam("x", new Object());
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("java.lang.Object", expected.getMessage());
        }
    }

    /**
     * Records each SwitchRole callback in call order, so the test can see which path each
     * showRoles call took.
     */
    private static class Events implements SessionUtils.SwitchRole {
        final List<String> events = new ArrayList<>();

        @Override
        public void singleRoleEvent() {
            events.add("single");
        }

        @Override
        public void switchRoleEvent() {
            events.add("switch");
        }
    }

    /**
     * Runs showRoles three times on one activity: with no roles, with one role holding one item,
     * and with two roles that bring up a choice dialog.
     */
    @Test
    public void showRolesSettlesNoneOneOrSeveralRoles() {
        Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        SessionUtils.saveToken("login-token");
        Events events = new Events();
        // An empty Grant has no roles, so the role token falls back to the saved login token.
        SessionUtils.showRoles(activity, new Grant(), events, false);
        assertEquals("login-token", SessionUtils.getRoleToken());

        Grant grant = new Grant();
        Role serviceCentre = (Role) item(new Role(), "服务中心", "SERVICE_CENTER_ADMIN", null);
        serviceCentre.setItems(Collections.singletonList(item(new RoleItem(), "东城", "SC-1", "tok-1")));
        grant.setRoles(new ArrayList<>(Collections.singletonList(serviceCentre)));
        // The saved chosen role SC-1 matches the only item's code.
        SharePreferencesUtil.getInstance().saveParam("CHOSEN_ROLE", "SC-1");
        // A single role settles on its only item: the role token is tok-1 and the role type comes
        // from the role's code, with no dialog shown.
        SessionUtils.showRoles(activity, grant, events, false);
        assertEquals("tok-1", SessionUtils.getRoleToken());
        assertEquals("SERVICE_CENTER_ADMIN", SessionUtils.getRoleType());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        grant.getRoles().add((Role) item(new Role(), "种子伙伴", "SEED_PARTNER", "tok-2"));
        // With two roles and the last argument true, a list dialog opens with the saved choice
        // SC-1 checked at position 0.
        SessionUtils.showRoles(activity, grant, events, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Choosing row 1 takes the seed partner role's own token tok-2 and saves its code as the
        // chosen role.
        chooseItem(1);
        assertEquals("tok-2", SessionUtils.getRoleToken());
        assertEquals("SEED_PARTNER", SessionUtils.getRoleType());
        assertEquals("SEED_PARTNER", SharePreferencesUtil.getInstance().getString("CHOSEN_ROLE"));
        // The first two calls reported singleRoleEvent; the third, with several roles, reported
        // switchRoleEvent.
        assertEquals(Arrays.asList("single", "single", "switch"), events.events);
        SessionUtils.saveMembershipProfile(new MemberProfileDTO());
        assertNull(SessionUtils.getChooseRoleItem());
    }

    @Test
    public void rolesListViewShowsEachRole() {
        RolesListView view = new RolesListView(RuntimeEnvironment.getApplication());
        // Two items give two TextView children and an adapter with the same two entries.
        view.loadRoleList(Arrays.asList(item(new RoleItem(), "a", "A", "1"), item(new RoleItem(), "b", "B", "2")));
        assertEquals(2, view.getChildCount());
        assertEquals("b", ((TextView) view.getChildAt(1)).getText().toString());
        assertEquals(2, view.getListView().getAdapter().getCount());
    }

    @Test
    public void roleBaseUrlsAndActivityJumper() {
        // Each role code maps to its own base URL string resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.seed_partner_base_url), RoleCodeEnum.SEED_PARTNER.getBaseWebUrl());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.home_fellow_base_url), RoleCodeEnum.FELLOW.getBaseWebUrl());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.service_center_base_url),
                RoleCodeEnum.SERVICE_CENTER_ADMIN.getBaseWebUrl());

        Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Chains int, String and ArrayList extras plus a flag; Robolectric records the started
        // intent instead of launching it.
        new ActivityJumper(activity).to(MainTabActivity.class).add("year", 2026).add("title", "t")
                .add("list", new ArrayList<>(Arrays.asList("x"))).addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).jump();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2026, intent.getIntExtra("year", 0));
        assertEquals("t", intent.getStringExtra("title"));
        assertEquals(Arrays.asList("x"), intent.getStringArrayListExtra("list"));
        // The flags equal exactly FLAG_ACTIVITY_NEW_TASK, so jump adds none of its own.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void aTableWithoutRowsShowsTheEmptyView() {
        // This fellow account has no membership rows in the sample data, so the membership tab
        // falls back to its empty layout.
        MainTabActivity tabs = login("55500000003", 0);
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTabByTag("membership");
        // The view can be null until the tab's content exists, so the check rules out null before
        // reading its visibility.
        await(() -> tabs.findViewById(R.id.empty_layout) != null && tabs.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        // The refresh layout is hidden while the empty view shows.
        assertEquals(View.GONE, tabs.findViewById(R.id.refresh_layout).getVisibility());
    }
}
