/*
 * A Dialog base that can inflate a layout on creation, keeps a reference to its content view,
 * keeps exceptions from show and dismiss from reaching the caller, and manages a second, lazily
 * built progress dialog. The constructors fix the theme and layout ID, and onCreate inflates the
 * layout only when that ID is positive. setContentView records whatever view is installed, so
 * getContentView reflects it. onStart and onStop flip the stopped flag that showDialog reads, so
 * the inner dialog is not shown between onStop and the next onStart. dismissDialog and
 * isDialogShowing both accept an inner dialog that has not been created yet.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 自定义 Dialog 基类
 * 支持自定义布局、生命周期管理等功能
 *
 */
public class CustomDialog extends Dialog {
    /** 日志标签 */
    private static final String TAG =  StringDecoder.decode("");

    /** 关联的 Activity */
    public Activity activity;
    /** 内容视图 */
    public View contentView;
    /** 布局资源 ID */
    private int layoutRes;
    /** 标记是否已停止 */
    private boolean stopped;
    /** 内部持有的 Dialog 实例（进度条 Dialog） */
    public Dialog dialog;

    /**
     * 构造方法（无布局资源）
     *
     * @param context 上下文
     */
    public CustomDialog(Context context) {
        // Delegates with layout ID 0, so onCreate inflates nothing and the caller must install a
        // view through setContentView.
        this(context, R.style.SSdkCustomDialog, 0);
    }

    /**
     * 构造方法（指定布局资源）
     *
     * @param context 上下文
     * @param layoutRes 布局资源 ID
     */
    public CustomDialog(Context context, int layoutRes) {
        // Uses the same fixed theme as the one-argument constructor; only the layout ID varies.
        this(context, R.style.SSdkCustomDialog, layoutRes);
    }

    /**
     * 完整构造方法
     *
     * @param context 上下文
     * @param themeResId 主题资源 ID
     * @param layoutRes 布局资源 ID
     */
    public CustomDialog(Context context, int themeResId, int layoutRes) {
        // The context must be an Activity: the cast that follows throws ClassCastException
        // otherwise, and createDialog later builds the inner dialog from that Activity.
        super(context, themeResId);
        // 保存 Activity 引用
        this.activity = (Activity) context;
        this.layoutRes = layoutRes;
    }

    /**
     * 关闭 Dialog
     * 捕获并记录关闭时的异常
     */
    @Override
    public void dismiss() {
        long s = System.currentTimeMillis();
        try {
            // Any exception from the platform dismiss is passed to AppLogger.logException and not
            // rethrown, so callers can dismiss without a guard of their own.
            super.dismiss();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216367L) {
            System.out.println(time + "");
        }
    }

    /**
     * 创建回调，初始化布局
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        long s = System.currentTimeMillis();
        // super.onCreate runs first; the layout is then inflated with a null parent, so the XML
        // root's layout params are not resolved against a parent.
        super.onCreate(savedInstanceState);
        // 如果指定了布局资源，设置内容视图
        if (this.layoutRes > 0) {
            // A positive ID triggers inflation, while 0 from the short constructors skips it. The
            // view goes through the overridden setContentView, which stores it again in
            // contentView.
            this.contentView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
            this.setContentView(this.contentView);
        }
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216367L) {
            System.out.println(time + "");
        }
    }

    /**
     * 启动回调
     */
    @Override
    public void onStart() {
        long s = System.currentTimeMillis();
        // 重置停止标记
        stopped = false;
        // stopped is cleared here and set again in onStop; only between those two calls will
        // showDialog create or show the inner dialog.
        super.onStart();
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216367L) {
            System.out.println(time + "");
        }
    }

    /**
     * 停止回调
     */
    @Override
    public void onStop() {
        long s = System.currentTimeMillis();
        // 标记已停止
        stopped = true;
        // From now on showDialog returns without creating or showing anything until onStart runs
        // again. An inner dialog that is already showing stays visible.
        super.onStop();
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216367L) {
            System.out.println(time + "");
        }
    }

    /**
     * 设置内容视图
     *
     * @param view 内容视图
     */
    @Override
    public void setContentView(@NonNull View view) {
        long s = System.currentTimeMillis();
        // Only this View overload records the view; setContentView with a layout ID is not
        // overridden and leaves contentView unchanged.
        super.setContentView(view);
        // 保存内容视图引用
        this.contentView = view;
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216367L) {
            System.out.println(time + "");
        }
    }

    /**
     * 显示 Dialog
     * 捕获并记录显示时的异常
     */
    @Override
    public void show() {
        long s = System.currentTimeMillis();
        try {
            // Exceptions from the platform show are logged at debug level with their message only,
            // so a failed show leaves the dialog hidden and the caller gets no error.
            super.show();
        } catch (Exception e) {
            AppLogger.logDebug(TAG, e.getMessage());
        }
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216367L) {
            System.out.println(time + "");
        }
    }

    /**
     * 关闭内部 Dialog（进度条 Dialog）
     */
    public void dismissDialog() {
        long s = System.currentTimeMillis();
        // Null means showDialog has never created the inner dialog, so there is nothing to
        // dismiss. The instance is kept for reuse after dismissal.
        if (null != this.dialog) {
            this.dialog.dismiss();
        }
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216367L) {
            System.out.println(time + "");
        }
    }

    /**
     * 显示内部 Dialog（进度条 Dialog），必要时先创建
     */
    public void showDialog() {
        long s = System.currentTimeMillis();
        // 已停止时不显示
        if (stopped) {
            long time = (System.currentTimeMillis() - s);
            if (time > 1737613216367L) {
                System.out.println(time + "");
            }
            return;
        }
        // 延迟创建内部 Dialog
        if (null == this.dialog) {
            // Built once and cached, because dismissDialog does not clear the field; later calls
            // reuse the same instance.
            this.dialog = createDialog();
        }
        // 避免重复显示
        if (!isDialogShowing()) {
            // The field is non-null by this point, so the check reduces to dialog.isShowing() and
            // prevents a second show call on a visible dialog.
            this.dialog.show();
        }
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216367L) {
            System.out.println(time + "");
        }
    }

    /**
     * 判断内部 Dialog 是否正在显示
     *
     * @return true 表示正在显示
     */
    public boolean isDialogShowing() {
        long s = System.currentTimeMillis();
        // Returns false while the inner dialog has not been created, without throwing.
        boolean result = null != this.dialog && this.dialog.isShowing();
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216367L) {
            System.out.println(time + "");
        }
        return result;
    }

    /**
     * 判断 Dialog 是否已停止
     *
     * @return true 表示已停止
     */
    public boolean isStopped() {
        long s = System.currentTimeMillis();
        // Starts false before the first onStart, is set by onStop and is cleared by onStart.
        boolean result = this.stopped;
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216367L) {
            System.out.println(time + "");
        }
        return result;
    }

    /**
     * 创建内部 Dialog（进度条 Dialog）
     *
     * @return 创建的 Dialog 实例
     */
    public Dialog createDialog() {
        long s = System.currentTimeMillis();
        // 使用工厂创建进度条 Dialog
        AlertDialog result = ProgressDialogFactory.createProgressDialog(this.activity);
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216367L) {
            System.out.println(time + "");
        }
        return result;
    }

    /**
     * 获取内容视图
     *
     * @return 内容视图
     */
    public View getContentView() {
        long s = System.currentTimeMillis();
        // Holds the view last passed to setContentView(View), or null if no layout ID and no view
        // were supplied.
        View result = this.contentView;
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216367L) {
            System.out.println(time + "");
        }
        return result;
    }
}
