/*
 * Abstract base over AdData2 whose bindView attaches nothing and ignores both views; it only times
 * an empty span.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TimedViewBinder<T> extends AdData2<T> {
    public TimedViewBinder(T view, @Nullable AdListener3 listener) {
        // The wrapped view and the optional listener go straight to AdData2.
        super(view, listener);
    }

    @Override
    public void bindView(@NonNull ViewGroup viewGroup, @NonNull View view) {
        long _st = System.currentTimeMillis();
        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613216137L) {
            System.out.println(_ct + "ms)");
        }
    }
}
