package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Tells the user that their account was logged out on this device; the button closes it. */
public class LogoutTipActivity extends Activity {

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, LogoutTipActivity.class));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LogoutTipActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView tip = new TextView(this);
        tip.setText(getString(com.dalritro.pipi.wallpaper.R.string.sdk_logout_tip));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> finish());
        root.addView(tip);
        root.addView(ok);
        setContentView(root);
    }
}
