/*
 * Scans a Groupie adapter's items by position and returns the first one of type T, optionally also
 * matching a predicate, or null if none does.
 */
package com.selsalix.motionvibe.utils

import com.xwray.groupie.GroupieAdapter

inline fun <reified T> GroupieAdapter.find(): T? {
    for (i in 0 until itemCount) {
        val item = getItem(i)
        if (item is T) {
            return item
        }
    }
    return null
}

inline fun <reified T> GroupieAdapter.find(predicate: (T) -> Boolean): T? {
    for (i in 0 until itemCount) {
        val item = getItem(i) as? T ?: continue
        if (predicate(item)) {
            return item
        }
    }
    return null
}
