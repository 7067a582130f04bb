/*
 * Callback interface with onStateChanged for integer states and onFinished for completion,
 * alongside three integer codes.
 */
package unnamed;

public interface StateListener {

    int CODE_2 = 2;
    int CODE_0 = 0;
    int CODE_1 = 1;

    void onStateChanged(int i);

    void onFinished();

}
