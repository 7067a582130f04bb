/*
 * Notice screen showing the pack_app_unusable text.
 */
package com.talratra.guang.pack.activity;

import android.content.Context;
import android.content.Intent;

import com.talratra.guang.R;

/** Tells the user the app can't be used now (the backend has blocked this install). */
public class AppUnusableNoticeActivity extends NoticeActivity {
    public static void start(Context context) {
        // NEW_TASK lets callers start it from a non-Activity context such as the Application.
        context.startActivity(new Intent(context, AppUnusableNoticeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.pack_app_unusable);
    }
}
