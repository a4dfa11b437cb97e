/*
 * Runs two flows on a logged-in main tab screen. In the first, the server drops the role token and
 * the next request gets 401000, which ends the session: the error is toasted, the token is
 * cleared, and the login screen starts above a new main tab screen. In the second, text-to-speech
 * broadcasts are spoken once for each message id.
 */
package com.daltanix.fellow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TabHost;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daltanix.fellow.activity.LoginActivity;
import com.daltanix.fellow.activity.MainTabActivity;
import com.daltanix.fellow.net.controller.AuthController;
import com.daltanix.fellow.util.SessionUtils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The end of a session and speech. */
public class SessionJobTest extends AppTest {

    @Test
    public void aTokenTheServerNoLongerKnowsEndsTheSession() {
        MainTabActivity tabs = login("13800000001", 0);
        // the home page's own requests are answered first, so only the tab's request meets the 401
        AdapterView<?> today = tabs.findViewById(R.id.report_today);
        AdapterView<?> income = tabs.findViewById(R.id.income_this_month);
        // Waits until both home lists have adapters before the token is dropped.
        await(() -> today.getAdapter() != null && income.getAdapter() != null);
        // the server drops the role token
        boolean[] loggedOut = {false};
        // Waiting on the logout callback makes sure the server has forgotten the token before the
        // tab switch sends a request.
        AuthController.logout(o -> loggedOut[0] = true);
        await(() -> loggedOut[0]);
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTabByTag("membership");
        await(tabs::isFinishing);
        assertEquals("错误码：401000没有权限（401000）", ShadowToast.getTextOfLatestToast());
        // Ending the session resets the stored token to the empty string.
        assertEquals("", SessionUtils.getToken());
        // started last, login is on top of a fresh main tab screen
        next(tabs, LoginActivity.class);
        next(tabs, MainTabActivity.class);
    }

    @Test
    public void eachMessageIsSpokenOnce() {
        MainTabActivity tabs = login("13800000002", 0);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(tabs);
        // Id 7 is sent twice and id 8 once; the repeated 7 is not spoken again, leaving two texts
        // in send order.
        for (int id : new int[] {7, 7, 8}) {
            broadcasts.sendBroadcast(new Intent(MainTabActivity.TTS_ACTION)
                    .putExtra("KEY_MESSAGE_ID", id).putExtra("KEY_MESSAGE_TITLE", "新消息" + id));
        }
        // A condition that holds at once, used so the wait step runs and lets the queued
        // broadcasts be handled before the check.
        await(() -> true);
        assertEquals(Arrays.asList("新消息7", "新消息8"),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
    }
}
