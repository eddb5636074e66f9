package com.samsung.android.app.smartcapture.aiassist.controller

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils
import kotlin.math.max

/**
 * Screen-change detector backed by the native JniScrollCapture library; all pixel comparison
 * happens in native code.
 */
class AnimationDetector(val context: Context?) {
    var TAG: String = "AnimationDetector"

    companion object {
        init {
            try {
                // Loaded once per process when the companion is first touched; a load failure is
                // only logged, so a later native call would throw UnsatisfiedLinkError.
                System.loadLibrary("JniScrollCapture")
            } catch (unsatisfied: UnsatisfiedLinkError) {
                Log.e("DetectAnimation", unsatisfied.message)
            }
        }
    }

    private fun customSleep(delayMills: Long) {
        // An interrupt is logged and swallowed, so the detection loop keeps running and the
        // thread's interrupt flag is not restored.
        try {
            Thread.sleep(delayMills)

        } catch (e: InterruptedException) {
            Log.e(TAG, "sleep : e=$e")
            Log.e(TAG, "${e}")
        }
    }

    fun captureScreen(context: Context?, resizeScale: Float): Bitmap {
        // Waits up to 2000 when the status bar is visible and 1 otherwise before capturing, passed
        // through to CaptureUtils.captureScreen.
        var bitmap: Bitmap = CaptureUtils.captureScreen(
            TAG,
            context, resizeScale,
            if (StatusBarUtils.isStatusBarVisible()) 2000 else 1)
        return bitmap
    }

    /**
     * Returns the last diff rect if the screen keeps changing inside the scaled area until
     * timeout, or null once it settles after more than two intervals. Returns null as well if
     * timeout elapses before a second frame is compared.
     */
    fun detectAnimation(context: Context?, timeout:Int, screenCheckInterval:Int): Rect? {
        Log.i(TAG, "detectAnimation started")

        val beginTime = System.currentTimeMillis()
        var totalElapsedTime: Long = 0;
        val screenBound: Rect = DeviceUtils.getScreenRect(context)
        var diffBound : Rect? = null

        // Screen bounds scaled to 0.25 so they match the 0.25-scaled captures; e.g. a 1080x2340
        // screen gives a 270x585 compare area.
        val compareArea = Rect(screenBound)
        compareArea.top = (compareArea.top * 0.25f).toInt()
        compareArea.bottom = (compareArea.bottom * 0.25f).toInt()
        compareArea.left = (compareArea.left * 0.25f).toInt()
        compareArea.right = (compareArea.right * 0.25f).toInt()


        var prevImg: Bitmap? = null
        while (true) {
            val loopstart = System.currentTimeMillis()
            val afterScreen = captureScreen(context,0.25f)
            if (prevImg != null) {
                // A diff is only possible from the second pass on, when prevImg holds the previous
                // frame.
                diffBound = getImageDiffRect(afterScreen, prevImg, null, 0)
                val isIntersection = Rect.intersects(compareArea, diffBound)
                Log.i(TAG,"isRectIntersection: "+isIntersection +" , diffRect: "+diffBound + ", totalElapsedTime: "+totalElapsedTime+" ")
                // Settling is not trusted until more than two check intervals have passed, e.g.
                // over 200 ms for a 100 ms interval. An empty diff or one outside the compare area
                // counts as settled.
                if(totalElapsedTime > (screenCheckInterval * 2L) && (diffBound.width() == 0 || diffBound.height() == 0 || !isIntersection))
                    return null
            }

            val loopInterval = System.currentTimeMillis() - loopstart
            // Dynamic sleep time considering processing time to maintain consistent intervals
            customSleep(max((screenCheckInterval - loopInterval).toDouble(), 0.0).toLong())

            totalElapsedTime = System.currentTimeMillis() - beginTime
            Log.i(TAG, "totalElapsedTime: $totalElapsedTime")

            // The timeout is checked after the sleep, so the loop can run up to one interval past
            // it.
            if (totalElapsedTime >= timeout) {
                return diffBound
            }
            // Updated only after the timeout check, so each pass compares against the immediately
            // preceding capture.
            prevImg = afterScreen
        }
    }

    private external fun nativeInit()

    private external fun nativeRelease()

    /*
    * get a result of rect diff area with comparing two input images.
    * pixelDiffThreshold parameter is for how much different is okay for diff area.
    * */
    private external fun nativeGetImageDiffRect(image1: Bitmap?, image2: Bitmap?, rectToCompare:Rect?, pixelDiffThreshold: Int): Rect

    private external fun nativeCompareImage(image1: Bitmap?, image2: Bitmap?, compareRect:Rect): Boolean

    /*
    * get an image as diff based with comparing two input images.
    * */
    private external fun nativeGetImageDiffMap(image1: Bitmap?, image2: Bitmap?, offset: Int): Bitmap?

    /**
     * detect where areas that were supposed to be scrolled using both the image and the view of Before/After Scroll
     */
    private external fun nativeDetectScrolledArea(imgBeforeScroll: Bitmap, imgAfterScroll: Bitmap, approxScrollRect: Rect?): Rect?


    /**
     * Find the contents area that are overlapped between the two images
     * @param image1 the first image
     * @param image2 the second image
     * @param rectToCompare rectangle area to focus on
     * @param resultRectOfImage1 resultant rectangle from image1
     * @param resultRectOfImage2 resultant rectangle from image2
     * @param minOverlappedAreaHeight minimum height of the overlapped area
     * @param imgMatchTolerance tolerance used when matching the images
     */
    private external fun nativeFindOverlappedArea(
        image1: Bitmap,
        image2: Bitmap,
        rectToCompare: Rect,
        resultRectOfImage1: Rect,
        resultRectOfImage2: Rect,
        minOverlappedAreaHeight: Int,
        imgMatchTolerance: Float
    ): Int

    /**
     * Thin wrapper that logs the native result; a null rectToCompare and a threshold of 0 are
     * forwarded unchanged.
     */
    fun getImageDiffRect(image1: Bitmap, image2: Bitmap, rectToCompare:Rect?, pixelDiffThreshold: Int): Rect {
        var rect = nativeGetImageDiffRect(image1,image2,rectToCompare,pixelDiffThreshold)
        Log.i(TAG, "rect result from lib : " + rect)
        return rect
    }
}
