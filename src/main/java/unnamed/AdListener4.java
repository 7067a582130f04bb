/*
 * Callback that receives a status code through onStatusChanged.
 */
package unnamed;

public interface AdListener4 {
    int STATE_ONE = 1;
    int STATE_TWO = 2;
    int STATE_THREE = 3;

    void onStatusChanged(int statusCode);
}
