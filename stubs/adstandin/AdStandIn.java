/*
 * Shared part of the ad SDK stand-ins in stubs/ (GDT com.qq.e, Kuaishou com.kwad, CSJ/Pangle
 * com.bytedance.sdk.openadsdk, Baidu com.baidu.mobads): ad networks are not rebuilt. A stand-in fetches
 * nothing and answers through the SDK's own callbacks on the main thread: a request that names a slot
 * fills with a plain view marked as an ad, one without a slot id gets "no fill".
 */
package adstandin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdStandIn {
    public static final int NO_FILL = 204;
    public static final String NO_FILL_MSG = "no fill: the request names no slot";
    public static final String LABEL = "广告 AD";
    private static Handler main;

    private AdStandIn() {
    }

    public static void post(Runnable task) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.postDelayed(task, delayMillis);
    }

    public static boolean fills(String slotId) {
        return slotId != null && !slotId.isEmpty();
    }

    /** The plain view that stands for an ad: a grey panel labelled as an ad. */
    public static TextView adView(Context context) {
        TextView view = new TextView(context);
        view.setText(LABEL);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        view.setContentDescription(LABEL);
        return view;
    }

    /**
     * Shows a full-screen ad: over the activity's content when there is one, closed by a tap
     * (then onClose runs); without an activity it has nothing to show on and closes at once.
     */
    public static void showFullScreen(Context context, Runnable onClose) {
        ViewGroup content = context instanceof Activity ? ((Activity) context).findViewById(android.R.id.content) : null;
        if (content == null) {
            post(onClose);
            return;
        }
        TextView view = adView(context);
        view.setClickable(true);
        view.setOnClickListener(v -> {
            content.removeView(v);
            onClose.run();
        });
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Runs the task once the view is attached to a window (at once, posted, when it is already). */
    public static void whenShown(View view, Runnable task) {
        if (view.isAttachedToWindow()) {
            post(task);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                task.run();
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
