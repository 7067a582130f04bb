/*
 * Base of the notice screens. It builds its layout in code, takes the text from getMessage and
 * closes on the button.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratra.guang.R;

/** A full-screen notice: one message and a button that closes it. */
abstract class NoticeActivity extends Activity {
    protected TextView messageView;

    /**
     * Called from this class's onCreate, so the answer must be available before a subclass's own
     * onCreate code runs after super.
     */
    protected abstract CharSequence getMessage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 24dp converted to pixels: at density 3 that is 72px on each side.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        messageView = new TextView(this);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(getMessage());
        root.addView(messageView);
        Button close = new Button(this);
        close.setText(R.string.pack_notice_ok);
        // finish only closes this screen; nothing else is told.
        close.setOnClickListener(v -> finish());
        root.addView(close);
        setContentView(root);
    }
}
