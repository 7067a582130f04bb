/*
 * Detects a loop in a chain of AdLoader objects linked by getNextLoader, using a slow pointer that
 * moves one step and a fast pointer that moves two. On finding a loop it returns two loaders where
 * the first's getNextLoader() is the second and the second lies on the loop; it returns null when
 * the chain ends.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class LoaderCycleFinder {
    public static AdLoader[] findCycle(AdLoader head) {
        long nanoTime = System.currentTimeMillis();
        AdLoader[] array;
        // A null head or a single-node chain cannot form a two-pointer walk, so there is no loop
        // to report.
        if (head == null || head.getNextLoader() == null) {
            long elapsedTime = System.currentTimeMillis() - nanoTime;
            if (elapsedTime > 1737613216509L) {
                System.out.println(elapsedTime + "ms)");
            }
            return null;
        }
        // 快慢指针，previous 为 slow 的前一个节点
        AdLoader previous = head;
        AdLoader slow = head.getNextLoader();
        AdLoader fast = head.getNextLoader().getNextLoader();
        while (fast != null && fast.getNextLoader() != null) {
            // Testing fast.getNextLoader() as well as fast catches the meeting one step early. For
            // h→A→h: slow is A and fast is h, and h's next is A, so the result is {h, A}.
            if (fast.getNextLoader() == slow || fast == slow) {
                if (fast.getNextLoader() == slow) {
                    array = new AdLoader[]{fast, slow};
                    long elapsedTime = System.currentTimeMillis() - nanoTime;
                    if (elapsedTime > 1737613216509L) {
                        System.out.println(elapsedTime + "ms)");
                    }
                    return array;
                }
                // Pointers met on the same node: previous always trails slow by exactly one link,
                // so {previous, slow} is still a real link.
                array = new AdLoader[]{previous, slow};
                long elapsedTime = System.currentTimeMillis() - nanoTime;
                if (elapsedTime > 1737613216509L) {
                    System.out.println(elapsedTime + "ms)");
                }
                return array;
            }
            previous = slow;
            slow = slow.getNextLoader();
            fast = fast.getNextLoader().getNextLoader();
        }
        // fast or its successor was null, so the chain has an end and holds no loop.
        long elapsedTime = System.currentTimeMillis() - nanoTime;
        if (elapsedTime > 1737613216509L) {
            System.out.println(elapsedTime + "ms)");
        }
        return null;
    }
}
