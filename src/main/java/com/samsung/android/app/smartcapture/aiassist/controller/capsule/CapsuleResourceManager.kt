/*
 * Decodes and caches the capsule and toolbar-glow bitmaps drawn behind the rows of a capsule list.
 * The capsule drawable is chosen from the list size, the row index, the night-mode state and
 * whether the toolbar lies inside the selection area. Callers use the shared instance and call
 * getCapsuleBitmap or getToolBarBitMap. Each private getter builds a string key and returns the
 * cached bitmap on a hit; on a miss it decodes the drawable, stores it under that key and returns
 * it. All bitmaps live in one MemoryCache, so clear recycles every one of them and empties it, and
 * the next request decodes afresh.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import cache.CacheCallbacks
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.memory.MemoryCache

class CapsuleResourceManager {

    /**
     * Holds the single shared manager, so every caller reads and clears the same cache.
     */
    companion object {
        private var instance: CapsuleResourceManager? = null
        fun getInstance(): CapsuleResourceManager {
            // The manager is built on the first call only; later calls return the stored object.
            return instance ?: CapsuleResourceManager().also {
                instance = it
            }
        }
    }

    /**
     * Every decoded bitmap in this class is stored here under a string key. Dark keys end in _dark
     * and light keys end in true or false, so the two themes never share an entry.
     */
    private val cache = MemoryCache<Bitmap>(1024, CacheCallbacks.bitmapCallback);

    /**
     * Dark single-row capsule. It uses one fixed key because a single row has no index and dark
     * mode ignores the toolbar flag. The let block runs on this manager only when cache.get
     * misses, so a hit never decodes.
     */
    private fun getOneRowDarkBitmap(view: View): Bitmap? {
        return cache.get("one_row_capsule_2_1_dark") ?: let {
            val bitmap = BitmapFactory.decodeResource(
                view.resources, R.drawable.capsule_2_1_dark, BitmapFactory.Options()
                    .apply {
                        // inScaled = false keeps the decoded bitmap at the pixel size stored in
                        // the resource instead of scaling it to the display density; every decode
                        // in this class sets it the same way.
                        inScaled = false
                    })
            // Storing before returning lets later calls for the same key skip BitmapFactory. The
            // two-row getter decodes the same capsule_2_1_dark drawable again under its own key,
            // two_row_order_0_dark.
            cache.put("one_row_capsule_2_1_dark", bitmap)
            bitmap
        }
    }

    /**
     * Dark two-row capsule. Index 0 gets the first drawable, and any other index, including
     * negatives or values above 1, gets the second. The key embeds the raw index, so index 1 and
     * index 5 are cached as separate entries, each holding its own decoded copy of
     * capsule_2_2_dark.
     */
    private fun getTwoRowDarkBitmap(view: View, index: Int): Bitmap? {
        val key = "two_row_order_${index}_dark"
        return cache.get(key) ?: let {
            val bitmap = when(index){
                0 -> {
                    BitmapFactory.decodeResource(
                        view.resources, R.drawable.capsule_2_1_dark,
                        BitmapFactory.Options().apply {
                            inScaled = false
                        })
                }
                else -> {
                    BitmapFactory.decodeResource(
                        view.resources, R.drawable.capsule_2_2_dark,
                        BitmapFactory.Options().apply {
                            inScaled = false
                        })
                }
            }
            cache.put(key, bitmap)
            bitmap
        }
    }

    /**
     * Dark three-row capsule. Indices 0 and 1 map to capsule_3_1_dark and capsule_3_2_dark, and
     * every other index falls to capsule_3_3_dark. For example, index 2 builds the key
     * three_row_order_2_dark and decodes capsule_3_3_dark on the first call.
     */
    private fun getThreeRowDarkBitmap(view: View, index: Int): Bitmap? {
        val key = "three_row_order_${index}_dark"
        return cache.get(key) ?: let {
            val bitmap = when(index){
                0 -> {
                    BitmapFactory.decodeResource(
                        view.resources, R.drawable.capsule_3_1_dark,
                        BitmapFactory.Options()
                            .apply {
                                inScaled = false
                            })
                }
                1 -> {
                    BitmapFactory.decodeResource(
                        view.resources, R.drawable.capsule_3_2_dark,
                        BitmapFactory.Options().apply {
                            inScaled = false
                        })
                }
                else -> {
                    BitmapFactory.decodeResource(
                        view.resources, R.drawable.capsule_3_3_dark,
                        BitmapFactory.Options()
                            .apply {
                                inScaled = false
                            })
                }
            }
            cache.put(key, bitmap)
            bitmap
        }
    }

    /**
     * Dark four-row capsule following the same pattern. Indices 0, 1 and 2 select
     * capsule_4_1_dark, capsule_4_2_dark and capsule_4_3_dark, and anything else, such as 3 or -1,
     * selects capsule_4_4_dark.
     */
    private fun getFourRowDarkBitmap(view: View, index: Int): Bitmap? {
        val key = "four_row_order_${index}_dark"
        return cache.get(key) ?: let {
            val bitmap = when(index){
                0 -> {
                    BitmapFactory.decodeResource(
                        view.resources, R.drawable.capsule_4_1_dark,
                        BitmapFactory.Options()
                            .apply {
                                inScaled = false
                            })
                }

                1 -> {
                    BitmapFactory.decodeResource(
                        view.resources, R.drawable.capsule_4_2_dark,
                        BitmapFactory.Options().apply {
                            inScaled = false
                        })
                }

                2 -> {
                    BitmapFactory.decodeResource(
                        view.resources, R.drawable.capsule_4_3_dark,
                        BitmapFactory.Options().apply {
                            inScaled = false
                        })
                }

                else -> {
                    BitmapFactory.decodeResource(
                        view.resources, R.drawable.capsule_4_4_dark,
                        BitmapFactory.Options()
                            .apply {
                                inScaled = false
                            })
                }
            }
            cache.put(key, bitmap)
            bitmap
        }
    }

    /**
     * Dark capsule for five or more rows, and for any size getCapsuleBitmap does not match.
     * Indices 0 to 3 get their own drawables. Every later row, say index 7 of a ten-row list,
     * reuses capsule_5_5_dark under the key many_row_order_7_dark.
     */
    private fun getManyRowDarkBitmap(view: View, index: Int): Bitmap? {
        val key = "many_row_order_${index}_dark"
        return cache.get(key) ?: let {
            val bitmap = when(index){
                0 -> {
                    BitmapFactory.decodeResource(
                        view.resources, R.drawable.capsule_5_1_dark,
                        BitmapFactory.Options().apply {
                            inScaled = false
                        })
                }
                1 -> {
                    BitmapFactory.decodeResource(
                        view.resources, R.drawable.capsule_5_2_dark,
                        BitmapFactory.Options().apply {
                            inScaled = false
                        })
                }
                2 -> {
                    BitmapFactory.decodeResource(
                        view.resources, R.drawable.capsule_5_3_dark,
                        BitmapFactory.Options().apply {
                            inScaled = false
                        })
                }
                3 -> {
                    BitmapFactory.decodeResource(
                        view.resources, R.drawable.capsule_5_4_dark,
                        BitmapFactory.Options().apply {
                            inScaled = false
                        })
                }
                else -> {
                    BitmapFactory.decodeResource(
                        view.resources, R.drawable.capsule_5_5_dark,
                        BitmapFactory.Options().apply {
                            inScaled = false
                        })
                }
            }
            cache.put(key, bitmap)
            bitmap
        }
    }

    /**
     * Light single-row capsule. The key carries the toolbar flag, so the white and the plain
     * variants are cached side by side as one_row_capsule_2_1_true and one_row_capsule_2_1_false.
     */
    private fun getOneRowBitmap(view: View, isToolbarInsideSelectionArea: Boolean): Bitmap? {
        val key = "one_row_capsule_2_1_$isToolbarInsideSelectionArea"
        return cache.get(key) ?: let {
            // As in the multi-row getters, the true case gets capsule_white_1 and the false case
            // gets capsule_2_1.
            val bitmap = if (!isToolbarInsideSelectionArea) {
                BitmapFactory.decodeResource(
                    view.resources, R.drawable.capsule_2_1,
                    BitmapFactory.Options().apply {
                        inScaled = false
                    })
            } else {
                BitmapFactory.decodeResource(
                    view.resources, R.drawable.capsule_white_1,
                    BitmapFactory.Options().apply {
                        inScaled = false
                    })
            }
            cache.put(key, bitmap)
            bitmap
        }
    }

    /**
     * Light two-row capsule. The toolbar flag chooses between the white set and the capsule_2_x
     * set, and the index picks the first drawable for 0 and the second for anything else. The four
     * combinations give four keys; for example, index 1 with the flag false is
     * two_row_order_1_false and decodes capsule_2_2.
     */
    private fun getTwoRowBitmap(view: View, index: Int, isToolbarInsideSelectionArea: Boolean): Bitmap? {
        val key = "two_row_order_${index}_$isToolbarInsideSelectionArea"
        return cache.get(key) ?: let {
            val bitmap = when {
                index == 0 -> {
                    if (isToolbarInsideSelectionArea) {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_white_1,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    } else {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_2_1,
                            BitmapFactory.Options().apply {
                                inScaled = false
                            })
                    }
                }

                else -> {
                    if (isToolbarInsideSelectionArea) {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_white_2,
                            BitmapFactory.Options().apply {
                                inScaled = false
                            })
                    } else {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_2_2,
                            BitmapFactory.Options().apply {
                                inScaled = false
                            })
                    }
                }
            }
            // The key includes both index and flag, so switching the flag for the same row never
            // returns the other variant from the cache.
            cache.put(key, bitmap)
            bitmap
        }
    }

    /**
     * Light three-row capsule. With the toolbar inside the selection area the rows use
     * capsule_white_1, capsule_white_2 and capsule_white_3; otherwise they use capsule_3_1,
     * capsule_3_2 and capsule_3_3. Indices past 2 or below 0 land on the third drawable.
     */
    private fun getThreeRowBitmap(
        view: View, index: Int, isToolbarInsideSelectionArea: Boolean
    ): Bitmap? {
        val key = "three_row_order_${index}_$isToolbarInsideSelectionArea"
        return cache.get(key) ?: let {
            val bitmap = when {
                index == 0 -> {
                    if (isToolbarInsideSelectionArea) {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_white_1,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    } else {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_3_1,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    }
                }

                index == 1 -> {
                    if (isToolbarInsideSelectionArea) {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_white_2,
                            BitmapFactory.Options().apply {
                                inScaled = false
                            })
                    } else {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_3_2,
                            BitmapFactory.Options().apply {
                                inScaled = false
                            })
                    }
                }

                else -> {
                    if (isToolbarInsideSelectionArea) {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_white_3,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    } else {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_3_3,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    }
                }
            }
            cache.put(key, bitmap)
            bitmap
        }
    }

    /**
     * Light four-row capsule, shaped like the three-row getter with a fourth white drawable,
     * capsule_white_4, and capsule_4_4 in the else branch. Example: index 3 with the flag true
     * gives the key four_row_order_3_true and decodes capsule_white_4.
     */
    private fun getFourRowBitmap(
        view: View, index: Int, isToolbarInsideSelectionArea: Boolean
    ): Bitmap? {
        val key = "four_row_order_${index}_$isToolbarInsideSelectionArea"
        return cache.get(key) ?: let {
            val bitmap = when {
                index == 0 -> {
                    if (isToolbarInsideSelectionArea) {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_white_1,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    } else {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_4_1,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    }
                }

                index == 1 -> {
                    if (isToolbarInsideSelectionArea) {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_white_2,
                            BitmapFactory.Options().apply {
                                inScaled = false
                            })
                    } else {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_4_2,
                            BitmapFactory.Options().apply {
                                inScaled = false
                            })
                    }
                }
                index == 2 -> {
                    if (isToolbarInsideSelectionArea) {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_white_3,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    } else {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_4_3,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    }
                }

                else -> {
                    if (isToolbarInsideSelectionArea) {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_white_4,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    } else {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_4_4,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    }
                }
            }
            cache.put(key, bitmap)
            bitmap
        }
    }

    /**
     * Light capsule for five or more rows, and for sizes outside 1 to 4. The white set stops at
     * capsule_white_4, so with the flag true, index 3 and every later index decode
     * capsule_white_4. With the flag false, index 4 and beyond decode capsule_5_5.
     */
    private fun getManyRowBitmap(
        view: View, index: Int, isToolbarInsideSelectionArea: Boolean
    ): Bitmap? {
        val key = "many_row_order_${index}_$isToolbarInsideSelectionArea"
        return cache.get(key) ?: let {
            val bitmap = when {
                index == 0 -> {
                    if(isToolbarInsideSelectionArea) {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_white_1,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    } else {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_5_1,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    }

                }
                index == 1 -> {
                    if(isToolbarInsideSelectionArea) {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_white_2,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    } else {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_5_2,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    }

                }
                index == 2 -> {
                    if(isToolbarInsideSelectionArea) {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_white_3,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    } else {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_5_3,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    }

                }
                index == 3 -> {
                    if(isToolbarInsideSelectionArea) {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_white_4,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    } else {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_5_4,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    }

                }
                else -> {
                    // With the flag true this branch decodes capsule_white_4, the same drawable as
                    // index 3, but caches it under the key of its own index.
                    if(isToolbarInsideSelectionArea) {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_white_4,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    } else {
                        BitmapFactory.decodeResource(
                            view.resources, R.drawable.capsule_5_5,
                            BitmapFactory.Options()
                                .apply {
                                    inScaled = false
                                })
                    }

                }
            }
            cache.put(key, bitmap)
            bitmap
        }
    }

    /**
     * Public entry point: size is the number of rows and index is the row whose background is
     * wanted. Night mode is read through DeviceUtils.isNightMode on every call; because dark and
     * light keys differ, a theme change picks the matching bitmaps without clearing the cache.
     * Dark mode ignores the toolbar flag, and size 1 ignores the index in both modes. Example:
     * size 3, index 1, light mode, flag true resolves to getThreeRowBitmap and the key
     * three_row_order_1_true.
     */
    fun getCapsuleBitmap(
        view: View, index: Int, size: Int, isToolbarInsideSelectionArea: Boolean
    ): Bitmap? {
        val isDarkMode = DeviceUtils.isNightMode(view)
        // Sizes 1 to 4 have their own getters. Size 0, negative sizes and sizes of 5 or more all
        // fall to the many-row getters, so size 0 with index 0 returns the first many-row
        // drawable.
        return when (size) {
            1 -> {
                if (isDarkMode) {
                    getOneRowDarkBitmap(view)
                } else {
                    getOneRowBitmap(view, isToolbarInsideSelectionArea)
                }
            }

            2 -> {
                if (isDarkMode) {
                    getTwoRowDarkBitmap(view, index)
                } else {
                    getTwoRowBitmap(view, index, isToolbarInsideSelectionArea)
                }
            }

            3 -> {
                if (isDarkMode) {
                    getThreeRowDarkBitmap(view, index)
                } else {
                    getThreeRowBitmap(view, index, isToolbarInsideSelectionArea)
                }
            }

            4 -> {
                if (isDarkMode) {
                    getFourRowDarkBitmap(view, index)
                } else {
                    getFourRowBitmap(view, index, isToolbarInsideSelectionArea)
                }
            }

            else -> {
                if (isDarkMode) {
                    getManyRowDarkBitmap(view, index)
                } else {
                    getManyRowBitmap(view, index, isToolbarInsideSelectionArea)
                }
            }
        }
    }

    /**
     * Returns the toolbar glow bitmap, decoded once and then served from the shared cache under
     * toolbar_bitmap. It does not depend on night mode or on any index.
     */
    fun getToolBarBitMap(view: View): Bitmap {
        val key = "toolbar_bitmap"
        return cache.get(key) ?: let {
            val bitmap = BitmapFactory.decodeResource(
                view.resources, R.drawable.toolbar_glow,
                BitmapFactory.Options().apply {
                    inScaled = false
                })
            cache.put(key, bitmap)
            bitmap
        }
    }

    /**
     * Recycles every cached bitmap before dropping the entries, which releases their pixel memory.
     * Bitmaps handed out earlier are recycled too, so callers must not draw them after this call.
     * They should request fresh ones, which the getters will decode again.
     */
    fun clear() {
        cache.getAllValues().forEach { captureBitMap ->
            captureBitMap.recycle()
        }
        // Clearing after recycling removes the now unusable bitmaps, so no later get can return
        // one of them.
        cache.clear()
    }


}
