package com.lanberen.kyc_sdk_kotlin.ui.utils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Nested objects and arrays are converted recursively, so the result holds only maps, lists and
 * plain values.
 */
fun JSONObject.toMap(): Map<String, *> = keys().asSequence().associateWith {
    var value: Any? = get(it)
    if (value is JSONArray) {
        val array = value
        // Index the array elements so they can be converted like an object, keeping order
        val indexed = (0 until array.length()).associate { index -> Pair(index.toString(), array.get(index)) }
        // Going through toMap also converts nested elements and turns JSON null into null.
        value = JSONObject(indexed).toMap().values.toList()
    } else if (value is JSONObject) {
        value = value.toMap()
    } else if (value == JSONObject.NULL) {
        value = null
    }
    value
}
