/*
 * Holds twenty-one string constants. Each is decoded once when the object initializes and is
 * exposed to Java as a static field.
 */
package unnamed

object StringConstants5 {
    @JvmField val constant01 = StringDecoder.decode("");
    @JvmField val constant02 = StringDecoder.decode("");
    @JvmField val constant03 = StringDecoder.decode("");
    @JvmField val constant04 = StringDecoder.decode("");
    @JvmField val constant05 = StringDecoder.decode("");
    @JvmField val constant06 = StringDecoder.decode("");
    @JvmField val constant07 = StringDecoder.decode("");
    @JvmField val constant08 = StringDecoder.decode("");
    @JvmField val constant09 = StringDecoder.decode("");
    @JvmField val constant10 = StringDecoder.decode("");
    @JvmField val constant11 = StringDecoder.decode("");
    @JvmField val constant12 = StringDecoder.decode("");
    @JvmField val constant13 = StringDecoder.decode("");
    @JvmField val constant14 = StringDecoder.decode("");
    @JvmField val constant15 = StringDecoder.decode("");
    @JvmField val constant16 = StringDecoder.decode("");
    @JvmField val constant17 = StringDecoder.decode("");
    @JvmField val constant18 = StringDecoder.decode("");
    @JvmField val constant19 = StringDecoder.decode("");
    @JvmField val constant20 = StringDecoder.decode("");
    @JvmField val constant21 = StringDecoder.decode("");
}
