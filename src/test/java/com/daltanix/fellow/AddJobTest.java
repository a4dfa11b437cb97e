/*
 * Drives the two add screens end to end through the base test's helpers. A user logs in, taps the
 * home page's add button, and enters a phone number, the SMS code the server sent, and a name. The
 * test then confirms and reads the backend's stored data to check what the server recorded.
 * stored() finds records by role token, so every assertion depends on the tokens and list names in
 * the sample data. The second test first sends a wrong code and checks that the screen stays open,
 * then retries with the genuine code.
 */
package com.daltanix.fellow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.daltanix.fellow.activity.AddMembershipCardActivity;
import com.daltanix.fellow.activity.AddPartnerActivity;
import com.daltanix.fellow.activity.MainTabActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A seed partner adds a membership card, a service centre adds a partner. */
public class AddJobTest extends AppTest {

    /**
     * Walks roleData, then the object keyed by the role token, then the named array. Gson returns
     * null for a missing key, so an unknown token fails with a NullPointerException on the next
     * call.
     */
    private JsonArray stored(String token, String list) {
        return backend.getData().getAsJsonObject("roleData").getAsJsonObject(token).getAsJsonArray(list);
    }

    @Test
    public void seedPartnerAddsAMembershipCard() {
        MainTabActivity tabs = login("13800000002", 0);
        // The label is only compared after await has run the main looper, so the check waits until
        // the home page has applied the role's data and shows the membership-card text.
        await(() -> "添加会员卡".contentEquals(((TextView) tabs.findViewById(R.id.add_partner_membership)).getText()));
        tap(tabs, R.id.add_partner_membership);
        AddMembershipCardActivity add = next(tabs, AddMembershipCardActivity.class);
        assertEquals("添加会员卡", ((TextView) add.findViewById(R.id.confirm_btn)).getText().toString());
        // Types the number, taps send, then reads the code the server printed to its console, so
        // the code typed is the one the server expects.
        enterNumberAndCode(add, "13900000099");
        type(add, R.id.name_input, "周十");
        tap(add, R.id.confirm_btn);
        // A successful confirm finishes the activity; await keeps running the main looper until
        // that happens.
        await(add::isFinishing);
        assertEquals(add.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        // Index 0 assumes the new card is the first entry in the tok-seed-2 members list.
        JsonObject card = stored("tok-seed-2", "members").get(0).getAsJsonObject();
        assertEquals("周十", card.get("name").getAsString());
        assertEquals("13900000099", card.get("phoneNumber").getAsString());
        // No card type is entered on the screen, yet the stored card has GOLD_CARD.
        assertEquals("GOLD_CARD", card.get("cardType").getAsString());
    }

    @Test
    public void serviceCentreAddsAPartnerAndAWrongCodeShowsTheServersError() {
        MainTabActivity tabs = login("13800000001", 0);
        tap(tabs, R.id.add_partner_membership);
        AddPartnerActivity add = next(tabs, AddPartnerActivity.class);
        assertEquals("添加伙伴", ((TextView) add.findViewById(R.id.confirm_btn)).getText().toString());
        enterNumberAndCode(add, "13800000004");
        // Keeps the genuine code so it can be typed back after the failed attempt.
        String code = ((TextView) add.findViewById(R.id.verify_code)).getText().toString();
        type(add, R.id.name_input, "李四小店");
        type(add, R.id.verify_code, "wrong");
        tap(add, R.id.confirm_btn);
        // The server's rejection shows in an alert dialog; dialogMessage returns "" until a dialog
        // is showing, so the wait ends only once the message is displayed.
        await(() -> "短信验证码错误".equals(dialogMessage()));
        assertFalse(add.isFinishing());

        // Counts fellows before the successful add, so the new partner's index is known however
        // many the sample data holds.
        int before = stored("tok-sc-1", "fellows").size();
        type(add, R.id.verify_code, code);
        tap(add, R.id.confirm_btn);
        await(add::isFinishing);
        JsonArray fellows = stored("tok-sc-1", "fellows");
        assertEquals(before + 1, fellows.size());
        JsonObject partner = fellows.get(before).getAsJsonObject();
        assertEquals("李四小店", partner.get("name").getAsString());
        assertEquals("13800000004", partner.get("phoneNumber").getAsString());
        // realName and serviceCenterAdminUid were never typed on the screen, so they are filled in
        // beyond what the form sends.
        assertEquals("李四", partner.get("realName").getAsString());
        assertEquals("a-1", partner.get("serviceCenterAdminUid").getAsString());
        assertTrue(partner.has("createdTime"));
    }
}
