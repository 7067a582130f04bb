/*
 * Shows the text it is given in a plain alert with one OK button.
 */
package com.talratra.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

/** Lists the compliance checks (TaskManager's items) that are not met, for the developer to see. */
public class CheckStandardDialog {
    private final Activity activity;

    public CheckStandardDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String items) {
        // The OK listener is null, so a tap just dismisses; the back key can also cancel the
        // dialog.
        new AlertDialog.Builder(activity)
                .setMessage(items)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
