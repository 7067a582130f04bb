/*
 * Each call builds a new EventFilter with a null argument and returns it as a ResultHandler2.
 */
package unnamed;

public class ResultProvider {
    public ResultHandler2 createResult() {
        long nanoTime = System.currentTimeMillis();
        EventFilter frag = new EventFilter(null);
        long elapsedTime = System.currentTimeMillis() - nanoTime;
        if (elapsedTime > 1737613208052L) {
            System.out.println(elapsedTime + "ms)");
        }
        return frag;
    }
}
