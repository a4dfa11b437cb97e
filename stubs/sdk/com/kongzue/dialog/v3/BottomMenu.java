// Stand-in for the dialog library's bottom menu (the library is not served), built on Android's AlertDialog:
// a list of items; a tap calls the listener with the item's text and index and closes the menu.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class BottomMenu extends BaseDialog {

    public static BottomMenu show(AppCompatActivity context, final String[] items, final OnMenuItemClickListener listener) {
        BottomMenu bottomMenu = new BottomMenu();
        bottomMenu.dialog = new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(items[which], which);
                    }
                })
                .show();
        return bottomMenu;
    }

    public BottomMenu setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * The stand-in's menu has no cancel button; back or a tap outside closes it when cancelable.
     */
    public BottomMenu setShowCancelButton(boolean show) {
        return this;
    }
}
