/*
 * One abstract method, so a lambda can serve as the callback that receives the chosen sample.
 */
package unnamed;

/** The best cached ad of one type (null: none). */
public interface EntryCallback {
    void onResult(WeightedSample sample);
}
