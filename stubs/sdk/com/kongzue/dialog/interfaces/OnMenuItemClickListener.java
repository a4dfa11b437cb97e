// Stand-in for the dialog library's menu listener (the library is not served); written from RFDialogUtil's calls.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
