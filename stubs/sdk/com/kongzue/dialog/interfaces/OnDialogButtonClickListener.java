// Stand-in for the dialog library's button listener (the library is not served); written from RFDialogUtil's calls.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {
    /**
     * Returns true to keep the dialog open.
     */
    boolean onClick(BaseDialog baseDialog, View v);
}
