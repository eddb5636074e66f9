/*
 * Moves a four-corner outline by giving each corner a spring, then reads the springs back as a
 * drawable shape. animateTo sets MOVE mode and gives each corner a target. show sets SHOW mode and
 * writes each corner's value directly. buildPath reads the springs' current values, so a path
 * built during a move shows the in-between shape. The springs start at four zero points and
 * receive this animator when they are created.
 */
package com.ralviria.android.vi.circletosearch.focuslightoverlay.model.polygon.spring;

import animation.PolygonCornerSprings;

import app.overlay.PolygonPoints;

import spring.AnimationType;
import spring.CornerSpring;

import springconfig.SpringConstants;

import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class PolygonSpringAnimator {
    public final Function0 onUpdate;
    public final PolygonCornerSprings springs;
    public final View view;

    public PolygonSpringAnimator(View view, Function0 onUpdate) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        this.onUpdate = onUpdate;
        // All four corners start at new PointF() values, (0, 0), until show or animateTo supplies
        // a quad.
        this.springs = new PolygonCornerSprings(new PolygonPoints(new PointF(), new PointF(), new PointF(), new PointF()), this);
    }

    public final void animateTo(PolygonPoints quad, boolean skipAnimation) {
        PolygonCornerSprings corners = this.springs;
        // The mode is set before the targets are assigned. corner4 takes rightBottom and corner3
        // takes leftBottom, so the corner numbers do not follow clockwise order.
        corners.setMode(AnimationType.MOVE, skipAnimation);
        ((CornerSpring) corners.corner1).setTarget(quad.leftTop);
        ((CornerSpring) corners.corner2).setTarget(quad.rightTop);
        ((CornerSpring) corners.corner4).setTarget(quad.rightBottom);
        ((CornerSpring) corners.corner3).setTarget(quad.leftBottom);
    }

    /**
     * The outline runs clockwise: corner1, corner2, corner4 (bottom right), corner3 (bottom left).
     */
    public final Path buildPath() {
        float baseValue = SpringConstants.BASE_VALUE;
        PolygonCornerSprings corners = this.springs;
        Intrinsics.checkNotNullParameter(corners, "springs");
        // A new Path is built on every call, so each caller gets a fresh object.
        Path path = new Path();
        path.moveTo((float) ((CornerSpring) corners.corner1).xSpring.state.value, (float) ((CornerSpring) corners.corner1).ySpring.state.value);
        path.lineTo((float) ((CornerSpring) corners.corner2).xSpring.state.value, (float) ((CornerSpring) corners.corner2).ySpring.state.value);
        path.lineTo((float) ((CornerSpring) corners.corner4).xSpring.state.value, (float) ((CornerSpring) corners.corner4).ySpring.state.value);
        path.lineTo((float) ((CornerSpring) corners.corner3).xSpring.state.value, (float) ((CornerSpring) corners.corner3).ySpring.state.value);
        path.close();
        return path;
    }

    public final void show(PolygonPoints quad) {
        PolygonCornerSprings corners = this.springs;
        // Unlike animateTo, this always passes false for the skip flag, and it sets values rather
        // than targets.
        corners.setMode(AnimationType.SHOW, false);
        ((CornerSpring) corners.corner1).setValue(quad.leftTop);
        ((CornerSpring) corners.corner2).setValue(quad.rightTop);
        ((CornerSpring) corners.corner4).setValue(quad.rightBottom);
        ((CornerSpring) corners.corner3).setValue(quad.leftBottom);
    }
}
