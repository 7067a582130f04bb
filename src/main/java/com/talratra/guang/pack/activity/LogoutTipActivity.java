package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;
import com.talratra.guang.R;

/** Shown when the SDK's login check asks the user to be signed out: the app can't go on, the button closes it. */
public class LogoutTipActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutTipActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void show(Activity activity) {
        start(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        NoticeViews.show(this, getString(R.string.sdk_logout_tip), R.string.sdk_notice_exit, v -> AppUtils.exitApp());
    }

    @Override
    public void onBackPressed() {
        AppUtils.exitApp();
    }
}
