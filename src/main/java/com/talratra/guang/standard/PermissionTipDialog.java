/*
 * Builds a two-button alert from the given texts and runs one of two callbacks.
 */
package com.talratra.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

/** Asks the user to grant a permission in the system settings: the title, why it is needed, go / cancel. */
public class PermissionTipDialog {
    private final Activity activity;

    public PermissionTipDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String title, String tip, Runnable onGoToSettings, Runnable onCancel) {
        // Not cancelable, so back and outside taps do nothing and exactly one Runnable runs. Both
        // must be non-null, since each click calls run.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(tip)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onGoToSettings.run())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onCancel.run())
                .show();
    }
}
