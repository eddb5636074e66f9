/*
 * Lets a list of page objects be selected and moved, resized and rotated together as one control.
 * An inner group object wraps the list and presents the box around all members to the base control
 * as if it were a single object. Its setRect and setRotation turn each change of that box into new
 * rects and rotations for every member, and connection mode is switched off for some object types
 * while members move. The group caches the box in relative coordinates together with the first
 * member's offset from its center and its unzoomed size, so zoom and view-size changes can rebuild
 * the box from where the first member now sits. Drawing paints a highlight of every member into a
 * cached bitmap, which is dropped whenever dimming, outline, zoom, view size or the objects
 * change.
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenControlUtil;

import java.util.ArrayList;

/**
 * Control that drives a whole selection through one ObjectGroup, so the base control's move,
 * resize and rotate handling works on the group box and not on single members.
 */
public class SpenControlList extends SpenControlBase {

    private static final String TAG = "SpenControlList";

    /**
     * Object Group class
     */
    private class ObjectGroup extends SpenObjectBase {
        /**
         * Group rotation in degrees, changed only by setRotation; while it is non-zero, getRect
         * keeps the cached box instead of rebuilding it from the members.
         */
        private float mRotation = 0;
        /**
         * Box width and height divided by the zoom ratio, so onZoom and onSizeChanged can scale
         * them to the new zoom.
         */
        private float mBoundRectWidth = 0;
        private float mBoundRectHeight = 0;
        private ArrayList<SpenObjectBase> mObjectList = null;
        /**
         * Cached group box in relative coordinates; null until the first getRect call, which every
         * later use relies on.
         */
        private RectF mUnionRect = null;
        /**
         * Offset from the first member's center to the box center, divided by the zoom ratio, used
         * to place the box again after zoom or size changes.
         */
        private final PointF mDeltaPoint = new PointF();

        public ObjectGroup() {
            // Passes the same type value that getType reports.
            super(4);
        }

        public void setObjectList(ArrayList<SpenObjectBase> objectList) {
            // Keeps the caller's list reference, so members are read from that same list on every
            // later call.
            mObjectList = objectList;
        }

        public ArrayList<SpenObjectBase> getObjectList() {
            return mObjectList;
        }

        public PointF getDeltaPoint() {
            return mDeltaPoint;
        }

        public float getBoundRectWidth() {
            return mBoundRectWidth;
        }

        public float getBoundRectHeight() {
            return mBoundRectHeight;
        }

        @Override
        public int getType() {
            return 4;
        }

        /**
         * The group keeps no flags, sor data or extra data of its own: these setters ignore their
         * input and the getters return fixed values.
         */
        @Override
        public void setRecorded(boolean record) {
        }

        @Override
        public boolean isRecorded() {
            return false;
        }

        @Override
        public void setVisibility(boolean visible) {
        }

        @Override
        public boolean isVisible() {
            return true;
        }

        @Override
        public void setOutOfViewEnabled(boolean enable) {
        }

        @Override
        public boolean isOutOfViewEnabled() {
            return true;
        }

        @Override
        public void setSelectable(boolean enable) {
        }

        @Override
        public boolean isSelectable() {
            return true;
        }

        @Override
        public void setMovable(boolean enable) {
        }

        @Override
        public boolean isMovable() {
            // The group is movable only if every member is; an empty list yields true.
            for (SpenObjectBase objectBase : mObjectList) {
                if (!objectBase.isMovable()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void setSorInfo(String info) {
        }

        @Override
        public String getSorInfo() {
            return null;
        }

        @Override
        public void setSorPackageLink(String link) {
        }

        @Override
        public String getSorPackageLink() {
            return null;
        }

        @Override
        public void setExtraDataString(String key, String value) {
        }

        @Override
        public String getExtraDataString(String key) {
            return null;
        }

        @Override
        public void setExtraDataInt(String key, int value) {
        }

        @Override
        public int getExtraDataInt(String key) {
            return -1;
        }

        @Override
        public void setExtraDataStringArray(String key, String[] value) {
        }

        @Override
        public String[] getExtraDataStringArray(String key) {
            return null;
        }

        @Override
        public void setExtraDataByteArray(String key, byte[] value) {
        }

        @Override
        public byte[] getExtraDataByteArray(String key) {
            return null;
        }

        @Override
        public boolean hasExtraDataString(String key) {
            return false;
        }

        @Override
        public boolean hasExtraDataInt(String key) {
            return false;
        }

        @Override
        public boolean hasExtraDataStringArray(String key) {
            return false;
        }

        @Override
        public boolean hasExtraDataByteArray(String key) {
            return false;
        }

        @Override
        public void removeExtraDataString(String key) {
        }

        @Override
        public void removeExtraDataInt(String key) {
        }

        @Override
        public void removeExtraDataStringArray(String key) {
        }

        @Override
        public void removeExtraDataByteArray(String key) {
        }

        @Override
        public void setSorDataString(String key, String value) {
        }

        @Override
        public String getSorDataString(String key) {
            return null;
        }

        @Override
        public void setSorDataInt(String key, int value) {
        }

        @Override
        public int getSorDataInt(String key) {
            return -1;
        }

        @Override
        public boolean hasSorDataString(String key) {
            return false;
        }

        @Override
        public boolean hasSorDataInt(String key) {
            return false;
        }

        @Override
        public void removeSorDataString(String key) {
        }

        @Override
        public void removeSorDataInt(String key) {
        }

        @Override
        public void clearChangedFlag() {
        }

        @Override
        public boolean isChanged() {
            return true;
        }

        @Override
        public int getRuntimeHandle() {
            return -1;
        }

        @Override
        public RectF getDrawnRect() {
            // Starts from an empty RectF; RectF.union adopts the first non-empty rect and widens
            // to each later one, so the result is the box around all drawn members.
            RectF retRect = new RectF();
            for (SpenObjectBase object : mObjectList) {
                retRect.union(object.getDrawnRect());
            }
            return retRect;
        }

        @Override
        public void copy(SpenObjectBase object) {
        }

        @Override
        public boolean equals(Object o) {
            // Identity equality; the constant hash code stays consistent with it.
            return this == o;
        }

        @Override
        public int hashCode() {
            return -1;
        }

        @Override
        public float getRotation() {
            return mRotation;
        }

        @Override
        public void setRotatable(boolean enable) {
            super.setRotatable(enable);
        }

        @Override
        public boolean isRotatable() {
            // Rotatable only if every member is; the flag stored through setRotatable is not
            // consulted here.
            int size = mObjectList.size();
            for (int i = 0; i < size; i++) {
                if (!mObjectList.get(i).isRotatable()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void setResizeOption(int option) {
            super.setResizeOption(option);
        }

        @Override
        public int getResizeOption() {
            // Returns 2 if the group's own option or any member's option is 2, otherwise 1; e.g.
            // members with options 1 and 2 give 2.
            if (super.getResizeOption() != 2) {
                int size = mObjectList.size();
                for (int i = 0; i < size; i++) {
                    if (mObjectList.get(i).getResizeOption() == 2) {
                        return 2;
                    }
                }
                return 1;
            }
            return 2;
        }

        @Override
        public RectF getRect() {
            // Rebuilds the box when none is cached, or when no touch is in progress and the group
            // is unrotated; otherwise the box left by setRect, setRotation or onZoom is kept as
            // is.
            if ((mUnionRect == null)
                    || ((getTouchState() == -1) && (Math.abs(mRotation - 0) < 0.0001F))) {
                mUnionRect = new RectF();

                int size = mObjectList.size();
                for (int i = 0; i < size; i++) {
                    RectF rect = mObjectList.get(i).getRect();
                    float degree = mObjectList.get(i).getRotation();

                    if (rect != null) {
                        // getBoundBoxObject returns the axis-aligned box of the rotated member in
                        // relative coordinates, so the union is built in relative coordinates;
                        // members with a null rect are skipped.
                        mUnionRect.union(getBoundBoxObject(rect, degree));
                    }
                }

                // Member 0 is the anchor, so the list must not be empty. Example: box center
                // (200,150), first member center (180,150), zoom 2 gives a delta of (10,0).
                RectF tmpAbsoluteObjRect = mObjectList.get(0).getRect();
                RectF tmpRelativeObjRect = new RectF();
                relativeCoordinate(tmpRelativeObjRect, tmpAbsoluteObjRect, getCoodinateInfo());
                mDeltaPoint.x = mUnionRect.centerX() - tmpRelativeObjRect.centerX();
                mDeltaPoint.y = mUnionRect.centerY() - tmpRelativeObjRect.centerY();
                mDeltaPoint.x /= getCoodinateInfo().zoomRatio;
                mDeltaPoint.y /= getCoodinateInfo().zoomRatio;
                mBoundRectWidth = mUnionRect.width();
                mBoundRectHeight = mUnionRect.height();
                mBoundRectWidth /= getCoodinateInfo().zoomRatio;
                mBoundRectHeight /= getCoodinateInfo().zoomRatio;
            }
            RectF absoluteRect = new RectF();
            // The cache stays relative; callers get the box converted back to absolute
            // coordinates.
            absoluteCoordinate(absoluteRect, mUnionRect, getCoodinateInfo());
            return absoluteRect;
        }

        @Override
        public void setRect(RectF rect, boolean regionOnly) {
            // A rect with zero width or height is ignored, since the width and height ratios below
            // would scale every member to nothing.
            if ((rect.right == rect.left) || (rect.bottom == rect.top)) {
                return;
            }

            boolean isResize = false;
            boolean flipHorizon = false;
            boolean flipVertical = false;
            // Coordinate info is refreshed first, because every relative/absolute conversion below
            // reads it.
            resetCoordinateInfo();
            // Also makes sure mUnionRect exists before it is set at the end.
            RectF absolutePrevRect = this.getRect();
            RectF prevRect = new RectF();
            relativeCoordinate(prevRect, absolutePrevRect, getCoodinateInfo());

            RectF absoluteNextRect = new RectF(rect.left, rect.top, rect.right, rect.bottom);
            RectF nextRect = new RectF();
            relativeCoordinate(nextRect, absoluteNextRect, getCoodinateInfo());

            // A rect equal to the current box within tolerance changes nothing.
            if ((Math.abs(nextRect.left - prevRect.left) < 0.0001F)
                    && (Math.abs(nextRect.top - prevRect.top) < 0.0001F)
                    && (Math.abs(nextRect.right - prevRect.right) < 0.0001F)
                    && (Math.abs(nextRect.bottom - prevRect.bottom) < 0.0001F)) {
                return;
            }

            // Only a size change counts as a resize; a pure move skips the delta and size
            // recalculation at the end.
            if ((Math.abs(nextRect.width() - prevRect.width()) > 0.0001F)
                    || (Math.abs(nextRect.height() - prevRect.height()) > 0.0001F)) {
                isResize = true;
            }

            // An inverted rect means the user dragged past the opposite edge: it is normalized
            // here and the flip remembered, so members can be mirrored.
            if (nextRect.left > nextRect.right) {
                float temp = nextRect.left;
                nextRect.left = nextRect.right;
                nextRect.right = temp;
                flipHorizon = true;
            }

            if (nextRect.top > nextRect.bottom) {
                float temp = nextRect.top;
                nextRect.top = nextRect.bottom;
                nextRect.bottom = temp;
                flipVertical = true;
            }

            // Checked again after normalizing, since an inverted rect can differ from the box only
            // in its edge order.
            if ((prevRect.left == nextRect.left)
                    && (prevRect.top == nextRect.top)
                    && (prevRect.right == nextRect.right)
                    && (prevRect.bottom == nextRect.bottom)
                    && (flipHorizon == false)
                    && (flipVertical == false)) {
                return;
            }

            // With regionOnly set, only the group box moves and the members stay where they are.
            if (regionOnly == false) {
                float rw = 0;
                float rh = 0;

                // Scale factors stay 0 if the old box had no width or height. Example: old width
                // 100, new width 150 gives rw 1.5, so a member 20 from the left edge and 40 wide
                // moves to offset 30 with width 60.
                if (prevRect.right != prevRect.left) {
                    rw = (nextRect.right - nextRect.left) / (prevRect.right - prevRect.left);
                }
                if (prevRect.bottom != prevRect.top) {
                    rh = (nextRect.bottom - nextRect.top) / (prevRect.bottom - prevRect.top);
                }

                RectF objectRect = new RectF();
                int size = mObjectList.size();
                for (int i = 0; i < size; i++) {
                    SpenObjectBase object = mObjectList.get(i);
                    RectF absoluteRect = object.getRect();
                    RectF currRect = objectRect;
                    relativeCoordinate(currRect, absoluteRect, getCoodinateInfo());

                    float x = currRect.left - prevRect.left;
                    float y = currRect.top - prevRect.top;
                    float w = currRect.right - currRect.left;
                    float h = currRect.bottom - currRect.top;

                    x *= rw;
                    y *= rh;

                    // Members whose resize option is 2 keep their size; only their offset inside
                    // the box is scaled.
                    if (object.getResizeOption() != 2) {
                        w *= rw;
                        h *= rh;
                    }

                    // Mirrors the offset inside the new box: box width 150, offset 30, width 60
                    // gives offset 150 - 30 - 60 = 60.
                    if (flipHorizon) {
                        x = nextRect.right - nextRect.left - x - w;
                    }
                    if (flipVertical) {
                        y = nextRect.bottom - nextRect.top - y - h;
                    }

                    currRect.left = nextRect.left + x;
                    currRect.top = nextRect.top + y;
                    currRect.right = currRect.left + w;
                    currRect.bottom = currRect.top + h;

                    // Swaps the edges back so the member receives an inverted rect, in the same
                    // form the group itself was given.
                    if (flipVertical) {
                        float temp = currRect.bottom;
                        currRect.bottom = currRect.top;
                        currRect.top = temp;
                    }
                    if (flipHorizon) {
                        float temp = currRect.right;
                        currRect.right = currRect.left;
                        currRect.left = temp;
                    }

                    // convert current rect(relative) into absolute coordinate
                    RectF newAbsoluteRect = new RectF();
                    absoluteCoordinate(newAbsoluteRect, currRect, getCoodinateInfo());

                    // disable connection while moving
                    if ((object.getType() == 8)
                            || (object.getType() == 7)
                            || (object.getType() == 2)
                            || (object.getType() == 3)) {
                        SpenControlUtil.setConnectionMode(object, false);
                    }

                    // move object
                    object.setRect(newAbsoluteRect, false);
                }
                // Connections are turned back on only after every member has been moved, so none
                // is restored while the group is only partly moved.
                for (int i = 0; i < size; i++) {
                    SpenObjectBase object = mObjectList.get(i);

                    // enable connection again
                    if ((object.getType() == 8)
                            || (object.getType() == 7)
                            || (object.getType() == 2)
                            || (object.getType() == 3)) {
                        SpenControlUtil.setConnectionMode(object, true);
                    }

                }
            }

            // Stores the normalized new box as the cache, in relative coordinates.
            mUnionRect.set(nextRect);
            // After a resize the anchor offset and the unzoomed size are recomputed, because both
            // scale with the box; a pure move leaves them unchanged.
            if (isResize) {
                RectF tmpAbsoluteObjRect = mObjectList.get(0).getRect();
                RectF tmpRelativeObjRect = new RectF();
                relativeCoordinate(tmpRelativeObjRect, tmpAbsoluteObjRect, getCoodinateInfo());
                mDeltaPoint.x = mUnionRect.centerX() - tmpRelativeObjRect.centerX();
                mDeltaPoint.y = mUnionRect.centerY() - tmpRelativeObjRect.centerY();
                mDeltaPoint.x /= getCoodinateInfo().zoomRatio;
                mDeltaPoint.y /= getCoodinateInfo().zoomRatio;
                mBoundRectWidth = mUnionRect.width();
                mBoundRectHeight = mUnionRect.height();
                mBoundRectWidth /= getCoodinateInfo().zoomRatio;
                mBoundRectHeight /= getCoodinateInfo().zoomRatio;
            }
            // Hands the relative group box to the base object.
            super.setRect(mUnionRect, false);
        }

        @Override
        public void setRotation(float degree) {
            // An empty list leaves the rotation unchanged.
            if (mObjectList.size() > 0) {
                float curDegree = mRotation;
                // Members turn by the change in angle, not the new angle. Example: the group goes
                // from 0 to 30 degrees, so a member at 10 degrees ends at 40, its center swung 30
                // degrees about the box center.
                float moveDegree = degree - curDegree;
                if (Math.abs(moveDegree) < 0.0001F) {
                    return;
                }

                resetCoordinateInfo();
                RectF currRelativeObjRect = new RectF();
                RectF nextAbsoluteObjRect = new RectF();
                RectF nextRelativeObjRect = new RectF();

                // The box itself does not move; its center is the fixed pivot, and the group angle
                // is kept in mRotation and applied when drawing.
                float unionRectCenterX = mUnionRect.centerX();
                float unionRectCenterY = mUnionRect.centerY();

                for (SpenObjectBase object : mObjectList) {
                    float prevObjDegree = object.getRotation();
                    float nextObjDegree = prevObjDegree + moveDegree;

                    // get current object absolute rect
                    RectF currAbsoluteObjRect = object.getRect();

                    // convert current object rect(absolute) into relative coordinate
                    relativeCoordinate(currRelativeObjRect, currAbsoluteObjRect, getCoodinateInfo());

                    // get current object center(relative)
                    PointF rotateObjPoint = new PointF(currRelativeObjRect.centerX(), currRelativeObjRect.centerY());

                    // get new object center(relative)
                    rotateObjPoint = rotatePoint(unionRectCenterX, unionRectCenterY, moveDegree,
                            new PointF(rotateObjPoint.x,
                                    rotateObjPoint.y));

                    // control object position(relative)
                    float increX = rotateObjPoint.x - currRelativeObjRect.centerX();
                    float increY = rotateObjPoint.y - currRelativeObjRect.centerY();
                    // Shifts the member's rect by how far its center moved, so its size is kept
                    // and only its position changes.
                    nextRelativeObjRect.set(
                            currRelativeObjRect.left + increX,
                            currRelativeObjRect.top + increY,
                            currRelativeObjRect.right + increX,
                            currRelativeObjRect.bottom + increY);

                    // convert current rect(relative) into absolute coordinate
                    absoluteCoordinate(nextAbsoluteObjRect, nextRelativeObjRect, getCoodinateInfo());

                    // disable connection while moving
                    if ((object.getType() == 8)
                            || (object.getType() == 7)
                            || (object.getType() == 2)
                            || (object.getType() == 3)) {
                        SpenControlUtil.setConnectionMode(object, false);
                    }
                    // move and rotate object
                    object.setRect(nextAbsoluteObjRect, false);
                    object.setRotation(nextObjDegree);
                }

                for (SpenObjectBase object : mObjectList) {
                    // enable connection again
                    if ((object.getType() == 8)
                            || (object.getType() == 7)
                            || (object.getType() == 2)
                            || (object.getType() == 3)) {
                        SpenControlUtil.setConnectionMode(object, true);
                    }
                }

                // Stores the new group angle and refreshes the anchor offset and size from the
                // first member's new position.
                mRotation = degree;
                RectF tmpAbsoluteObjRect = mObjectList.get(0).getRect();
                RectF tmpRelativeObjRect = new RectF();
                relativeCoordinate(tmpRelativeObjRect, tmpAbsoluteObjRect, getCoodinateInfo());
                mDeltaPoint.x = mUnionRect.centerX() - tmpRelativeObjRect.centerX();
                mDeltaPoint.y = mUnionRect.centerY() - tmpRelativeObjRect.centerY();
                mDeltaPoint.x /= getCoodinateInfo().zoomRatio;
                mDeltaPoint.y /= getCoodinateInfo().zoomRatio;
                mBoundRectWidth = mUnionRect.width();
                mBoundRectHeight = mUnionRect.height();
                mBoundRectWidth /= getCoodinateInfo().zoomRatio;
                mBoundRectHeight /= getCoodinateInfo().zoomRatio;
            }
        }

        @Override
        public float getMinWidth() {
            // Returns the largest minimum width among visible members, or 0 if none is visible.
            // Example: minimums 10 and 25 give 25.
            float min = 0F;
            for (SpenObjectBase object : mObjectList) {
                if (object.isVisible()) {
                    float curMin = object.getMinWidth();
                    if (min == 0F || min < curMin) {
                        min = curMin;
                    }
                }
            }
            return min;
        }

        @Override
        public float getMinHeight() {
            // Same rule as getMinWidth, for height.
            float min = 0F;
            for (SpenObjectBase object : mObjectList) {
                if (object.isVisible()) {
                    float curMin = object.getMinHeight();
                    if (min == 0F || min < curMin) {
                        min = curMin;
                    }
                }
            }
            return min;
        }

        @Override
        public float getMaxWidth() {
            // Returns the smallest maximum width among visible members, starting from 100000.
            // Example: maximums 500 and 300 give 300; no visible member gives 100000.
            float max = 100000.0F;
            for (SpenObjectBase object : mObjectList) {
                if (object.isVisible()) {
                    float curMax = object.getMaxWidth();
                    if (max > curMax) {
                        max = curMax;
                    }
                }
            }
            return max;
        }

        @Override
        public float getMaxHeight() {
            // Same rule as getMaxWidth, for height.
            float max = 100000.0F;
            for (SpenObjectBase object : mObjectList) {
                if (object.isVisible()) {
                    float curMax = object.getMaxHeight();
                    if (max > curMax) {
                        max = curMax;
                    }
                }
            }
            return max;
        }
    }

    /**
     * Cached highlight image, created by onDraw and discarded by recycleDrawingBitmap whenever
     * what it shows may have changed.
     */
    private Bitmap mDrawingBitmap = null;
    private ObjectGroup mObject = null;
    /**
     * Only stored and returned by the deprecated accessors.
     */
    private boolean mIsGrouped = false;

    public SpenControlList(Context context, SpenPageDoc doc) {
        super(context, doc);
        // Smart guides are turned off for list selections.
        setSmartGuideEnabled(false);
    }

    public void setObject(ArrayList<SpenObjectBase> objectBaseList) {
        // A null list is ignored and the current selection kept; a non-null one reuses the
        // existing group.
        if (objectBaseList != null) {
            if (mObject == null) {
                mObject = new ObjectGroup();
            }
            mObject.setObjectList(objectBaseList);
            int resizeOption = 1;
            boolean rotatable = true;

            int size = objectBaseList.size();
            for (int i = 0; i < size; i++) {
                SpenObjectBase object = objectBaseList.get(i);
                // The group resize option becomes 2 if any member's option is 2, and the group is
                // rotatable only if every member is.
                if (object.getResizeOption() == 2) {
                    resizeOption = 2;
                }
                if (!object.isRotatable()) {
                    rotatable = false;
                }
                // The loop stops early once both results can no longer change.
                if (resizeOption == 2
                        && !rotatable) {
                    break;
                }
            }
            mObject.setRotatable(rotatable);
            mObject.setResizeOption(resizeOption);
            // Resets the control's rotate angle before the group is handed to the base control.
            setRotateAngle(0F);
            setObjectBase(mObject);
        }
    }

    public ArrayList<SpenObjectBase> getObject() {
        // Null until setObject has been called.
        return mObject != null ? mObject.getObjectList() : null;
    }

    @Override
    public RectF getRect() {
        RectF rect;
        if (mObject != null) {
            RectF absoluteRect = mObject.getRect();
            rect = new RectF();
            // Coordinate info is refreshed before converting the group's absolute box to relative
            // coordinates.
            resetCoordinateInfo();
            relativeCoordinate(rect, absoluteRect, getCoodinateInfo());
        } else {
            rect = super.getRect();
        }
        return rect;
    }

    @Override
    protected void onZoom() {
        // With no members there is no anchor to rebuild the box from.
        if (mObject.mObjectList == null || mObject.mObjectList.size() <= 0) {
            return;
        }

        SpenObjectBase obj = mObject.mObjectList.get(0);
        RectF currRect = obj.getRect();
        RectF currRelativeRect = new RectF();
        relativeCoordinate(currRelativeRect, currRect, getCoodinateInfo());
        // Rebuilds the box around the first member's new center, using the stored delta and size
        // scaled by the current zoom. Example: first center x 100, delta 10, zoom 2 gives cx 120;
        // width 50 gives left 70 and right 170.
        float cx = currRelativeRect.centerX() + (mObject.getDeltaPoint().x * getCoodinateInfo().zoomRatio);
        float cy = currRelativeRect.centerY() + (mObject.getDeltaPoint().y * getCoodinateInfo().zoomRatio);

        float left = cx - mObject.getBoundRectWidth() / 2 * getCoodinateInfo().zoomRatio;
        float right = left + mObject.getBoundRectWidth() * getCoodinateInfo().zoomRatio;
        float top = cy - mObject.getBoundRectHeight() / 2 * getCoodinateInfo().zoomRatio;
        float bottom = top + mObject.getBoundRectHeight() * getCoodinateInfo().zoomRatio;
        mObject.mUnionRect.set(left, top, right, bottom);

        // The cached image depends on zoom, so it is dropped before fitting and redrawing.
        recycleDrawingBitmap();
        this.fit();
        this.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mObject.mObjectList == null || mObject.mObjectList.size() <= 0) {
            return;
        }
        // The cached image is dropped and coordinate info refreshed before the box is rebuilt for
        // the new view size.
        recycleDrawingBitmap();
        super.onSizeChanged(w, h, oldw, oldh);
        this.resetCoordinateInfo();

        RectF currRect = mObject.mObjectList.get(0).getRect();
        RectF currRelativeRect = new RectF();
        relativeCoordinate(currRelativeRect, currRect, getCoodinateInfo());
        // Same rebuild as onZoom: the first member's center plus the delta, with the size scaled
        // by the zoom ratio.
        float cx = currRelativeRect.centerX() + (mObject.getDeltaPoint().x * getCoodinateInfo().zoomRatio);
        float cy = currRelativeRect.centerY() + (mObject.getDeltaPoint().y * getCoodinateInfo().zoomRatio);

        float left = cx - mObject.getBoundRectWidth() / 2 * getCoodinateInfo().zoomRatio;
        float right = left + mObject.getBoundRectWidth() * getCoodinateInfo().zoomRatio;
        float top = cy - mObject.getBoundRectHeight() / 2 * getCoodinateInfo().zoomRatio;
        float bottom = top + mObject.getBoundRectHeight() * getCoodinateInfo().zoomRatio;
        mObject.mUnionRect.set(left, top, right, bottom);
        this.fit();
    }

    @Override
    protected void onObjectChanged() {
        // The member highlight may be out of date, so the image is rebuilt on the next draw.
        recycleDrawingBitmap();
        super.onObjectChanged();
    }

    @Override
    protected void onObjectChanged(SpenObjectBase objectBase) {
        // The listener always gets the whole member list, whichever object triggered the change.
        if (getListener() != null) {
            getListener().onObjectChanged(mObject.getObjectList());
        }
    }

    private void drawHighlightLine(Canvas canvas, SpenObjectBase objectLine) {
        // Lines are highlighted only while object outlines are enabled.
        if (!isObjectOutlineEnabled()) {
            return;
        }

        Path androidPath = SpenControlUtil.getLinePath(objectLine);
        if (androidPath == null) {
            return;
        }
        // flatten path
        PathMeasure pm = new PathMeasure(androidPath, false);
        // Scratch buffer that getPosTan fills with x and y.
        float[] arrPathPoint = {
                0, 0
        };

        // get length of path
        int nPathLength = (int) pm.getLength();

        // nothing to draw for an empty path
        if (nPathLength == 0) {
            return;
        }

        // get first point of path
        pm.getPosTan(0, arrPathPoint, null);

        // get end point of path
        pm.getPosTan(nPathLength, arrPathPoint, null);

        // allocate memory for line coordinates
        PointF[] myPointList = new PointF[nPathLength];

        // save line coordinates
        int i = 0;
        // Takes one point per unit of length. Example: a length of 5.7 gives 5 points, at
        // distances 0 to 4.
        for (i = 0; i < nPathLength; i++) {
            pm.getPosTan(i, arrPathPoint, null);
            myPointList[i] = new PointF();
            myPointList[i].x = arrPathPoint[0];
            myPointList[i].y = arrPathPoint[1];
        }

        SpenControlBase.CoordinateInfo coordinateInfo = getCoodinateInfo();
        float fLineWidth = SpenControlUtil.getLineWidth(objectLine);

        Paint paint = getControlPaint().getPaint(6);
        // The highlight stroke is the line width times the zoom, truncated to an integer, and the
        // effect stroke is a quarter of that unrounded value. Example: width 8, zoom 1.5 gives 12
        // and 3.
        paint.setStrokeWidth((int) (fLineWidth * coordinateInfo.zoomRatio));

        Paint paintStrokeEffect = getControlPaint().getPaint(15);
        paintStrokeEffect.setStrokeWidth(fLineWidth * coordinateInfo.zoomRatio / 4F);

        Path myPath = new Path();

        for (i = 0; i < nPathLength; i++) {
            // Maps each point from document to view coordinates: subtract the pan, scale by the
            // zoom, then offset by the frame's top-left corner.
            myPointList[i].x = (myPointList[i].x - getCoodinateInfo().pan.x) * coordinateInfo.zoomRatio
                    + coordinateInfo.frameRect.left;
            myPointList[i].y = (myPointList[i].y - coordinateInfo.pan.y) * coordinateInfo.zoomRatio
                    + coordinateInfo.frameRect.top;
        }
        // Starts the path at the first point, so the lineTo calls trace the sampled polyline.
        myPath.setLastPoint(myPointList[0].x, myPointList[0].y);

        for (i = 0; i < nPathLength; i++) {
            myPath.lineTo(myPointList[i].x, myPointList[i].y);
        }
        // The effect paint is drawn over the highlight paint along the same path.
        canvas.drawPath(myPath, paint);
        canvas.drawPath(myPath, paintStrokeEffect);
    }

    private void drawListHighlight(Canvas canvas) {
        // When dimming, the whole canvas is darkened with translucent black, then the group box is
        // outlined, rotated by the group angle about its center.
        if (isDimEnabled()) {
            canvas.drawColor(Color.argb(64, 0, 0, 0));

            Rect rect = new Rect();
            mObject.mUnionRect.round(rect);
            canvas.save();
            canvas.rotate(mObject.mRotation, mObject.mUnionRect.centerX(), mObject.mUnionRect.centerY());
            canvas.drawRect(rect, getControlPaint().getPaint(3));
            canvas.restore();
        }

        ArrayList<SpenObjectBase> objectBaseList = mObject.getObjectList();
        for (SpenObjectBase object : objectBaseList) {
            // Type 1 members are drawn as strokes, type 8 through their line path and every other
            // type as a plain object.
            if (object.getType() == 1) {
                drawHighlightStroke(canvas, (SpenObjectStroke) object);
            } else if (object.getType() == 8) {
                drawHighlightLine(canvas, object);
            } else {
                drawHighlightObject(canvas, object);
            }
        }
    }

    @Override
    public void setDimEnabled(boolean enabled) {
        super.setDimEnabled(enabled);
        // Dimming changes the cached image, so it is discarded.
        recycleDrawingBitmap();
    }

    @Override
    public void setObjectOutlineEnabled(boolean enabled) {
        // Outline state changes the line highlights, so the cached image is discarded.
        recycleDrawingBitmap();
        super.setObjectOutlineEnabled(enabled);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        // Style 3 draws nothing at all, not even the base control.
        if (getStyle() == 3) {
            return;
        }

        RectF dstRect = new RectF();
        // The image covers the drawn box of all members in relative coordinates; it is built on
        // the first draw and reused until it is recycled.
        relativeCoordinate(dstRect, mObject.getDrawnRect(), getCoodinateInfo());
        Log.d(TAG, "drawListHighlight dstRect:" + dstRect.toString());
        if (mDrawingBitmap == null) {
            mDrawingBitmap =
                    Bitmap.createBitmap((int) dstRect.width(), (int) dstRect.height(), Bitmap.Config.ARGB_8888);
            if (mDrawingBitmap == null) {
                Log.e(TAG, "Fail to create bitmap");
                return;
            }
            Canvas HighlightCanvas = new Canvas(mDrawingBitmap);
            HighlightCanvas.save();
            // Shifts drawing so the top-left of the drawn box falls at the image origin.
            HighlightCanvas.translate(-dstRect.left, -dstRect.top);
            drawListHighlight(HighlightCanvas);
            HighlightCanvas.restore();
        }
        // The image is stretched back onto the drawn box, whose size may differ slightly from the
        // truncated image size.
        canvas.drawBitmap(mDrawingBitmap, null, dstRect, new Paint());

        // The base control draws after the highlight, so its output appears on top.
        super.onDraw(canvas);
    }

    /**
     * @deprecated
     * @param groupFlag The flag to be set
     */
    @Deprecated
    public void setGroup(boolean groupFlag) {
        // Stored only; nothing else in this class reads it.
        mIsGrouped = groupFlag;
    }

    /**
     * @deprecated
     * @return The grouping flag
     */
    @Deprecated
    public boolean isGroup() {
        return mIsGrouped;
    }

    @Override
    public ArrayList<SpenObjectBase> getObjectList() {
        // Returns the live member list, not a copy.
        return mObject != null ? mObject.mObjectList : null;
    }

    @Override
    public void close() {
        // The cached image is freed before the base control closes.
        recycleDrawingBitmap();
        super.close();
    }

    @Override
    public void fit() {
        if (mObject != null) {
            int size = mObject.getObjectList().size();
            ArrayList<SpenObjectBase> objectList = mObject.getObjectList();
            for (int i = 0; i < size; i++) {
                SpenObjectBase object = objectList.get(i);
                // A member that is missing or has no rect closes the whole control and stops
                // fitting.
                if (object == null || object.getRect() == null) {
                    Log.d(TAG, "fit() : Already deleted object (getRect() is null)");
                    close();
                    return;
                }
                // Each member is fitted with its own rect before the base fit runs.
                fit(object, object.getRect());
            }
            super.fit();
        }
    }

    /**
     * Left empty because drawListHighlight does its own dimming inside the cached image.
     */
    @Override
    protected void drawDimmingWindow(Canvas canvas) {
    }

    /**
     * Returns the axis-aligned box, in relative coordinates, of a rect rotated about its center.
     * Example: a 100x50 rect at 90 degrees gives a 50x100 box with the same center.
     */
    protected RectF getBoundBoxObject(RectF rect, float degree) {
        RectF tmpRect = new RectF();
        relativeCoordinate(tmpRect, rect, getCoodinateInfo());

        // Angles within 0.001 of zero are treated as unrotated and the converted rect is returned
        // as is.
        if (!(Math.abs(degree) < 0.001F)) {
            float centerX = tmpRect.centerX();
            float centerY = tmpRect.centerY();

            PointF[] rotatePoint = new PointF[4];
            rotatePoint[0] = rotatePoint(centerX, centerY, degree, new PointF(tmpRect.left, tmpRect.top));
            rotatePoint[1] = rotatePoint(centerX, centerY, degree, new PointF(tmpRect.right, tmpRect.top));
            rotatePoint[2] = rotatePoint(centerX, centerY, degree, new PointF(tmpRect.left, tmpRect.bottom));
            rotatePoint[3] = rotatePoint(centerX, centerY, degree, new PointF(tmpRect.right, tmpRect.bottom));

            float pointX_min = rotatePoint[0].x;
            float pointY_min = rotatePoint[0].y;
            float pointX_max = rotatePoint[0].x;
            float pointY_max = rotatePoint[0].y;

            // Takes the minimum and maximum x and y over all four rotated corners.
            for (int j = 1; j < rotatePoint.length; j++) {
                if (pointX_min >= rotatePoint[j].x) {
                    pointX_min = rotatePoint[j].x;
                }

                if (pointX_max <= rotatePoint[j].x) {
                    pointX_max = rotatePoint[j].x;
                }

                if (pointY_min >= rotatePoint[j].y) {
                    pointY_min = rotatePoint[j].y;
                }

                if (pointY_max <= rotatePoint[j].y) {
                    pointY_max = rotatePoint[j].y;
                }
            }

            tmpRect.set(pointX_min, pointY_min, pointX_max, pointY_max);
        }
        return tmpRect;
    }

    protected void recycleDrawingBitmap() {
        if (mDrawingBitmap != null) {
            // Frees the bitmap's memory and clears the field, so the next onDraw builds a new
            // image.
            mDrawingBitmap.recycle();
            mDrawingBitmap = null;
        }
    }

    @Override
    protected void handleTouchUpEvent(ControlTouchManager.TouchZone touchZone, PointF pointF) {
        // The base control handles the touch first, then the utility handles the member list for
        // the touched zone type.
        super.handleTouchUpEvent(touchZone, pointF);
        ArrayList<SpenObjectBase> objectList = mObject.getObjectList();
        if (!SpenControlUtil.handleTouchUpEvent(objectList, touchZone.getType())) {
            return;
        }
    }

}
