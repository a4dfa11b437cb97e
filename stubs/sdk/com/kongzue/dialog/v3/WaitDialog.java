// Stand-in for the dialog library's wait dialog (the library is not served), built on Android's AlertDialog:
// shows a message until dismiss() closes the one shown.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class WaitDialog extends BaseDialog {

    private static WaitDialog shown;

    public static WaitDialog show(AppCompatActivity context, String message) {
        dismiss();
        shown = new WaitDialog();
        shown.dialog = new AlertDialog.Builder(context).setMessage(message).setCancelable(false).show();
        return shown;
    }

    public static void dismiss() {
        if (shown != null) {
            shown.doDismiss();
            shown = null;
        }
    }
}
