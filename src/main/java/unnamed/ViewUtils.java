/*
 * Null-tolerant helpers that show, hide or detach a view, each changing the view only when its
 * current state differs. Afterwards each prints the elapsed milliseconds, but only if they exceed
 * a fixed threshold.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static void show(View view) {
        long startTime = System.currentTimeMillis();
        // A view that is already visible is left untouched, so no redundant setVisibility call is
        // made.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        long spanTime = System.currentTimeMillis() - startTime;
        if (spanTime > 1737613216357L) {
            System.out.println(spanTime + "ms)");
        }
    }

    public static void hide(View view) {
        long startTime = System.currentTimeMillis();
        // GONE is used rather than INVISIBLE, so the hidden view also gives up its layout space.
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
        long spanTime = System.currentTimeMillis() - startTime;
        if (spanTime > 1737613216357L) {
            System.out.println(spanTime + "ms)");
        }
    }

    public static void removeFromParent(View view) {
        long startTime = System.currentTimeMillis();
        if (view != null && view.getParent() != null) {
            // This assumes the parent is a ViewGroup; any other ViewParent type would throw
            // ClassCastException here.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.removeView(view);
            long spanTime = System.currentTimeMillis() - startTime;
            if (spanTime > 1737613216357L) {
                System.out.println(spanTime + "ms)");
            }
        } else {
            long spanTime = System.currentTimeMillis() - startTime;
            if (spanTime > 1737613216357L) {
                System.out.println(spanTime + "ms)");
            }
        }
    }

}
