/*
 * Maps a pen's fully qualified class-name string to Android resource IDs: a description string, an
 * icon drawable, and a full set of setting drawables. getPenDescriptionID and getPenResourceID are
 * standalone lookups. getPenSettingResource calls both, then replaces the icon ID with a
 * pen-specific body drawable and packs every ID into a SpenSettingPenResource. Names that match no
 * branch skip each when, so they keep whatever default was set before it. Several names share one
 * set of resources, for example Pencil, Pencil2 and Pencil3.
 */
package com.samsung.android.sdk.pen.setting.handwriting

import android.content.Context

import com.samsung.android.sdk.pen.setting.pencommon.SpenSettingPenResource
import com.samsung.android.spen.ResourceIds

object SpenPenResource {
    @JvmStatic
    fun getPenDescriptionID(penName: String?): Int {
        // Any non-null name not listed below keeps this generic pen string, so "x.Y" returns
        // pen_string_pen rather than 0.
        var id = ResourceIds.string.pen_string_pen
        // This null check runs after the default is set, so null returns 0 instead of
        // pen_string_pen; callers must treat 0 as "no string".
        if (penName == null) return 0
        // "Marker" and "Marker4" get the highlighter string, while "Marker2" and "Marker3" get the
        // marker string.
        when (penName) {
            "com.samsung.android.sdk.pen.pen.preload.Pencil", "com.samsung.android.sdk.pen.pen.preload.Pencil2", "com.samsung.android.sdk.pen.pen.preload.Pencil3" -> id = ResourceIds.string.pen_string_pencil
            "com.samsung.android.sdk.pen.pen.preload.BrushPen" -> id = ResourceIds.string.pen_string_chinese_brush
            "com.samsung.android.sdk.pen.pen.preload.Marker", "com.samsung.android.sdk.pen.pen.preload.Marker4" -> id = ResourceIds.string.pen_string_highlighter_pen
            "com.samsung.android.sdk.pen.pen.preload.ObliquePen" -> id = ResourceIds.string.pen_string_calligraphy_pen
            "com.samsung.android.sdk.pen.pen.preload.InkPen", "com.samsung.android.sdk.pen.pen.preload.InkPen2" -> id = ResourceIds.string.pen_string_pen
            "com.samsung.android.sdk.pen.pen.preload.FountainPen" -> id = ResourceIds.string.pen_string_fountain_pen
            "com.samsung.android.sdk.pen.pen.preload.MosaicPen" -> id = ResourceIds.string.pen_string_mosaic_pen
            "com.samsung.android.sdk.pen.pen.preload.Marker2", "com.samsung.android.sdk.pen.pen.preload.Marker3" -> id = ResourceIds.string.pen_string_marker_pen
            "com.samsung.android.sdk.pen.pen.preload.StraightHighlighter" -> id = ResourceIds.string.pen_string_straight_line_highlighter
            "com.samsung.android.sdk.pen.pen.preload.StraightMarker" -> id = ResourceIds.string.pen_string_straight_line_marker
        }
        return id
    }

    @JvmStatic
    fun getPenResourceID(penName: String?): Int {
        // Here 0 is the default for both null and unknown names, unlike the description lookup, so
        // 0 means no icon drawable.
        var id = 0
        if (penName == null) return id
        // As in the description lookup, "Marker"/"Marker4" map to the highlighter drawable and
        // "Marker2"/"Marker3" to the round marker drawable.
        when (penName) {
            "com.samsung.android.sdk.pen.pen.preload.Pencil", "com.samsung.android.sdk.pen.pen.preload.Pencil2", "com.samsung.android.sdk.pen.pen.preload.Pencil3" -> id = ResourceIds.drawable.pencil
            "com.samsung.android.sdk.pen.pen.preload.BrushPen" -> id = ResourceIds.drawable.caligraphy_brush
            "com.samsung.android.sdk.pen.pen.preload.Marker2", "com.samsung.android.sdk.pen.pen.preload.Marker3" -> id = ResourceIds.drawable.markerpen_round
            "com.samsung.android.sdk.pen.pen.preload.Marker", "com.samsung.android.sdk.pen.pen.preload.Marker4" -> id = ResourceIds.drawable.highlighter
            "com.samsung.android.sdk.pen.pen.preload.ObliquePen" -> id = ResourceIds.drawable.caligraphy_pen
            "com.samsung.android.sdk.pen.pen.preload.InkPen", "com.samsung.android.sdk.pen.pen.preload.InkPen2" -> id = ResourceIds.drawable.pen
            "com.samsung.android.sdk.pen.pen.preload.FountainPen" -> id = ResourceIds.drawable.fountain_pen
            "com.samsung.android.sdk.pen.pen.preload.MosaicPen" -> id = ResourceIds.drawable.mosaic_pen
            "com.samsung.android.sdk.pen.pen.preload.StraightHighlighter" -> id = ResourceIds.drawable.highlighter_straight
            "com.samsung.android.sdk.pen.pen.preload.StraightMarker" -> id = ResourceIds.drawable.markerpen_round_straight
        }
        return id
    }

    @JvmStatic
    fun getPenSettingResource(context: Context?, penName: String?): SpenSettingPenResource? {
        // Stays null only on the early return below; every non-null name reaches the constructor
        // call.
        var penSettingResource: SpenSettingPenResource? = null
        // Only penName is checked; context may be null and is handed unchanged to setResourceId.
        if (penName == null) return null
        val penDescriptionID = getPenDescriptionID(penName)
        // Known pens replace the icon resource with their body drawable
        var penResourceID = getPenResourceID(penName)
        // These four IDs stay 0 for any name without a branch below, and MosaicPen leaves the
        // selector and effect IDs at 0.
        var penAvSelectorId = 0
        var penAvSelectorselectedId = 0
        var penEffectId = 0
        var penBodyHoverId = 0
        // Each branch overwrites penResourceID, so the icon from getPenResourceID survives only
        // for names that match no branch here.
        when (penName) {
            "com.samsung.android.sdk.pen.pen.preload.Pencil", "com.samsung.android.sdk.pen.pen.preload.Pencil2", "com.samsung.android.sdk.pen.pen.preload.Pencil3" -> {
                penResourceID = ResourceIds.drawable.pencil_body
                penAvSelectorId = ResourceIds.drawable.pencil_av_unselected
                penAvSelectorselectedId = ResourceIds.drawable.pencil_av_selected
                penEffectId = ResourceIds.drawable.pencil_effect
                penBodyHoverId = ResourceIds.drawable.pencil_body_hover
            }
            "com.samsung.android.sdk.pen.pen.preload.BrushPen" -> {
                penResourceID = ResourceIds.drawable.brush_body
                penAvSelectorId = ResourceIds.drawable.brush_av_unselected
                penAvSelectorselectedId = ResourceIds.drawable.brush_av_selected
                penEffectId = ResourceIds.drawable.brush_effect
                penBodyHoverId = ResourceIds.drawable.brush_body_hover
            }
            "com.samsung.android.sdk.pen.pen.preload.Marker", "com.samsung.android.sdk.pen.pen.preload.Marker4" -> {
                penResourceID = ResourceIds.drawable.highlighter_body
                penAvSelectorId = ResourceIds.drawable.highlighter_av_unselected
                penAvSelectorselectedId = ResourceIds.drawable.highlighter_av_selected
                penEffectId = ResourceIds.drawable.highlighter_effect
                penBodyHoverId = ResourceIds.drawable.highlighter_body_hover
            }
            "com.samsung.android.sdk.pen.pen.preload.Marker3", "com.samsung.android.sdk.pen.pen.preload.Marker2" -> {
                penResourceID = ResourceIds.drawable.marker_body
                penAvSelectorId = ResourceIds.drawable.marker_av_unselected
                penAvSelectorselectedId = ResourceIds.drawable.marker_av_selected
                penEffectId = ResourceIds.drawable.marker_effect
                penBodyHoverId = ResourceIds.drawable.marker_body_hover
            }
            "com.samsung.android.sdk.pen.pen.preload.ObliquePen" -> {
                penResourceID = ResourceIds.drawable.calligraphy_body
                penAvSelectorId = ResourceIds.drawable.calligraphy_av_unselected
                penAvSelectorselectedId = ResourceIds.drawable.calligraphy_av_selected
                penEffectId = ResourceIds.drawable.calligraphy_effect
                penBodyHoverId = ResourceIds.drawable.calligraphy_body_hover
            }
            "com.samsung.android.sdk.pen.pen.preload.InkPen", "com.samsung.android.sdk.pen.pen.preload.InkPen2" -> {
                penResourceID = ResourceIds.drawable.pen_body
                penAvSelectorId = ResourceIds.drawable.pen_av_unselected
                penAvSelectorselectedId = ResourceIds.drawable.pen_av_selected
                penEffectId = ResourceIds.drawable.pen_effect
                penBodyHoverId = ResourceIds.drawable.pen_body_hover
            }
            "com.samsung.android.sdk.pen.pen.preload.FountainPen" -> {
                penResourceID = ResourceIds.drawable.fountain_body
                penAvSelectorId = ResourceIds.drawable.fountain_av_unselected
                penAvSelectorselectedId = ResourceIds.drawable.fountain_av_selected
                penEffectId = ResourceIds.drawable.fountain_effect
                penBodyHoverId = ResourceIds.drawable.fountain_body_hover
            }
            "com.samsung.android.sdk.pen.pen.preload.StraightHighlighter" -> {
                penResourceID = ResourceIds.drawable.highlighter_body
                penAvSelectorId = ResourceIds.drawable.highlighter_av_unselected
                penAvSelectorselectedId = ResourceIds.drawable.highlighter_av_selected
                penEffectId = ResourceIds.drawable.highlighter_effect_ruler
                penBodyHoverId = ResourceIds.drawable.highlighter_body_hover
            }
            "com.samsung.android.sdk.pen.pen.preload.StraightMarker" -> {
                penResourceID = ResourceIds.drawable.marker_body
                penAvSelectorId = ResourceIds.drawable.marker_av_unselected
                penAvSelectorselectedId = ResourceIds.drawable.marker_av_selected
                penEffectId = ResourceIds.drawable.marker_effect_ruler
                penBodyHoverId = ResourceIds.drawable.marker_body_hover
            }
            "com.samsung.android.sdk.pen.pen.preload.MosaicPen" -> {
                penResourceID = ResourceIds.drawable.mosaic_pen_body
                penBodyHoverId = ResourceIds.drawable.mosaic_pen_body_hover
            }
        }
        // An unknown name still yields an object, for example "x.Y" gives description
        // pen_string_pen and all five drawable IDs 0, since getPenResourceID returned 0 and no
        // branch overrode it.
        penSettingResource = SpenSettingPenResource(penName, penDescriptionID)
        // All five arguments are plain Ints passed by position (body, unselected, selected,
        // effect, hover), so swapping two would still compile but wire the wrong drawables.
        penSettingResource.setResourceId(context, penResourceID, penAvSelectorId, penAvSelectorselectedId, penEffectId, penBodyHoverId)
        return penSettingResource
    }
}
