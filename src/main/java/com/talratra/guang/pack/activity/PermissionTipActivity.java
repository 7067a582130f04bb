package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.StringDecoder;

/**
 * The tip that says why a permission is asked, shown above the system's permission prompt
 * (TipScheduler starts it with the text); it closes when TipScheduler posts a PermissionTipEvent.
 */
public class PermissionTipActivity extends Activity {

    /** Posted (sticky) when the tip is to go away. */
    public static class PermissionTipEvent {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getStringExtra(StringDecoder.decode("")));
        setContentView(text);
        EventBus.getDefault().removeStickyEvent(PermissionTipEvent.class);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDismissTip(PermissionTipEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
