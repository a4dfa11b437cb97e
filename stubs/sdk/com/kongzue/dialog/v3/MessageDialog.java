// Stand-in for the dialog library's message dialog (the library is not served), built on Android's AlertDialog:
// title, message and up to two buttons that call the listeners set on it.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * The buttons get their click handlers only once the dialog is shown, replacing AlertDialog's own
 * handling, which always closes the dialog; so a listener that returns true keeps it open, while
 * no listener, or a false result, closes it.
 */
public class MessageDialog extends BaseDialog {

    private OnDialogButtonClickListener okListener;
    private OnDialogButtonClickListener cancelListener;

    /**
     * A null cancelText shows no cancel button.
     */
    public static MessageDialog show(AppCompatActivity context, String title, String message, String okText, String cancelText) {
        final MessageDialog messageDialog = new MessageDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        builder.setPositiveButton(okText, null);
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, null);
        }
        final AlertDialog alertDialog = builder.create();
        messageDialog.dialog = alertDialog;
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                messageDialog.bind(alertDialog.getButton(AlertDialog.BUTTON_POSITIVE), true);
                messageDialog.bind(alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE), false);
            }
        });
        alertDialog.show();
        return messageDialog;
    }

    private void bind(View button, final boolean ok) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnDialogButtonClickListener listener = ok ? okListener : cancelListener;
                if (listener == null || !listener.onClick(MessageDialog.this, v)) {
                    doDismiss();
                }
            }
        });
    }

    public MessageDialog setOkButton(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setCancelButton(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }
}
