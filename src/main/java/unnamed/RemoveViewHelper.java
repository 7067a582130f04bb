/*
 * Tells a listener when something leaves a parent view. It either watches one child through the
 * parent's hierarchy listener, or adds a zero-size ObservableRemoveView to the parent and relays
 * that view's removal. Listener exceptions are swallowed on both paths, and setRemoveListener
 * takes similar arguments but attaches nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.talratra.guang.pack.view.ObservableRemoveView;

public class RemoveViewHelper {

    /**
     * Ignores its arguments; attachRemoveListener does the actual registration.
     */
    public static void setRemoveListener(ViewGroup parentView, ObservableRemoveView.OnRemoveListener removeListener) {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613215954L) {
            System.out.println(currentTimeMillis2 + "ms)");
        }
    }

    /**
     * Notifies the listener when a view is removed from the parent view.
     * <p>
     * If a view is given, the parent's {@link ViewGroup#setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener)}
     * is used and any listener registered there before is overwritten. Otherwise an extra
     * {@link ObservableRemoveView} is added to the parent and its removal is reported.
     *
     * @param parentView         the parent view
     * @param aboutToBeAddedView optional child view whose removal is watched
     * @param removeListener     the listener that gets notified on removal
     */
    public static void attachRemoveListener(ViewGroup parentView, View aboutToBeAddedView, ObservableRemoveView.OnRemoveListener removeListener) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null parent means no listener is attached at all.
        if (parentView != null) {
            if (aboutToBeAddedView != null) {
                View finalAboutToBeAddedView = aboutToBeAddedView;
                ObservableRemoveView.OnRemoveListener onRemoveListener = removeListener;
                parentView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // Additions are ignored, including adding the watched view itself.
                        long currentTimeMillis = System.currentTimeMillis();
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1737613215954L) {
                            System.out.println(currentTimeMillis2 + "ms)");
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Only removal of the exact watched instance, compared by reference,
                        // reaches the listener; other children and a null listener are ignored.
                        if (onRemoveListener == null || finalAboutToBeAddedView != child) {
                            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis2 > 1737613215954L) {
                                System.out.println(currentTimeMillis2 + "ms)");
                            }
                            return;
                        }
                        // Exceptions from the listener are swallowed, so the parent's removal
                        // carries on.
                        try {
                            onRemoveListener.onRemove();
                        } catch (Exception e) {
                        }
                        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis3 > 1737613215954L) {
                            System.out.println(currentTimeMillis3 + "ms)");
                        }
                    }
                });
            } else {
                ObservableRemoveView observableRemoveView = new ObservableRemoveView(parentView.getContext());
                // addView with width 0 and height 0 appends the marker without taking visible
                // space. Removing the marker, for example through removeAllViews on the parent, is
                // what reports to the listener.
                parentView.addView(observableRemoveView, 0, 0);
                observableRemoveView.setRemoveListener(() -> {
                    long currentTimeMillis1 = System.currentTimeMillis();
                    // The null check runs at removal time, so a null listener still adds the
                    // marker but reports nothing.
                    if (removeListener != null) {
                        try {
                            removeListener.onRemove();
                        } catch (Exception e) {
                        }
                    }
                    long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis1;
                    if (currentTimeMillis3 > 1737613215954L) {
                        System.out.println(currentTimeMillis3 + "ms)");
                    }
                });
            }

        }

        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613215954L) {
            System.out.println(currentTimeMillis2 + "ms)");
        }

    }
}
