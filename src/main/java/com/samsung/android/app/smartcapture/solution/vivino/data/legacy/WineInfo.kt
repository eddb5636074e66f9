/*
 * Keeps the values a wine lookup needs in one mutable object: the device model, a fixed platform
 * string, a version string, the latest WineResult, name tables for wine types, grapes and foods,
 * and a next-update time for each table. Callers store a table, read it only after its success
 * flag is true, and refresh a table once its next-update time has passed a frozen or live clock
 * reading.
 */
package com.samsung.android.app.smartcapture.solution.vivino.data.legacy

import android.os.Build
import android.util.Log

import com.samsung.android.app.smartcapture.solution.vivino.data.WineResult

class WineInfo {
    private val TAG: String = "WineInfo"
    private val mAppPlatform: String = "Samsung"
    private var mAppPhone: String? = null
    private var mBixbyVisionVersion: String? = null
    /**
     * Stays -1 until setCurrentSystemTime runs, and -1 makes the update checks use the live clock
     * instead.
     */
    private var currentSystemTime: Long = -1
    /**
     * Next-update times start at -1, which is below any real clock value, so each update check
     * returns true until its setter runs.
     */
    private var mWineTypeNextTime: Long = -1
    private var mGrapeNextTime: Long = -1
    private var mFoodNextTime: Long = -1
    private var vivinoResult: WineResult? = null

    /**
     * Each flag is set only in the matching setter, which also makes the array non-null, so each
     * success property tells whether that table was ever stored.
     */
    private var cachedWintTypeMappingTable: Boolean = false
    private var mWine_Types_Name: Array<String>? = null
    private var cachedGrapeMappingTable: Boolean = false
    private var mGrapes_Name: Array<String>? = null
    private var cachedFoodMappingTable: Boolean = false
    private var mFoods_Name: Array<String>? = null
    var token: String? = null
    var wineStatus: Int = -1

    fun setAppPhone() {
        mAppPhone = Build.MODEL
    }

    fun setBixbyvisionVersion(version: String?) {
        mBixbyVisionVersion = version
    }

    fun setWineResult(res: WineResult?) {
        vivinoResult = res
    }

    /**
     * The table is cloned both on the way in and on the way out, so changes to the caller's array
     * or to a returned copy never reach the stored table.
     */
    fun setWineTypeName(winetpye: Array<String>) {
        mWine_Types_Name = winetpye.clone()
        cachedWintTypeMappingTable = true
    }

    fun setGrapeName(grapes: Array<String>) {
        mGrapes_Name = grapes.clone()
        cachedGrapeMappingTable = true
    }

    fun setFoodName(foods: Array<String>) {
        mFoods_Name = foods.clone()
        cachedFoodMappingTable = true
    }

    val successWineTypeMappingTable: Boolean
        get() = if (mWine_Types_Name != null) cachedWintTypeMappingTable else false

    val successGrapeMappingTable: Boolean
        get() = if (mGrapes_Name != null) cachedGrapeMappingTable else false

    val successFoodMappingTable: Boolean
        get() = if (mFoods_Name != null) cachedFoodMappingTable else false

    fun setCurrentSystemTime() {
        currentSystemTime = System.currentTimeMillis()
    }

    fun setWineTypeNextTime(next_updateTime: Long) {
        mWineTypeNextTime = next_updateTime
    }

    fun setGrapeNextTime(next_updateTime: Long) {
        mGrapeNextTime = next_updateTime
    }

    fun setFoodNextTime(next_updateTime: Long) {
        mFoodNextTime = next_updateTime
    }

    fun getAppPhone(): String? {
        Log.w(TAG, "mAppPhone : $mAppPhone")
        return mAppPhone
    }

    val appPlatform: String
        get() {
            Log.w(TAG, "mAppPlatform : $mAppPlatform")
            return mAppPlatform
        }

    val bixbyVisionVersion: String?
        get() {
            Log.w(TAG, "mBixbyVisionVersion : $mBixbyVisionVersion")
            return mBixbyVisionVersion
        }

    val wineResult: WineResult?
        get() = vivinoResult

    /**
     * Throws NullPointerException when no table was stored, as grapeName and getFoodName also do,
     * so check the success property first.
     */
    val wineTypeName: Array<String>
        get() = mWine_Types_Name!!.clone()

    val grapeName: Array<String>
        get() = mGrapes_Name!!.clone()

    /**
     * A next time of 1000 against a frozen time of 2000 returns true, and an equal time returns
     * false. The grape and food checks follow the same rule.
     */
    fun needWineTypeUpdate(): Boolean {
        if (currentSystemTime != -1L) {
            return mWineTypeNextTime < currentSystemTime
        } else {
            return mWineTypeNextTime < System.currentTimeMillis()
        }
    }

    fun needGrapeUpdate(): Boolean {
        if (currentSystemTime != -1L) {
            return mGrapeNextTime < currentSystemTime
        } else {
            return mGrapeNextTime < System.currentTimeMillis()
        }
    }

    fun needFoodUpdate(): Boolean {
        if (currentSystemTime != -1L) {
            return mFoodNextTime < currentSystemTime
        } else {
            return mFoodNextTime < System.currentTimeMillis()
        }
    }

    fun getCurrentSystemTime(): Long {
        return currentSystemTime
    }

    fun getFoodName(): Array<String> {
        return mFoods_Name!!.clone()
    }

    fun showUpdateInformation() {
        Log.d(TAG, "mCurrentSystemTime: $currentSystemTime")
        Log.d(TAG, "mWineTypeNextTime: $mWineTypeNextTime")
        Log.d(TAG, "mGrapeNextTime: $mGrapeNextTime")
        Log.d(TAG, "mFoodNextTime: $mFoodNextTime")
    }
}
