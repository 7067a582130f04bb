/*
 * Notice screen with the pack_logout_tip text and two ways to open it.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talratra.guang.R;

/** Tells the user the account was logged off and the app can no longer be used with it. */
public class LogoutTipActivity extends NoticeActivity {
    public static void start(Context context) {
        // Works from any Context; NEW_TASK is required when the Context isn't an Activity.
        context.startActivity(new Intent(context, LogoutTipActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void show(Activity activity) {
        // Called from an Activity without the new-task flag, so the notice joins that Activity's
        // task.
        activity.startActivity(new Intent(activity, LogoutTipActivity.class));
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.pack_logout_tip);
    }
}
