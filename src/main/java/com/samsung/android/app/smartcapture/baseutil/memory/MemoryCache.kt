/*
 * Holds values of type T in a least-recently-used cache keyed by string, so the least recently
 * read or written entries are dropped once the size limit is reached. invalidate asks every
 * strategy which cached keys one key affects and removes all of them.
 */
package com.samsung.android.app.smartcapture.baseutil.memory

import android.util.LruCache

import com.samsung.android.app.smartcapture.baseutil.log.Logger

class MemoryCache<T>(cacheSize: Int, private val filter: List<InvalidationStrategy>)  {
    private val log = Logger.getLogger(MemoryCache::class.java)

    /**
     * Given the invalidated key and a snapshot of the cached keys, returns the keys to drop. The
     * results of all strategies are merged, and a key named twice is just removed again.
     */
    interface InvalidationStrategy {
        fun filter(key: String, keySetCached: Set<String>): Set<String>
    }

    private val cache = LruCache<String, T>(cacheSize)

    /**
     * A hit counts as a use, so it moves the entry to the most-recent end of the eviction order.
     */
    operator fun get(key: String): T? {
        cache[key]?.let {
            log.debug("get cache info: $cache")
            return it
        }
        return null
    }

    fun getAllValues(): List<T> {
        val imageEntryMap: Map<String, T> = cache.snapshot()
        return imageEntryMap.values.toList()
    }

    fun put(key: String, value: T) {
        synchronized(cache) {
            cache.put(key, value)
        }
    }

    fun invalidate(key: String) {
        // Each strategy gets its own fresh key snapshot.
        filter.map { it.filter(key, getKeys()) }
            .flatMap { it.toList() }
            .forEach {
                cache.remove(it)
            }
    }

    fun clear() {
        cache.evictAll()
    }

    fun isEmpty(): Boolean {
        return cache.size() == 0
    }

    private fun getKeys(): Set<String> {
        return cache.snapshot().keys.toSet()
    }
}
