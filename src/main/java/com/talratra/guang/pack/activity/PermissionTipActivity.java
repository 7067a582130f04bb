/*
 * Notice screen whose text comes from an intent extra and which closes itself when a
 * PermissionTipEvent is posted on the default EventBus.
 */
package com.talratra.guang.pack.activity;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.StringDecoder;

/**
 * Shows why a permission is asked for while the system's permission dialog is up (TipScheduler starts it with
 * the text, and posts a PermissionTipEvent when the request is over, which closes it).
 */
public class PermissionTipActivity extends NoticeActivity {
    public static class PermissionTipEvent {
    }

    @Override
    protected CharSequence getMessage() {
        return getIntent().getStringExtra(StringDecoder.decode(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so the views exist before a sticky event can call
        // finish at once.
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky, so an event posted before this screen registered still closes it as soon as it
     * registers.
     */
    @Subscribe(sticky = true)
    public void onPermissionTipEvent(PermissionTipEvent event) {
        // Removing the sticky event stops it from closing the next tip screen the moment that one
        // registers.
        EventBus.getDefault().removeStickyEvent(event);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps the bus from holding this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
