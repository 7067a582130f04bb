/*
 * Holds a compile-time enabled flag and a group of named integer status codes.
 */
package unnamed;

public class ConstantsHolder {


    public static final boolean FLAG_ENABLED = true;
    
    public interface StatusCodes {
        int CODE_ZERO = 0;
        int CODE_FIVE = 5;
        int CODE_SIX = 6;
        int CODE_SEVEN = 7;
    }
    
}
