/*
 * Holds integer code constants in a named companion, reachable as ValueCodes.VALUE_TWO and inlined
 * wherever they are used.
 */
package unnamed

interface ValueCodes {

    companion object ValueCodesHolder {
        const val VALUE_ZERO = 0
        const val VALUE_TWO = 2
        const val VALUE_THREE = 3
        const val VALUE_FOUR = 4
        const val VALUE_FIVE = 5
    }


}
