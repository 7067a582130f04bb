/*
 * AlertDialog whose only content is an indeterminate ProgressBar.
 */
package com.talratra.guang.pack.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

/** A dialog that only shows a spinning progress bar while the SDK waits for something. */
public class ProgressDialog extends AlertDialog {
    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which installs the dialog's content; a view set
        // afterwards would not show.
        setView(new ProgressBar(getContext()));
        super.onCreate(savedInstanceState);
    }
}
