package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;
import com.talratra.guang.R;

/** Shown when the SDK's server marks the app unusable: the notice stays until the user closes the app. */
public class AppUnusableNoticeActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AppUnusableNoticeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NoticeViews.show(this, getString(R.string.sdk_app_unusable), R.string.sdk_notice_exit, v -> AppUtils.exitApp());
    }

    @Override
    public void onBackPressed() {
        AppUtils.exitApp();
    }
}
