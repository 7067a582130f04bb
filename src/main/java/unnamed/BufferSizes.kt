/*
 * Defines three compile-time sizes built from 512: 4096 and 8192.
 */
@file:JvmName("BufferSizes")

package unnamed

const val BUFFER_SIZE_SMALL = 512
const val BUFFER_SIZE_MEDIUM = BUFFER_SIZE_SMALL * 8
const val BUFFER_SIZE_LARGE = BUFFER_SIZE_MEDIUM * 2
