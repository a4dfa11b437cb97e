package com.daltanix.fellow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.daltanix.fellow.activity.LoginActivity;
import com.daltanix.fellow.activity.MainTabActivity;
import com.daltanix.fellow.net.RetrofitManager;
import com.daltanix.fellow.start.Device;
import com.daltanix.fellow.util.SharePreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import butterknife.internal.DebouncingOnClickListener;

import standin.backend.BackendServer;

/**
 * The app as it starts, against the backend stand-in loaded with the sample data file: a fresh
 * server, fresh preferences and a fresh Retrofit client for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer backend;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    @Before
    public void startBackend() throws Exception {
        SharePreferencesUtil.sharePreferencesUtil = null;
        // a click re-enables clicks through the main looper of the test it was made in
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.set(null, true);
        Field instance = RetrofitManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        backend = new BackendServer(BackendServer.readData(Paths.get("stubs/backend/sample-data.json")), 0,
                new PrintStream(console, true, "UTF-8"));
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, "http://127.0.0.1:" + backend.getPort() + "/");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (server replies arrive on it). */
    protected static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SMS code the server last printed for the number. */
    protected String smsCode(String phone) {
        await(() -> console.toString().contains("SMS to " + phone));
        Matcher m = Pattern.compile("SMS to " + phone + " \\(\\w+\\): (\\d+)").matcher(console.toString(StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog open now, or "". */
    protected static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Types the number, sends the code and types the code the server made. */
    protected void enterNumberAndCode(Activity activity, String phone) {
        type(activity, R.id.phone_number, phone);
        tap(activity, R.id.send_sms_verification_code);
        type(activity, R.id.verify_code, smsCode(phone));
    }

    /** Logs in through the login screen; with several roles, picks the one at roleChoice. */
    protected MainTabActivity login(String phone, int roleChoice) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enterNumberAndCode(login, phone);
        tap(login, R.id.confirm_btn);
        await(() -> login.isFinishing() || ShadowDialog.getLatestDialog() != null);
        if (!login.isFinishing()) {
            chooseItem(roleChoice);
        }
        return next(login, MainTabActivity.class);
    }

    protected static void chooseItem(int position) {
        Device.row(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent the given activity started, checking its class. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity that the given one asked for, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The texts of each item of a list or grid. */
    protected static List<String> items(AdapterView<?> view) {
        ListAdapter adapter = (ListAdapter) view.getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(text(adapter.getView(i, null, (ViewGroup) view)));
        }
        return items;
    }

    /** The visible texts under a view, joined by spaces. */
    protected static String text(View view) {
        return Device.texts(view);
    }
}
