/*
 * Wraps the kongzue dialog library and Android toasts in static helpers for confirm dialogs,
 * bottom menus, a wait spinner and typed tip popups. Helpers that take a plain Context cast it to
 * AppCompatActivity, so they must be called with one. errorMessageToast uses the application
 * context instead and needs no activity. Callers get button and menu choices back through the two
 * listener interfaces at the end.
 */
package com.daltanix.fellow.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daltanix.fellow.R;
import com.daltanix.fellow.RedFishFellowApplication;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

public class RFDialogUtil {

    public static void showTextWithTwoBtn(Context context, String title, String message, String okText, String cancelText,
                                          ConfirmClickListener confirmClickListener) {
        MessageDialog.show((AppCompatActivity) context, title, message, okText, cancelText)
                .setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Only the OK button reports back to the caller; cancel just dismisses the
                        // dialog.
                        confirmClickListener.confirm();
                        return false;
                    }
                }).setCancelButton(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                baseDialog.doDismiss();
                return false;
            }
        });
    }

    /**
     * The same dialog, using the notice string resource as its title.
     */
    public static void showTextWithTwoBtn(Context context, String message, String okText, String cancelText, ConfirmClickListener confirmClickListener) {
        showTextWithTwoBtn(context, context.getString(R.string.notice), message, okText, cancelText, confirmClickListener);
    }

    public static void showTextWithOneBtn(Context context, String title, String message, String okText, ConfirmClickListener confirmClickListener) {
        // Passes null as the cancel text to the two-button form; the cancel listener is still
        // attached.
        showTextWithTwoBtn(context, title, message, okText, null, confirmClickListener);
    }

    public static void showTextItem(Context context, String[] texts, boolean cancelable, ItemClickListener itemClickListener) {
        BottomMenu.show((AppCompatActivity) context, texts, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // Reports only the position in texts, so callers map the index back to their own
                // array.
                itemClickListener.itemClick(index);
            }
        }).setCancelable(cancelable).setShowCancelButton(false);
    }

    public static void showProgressDialog(AppCompatActivity context) {
        // Pair each call with hideProgressDialog. That method dismisses through the library's
        // static WaitDialog, so no reference to the dialog needs to be kept.
        WaitDialog.show(context, context.getString(R.string.loading_text));
    }

    public static void hideProgressDialog() {
        WaitDialog.dismiss();
    }

    public static void showSuccessToast(Context context, String message) {
        TipDialog.show((AppCompatActivity) context, message, TipDialog.TYPE.SUCCESS);
    }

    public static void showWarningToast(Context context, String message) {
        TipDialog.show((AppCompatActivity) context, message, TipDialog.TYPE.WARNING);
    }

    public static void showErrorToast(Context context, String message) {
        TipDialog.show((AppCompatActivity) context, message, TipDialog.TYPE.ERROR);
    }

    public static void errorMessageToast(String message) {
        // Uses the application context and a long duration, so it can be shown from code that has
        // no activity.
        Toast.makeText(RedFishFellowApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }

    public interface ConfirmClickListener {
        void confirm();
    }

    public interface ItemClickListener {
        void itemClick(int index);
    }
}
