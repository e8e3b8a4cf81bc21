/*
 * Shows an untitled, non-cancelable dialog that holds only a spinner and returns it already
 * visible, so the caller must keep it in order to dismiss it.
 */
package com.elvalio.itelmobiledialer.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public final class ProgressDialogFactory {
    private ProgressDialogFactory() {
    }

    /**
     * Shows a spinner that only the caller dismisses, and returns it.
     */
    public static Dialog create(Context context) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, as Android refuses window features once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
