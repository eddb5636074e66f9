/*
 * Holds the four corners of a quadrilateral as mutable PointF objects and can pull them inside a
 * screen boundary in place. The constructor keeps the references it is given, so clampToBorder
 * also changes the caller's own PointF instances. equals, hashCode and toString handle the corners
 * in the fixed order leftTop, rightTop, leftBottom, rightBottom. Because they read the current
 * coordinates, their results change after clampToBorder runs.
 */
package app.overlay;

import android.graphics.PointF;

import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo;
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil;
import com.samsung.android.app.smartcapture.aiassist.vi.OverlayConfigs;

import kotlin.jvm.internal.Intrinsics;

public final class PolygonPoints {

    public final PointF leftBottom;
    public final PointF leftTop;
    public final PointF rightBottom;
    public final PointF rightTop;

    /**
     * Keeps the given PointF references without copying. hashCode and clampToBorder dereference
     * every corner, so none may be null.
     */
    public PolygonPoints(PointF leftTop, PointF rightTop, PointF leftBottom, PointF rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    /**
     * Each coordinate goes through a CommonUtil helper together with a limit. Left x uses
     * leftBorder plus the stroke width, right x uses rightBorder minus it, and bottom y uses
     * bottomBorder minus it. With leftBorder 0 and a stroke width of 4, the left limit is 4.
     */
    public final void clampToBorder(ScreenBoundaryInfo screenBoundaryInfo) {
        CommonUtil commonUtil = CommonUtil.INSTANCE;
        this.leftTop.x = commonUtil.setMinValueInBorder(
                screenBoundaryInfo.getLeftBorder()
                        + OverlayConfigs.INSTANCE.getBlockEffectStrokeWidth(),
                this.leftTop.x);
        PointF pointF = this.leftTop;
        // Top edges take the stroke width alone as their limit, because screenBoundaryInfo
        // supplies no top border here.
        pointF.y = commonUtil.setMinValueInBorder(
                OverlayConfigs.INSTANCE.getBlockEffectStrokeWidth(), pointF.y);
        this.rightTop.x = commonUtil.setMaxValueInBorder(
                screenBoundaryInfo.getRightBorder()
                        - OverlayConfigs.INSTANCE.getBlockEffectStrokeWidth(),
                this.rightTop.x);
        PointF pointF2 = this.rightTop;
        pointF2.y = commonUtil.setMinValueInBorder(
                OverlayConfigs.INSTANCE.getBlockEffectStrokeWidth(), pointF2.y);
        this.leftBottom.x = commonUtil.setMinValueInBorder(
                screenBoundaryInfo.getLeftBorder()
                        + OverlayConfigs.INSTANCE.getBlockEffectStrokeWidth(),
                this.leftBottom.x);
        PointF pointF3 = this.leftBottom;
        pointF3.y = commonUtil.setMaxValueInBorder(
                screenBoundaryInfo.getBottomBorder()
                        - OverlayConfigs.INSTANCE.getBlockEffectStrokeWidth(),
                pointF3.y);
        this.rightBottom.x = commonUtil.setMaxValueInBorder(
                screenBoundaryInfo.getRightBorder()
                        - OverlayConfigs.INSTANCE.getBlockEffectStrokeWidth(),
                this.rightBottom.x);
        PointF pointF4 = this.rightBottom;
        pointF4.y = commonUtil.setMaxValueInBorder(
                screenBoundaryInfo.getBottomBorder()
                        - OverlayConfigs.INSTANCE.getBlockEffectStrokeWidth(),
                pointF4.y);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PolygonPoints)) {
            return false;
        }
        PolygonPoints polygonPoints = (PolygonPoints) obj;
        // The comparison is corner by corner and depends on order, so the same four points
        // assigned to different corners are not equal.
        return Intrinsics.areEqual(this.leftTop, polygonPoints.leftTop)
                && Intrinsics.areEqual(this.rightTop, polygonPoints.rightTop)
                && Intrinsics.areEqual(this.leftBottom, polygonPoints.leftBottom)
                && Intrinsics.areEqual(this.rightBottom, polygonPoints.rightBottom);
    }

    @Override
    public final int hashCode() {
        // Works out to ((leftTop*31 + rightTop)*31 + leftBottom)*31 + rightBottom with int
        // wraparound. For hashes 1, 2, 3 and 4 the steps give 33, then 1026, then 31810.
        return this.rightBottom.hashCode()
                + ((this.leftBottom.hashCode()
                                + ((this.rightTop.hashCode() + (this.leftTop.hashCode() * 31))
                                        * 31))
                        * 31);
    }

    @Override
    public final String toString() {
        return "PolygonPoints(leftTop=" + this.leftTop + ", rightTop=" + this.rightTop
                + ", leftBottom=" + this.leftBottom + ", rightBottom=" + this.rightBottom + ")";
    }
}
