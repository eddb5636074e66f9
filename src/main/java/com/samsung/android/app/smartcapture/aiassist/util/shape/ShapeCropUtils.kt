/*
 * Builds crop-outline Paths for five shapes by fitting a fixed template outline into a caller's
 * rectangle. The templates are parsed once from SVG path data in a small fixed coordinate space
 * and kept as shared fields. getComputedShapePath picks one by shape id, copies it, scales the
 * copy so its bounds match the rectangle's size, and then translates it so its bounds' top-left
 * meets the rectangle's. Only the copy is transformed, so repeated calls start from the same
 * template.
 */
package com.samsung.android.app.smartcapture.aiassist.util.shape

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.util.Log

import androidx.core.graphics.PathParser

object ShapeCropUtils {
    private const val TAG = "CropShapeUtil"

    const val CROP_RECTANGLE = 0
    const val CROP_CIRCLE = 1
    const val CROP_TRIANGLE = 2
    const val CROP_HEART = 3
    const val CROP_STAR = 4
    /**
     * Highest shape id, equal to CROP_STAR (4); the ids run from 0 to 4.
     */
    const val CROP_MAX = CROP_STAR

    /**
     * Template outlines in SVG path syntax, parsed when the object initializes;
     * getComputedShapePath copies these shared Path instances rather than altering them.
     */
    val heartPath =  PathParser.createPathFromPathData("M20.0298,6.0165C19.7961,5.5387 19.4947,5.091 19.1354,4.7133C18.6755,4.2297 18.1166,3.8559 17.496,3.6291C16.579,3.2943 15.5704,3.3035 14.635,3.545C13.8629,3.7443 13.1297,4.139 12.5074,4.6673C12.325,4.8223 12.1538,4.9919 11.9939,5.1733C11.3809,4.4778 10.5827,3.9544 9.7374,3.6607C8.9562,3.3893 8.1078,3.3024 7.295,3.4254C6.7067,3.5144 6.1345,3.7285 5.6278,4.0641C5.3908,4.221 5.1843,4.3931 4.9847,4.5807C4.6757,4.8712 4.4119,5.2232 4.1888,5.5923C3.7914,6.2499 3.5283,7.0021 3.4246,7.7787C3.2738,8.9089 3.4454,10.0556 3.8144,11.1196C4.0703,11.8573 4.4038,12.5719 4.8161,13.2233C5.1568,13.7616 5.526,14.2795 5.9088,14.7838C6.5559,15.6359 7.2503,16.4467 7.9839,17.213C8.9338,18.2053 9.9518,19.1228 11.0305,19.9485C11.3224,20.172 11.619,20.3884 11.9199,20.5978C11.9452,20.6155 11.9703,20.6217 11.9934,20.6195C12.0166,20.6219 12.0419,20.6157 12.0675,20.5978C13.2272,19.7905 14.3225,18.8764 15.3454,17.8776C16.1649,17.0774 16.939,16.2227 17.6608,15.3198C18.1314,14.7311 18.5817,14.122 18.9996,13.4886C19.2905,13.0477 19.5455,12.5944 19.7713,12.1088C20.29,10.9934 20.642,9.7614 20.6189,8.5039C20.6031,7.6382 20.4048,6.7829 20.0298,6.0165")
    val ovalPath = PathParser.createPathFromPathData("M12,12m-10,0a10,10 0,1 1,20 0a10,10 0,1 1,-20 0")
    val starPath = PathParser.createPathFromPathData("M12.4592,3.1119C12.6432,3.207 12.7932,3.357 12.8883,3.541L15.3223,8.2497L20.5526,9.1095C21.0976,9.199 21.4668,9.7134 21.3772,10.2584C21.3436,10.4629 21.2473,10.6518 21.1017,10.7992L17.3755,14.5691L18.1742,19.8091C18.2574,20.3551 17.8822,20.8651 17.3362,20.9483C17.1314,20.9796 16.9219,20.9464 16.7368,20.8534L12,18.4746L7.2632,20.8534C6.7697,21.1013 6.1686,20.9021 5.9208,20.4085C5.8278,20.2234 5.7946,20.0139 5.8258,19.8091L6.6245,14.5691L2.8983,10.7992C2.5101,10.4064 2.5138,9.7732 2.9066,9.385C3.054,9.2393 3.2429,9.1431 3.4474,9.1095L8.6777,8.2497L11.1117,3.541C11.3653,3.0504 11.9686,2.8583 12.4592,3.1119Z")
    val trianglePath = PathParser.createPathFromPathData("M12,3l10,17l-20,0z")
    val rectPath = PathParser.createPathFromPathData("M3,3h18v18h-18z")

    fun getComputedShapePath(shape: Int, currentRect: RectF): Path {
        // Any id other than circle, heart, star or triangle, including out-of-range values, falls
        // back to the square outline.
        val shapePath = when (shape) {
            CROP_CIRCLE -> ovalPath
            CROP_HEART -> heartPath
            CROP_STAR -> starPath
            CROP_TRIANGLE -> trianglePath
            else -> rectPath
        }

        val width = currentRect.width()
        val height = currentRect.height()
        val oldBounds = RectF()
        shapePath.computeBounds(oldBounds, false)

        // Width and height scale independently, so a non-square rectangle stretches the shape; for
        // example, rectPath bounds span 3..21 (18 wide), so for currentRect (100,200,460,380)
        // scaleX = 360/18 = 20 and scaleY = 180/18 = 10.
        val scaleX = width / oldBounds.width()
        val scaleY = height / oldBounds.height()

        val computedPath = Path(shapePath)
        val computeMatrix = Matrix()
        computeMatrix.postScale(scaleX, scaleY)
        computedPath.transform(computeMatrix)

        val newBounds = RectF()
        computedPath.computeBounds(newBounds, false)
        // Scaling is about the origin, so it also moves the template's offset (left 3 becomes 60,
        // top 3 becomes 30); the shift is therefore taken from the post-scale bounds, here moveX =
        // 100 - 60 = 40 and moveY = 200 - 30 = 170.
        val moveX = currentRect.left - newBounds.left
        val moveY = currentRect.top - newBounds.top

        Log.d(TAG, "scale = $scaleX , trnaslate = $moveX")

        val translateMatrix = Matrix()
        translateMatrix.postTranslate(moveX, moveY)

        computedPath.transform(translateMatrix)
        // Bounds are recomputed only for the log line; the returned path is already placed.
        computedPath.computeBounds(newBounds, false)
        Log.d(TAG, "oval Rect = $oldBounds, trnasformed = $newBounds")

        return computedPath
    }
}
