/*
 * Drives LoginActivity directly under Robolectric and checks the manifest's launcher entry and the
 * enabling rules of the send and confirm buttons. It also covers code requests for registered and
 * unregistered numbers, a full login, a rejected code, and the five agreement links. Login goes
 * through the base class's enterNumberAndCode, which reads the code the backend printed. The test
 * then checks what SessionUtils and the push SDK hold. Each link test opens the WebViewActivity
 * the click started and compares its title and loaded URL with the link's text and string
 * resource.
 */
package com.daltanix.fellow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daltanix.fellow.activity.LoginActivity;
import com.daltanix.fellow.activity.MainTabActivity;
import com.daltanix.fellow.activity.WebViewActivity;
import com.daltanix.fellow.service.RedfishPushService;
import com.daltanix.fellow.util.SessionUtils;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screen, its agreement links, and the push service and alias. */
public class LoginJobTest extends AppTest {

    @Test
    public void sendButtonNeedsElevenCharactersAndConfirmNeedsACode() {
        // Limiting the launcher intent to this package makes the lookup return the app's own
        // launcher entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        View send = login.findViewById(R.id.send_sms_verification_code);
        View confirm = login.findViewById(R.id.confirm_btn);
        // Ten digits: send stays disabled until the number has eleven characters.
        type(login, R.id.phone_number, "1380000000");
        assertFalse(send.isEnabled());
        type(login, R.id.verify_code, "123456");
        // Confirm needs both an eleven-character number and a code, so a code alone leaves it
        // disabled.
        assertFalse(confirm.isEnabled());
        type(login, R.id.phone_number, "13800000002");
        assertTrue(send.isEnabled());
        assertTrue(confirm.isEnabled());
        // Clearing the number with the delete button disables confirm again, though the code is
        // still typed.
        tap(login, R.id.delete);
        assertEquals("", ((TextView) login.findViewById(R.id.phone_number)).getText().toString());
        assertFalse(confirm.isEnabled());
        assertEquals("DEV", ((TextView) login.findViewById(R.id.environment)).getText().toString());
    }

    @Test
    public void anUnregisteredNumberGetsNoCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This number is not registered in the sample data, so the server sends no code and the
        // app shows the limited_authority toast.
        type(login, R.id.phone_number, "13900000000");
        tap(login, R.id.send_sms_verification_code);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.limited_authority), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSavesTheSessionBindsTheAliasAndOpensTheTabs() {
        // Checked before any activity is built: the application has already registered
        // RedfishPushService with the push SDK and started that service.
        assertEquals(RedfishPushService.class, PushManager.getInstance().getServiceClass());
        assertEquals(RedfishPushService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enterNumberAndCode(login, "13800000002");
        // Right after sending, the send button shows a countdown starting at 60秒.
        assertEquals("60秒", ((TextView) login.findViewById(R.id.send_sms_verification_code)).getText().toString());
        tap(login, R.id.confirm_btn);
        // With only one role, login finishes the activity directly instead of showing a role
        // dialog.
        await(login::isFinishing);

        // one role: taken without a dialog
        next(login, MainTabActivity.class);
        assertEquals("钱七", SessionUtils.getAccountProfile().getName());
        assertFalse(SessionUtils.getToken().isEmpty());
        assertEquals("tok-seed-2", SessionUtils.getRoleToken());
        assertEquals("SEED_PARTNER", SessionUtils.getRoleType());
        // The push alias is bound to the logged-in account's id from the sample data, m-2.
        assertEquals("m-2", PushManager.getInstance().getAlias());

        // A new login screen refills the number used at the last login.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000002", ((TextView) again.findViewById(R.id.phone_number)).getText().toString());
    }

    @Test
    public void aWrongCodeDoesNotLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enterNumberAndCode(login, "13800000002");
        type(login, R.id.verify_code, "x");
        tap(login, R.id.confirm_btn);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the server's error code 400101 in its text, and the login screen stays
        // open.
        assertEquals("错误码：400101系统错误（400101）", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void eachAgreementLinkOpensItsPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // links and urls are parallel arrays; index i pairs a link view with the string resource
        // of the page it must load.
        int[] links = {R.id.registration_agreement, R.id.login_software_license_protocol, R.id.login_redfish_privacy_policy,
                R.id.login_legal_notice, R.id.fellow_agreement};
        int[] urls = {R.string.redfish_user_protocol, R.string.software_license_protocol, R.string.redfish_privacy_policy,
                R.string.legal_statement, R.string.redfish_fellow_protocol};
        for (int i = 0; i < links.length; i++) {
            TextView link = login.findViewById(links[i]);
            link.performClick();
            // next consumes the intent the click recorded, so the following iteration reads the
            // next link's intent.
            WebViewActivity page = next(login, WebViewActivity.class);
            assertEquals(link.getText().toString(), ((TextView) page.findViewById(R.id.title_text)).getText().toString());
            assertEquals(login.getString(urls[i]), shadowOf(page.<android.webkit.WebView>findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }
}
