package com.samsung.android.app.settings.updatechecker.checker

import android.os.Environment

import java.io.File

object TestServerUrlChecker {
    /**
     * Test-server access is enabled by the mere existence of this file on external storage; its
     * contents are never read.
     */
    private val TEST_TARGET_PD_PATH = (Environment.getExternalStorageDirectory().getPath()
            + File.separator + "Android/obb/go_to_andromeda.test")

    /**
     * 테스트 서버로의 접근 여부를 반환한다.
     *
     * @return true or false
     */
    @JvmStatic
    fun isPdEnabled(): Boolean {
        return File(TEST_TARGET_PD_PATH).exists()
    }

    /**
     * 테스트 서버로의 접근 여부를 반환한다.
     *
     * @return "1" or "0"
     */
    @JvmStatic
    val pd: String
        get() = if (isPdEnabled()) "1" else "0"
}
