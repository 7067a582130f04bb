/*
 * Single-method callback that receives an index value each time it changes.
 */
package unnamed

interface IndexListener{
    fun onIndexChanged(index: Int)
}
