/*
 * Drives the message centre and the "my" tab through Robolectric after a login. The message list
 * loads twenty entries first and two more after a load-more pull. The my tab shows the account
 * name and a cache size that drops to zero once cleared. It also opens the about page with its
 * version and performs a confirmed logout that finishes the tabs and empties the stored token. The
 * log-off entry is hidden for one number and shown for a number starting with 55.
 */
package com.daltanix.fellow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.daltanix.fellow.activity.AboutUsActivity;
import com.daltanix.fellow.activity.LoginActivity;
import com.daltanix.fellow.activity.MainTabActivity;
import com.daltanix.fellow.activity.MessageCenterActivity;
import com.daltanix.fellow.util.SessionUtils;
import com.daltanix.fellow.view.MainSubTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The message centre and the "my" tab. */
public class MessageAndMyJobTest extends AppTest {

    /**
     * Switches the tab host to the "my" tab and idles the main looper, so the tab's views are
     * built and its pending main-thread work has run before the caller looks them up. It returns
     * the same activity so it can wrap a login call.
     */
    private static MainTabActivity my(MainTabActivity tabs) {
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTabByTag("my");
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    @Test
    public void messagesArePagedByTwenty() {
        MainTabActivity tabs = login("13800000001", 0);
        tap(tabs, R.id.message_center);
        MessageCenterActivity messages = next(tabs, MessageCenterActivity.class);
        ListView list = messages.findViewById(R.id.message_list);
        // The first page holds exactly twenty messages; the check waits until the adapter reaches
        // that count rather than reading it at once.
        await(() -> list.getAdapter().getCount() == 20);
        // Each entry begins with title, index, member and amount, then a date whose year is the
        // current one, so the expected prefix is built from LocalDate.now() rather than a fixed
        // year.
        assertTrue(items(list).get(0).startsWith("新订单提醒 1 会员01下单，金额100.00元 " + java.time.LocalDate.now().getYear() + "年"));
        ((SmartRefreshLayout) messages.findViewById(R.id.refresh_layout)).autoLoadMore(0, 1, 1f, false);
        // Advances the main looper's clock so the refresh layout's delayed load-more work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second page adds two messages, 20 + 2 = 22, and the last of them, at index 21, is
        // message 22.
        await(() -> list.getAdapter().getCount() == 22);
        assertTrue(items(list).get(21).startsWith("新订单提醒 22 "));
    }

    @Test
    public void myTabShowsTheNameCacheAboutAndLogsOut() throws Exception {
        // Writes 1024*1024 + 512*1024 = 1,572,864 zero bytes into the cache directory, which the
        // clear-cache entry shows as 1,572,864 / 1,048,576 = "1.50M".
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024 * 1024 + 512 * 1024]);
        }
        MainTabActivity tabs = my(login("13800000001", 0));
        assertEquals("张三", ((TextView) tabs.findViewById(R.id.name)).getText().toString());
        MainSubTextView clearCache = tabs.findViewById(R.id.clear_cache);
        assertEquals("1.50M", clearCache.getRightText());
        assertEquals(View.GONE, tabs.findViewById(R.id.log_off).getVisibility());
        tap(tabs, R.id.clear_cache);
        // Tapping clear_cache deletes the file and recomputes the label to "0.00M".
        assertFalse(cached.exists());
        assertEquals("0.00M", clearCache.getRightText());

        tap(tabs, R.id.about_us);
        AboutUsActivity about = next(tabs, AboutUsActivity.class);
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.version)).getText().toString());

        // Lets pending timed work on the main looper run before the logout tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(tabs, R.id.logout);
        // The logout tap opens a confirmation dialog, and only its positive button carries the
        // logout through.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(tabs, LoginActivity.class);
        assertTrue(tabs.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", SessionUtils.getToken());
    }

    @Test
    public void logOffEntryShowsForNumbersStartingWith55() {
        // A phone number beginning with 55 makes the log-off entry visible, whereas 13800000001 in
        // the test above leaves it GONE.
        MainTabActivity tabs = my(login("55500000003", 0));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.log_off).getVisibility());
    }
}
