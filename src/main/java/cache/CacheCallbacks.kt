package cache

import com.samsung.android.app.smartcapture.baseutil.memory.MemoryCache

/** Invalidation rules of the app's memory caches. */
object CacheCallbacks {
    /** Invalidating a key of the bitmap cache drops that key's bitmap alone. */
    val bitmapCallback: List<MemoryCache.InvalidationStrategy> = listOf(
        object : MemoryCache.InvalidationStrategy {
            override fun filter(key: String, keySetCached: Set<String>): Set<String> =
                keySetCached.filter { it == key }.toSet()
        }
    )
}
