/*
 * Builds a JSONObject from the pairs given to the constructor.
 */
package unnamed

import org.json.JSONObject

/**
 * The body of a big-data request: the given key/value pairs (maps and lists as JSON objects and arrays) as one JSON
 * object, posted with Net's `json(...)`. Its text stays the JSON one in the data classes built on it.
 */
open class BaseRequest(vararg params: Pair<String, Any?>) : JSONObject() {
    init {
        // Each value goes through JSONObject.wrap, so a null value becomes JSON null and its key
        // is still sent. A later pair with the same key overwrites an earlier one.
        params.forEach { (key, value) -> put(key, wrap(value)) }
    }

    final override fun toString(): String = super.toString()
}
