// Stand-in for the dialog library's base dialog (the library is not served): wraps one of Android's own dialogs.
package com.kongzue.dialog.util;

import android.app.Dialog;

public class BaseDialog {

    protected Dialog dialog;

    public void doDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
