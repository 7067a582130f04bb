package unnamed;

import android.content.Context;

/**
 * 默认实现：对所有包名返回 {@code false}。
 * Default implementation that returns {@code false} for every package.
 */
public class DefaultChecker extends BaseChecker {

    /**
     * Always returns {@code false}.
     */
    @Override
    public boolean isAllowed(Context context, String pkgName) {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216330L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }
}
