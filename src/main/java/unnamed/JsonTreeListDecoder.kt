/*
 * Decodes a JSON array, using each element's position as its tag.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class JsonTreeListDecoder(json: Json, value: JsonArray) : AbstractJsonTreeDecoder(json, value) {
    override val value: JsonArray = value
    private val size: Int = value.size
    private var currentIndex = -1

    override fun currentElement(tag: String): JsonElement = value[tag.toInt()]
    override fun elementName(desc: SerialDescriptor, index: Int): String = index.toString()

    /**
     * Each call advances the position by one and returns it. For a two-element array the calls
     * yield 0, 1, then -1, and an empty array yields -1 at once.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        while (currentIndex < size - 1) {
            currentIndex++
            return currentIndex
        }

        // all elements have been read
        return -1
    }

}
