/*
 * Builds a one-button alert dialog. Callers take a DialogBuilder from builder, set its fields
 * through void setters (no chaining), then call build, which returns an unshown dialog or null.
 * The builder only stores values until build copies them into a platform AlertDialog.Builder.
 */
package com.elvalio.itelmobiledialer.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

/**
 * Builds the app's message dialogs: a title, a message and one button.
 */
public final class DialogProvider {
    public enum DialogType {
        ERROR
    }

    private DialogProvider() {
    }

    public static DialogBuilder builder(Activity activity) {
        return new DialogBuilder(activity);
    }

    public static final class DialogBuilder {
        private final Activity activity;
        /**
         * Defaults to true, so back and outside taps close the dialog unless setCancelable(false)
         * is called.
         */
        private boolean cancelable = true;
        private String title;
        private String message;
        private DialogType type;
        private View.OnClickListener buttonClickListener;

        private DialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setType(DialogType type) {
            this.type = type;
        }

        public void setButtonClickListener(View.OnClickListener buttonClickListener) {
            this.buttonClickListener = buttonClickListener;
        }

        /**
         * Returns null when the activity is finishing, as a dialog can no longer be shown on it.
         */
        public Dialog build() {
            if (activity.isFinishing()) {
                return null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setCancelable(cancelable)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        if (buttonClickListener != null) {
                            buttonClickListener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    });
            // A null type, the default, leaves the dialog without an icon.
            if (type == DialogType.ERROR) {
                builder.setIcon(android.R.drawable.ic_dialog_alert);
            }
            return builder.create();
        }
    }
}
