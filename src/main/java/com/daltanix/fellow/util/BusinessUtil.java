package com.daltanix.fellow.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.EditText;

import com.daltanix.fellow.activity.WebViewActivity;

public class BusinessUtil {

    /**
     * Focuses the field and asks for the soft keyboard.
     */
    public static void showSoftInputFromWindow(EditText editText, Activity activity) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Opens the in-app web page screen with the URL loaded and the title in its bar.
     */
    public static void jumpToWebView(Context context, String url, String title) {
        new ActivityJumper(context).to(WebViewActivity.class)
                .add(WebViewActivity.KEY_URL, url)
                .add(WebViewActivity.KEY_TITLE, title)
                .jump();
    }
}
