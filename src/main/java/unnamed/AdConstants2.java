/*
 * Constants shared by ad code: an invalid-code marker and sound setting.
 */
package unnamed;

public class AdConstants2 {
    public static final int INVALID_CODE = -999;
    public static final int SOUND_ON = 1;
}
