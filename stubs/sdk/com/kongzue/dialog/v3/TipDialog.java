// Stand-in for the dialog library's tip dialog (the library is not served), built on Android's AlertDialog:
// the message under a title that names its type; it closes itself after a moment.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class TipDialog extends BaseDialog {

    public enum TYPE {
        SUCCESS, WARNING, ERROR
    }

    private static final long SHOW_MILLIS = 1500;

    public static TipDialog show(AppCompatActivity context, String message, TYPE type) {
        final TipDialog tipDialog = new TipDialog();
        tipDialog.dialog = new AlertDialog.Builder(context).setTitle(type.name()).setMessage(message).show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.doDismiss();
            }
        }, SHOW_MILLIS);
        return tipDialog;
    }
}
