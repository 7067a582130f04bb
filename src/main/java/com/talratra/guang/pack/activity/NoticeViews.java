package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The plain notice page the SDK's notice activities show: a message and one button. */
final class NoticeViews {
    private NoticeViews() {
    }

    static void show(Activity activity, CharSequence message, int buttonText, View.OnClickListener onClick) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(activity);
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        root.addView(text);
        Button button = new Button(activity);
        button.setText(buttonText);
        button.setOnClickListener(onClick);
        root.addView(button);
        activity.setContentView(root);
    }
}
