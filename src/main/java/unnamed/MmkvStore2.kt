/*
 * Wraps one multi-process MMKV store in a singleton with typed put and get helpers. Arbitrary
 * objects are Java-serialized to bytes, hex-encoded into an uppercase string and saved as a string
 * value; getObject reverses this through hexToBytes and ObjectInputStream. The primitive, string
 * and byte-array helpers pass straight to MMKV's encode and decode calls, each guarded by a null
 * check on the instance. A value written by putObject is hex text, so it must be read back through
 * getObject rather than getBytes.
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException
import java.util.Locale

object MmkvStore2 {
    /**
     * MULTI_PROCESS_MODE lets separate processes of the app share this store; the instance is
     * opened once, when the object is first accessed.
     */
    private  val mmkv = MMKV.mmkvWithID(StringDecoder.decode(""), MMKV.MULTI_PROCESS_MODE)


    /**
     * Returns null for null input and "" for an empty array; otherwise writes two uppercase hex
     * digits per byte, so bytes {0x0A, 0xFF} give "0AFF".
     */
    private fun bytesToHex(bArr: ByteArray?): String? {
        if (bArr == null) {
            return null
        }
        if (bArr.size == 0) {
            return ""
        }
        val buffer = StringBuffer(bArr.size)
        for (b in bArr) {
            // Masking with 255 turns a signed byte such as -1 into 255, so toHexString yields "ff"
            // rather than the sign-extended "ffffffff".
            val hexString = Integer.toHexString(b.toInt() and 255)
            // A single-digit result such as "a" gets a leading 0, so every byte takes exactly two
            // characters, which hexToBytes relies on when it pairs digits.
            if (hexString.length < 2) {
                buffer.append(0)
            }
            val upperCase = hexString.uppercase(Locale.ROOT)
            buffer.append(upperCase)
        }
        return buffer.toString()
    }

    /**
     * Uppercases the input, trims surrounding characters with code 32 or lower, then returns null
     * for odd length or for any character outside 0-9 and A-F.
     */
    private fun hexToBytes(str: String): ByteArray? {
        val charArray = str.uppercase(Locale.ROOT)
        var length = charArray.length - 1
        var z = false
        var index: Int
        index = 0
        // Trim leading and trailing whitespace/control characters
        while (index <= length) {
            // While z is false the front is scanned until a visible character is found; after
            // that, length shrinks from the back until the end is visible too.
            val z2 = charArray[if (!z) index else length].code <= 32
            if (!z) {
                if (!z2) {
                    z = true
                } else {
                    index++
                }
            } else if (!z2) {
                break
            } else {
                length--
            }
        }
        val upperCase = charArray.subSequence(index, length + 1).toString()
        if (upperCase.length % 2 != 0) {
            return null
        }
        val bArr = ByteArray(upperCase.length / 2)
        var i = 0
        while (i < upperCase.length) {
            val charAt = upperCase[i].code
            // '0'-'9' (48-57) map to 0-9 and 'A'-'F' (65-70) map to 10-15 by subtracting 55; this
            // high digit is multiplied by 16, so "7F" gives 7*16 + 15 = 127.
            val rs = (if (48 <= charAt && charAt <= 57) {
                charAt - 48
            } else if (65 <= charAt && charAt <= 70) {
                charAt - 55
            } else {
                return null
            }) * 16
            i++
            val charAt2 = upperCase[i].code
            val rs2 = rs + if (48 <= charAt2 && charAt2 <= 57) {
                charAt2 - 48
            } else if (65 <= charAt2 && charAt2 <= 70) {
                charAt2 - 55
            } else {
                return null
            }
            // i already points at the pair's second, odd index, and i / 2 still names the byte
            // that pair fills.
            bArr[i / 2] = rs2.toByte()
            i++
        }
        return bArr
    }

    /**
     * 保存Object
     */
    fun putObject(str: String, obj: Any) {
        // When obj is not Serializable, writeObject throws an IOException that is caught below,
        // and nothing is stored.
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(obj)
            val bytesToHex: String? = bytesToHex(byteArrayOutputStream.toByteArray())
            mmkv?.encode(str, bytesToHex)
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("", StringDecoder.decode(""))
        }
    }

    /**
     * 获取Object
     */
    fun getObject(str: String): Any? {
        try {
            return if (mmkv != null) {
                if (!mmkv.containsKey(str)) {
                    return null
                }
                // A stored empty string leaves obj null, so such a key reads back as null.
                val string = getStringOrEmpty(str)
                var obj: Any? = null
                if (!TextUtils.isEmpty(string)) {
                    val bytes = hexToBytes(string)
                    val objectInputStream = ObjectInputStream(ByteArrayInputStream(bytes))
                    obj = objectInputStream.readObject()
                }
                obj
            } else null
        } catch (e: StreamCorruptedException) {
            e.printStackTrace()
        } catch (e2: IOException) {
            e2.printStackTrace()
        } catch (e3: ClassNotFoundException) {
            e3.printStackTrace()
        }
        return null
    }

    /**
     * 删除数据
     */
    fun remove(key: String) {
        if (mmkv != null) {
            mmkv.remove(key)
        }
    }

    fun getStringOrEmpty(str: String): String {
        // Both a missing instance and a null result from decodeString collapse to "".
        return if (mmkv != null) mmkv.decodeString(str, "") ?: "" else ""
    }

    /**
     * putLong 方法
     */
    fun putLong(str: String, j: Long) {
        if (mmkv != null) {
            mmkv.encode(str, j)
        }
    }

    /**
     * putDouble 方法
     */
    fun putDouble(str: String, j: Double) {
        if (mmkv != null) {
            mmkv.encode(str, j)
        }
    }

    /**
     * putBytes 方法
     */
    fun putBytes(str: String, bArr: ByteArray) {
        if (mmkv != null) {
            mmkv.encode(str, bArr)
        }
    }

    /**
     * putString 方法
     */
    fun putString(str: String, value: String) {
        if (mmkv != null) {
            mmkv.encode(str, value)
        }
    }

    /**
     * putInt 方法
     */
    fun putInt(str: String, i: Int) {
        if (mmkv != null) {
            mmkv.encode(str, i)
        }
    }

    /**
     * putBoolean 方法
     */
    fun putBoolean(str: String, z: Boolean) {
        if (mmkv != null) {
            mmkv.encode(str, z)
        }
    }

    /**
     * getLong 方法
     */
    fun getLong(str: String): Long {
        return if (mmkv != null) mmkv.decodeLong(str) else 0
    }

    /**
     * getDouble 方法
     */
    fun getDouble(str: String, j: Double): Double {
        return if (mmkv != null) mmkv.decodeDouble(str, j) else j
    }

    /**
     * getBytes 方法
     */
    fun getBytes(str: String, bArr: ByteArray?): ByteArray? {
        return if (mmkv != null) mmkv.decodeBytes(str, bArr) else null
    }

    /**
     * getString 方法
     */
    fun getString(str: String, value: String): String {
        // The elvis operator turns a null from decodeString into "".
        val string = if (mmkv != null) mmkv.decodeString(str, value) else ""
        return string ?: ""
    }

    /**
     * getInt 方法
     */
    fun getInt(str: String, i: Int): Int {
        return if (mmkv != null) mmkv.decodeInt(str, i) else i
    }

    /**
     * Missing keys read as 0 through this overload.
     */
    fun getInt(str: String): Int {
        return getInt(str, 0)
    }

    /**
     * getBoolean 方法
     */
    fun getBoolean(str: String, z: Boolean): Boolean {
        return if (mmkv != null) mmkv.decodeBool(str, z) else z
    }

    /**
     * Missing keys read as false through this overload.
     */
    fun getBoolean(str: String): Boolean {
        return getBoolean(str, false)
    }
}
