/*
 * Closes itself as soon as it is created, without reading the intent.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity WeChat answers a login or pay request to. tempFrom is the login type the pending request was made
 * for. WeChat is not rebuilt (no stand-in delivers an answer), so it only closes.
 */
public class WXEntryActivity extends Activity {
    /**
     * Static, so it is shared by all instances and lasts until the process ends.
     */
    public static int tempFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
