/*
 * Maps resource names to integer IDs, grouped by resource kind into nested holder classes, so
 * other code can write ResourceIds.drawable.pencil instead of a bare number. The outer class and
 * all 17 groups are final, have private constructors and hold only static fields, so the only
 * run-time work is static initialization. The styleable group builds int arrays out of attr fields
 * and pairs each array with index constants that give every attribute's position in it. Every
 * field is public, static and not final, so readers fetch the current value at run time instead of
 * having it inlined, and any code can reassign one.
 */
package com.samsung.android.spen;

/**
 * Each group's IDs fall in their own numeric band, and the bands rise in declaration order. anim
 * starts at 2130771972, animator sits at 2130837585, array starts at 2130903051 and attr at
 * 2130968640, and so on up through style to 2132017786, with xml at 2132148226. The one exception
 * is styleable, whose arrays reuse attr values and whose index constants are small positions.
 * Because no field is final, none is a compile-time constant, so these names cannot be used as
 * switch case labels or annotation element values.
 */
public final class ResourceIds
{
    private ResourceIds()
    {
    }

    /**
     * Nineteen animation and interpolator IDs, from 2130771972 to 2130772188. Values rise with the
     * field names in text order, and the declarations follow that same sequence.
     */
    public static final class anim
    {
        /**
         * The four in slides take 2130771972–2130771975 and the four out slides take
         * 2130771976–2130771979. Each block is ordered bottom_to_top, left_to_right,
         * right_to_left, top_to_bottom. An in slide and the out slide with the same direction
         * therefore differ by 4; for example, left_to_right is 2130771973 in and 2130771977 out.
         */
        public static int brush_color_slide_in_bottom_to_top = 2130771972;
        public static int brush_color_slide_in_left_to_right = 2130771973;
        public static int brush_color_slide_in_right_to_left = 2130771974;
        public static int brush_color_slide_in_top_to_bottom = 2130771975;
        public static int brush_color_slide_out_bottom_to_top = 2130771976;
        public static int brush_color_slide_out_left_to_right = 2130771977;
        public static int brush_color_slide_out_right_to_left = 2130771978;
        public static int brush_color_slide_out_top_to_bottom = 2130771979;
        /**
         * Dismiss and show for the brush pen setting are adjacent, 2130771980 and 2130771981.
         * Dismiss sorts first by name, so it holds the lower value.
         */
        public static int brush_pen_setting_dismiss_anim = 2130771980;
        public static int brush_pen_setting_show_anim = 2130771981;
        /**
         * Values in this group are ordered but not consecutive. After brush_pen_setting_show_anim
         * at 2130771981 the next field, morphing_interpolator, is 2130772012, and
         * selected_scale_interpolator jumps again to 2130772057. Interpolators share this group
         * with animations, so the group alone does not tell which kind a resource is.
         */
        public static int morphing_interpolator = 2130772012;
        public static int selected_scale_interpolator = 2130772057;
        /**
         * From the airview enter entry through spen_seekbar_scale_up the values are consecutive,
         * 2130772182 to 2130772188, with enter before exit.
         */
        public static int spen_airview_popup_enter = 2130772182;
        public static int spen_airview_popup_exit = 2130772183;
        /**
         * spen_color_slide_none (2130772184) shares no value with the eight brush_color_slide_*
         * entries. It sits between the airview and recoil entries only because of name order.
         */
        public static int spen_color_slide_none = 2130772184;
        /**
         * The pressed and released recoil interpolators are 2130772185 and 2130772186. The recoil
         * stem also appears in animator (spen_recoil_button_selector, spen_recoil_list_selector)
         * and in attr (recoilColor, recoilMask, recoilRadius). Each of those carries its own
         * group's value, so the shared stem links no numbers.
         */
        public static int spen_recoil_pressed_scale_interpolator = 2130772185;
        public static int spen_recoil_released_scale_interpolator = 2130772186;
        /**
         * Scale down is 2130772187 and scale up is 2130772188, the highest anim value; down sorts
         * first.
         */
        public static int spen_seekbar_scale_down = 2130772187;
        public static int spen_seekbar_scale_up = 2130772188;

        private anim()
        {
        }
    }
    
    /**
     * Only two animator IDs: 2130837585 for the button selector and 2130837586 for the list
     * selector. Both are above every anim value and below every array value.
     */
    public static final class animator
    {
        public static int spen_recoil_button_selector = 2130837585;
        public static int spen_recoil_list_selector = 2130837586;

        private animator()
        {
        }
    }
    
    /**
     * Sixty-six array IDs fill 2130903051 to 2130903116 with no gaps and no repeats. The group
     * holds three adaptive color arrays, then three sets of 21 numbered swatch entries (plain,
     * adaptive and name), each set in its own block of 21 values.
     */
    public static final class array
    {
    	/**
    	 * The three adaptive color arrays take the lowest values, just below swatch_1: 2130903051
    	 * for dark, 2130903052 for light and 2130903053 for standard.
    	 */
    	public static int spen_adaptive_dark_color = 2130903051;
        public static int spen_adaptive_light_color = 2130903052;
        public static int spen_adaptive_standard_color = 2130903053;
        
        /**
         * Numbers inside a set follow the text order of the names, not numeric order. swatch_1 is
         * 2130903054, swatch_10 to swatch_19 are 2130903055–2130903064, swatch_2 is 2130903065,
         * swatch_20 and swatch_21 are 2130903066–2130903067, and swatch_3 to swatch_9 are
         * 2130903068–2130903074. Adding 1 to an ID reaches the next suffix only inside the runs
         * 3–9, 10–19 and 20–21. Walking the swatches by suffix therefore means going through these
         * named fields, not through ID arithmetic.
         */
        public static int spen_setting_swatch_1 = 2130903054;
        public static int spen_setting_swatch_2 = 2130903065;
        public static int spen_setting_swatch_3 = 2130903068;
        public static int spen_setting_swatch_4 = 2130903069;
        public static int spen_setting_swatch_5 = 2130903070;
        public static int spen_setting_swatch_6 = 2130903071;
        public static int spen_setting_swatch_7 = 2130903072;
        public static int spen_setting_swatch_8 = 2130903073;
        public static int spen_setting_swatch_9 = 2130903074;
        /**
         * swatch_10 comes right after swatch_1 in value (2130903054, then 2130903055). The
         * ten-to-nineteen run ends at 2130903064, one below swatch_2.
         */
        public static int spen_setting_swatch_10 = 2130903055;
        public static int spen_setting_swatch_11 = 2130903056;
        public static int spen_setting_swatch_12 = 2130903057;
        public static int spen_setting_swatch_13 = 2130903058;
        public static int spen_setting_swatch_14 = 2130903059;
        public static int spen_setting_swatch_15 = 2130903060;
        public static int spen_setting_swatch_16 = 2130903061;
        public static int spen_setting_swatch_17 = 2130903062;
        public static int spen_setting_swatch_18 = 2130903063;
        public static int spen_setting_swatch_19 = 2130903064;
        
        /**
         * The adaptive set repeats the plain set's text-order numbering 21 places higher: for
         * every n from 1 to 21, adaptive_n equals swatch_n plus 21. For example, swatch_1
         * 2130903054 + 21 = 2130903075 = adaptive_1, and swatch_20 2130903066 + 21 = 2130903087 =
         * adaptive_20.
         */
        public static int spen_setting_swatch_adaptive_1 = 2130903075;
        public static int spen_setting_swatch_adaptive_2 = 2130903086;
        public static int spen_setting_swatch_adaptive_3 = 2130903089;
        public static int spen_setting_swatch_adaptive_4 = 2130903090;
        public static int spen_setting_swatch_adaptive_5 = 2130903091;
        public static int spen_setting_swatch_adaptive_6 = 2130903092;
        public static int spen_setting_swatch_adaptive_7 = 2130903093;
        public static int spen_setting_swatch_adaptive_8 = 2130903094;
        public static int spen_setting_swatch_adaptive_9 = 2130903095;
        public static int spen_setting_swatch_adaptive_10 = 2130903076;
        public static int spen_setting_swatch_adaptive_11 = 2130903077;
        public static int spen_setting_swatch_adaptive_12 = 2130903078;
        public static int spen_setting_swatch_adaptive_13 = 2130903079;
        public static int spen_setting_swatch_adaptive_14 = 2130903080;
        public static int spen_setting_swatch_adaptive_15 = 2130903081;
        public static int spen_setting_swatch_adaptive_16 = 2130903082;
        public static int spen_setting_swatch_adaptive_17 = 2130903083;
        public static int spen_setting_swatch_adaptive_18 = 2130903084;
        public static int spen_setting_swatch_adaptive_19 = 2130903085;
        public static int spen_setting_swatch_adaptive_20 = 2130903087;
        public static int spen_setting_swatch_adaptive_21 = 2130903088;
        /**
         * swatch_20 and swatch_21 are declared after the adaptive set, yet their values,
         * 2130903066 and 2130903067, sit in the plain block between swatch_2 and swatch_3.
         * Declaration position in this group says nothing about value.
         */
        public static int spen_setting_swatch_20 = 2130903066;
        public static int spen_setting_swatch_21 = 2130903067;
        
        /**
         * The name set is 42 above the plain set and 21 above the adaptive set for every suffix.
         * For example, name_1 is 2130903054 + 42 = 2130903096 and name_2 is 2130903065 + 42 =
         * 2130903107. A swatch, its adaptive entry and its name entry share a suffix but never a
         * value.
         */
        public static int spen_setting_swatch_name_1 = 2130903096;
        public static int spen_setting_swatch_name_2 = 2130903107;
        public static int spen_setting_swatch_name_3 = 2130903110;
        public static int spen_setting_swatch_name_4 = 2130903111;
        public static int spen_setting_swatch_name_5 = 2130903112;
        public static int spen_setting_swatch_name_6 = 2130903113;
        public static int spen_setting_swatch_name_7 = 2130903114;
        public static int spen_setting_swatch_name_8 = 2130903115;
        public static int spen_setting_swatch_name_9 = 2130903116;
        public static int spen_setting_swatch_name_10 = 2130903097;
        public static int spen_setting_swatch_name_11 = 2130903098;
        public static int spen_setting_swatch_name_12 = 2130903099;
        public static int spen_setting_swatch_name_13 = 2130903100;
        public static int spen_setting_swatch_name_14 = 2130903101;
        public static int spen_setting_swatch_name_15 = 2130903102;
        public static int spen_setting_swatch_name_16 = 2130903103;
        public static int spen_setting_swatch_name_17 = 2130903104;
        public static int spen_setting_swatch_name_18 = 2130903105;
        public static int spen_setting_swatch_name_19 = 2130903106;
        /**
         * name_20 and name_21 are 2130903108 and 2130903109, between name_2 and name_3. The
         * highest value in the group is name_9 at 2130903116, not the last declared field.
         */
        public static int spen_setting_swatch_name_20 = 2130903108;
        public static int spen_setting_swatch_name_21 = 2130903109;

        private array()
        {
        }
    }
    
    /**
     * Forty-four custom attribute IDs, 2130968640 to 2130970019, declared in ascending value
     * order. The styleable group copies these values into its arrays in this same order.
     * GlobalAttrDeclare takes 41 of them, every one except the three recoil attributes.
     */
    public static final class attr
    {
        /**
         * Lowest attr value. It is read at index 0 of both GlobalAttrDeclare and
         * SpenPenAttrMiniView.
         */
        public static int applyDynamicColorSize = 2130968640;
        /**
         * The four bottom corner radii run end, left, right, start by name: 2130968705,
         * 2130968707, 2130968709 and 2130968713. All four are in SpenRoundLayout at positions 0–3;
         * only left and right are also in SpenSelectView, at 0 and 1.
         */
        public static int bottomEndRadius = 2130968705;
        public static int bottomLeftRadius = 2130968707;
        public static int bottomRightRadius = 2130968709;
        public static int bottomStartRadius = 2130968713;
        /**
         * childLayout is the attribute shared by the most styleable sets. It appears in
         * GlobalAttrDeclare (position 5), in SpenPaletteViewV2, V3 and V4 (position 0 in each) and
         * in SpenPenAttrMiniView (position 1).
         */
        public static int childLayout = 2130968776;
        /**
         * childPadding and childSize appear together in SpenPalette and SpenPaletteView, at
         * positions 0 and 1 in both. Their index constants are therefore equal across those two
         * sets.
         */
        public static int childPadding = 2130968777;
        public static int childSize = 2130968778;
        /**
         * diffColorRadius is used by SpenPenAttrMiniView at position 2 and by GlobalAttrDeclare at
         * 8.
         */
        public static int diffColorRadius = 2130969009;
        /**
         * effectRadius belongs to no styleable set except GlobalAttrDeclare, at position 9.
         */
        public static int effectRadius = 2130969051;
        /**
         * enlargedValue is the only entry of SpenPenPreviewV2, so it sits at index 0 there and at
         * 10 in GlobalAttrDeclare.
         */
        public static int enlargedValue = 2130969070;
        /**
         * extendedDirection is the only entry of SpenMiniCloseButton (index 0) and is 11 in
         * GlobalAttrDeclare.
         */
        public static int extendedDirection = 2130969097;
        /**
         * indicatorBackground, indicatorOrientation, indicatorSize and indicatorSpace occupy
         * positions 1–4 in both SpenPaletteViewV2 and SpenPaletteViewV4. The V2 and V4 index
         * constants for these four therefore agree.
         */
        public static int indicatorBackground = 2130969223;
        /**
         * indicatorHeight is used only by SpenPaletteView (index 2) and GlobalAttrDeclare (13).
         * The V2 and V4 sets, which take the other indicator attributes, do not include it.
         */
        public static int indicatorHeight = 2130969227;
        public static int indicatorOrientation = 2130969229;
        public static int indicatorSize = 2130969230;
        public static int indicatorSpace = 2130969231;
        /**
         * isTabletGUI is index 0 of SpenBrushPenView, ahead of orientation, because its value
         * 2130969247 is lower than 2130969565.
         */
        public static int isTabletGUI = 2130969247;
        /**
         * itemBetweenMargin, itemHeight and itemWidth are in V2, V3 and V4. Their positions are 5,
         * 6 and 7 in V2 and V4, but 1, 3 and 4 in V3, where itemCount takes position 2 and no
         * indicator attributes come first.
         */
        public static int itemBetweenMargin = 2130969250;
        /**
         * itemCount appears only in SpenPaletteViewV3 (index 2) and GlobalAttrDeclare (19).
         */
        public static int itemCount = 2130969251;
        public static int itemHeight = 2130969253;
        public static int itemWidth = 2130969282;
        /**
         * The four extend-touch attributes are consecutive, 2130969350–2130969353. They form
         * SpenExtendTouchTargetLayout in bottom, end, start, top order, which is name order, so
         * top comes last at index 3.
         */
        public static int layout_extendTouchBottom = 2130969350;
        public static int layout_extendTouchEnd = 2130969351;
        public static int layout_extendTouchStart = 2130969352;
        public static int layout_extendTouchTop = 2130969353;
        /**
         * marginRatio is the only entry of SpenColorView: index 0 there and 26 in
         * GlobalAttrDeclare.
         */
        public static int marginRatio = 2130969428;
        /**
         * orientation is read through four sets: GlobalAttrDeclare (27), SpenBrushPenView (1),
         * SpenPaletteViewV2 (8) and SpenPaletteViewV4 (8).
         */
        public static int orientation = 2130969565;
        /**
         * paletteCornerRadius is the last entry of SpenPaletteViewV2 (index 9) and of
         * SpenPaletteViewV3 (index 5). SpenPaletteViewV4 does not include it.
         */
        public static int paletteCornerRadius = 2130969577;
        /**
         * radius sits at index 4 of SpenRoundLayout, between the four bottom-corner and four
         * top-corner attributes, and at index 2 of SpenSelectView.
         */
        public static int radius = 2130969642;
        /**
         * The three recoil attributes, 2130969647–2130969649, make up SpenRecoilEffect. They are
         * the only attr entries left out of GlobalAttrDeclare, which is why that array has 41
         * entries against 44 here.
         */
        public static int recoilColor = 2130969647;
        public static int recoilMask = 2130969648;
        public static int recoilRadius = 2130969649;
        /**
         * selectedElevation and selectedMargin, and their unselected counterparts further down,
         * appear only in SpenSelectView (positions 3, 4, 7 and 8) and in GlobalAttrDeclare.
         */
        public static int selectedElevation = 2130969683;
        public static int selectedMargin = 2130969684;
        /**
         * shadowDx, shadowDy and shadowRadius are consecutive (2130969725–2130969727). They belong
         * to no styleable set except GlobalAttrDeclare, at 32–34.
         */
        public static int shadowDx = 2130969725;
        public static int shadowDy = 2130969726;
        public static int shadowRadius = 2130969727;
        /**
         * The four top corners mirror the bottom ones: all four are in SpenRoundLayout at 5–8, and
         * only topLeftRadius and topRightRadius are also in SpenSelectView, at 5 and 6.
         */
        public static int topEndRadius = 2130969988;
        public static int topLeftRadius = 2130969990;
        public static int topRightRadius = 2130969991;
        public static int topStartRadius = 2130969992;
        public static int unselectedElevation = 2130970018;
        public static int unselectedMargin = 2130970019;

        private attr()
        {
        }
    }
    
    /**
     * 136 color IDs, from 2131099779 to 2131101351, listed in name order with rising values. A
     * name with a _dark, _disable or similar suffix is a separate resource with its own ID, so
     * nothing in this group picks a variant for the caller.
     */
    public static final class color
    {
        /**
         * checkbox_color holds the lowest color value, 2131099779.
         */
        public static int checkbox_color = 2131099779;
        public static int component_common = 2131099782;
        public static int composer_main_background = 2131099783;
        public static int composer_writing_textbox_popup_dialog_color = 2131099784;
        /**
         * drawing_btn_bg_pressed_color and drawing_btn_bg_selected_color are adjacent values,
         * 2131099842 and 2131099843.
         */
        public static int dialog_action_ripple = 2131099833;
        public static int drawing_btn_bg_pressed_color = 2131099842;
        public static int drawing_btn_bg_selected_color = 2131099843;
        public static int drawing_preview_adaptive_bg_color = 2131099844;
        /**
         * The handwriting_* colors run without gaps from 2131099883 to 2131099901. Several come in
         * plain and _dark pairs that sit next to each other, as the entries below show.
         */
        public static int handwriting_color_control_activate_color = 2131099883;
        public static int handwriting_floating_convert_text_guide_color = 2131099884;
        public static int handwriting_floating_convert_text_guide_text_color = 2131099885;
        /**
         * close_btn_color is 2131099886 and close_btn_color_dark is 2131099887. The dark variant
         * takes the next value because its name extends the plain one.
         */
        public static int handwriting_floating_convert_text_preview_close_btn_color = 2131099886;
        public static int handwriting_floating_convert_text_preview_close_btn_color_dark = 2131099887;
        /**
         * The copy button font colors show how name order mixes variants: plain is 2131099888,
         * _dark is 2131099889, _dark_disable is 2131099890 and _disable is 2131099891. The light
         * disabled variant is therefore plain + 3, not plain + 1, so each variant has to be
         * reached through its own field.
         */
        public static int handwriting_floating_convert_text_preview_copy_btn_font_color = 2131099888;
        public static int handwriting_floating_convert_text_preview_copy_btn_font_color_dark = 2131099889;
        public static int handwriting_floating_convert_text_preview_copy_btn_font_color_dark_disable = 2131099890;
        public static int handwriting_floating_convert_text_preview_copy_btn_font_color_disable = 2131099891;
        public static int handwriting_floating_convert_text_preview_guide_text_color = 2131099892;
        public static int handwriting_floating_convert_text_spinner_tint_color = 2131099893;
        public static int handwriting_floating_convert_to_text_font_color = 2131099894;
        /**
         * Text result fill and stroke each have a dark twin: result_color is 2131099895 with _dark
         * at 2131099896, and stroke_color is 2131099897 with _dark at 2131099898.
         */
        public static int handwriting_floating_text_result_color = 2131099895;
        public static int handwriting_floating_text_result_color_dark = 2131099896;
        public static int handwriting_floating_text_result_stroke_color = 2131099897;
        public static int handwriting_floating_text_result_stroke_color_dark = 2131099898;
        /**
         * handwriting_primary_color and handwriting_primary_dark_color (2131099899, 2131099900)
         * are separate from notes_primary_color and notes_primary_dark_color (2131100589,
         * 2131100590). The shared primary naming links no values.
         */
        public static int handwriting_primary_color = 2131099899;
        public static int handwriting_primary_dark_color = 2131099900;
        public static int handwriting_scroll_feedback_color = 2131099901;
        /**
         * hashtag_suggest_list_background at 2131099902 is followed by a jump to 2131100519.
         * Consecutive fields in this group need not hold consecutive numbers.
         */
        public static int hashtag_suggest_list_background = 2131099902;
        public static int math_dialer_seek_bar_milestone_color = 2131100519;
        public static int math_dialer_seek_bar_progress_color = 2131100520;
        /**
         * The mini_setting_* colors run contiguously from 2131100521 to 2131100536.
         */
        public static int mini_setting_background_dimmed_color = 2131100521;
        public static int mini_setting_divider_color = 2131100522;
        public static int mini_setting_favorite_add_button_bg_color = 2131100523;
        public static int mini_setting_favorite_bg_stroke_color = 2131100524;
        public static int mini_setting_favorite_selected_bg_center_color = 2131100525;
        public static int mini_setting_favorite_selected_bg_end_color = 2131100526;
        public static int mini_setting_pen_attr_bg_border = 2131100527;
        public static int mini_setting_pen_attr_bg_color = 2131100528;
        public static int mini_setting_pen_attr_selected_color = 2131100529;
        /**
         * The four round background colors for pen layout items pair fill and stroke across two
         * states. bg is 2131100530, selected is 2131100531, selected_stroke is 2131100532 and
         * stroke is 2131100533; name order puts selected_stroke ahead of plain stroke.
         */
        public static int mini_setting_pen_layout_item_round_bg_color = 2131100530;
        public static int mini_setting_pen_layout_item_round_bg_selected_color = 2131100531;
        public static int mini_setting_pen_layout_item_round_bg_selected_stroke_color = 2131100532;
        public static int mini_setting_pen_layout_item_round_bg_stroke_color = 2131100533;
        public static int mini_setting_pen_layout_text_color = 2131100534;
        public static int mini_setting_pen_view_rounding_bg_color = 2131100535;
        public static int mini_setting_sub_popup_bg = 2131100536;
        /**
         * note_control_activate_color (2131100586) and handwriting_color_control_activate_color
         * (2131099883) have similar names but unrelated values.
         */
        public static int note_control_activate_color = 2131100586;
        public static int notes_accent_color = 2131100587;
        public static int notes_dialog_btn_ripple_color = 2131100588;
        public static int notes_primary_color = 2131100589;
        public static int notes_primary_dark_color = 2131100590;
        public static int picker_tab_text_color = 2131100606;
        public static int seek_bar_button_color = 2131100686;
        /**
         * The setting_* colors are the longest run in the group. They are contiguous from
         * 2131101170 (setting_bg_color) to 2131101234 (setting_preview_adaptive_bg_color).
         */
        public static int setting_bg_color = 2131101170;
        public static int setting_bg_stroke_color = 2131101171;
        public static int setting_brush_bg_color = 2131101172;
        public static int setting_brush_bg_stroke_color = 2131101173;
        public static int setting_brush_color_setting_layout_text_color = 2131101174;
        public static int setting_brush_eraser_color = 2131101175;
        /**
         * Seekbar button colors: disable (2131101176) comes before enable (2131101177) by name
         * order.
         */
        public static int setting_brush_pen_seekbar_button_disable_color = 2131101176;
        public static int setting_brush_pen_seekbar_button_enable_color = 2131101177;
        public static int setting_brush_pen_seekbar_text_color = 2131101178;
        public static int setting_brush_pen_type_space_bg_color = 2131101179;
        public static int setting_brush_picker_layout_divider_shape_color = 2131101180;
        public static int setting_brush_seek_bar_stroke_color = 2131101181;
        public static int setting_brush_text_color = 2131101182;
        public static int setting_button_text_color = 2131101183;
        /**
         * The four circle chip corner colors are consecutive, 2131101184–2131101187, in
         * left_bottom, left_top, right_bottom, right_top order. That is name order, not a walk
         * around the circle.
         */
        public static int setting_color_circle_chip_left_bottom = 2131101184;
        public static int setting_color_circle_chip_left_top = 2131101185;
        public static int setting_color_circle_chip_right_bottom = 2131101186;
        public static int setting_color_circle_chip_right_top = 2131101187;
        public static int setting_color_circle_chip_unselected_outline_color = 2131101188;
        public static int setting_color_gradient_color_border = 2131101189;
        public static int setting_color_picker_adaptive_outline = 2131101190;
        public static int setting_color_picker_color_seek_bar_title = 2131101191;
        public static int setting_color_picker_color_value_text = 2131101192;
        public static int setting_color_picker_mode_bg_selected_color = 2131101193;
        public static int setting_color_picker_mode_bg_stroke_selected_color = 2131101194;
        public static int setting_color_picker_mode_text_hex_title_color = 2131101195;
        /**
         * Mode text colors interleave: text_selected is 2131101196, text_tab_selected 2131101197,
         * text_tab_unselected 2131101198 and text_unselected 2131101199. The tab pair therefore
         * sits inside the plain pair.
         */
        public static int setting_color_picker_mode_text_selected_color = 2131101196;
        public static int setting_color_picker_mode_text_tab_selected_color = 2131101197;
        public static int setting_color_picker_mode_text_tab_unselected_color = 2131101198;
        public static int setting_color_picker_mode_text_unselected_color = 2131101199;
        /**
         * Recent shape background and stroke colors are 2131101200 and 2131101201; background
         * sorts before stroke.
         */
        public static int setting_color_picker_recent_shape_background_color = 2131101200;
        public static int setting_color_picker_recent_shape_stroke_color = 2131101201;
        public static int setting_color_picker_swatch_selected_stroke_color = 2131101202;
        public static int setting_color_rect_chip_default_color = 2131101203;
        public static int setting_color_rect_chip_unselected_outline_color = 2131101204;
        public static int setting_content_text_color = 2131101205;
        public static int setting_content_text_color_alpha = 2131101206;
        public static int setting_discrete_slider_bg = 2131101207;
        public static int setting_discrete_slider_dot = 2131101208;
        /**
         * The favorite colors take 2131101209–2131101220 as one block of twelve.
         */
        public static int setting_favorite_add_item_bg_color = 2131101209;
        public static int setting_favorite_item_adaptive_bg_color = 2131101210;
        public static int setting_favorite_item_bg_color = 2131101211;
        public static int setting_favorite_item_bg_stroke_color = 2131101212;
        public static int setting_favorite_item_noitem_bg_color = 2131101213;
        public static int setting_favorite_item_selected_bg_color = 2131101214;
        public static int setting_favorite_line_divider_color = 2131101215;
        public static int setting_favorite_no_item_close_icon_enable_color = 2131101216;
        public static int setting_favorite_no_item_text_color = 2131101217;
        public static int setting_favorite_off_icon_selected_color = 2131101218;
        public static int setting_favorite_pen_item_con_bg_color = 2131101219;
        public static int setting_favorite_stroke_border_color = 2131101220;
        /**
         * Handwriting icon colors follow the disable-before-enable order: 2131101221, then
         * 2131101222.
         */
        public static int setting_handwriting_icon_disable_color = 2131101221;
        public static int setting_handwriting_icon_enable_color = 2131101222;
        public static int setting_handwriting_pen_divider = 2131101223;
        public static int setting_handwriting_slider_progress_bg_color = 2131101224;
        /**
         * Palette indicator selected is 2131101225 and unselected is 2131101226.
         */
        public static int setting_palette_indicator_selected_color = 2131101225;
        public static int setting_palette_indicator_unselected_color = 2131101226;
        public static int setting_palette_resource_bg_color = 2131101227;
        public static int setting_palette_resource_stroke_color = 2131101228;
        public static int setting_pen_size_preview_bg_color = 2131101229;
        public static int setting_pen_size_preview_color = 2131101230;
        public static int setting_pen_size_slider_bg_color = 2131101231;
        public static int setting_picker_selection_stroke_color = 2131101232;
        /**
         * setting_pressed_color is a color ID (2131101233). dimen.setting_pressed_color_alpha
         * (2131167706) is a separate dimen ID with a related name, so the two are fetched from
         * different groups.
         */
        public static int setting_pressed_color = 2131101233;
        public static int setting_preview_adaptive_bg_color = 2131101234;
        public static int setting_remover_preview_bg_color = 2131101236;
        public static int setting_ripple_color = 2131101237;
        public static int setting_scroll_bar_color = 2131101238;
        /**
         * Three selection tints are consecutive: adaptive at 2131101239, icon at 2131101240 and
         * plain at 2131101241.
         */
        public static int setting_selection_adaptive_tint_color = 2131101239;
        public static int setting_selection_icon_tint_color = 2131101240;
        public static int setting_selection_tint_color = 2131101241;
        public static int setting_size_view_selected_color = 2131101242;
        /**
         * Slider colors run 2131101243–2131101247: thumb border, then thumb, then three handler
         * text variants in adaptive, adaptive_default, plain order.
         */
        public static int setting_slider_bg_thumb_border_color = 2131101243;
        public static int setting_slider_bg_thumb_color = 2131101244;
        public static int setting_slider_handler_text_adaptive_color = 2131101245;
        public static int setting_slider_handler_text_adaptive_default_color = 2131101246;
        public static int setting_slider_handler_text_color = 2131101247;
        public static int setting_title_close_string_color = 2131101248;
        public static int setting_title_string_color = 2131101249;
        public static int setting_view_divider_color = 2131101250;
        /**
         * width item selected (2131101251) and unselected (2131101252) are the last setting_*
         * colors.
         */
        public static int setting_width_item_selected_color = 2131101251;
        public static int setting_width_item_unselected_color = 2131101252;
        /**
         * voice_toast_text_color at 2131101351 is the highest color value.
         */
        public static int voice_toast_text_color = 2131101351;

        private color()
        {
        }
    }
    
    /**
     * 513 dimension IDs, from 2131165385 to 2131167886. Variants named _tablet, _land or
     * _landscape, or with a _v suffix, are separate entries next to their base names. Nothing in
     * this group chooses between them.
     */
    public static final class dimen
    {
        /**
         * The brush_setting_popup_* dimensions are consecutive, 2131165385–2131165391, with the
         * selected and unselected pen-list margins last.
         */
        public static int brush_setting_popup_erase_all_border_line = 2131165385;
        public static int brush_setting_popup_pen_list_height = 2131165386;
        public static int brush_setting_popup_pen_list_item_spage = 2131165387;
        public static int brush_setting_popup_pen_list_item_width = 2131165388;
        public static int brush_setting_popup_pen_list_padding = 2131165389;
        public static int brush_setting_popup_pen_list_selected_margin = 2131165390;
        public static int brush_setting_popup_pen_list_unselected_margin = 2131165391;
        /**
         * The color_picker_popup_*, color_setting_popup_* and color_spoid_* entries run in one
         * block, 2131165445–2131165453.
         */
        public static int color_picker_popup_content_point_outline = 2131165445;
        public static int color_picker_popup_content_point_size = 2131165446;
        public static int color_picker_popup_seekbar_offset = 2131165447;
        public static int color_picker_popup_seekbar_track_height = 2131165448;
        public static int color_setting_popup_checkbox_size = 2131165449;
        /**
         * By name order, color_spoid_default_margin and color_spoid_default_y come before
         * color_spoid_height and color_spoid_width.
         */
        public static int color_spoid_default_margin = 2131165450;
        public static int color_spoid_default_y = 2131165451;
        public static int color_spoid_height = 2131165452;
        public static int color_spoid_width = 2131165453;
        public static int color_swatch_child_size = 2131165454;
        public static int common_dialog_distance_from_bottom = 2131165455;
        public static int common_dialog_distance_from_top = 2131165456;
        public static int common_setting_bg_stroke = 2131165457;
        public static int common_setting_divider_stroke = 2131165458;
        public static int common_setting_layout_radius = 2131165459;
        public static int common_setting_title_layout_height = 2131165460;
        /**
         * common_total_layout_width (2131165461) and common_total_layout_width_tablet (2131165462)
         * are separate values. In every plain/_tablet pair in this group, the tablet entry is the
         * plain one + 1, because its name only extends the plain name.
         */
        public static int common_total_layout_width = 2131165461;
        public static int common_total_layout_width_tablet = 2131165462;
        /**
         * The drawing_brush_* dimensions fill 2131165553–2131165586, with the drawing_btn_bg
         * ripple sizes at the end.
         */
        public static int drawing_brush_attr_layout_width = 2131165553;
        public static int drawing_brush_pen_panel_height = 2131165554;
        public static int drawing_brush_pen_panel_margin_top = 2131165555;
        public static int drawing_brush_preview_eraser_preview_margin = 2131165556;
        public static int drawing_brush_preview_eraser_preview_width2 = 2131165557;
        public static int drawing_brush_preview_height_eraser = 2131165558;
        public static int drawing_brush_preview_height_pen = 2131165559;
        public static int drawing_brush_preview_margin_bottom_eraser = 2131165560;
        public static int drawing_brush_preview_panel_height = 2131165561;
        public static int drawing_brush_preview_panel_margin_bottom = 2131165562;
        public static int drawing_brush_preview_panel_margin_top = 2131165563;
        public static int drawing_brush_preview_panel_width = 2131165564;
        public static int drawing_brush_preview_pen_preview_margin = 2131165565;
        public static int drawing_brush_preview_pen_preview_padding = 2131165566;
        public static int drawing_brush_preview_pen_preview_radius = 2131165567;
        /**
         * drawing_brush_setting_height (2131165568) and its _tablet twin (2131165569) follow the
         * same +1 pattern.
         */
        public static int drawing_brush_setting_height = 2131165568;
        public static int drawing_brush_setting_height_tablet = 2131165569;
        public static int drawing_brush_setting_penlist_height = 2131165570;
        public static int drawing_brush_setting_penlist_padding_bottom_tablet = 2131165571;
        public static int drawing_brush_setting_popup_clear_button_divider_height = 2131165572;
        public static int drawing_brush_setting_popup_clear_button_divider_side_margin = 2131165573;
        public static int drawing_brush_setting_popup_clear_button_height = 2131165574;
        public static int drawing_brush_setting_popup_clear_button_top_margin = 2131165575;
        public static int drawing_brush_setting_popup_layout_left_margin = 2131165576;
        public static int drawing_brush_setting_popup_layout_width = 2131165577;
        public static int drawing_brush_setting_popup_opacity_top_margin = 2131165578;
        public static int drawing_brush_setting_popup_penlist_divider_height = 2131165579;
        public static int drawing_brush_type_button_height = 2131165580;
        public static int drawing_brush_type_button_mask_height = 2131165581;
        public static int drawing_brush_type_button_space = 2131165582;
        public static int drawing_brush_type_button_width = 2131165583;
        public static int drawing_brush_type_button_width_tablet = 2131165584;
        public static int drawing_btn_bg_pressed_ripple_shape_size = 2131165585;
        public static int drawing_btn_bg_selected_ripple_radius = 2131165586;
        /**
         * The floating_controller_voice_* dimensions are consecutive, 2131165614–2131165623; name
         * order lists width after height.
         */
        public static int floating_controller_voice_button_height = 2131165614;
        public static int floating_controller_voice_button_width = 2131165615;
        public static int floating_controller_voice_cancel_button_margin_end = 2131165616;
        public static int floating_controller_voice_cancel_button_margin_start = 2131165617;
        public static int floating_controller_voice_draggable_view_height = 2131165618;
        public static int floating_controller_voice_draggable_view_margin_start = 2131165619;
        public static int floating_controller_voice_draggable_view_width = 2131165620;
        public static int floating_controller_voice_first_button_margin_start = 2131165621;
        public static int floating_controller_voice_layout_height = 2131165622;
        public static int floating_controller_voice_second_button_margin_start = 2131165623;
        /**
         * floating_thumb_height and floating_thumb_height_move are separate sizes (2131165624,
         * 2131165625), as are margin, stroke size and width (2131165626–2131165628).
         */
        public static int floating_thumb_height = 2131165624;
        public static int floating_thumb_height_move = 2131165625;
        public static int floating_thumb_margin = 2131165626;
        public static int floating_thumb_stroke_size = 2131165627;
        public static int floating_thumb_width = 2131165628;
        /**
         * The handwriting_pen_type_* entries include six plain/_tablet pairs: bottom margin,
         * shift, focus height, focus width, layout padding and preview width. Each tablet value is
         * the plain one + 1; for example, focus width is 2131165707 and its tablet twin is
         * 2131165708.
         */
        public static int handwriting_pen_setting_popup_margin = 2131165695;
        public static int handwriting_pen_type_button_bottom_margin = 2131165696;
        public static int handwriting_pen_type_button_bottom_margin_tablet = 2131165697;
        public static int handwriting_pen_type_button_height = 2131165698;
        public static int handwriting_pen_type_button_padding_bottom = 2131165699;
        public static int handwriting_pen_type_button_padding_left_right = 2131165700;
        public static int handwriting_pen_type_button_padding_top = 2131165701;
        public static int handwriting_pen_type_button_shift = 2131165702;
        public static int handwriting_pen_type_button_shift_tablet = 2131165703;
        public static int handwriting_pen_type_button_width = 2131165704;
        public static int handwriting_pen_type_focus_button_height = 2131165705;
        public static int handwriting_pen_type_focus_button_height_tablet = 2131165706;
        public static int handwriting_pen_type_focus_button_width = 2131165707;
        public static int handwriting_pen_type_focus_button_width_tablet = 2131165708;
        public static int handwriting_pen_type_layout_padding = 2131165709;
        public static int handwriting_pen_type_layout_padding_tablet = 2131165710;
        public static int handwriting_pen_type_preview_width = 2131165711;
        public static int handwriting_pen_type_preview_width_tablet = 2131165712;
        /**
         * The math_dialer_* sizes are consecutive, 2131166185–2131166190.
         */
        public static int math_dialer_button_margin = 2131166185;
        public static int math_dialer_button_size = 2131166186;
        public static int math_dialer_layout_height = 2131166187;
        public static int math_dialer_layout_margin = 2131166188;
        public static int math_dialer_layout_width = 2131166189;
        public static int math_dialer_seek_bar_height = 2131166190;
        /**
         * mini_color_rect_chip_* take 2131166192–2131166195, in between margin, corner radius,
         * height, width order.
         */
        public static int mini_color_rect_chip_between_margin = 2131166192;
        public static int mini_color_rect_chip_corner_radius = 2131166193;
        public static int mini_color_rect_chip_height = 2131166194;
        public static int mini_color_rect_chip_width = 2131166195;
        /**
         * The mini_favorite_* sizes run contiguously from 2131166196 to 2131166221. View-mode and
         * edit-mode sizes are separate entries.
         */
        public static int mini_favorite_header_button_padding = 2131166196;
        public static int mini_favorite_pen_add_view_edit_mode_height = 2131166197;
        public static int mini_favorite_pen_add_view_edit_mode_width = 2131166198;
        public static int mini_favorite_pen_view_height = 2131166199;
        public static int mini_favorite_pen_view_pen_height = 2131166200;
        public static int mini_favorite_pen_view_pen_margin_bottom = 2131166201;
        public static int mini_favorite_pen_view_pen_preview_height = 2131166202;
        public static int mini_favorite_pen_view_pen_preview_width = 2131166203;
        public static int mini_favorite_pen_view_pen_translationY = 2131166204;
        public static int mini_favorite_pen_view_pen_width = 2131166205;
        public static int mini_favorite_pen_view_preview_margin_end = 2131166206;
        public static int mini_favorite_pen_view_preview_margin_top = 2131166207;
        public static int mini_favorite_pen_view_reorder_outside_offset_y = 2131166208;
        public static int mini_favorite_pen_view_round_bg_elevation_hover = 2131166209;
        public static int mini_favorite_pen_view_round_bg_height = 2131166210;
        public static int mini_favorite_pen_view_round_bg_radius = 2131166211;
        public static int mini_favorite_pen_view_round_bg_width = 2131166212;
        public static int mini_favorite_pen_view_width = 2131166213;
        public static int mini_favorite_setting_edit_content_min_height = 2131166214;
        public static int mini_favorite_setting_edit_content_min_width = 2131166215;
        public static int mini_favorite_setting_edit_mode_margin_bottom = 2131166216;
        public static int mini_favorite_setting_edit_mode_overlap_margin = 2131166217;
        /**
         * edit_mode_overlap_margin (2131166217) and its _land twin (2131166218) are distinct.
         * Choosing the landscape entry is left to whoever reads these IDs.
         */
        public static int mini_favorite_setting_edit_mode_overlap_margin_land = 2131166218;
        public static int mini_favorite_setting_first_item_margin = 2131166219;
        public static int mini_favorite_setting_list_min_height = 2131166220;
        public static int mini_favorite_setting_view_mode_overlap_margin = 2131166221;
        /**
         * The mini_pen_attr_default_* sizes, 2131166222–2131166228, include a selected size and a
         * text size alongside the plain height.
         */
        public static int mini_pen_attr_default_color_bg_margin = 2131166222;
        public static int mini_pen_attr_default_color_diff_radius = 2131166223;
        public static int mini_pen_attr_default_color_margin = 2131166224;
        public static int mini_pen_attr_default_height = 2131166225;
        public static int mini_pen_attr_default_selected_size = 2131166226;
        public static int mini_pen_attr_default_text_margin_top = 2131166227;
        public static int mini_pen_attr_default_text_size = 2131166228;
        /**
         * mini_pen_setting_* covers 2131166229–2131166251: attribute items, color flipper and
         * palette, pen items and the slider. Land variants are separate entries, such as
         * pen_item_land_height at 2131166241 and pen_item_land_width at 2131166243.
         */
        public static int mini_pen_setting_attr_item_margin_bottom = 2131166229;
        public static int mini_pen_setting_attr_item_margin_top = 2131166230;
        public static int mini_pen_setting_color_circle_flipper_padding = 2131166231;
        public static int mini_pen_setting_color_flipper_padding = 2131166232;
        public static int mini_pen_setting_color_item_land_margin_start = 2131166233;
        public static int mini_pen_setting_color_item_margin_top = 2131166234;
        public static int mini_pen_setting_color_palette_between_indicator_size = 2131166235;
        public static int mini_pen_setting_color_palette_page_clip_indicator_padding = 2131166236;
        public static int mini_pen_setting_color_palette_page_indicator_size = 2131166237;
        public static int mini_pen_setting_color_palette_page_recent_indicator_size = 2131166238;
        public static int mini_pen_setting_home_pen_width = 2131166239;
        public static int mini_pen_setting_pen_item_elevation = 2131166240;
        public static int mini_pen_setting_pen_item_land_height = 2131166241;
        public static int mini_pen_setting_pen_item_land_margin_start = 2131166242;
        public static int mini_pen_setting_pen_item_land_width = 2131166243;
        public static int mini_pen_setting_pen_item_margin_top = 2131166244;
        public static int mini_pen_setting_pen_translate_y = 2131166245;
        public static int mini_pen_setting_slider_big_label_margin = 2131166246;
        public static int mini_pen_setting_slider_big_label_size = 2131166247;
        public static int mini_pen_setting_slider_parent_size = 2131166248;
        public static int mini_pen_setting_slider_start_end_padding = 2131166249;
        public static int mini_pen_setting_slider_translate_x = 2131166250;
        public static int mini_pen_setting_slider_translate_y = 2131166251;
        /**
         * mini_pen_sub_popup_radius (2131166252) and mini_popup_radius (2131166258) are separate
         * radii within the same short run.
         */
        public static int mini_pen_sub_popup_radius = 2131166252;
        public static int mini_popup_button_size = 2131166253;
        public static int mini_popup_button_space = 2131166254;
        public static int mini_popup_default_top_bottom_margin = 2131166255;
        public static int mini_popup_divider_group_height = 2131166256;
        public static int mini_popup_layout_width = 2131166257;
        public static int mini_popup_radius = 2131166258;
        /**
         * The remover_* sizes are consecutive, 2131166578–2131166584.
         */
        public static int remover_layout_total_width = 2131166578;
        public static int remover_preview_height = 2131166579;
        public static int remover_preview_top_padding = 2131166580;
        public static int remover_preview_top_start_margin = 2131166581;
        public static int remover_preview_width = 2131166582;
        public static int remover_sub_menu_margin_bottom = 2131166583;
        public static int remover_sub_menu_margin_side = 2131166584;
        /**
         * The sdk_* block is contiguous from 2131166742 to 2131166796. It holds composer margins,
         * floating convert-text sizes, hashtag suggest list sizes, the tag bubble and the voice
         * toast.
         */
        public static int sdk_composer_horizontal_margin = 2131166742;
        public static int sdk_composer_vertical_margin = 2131166743;
        public static int sdk_convert_text_handle_height = 2131166744;
        public static int sdk_floating_convert_text_btn_divider_height = 2131166745;
        public static int sdk_floating_convert_text_btn_divider_width = 2131166746;
        /**
         * Button sizes are separate entries, and a button's width and height are adjacent only
         * when no other name sorts between them. close_btn_height (2131166747) and close_btn_width
         * (2131166748) are adjacent, but setting_btn_height (2131166768) and setting_btn_width
         * (2131166770) have setting_btn_margin_bottom between them.
         */
        public static int sdk_floating_convert_text_close_btn_height = 2131166747;
        public static int sdk_floating_convert_text_close_btn_width = 2131166748;
        public static int sdk_floating_convert_text_copy_btn_font_min_size = 2131166749;
        public static int sdk_floating_convert_text_copy_btn_font_size = 2131166750;
        public static int sdk_floating_convert_text_copy_btn_height = 2131166751;
        public static int sdk_floating_convert_text_dialog_btn_ripple_left_right_padding = 2131166752;
        public static int sdk_floating_convert_text_dialog_btn_ripple_radius = 2131166753;
        public static int sdk_floating_convert_text_dialog_btn_text_padding = 2131166754;
        public static int sdk_floating_convert_text_evaluation = 2131166755;
        public static int sdk_floating_convert_text_guide_view_padding_bottom = 2131166756;
        public static int sdk_floating_convert_text_guide_view_padding_end = 2131166757;
        public static int sdk_floating_convert_text_guide_view_padding_start = 2131166758;
        public static int sdk_floating_convert_text_guide_view_padding_top = 2131166759;
        public static int sdk_floating_convert_text_padding_bottom = 2131166760;
        public static int sdk_floating_convert_text_padding_end = 2131166761;
        public static int sdk_floating_convert_text_padding_start = 2131166762;
        public static int sdk_floating_convert_text_padding_top = 2131166763;
        public static int sdk_floating_convert_text_preview_guide_font_size = 2131166764;
        public static int sdk_floating_convert_text_preview_guide_margin_top = 2131166765;
        public static int sdk_floating_convert_text_preview_horizontal_margin = 2131166766;
        public static int sdk_floating_convert_text_preview_vertical_margin = 2131166767;
        public static int sdk_floating_convert_text_setting_btn_height = 2131166768;
        public static int sdk_floating_convert_text_setting_btn_margin_bottom = 2131166769;
        public static int sdk_floating_convert_text_setting_btn_width = 2131166770;
        public static int sdk_floating_convert_text_shape_outline = 2131166771;
        public static int sdk_floating_convert_text_shape_radius = 2131166772;
        public static int sdk_floating_convert_text_spinner_button_height = 2131166773;
        public static int sdk_floating_convert_text_spinner_button_margin_start = 2131166774;
        public static int sdk_floating_convert_text_spinner_button_width = 2131166775;
        public static int sdk_floating_convert_text_spinner_radius = 2131166776;
        public static int sdk_floating_convert_text_textview_font_size = 2131166777;
        public static int sdk_floating_convert_text_textview_height = 2131166778;
        public static int sdk_floating_convert_text_textview_margin_top = 2131166779;
        public static int sdk_floating_convert_text_textview_padding = 2131166780;
        public static int sdk_floating_convert_text_view_max_width = 2131166781;
        public static int sdk_floating_convert_text_view_min_width = 2131166782;
        /**
         * The hashtag suggest list sizes run 2131166783–2131166792. The list height is 2131166784
         * and the list width 2131166792, with the item sizes in between.
         */
        public static int sdk_floating_hashtag_suggest_list_border_width = 2131166783;
        public static int sdk_floating_hashtag_suggest_list_height = 2131166784;
        public static int sdk_floating_hashtag_suggest_list_item_height = 2131166785;
        public static int sdk_floating_hashtag_suggest_list_item_text_height = 2131166786;
        public static int sdk_floating_hashtag_suggest_list_item_text_margin_h = 2131166787;
        public static int sdk_floating_hashtag_suggest_list_item_text_margin_v = 2131166788;
        public static int sdk_floating_hashtag_suggest_list_item_text_size = 2131166789;
        public static int sdk_floating_hashtag_suggest_list_item_text_width = 2131166790;
        public static int sdk_floating_hashtag_suggest_list_shape_radius = 2131166791;
        public static int sdk_floating_hashtag_suggest_list_width = 2131166792;
        public static int sdk_floating_tag_confirm_bubble_height = 2131166793;
        public static int sdk_floating_tag_confirm_bubble_width = 2131166794;
        public static int sdk_voice_toast_popup_margin = 2131166795;
        public static int sdk_voice_toast_text_size = 2131166796;
        /**
         * The seekbar_* and selection_* sizes (2131166797–2131166809) are followed by a jump to
         * 2131167479, where setting_* begins.
         */
        public static int seekbar_height = 2131166797;
        public static int seekbar_padding_bottom = 2131166798;
        public static int seekbar_padding_side = 2131166799;
        public static int seekbar_padding_top = 2131166800;
        public static int seekbar_progress_bg_height = 2131166801;
        public static int seekbar_progress_bg_width = 2131166802;
        public static int seekbar_progress_text_size = 2131166803;
        public static int seekbar_thumb_offset = 2131166804;
        public static int seekbar_thumb_stroke_border = 2131166805;
        public static int seekbar_title_text_size = 2131166806;
        public static int selection_layout_total_width = 2131166807;
        public static int selection_radio_button_compound_drawable_padding = 2131166808;
        public static int selection_total_layout_height = 2131166809;
        /**
         * setting_* is the largest run in the group, contiguous from 2131167479 here to 2131167745
         * at setting_title_text_padding.
         */
        public static int setting_bg_color_content_bottom_margin = 2131167479;
        public static int setting_brush_radius_default = 2131167480;
        public static int setting_brush_stroke_default = 2131167481;
        public static int setting_change_extend_chip_unselected_margin_bottom = 2131167482;
        public static int setting_change_extend_chip_unselected_margin_start_end = 2131167483;
        public static int setting_change_extend_chip_unselected_margin_top = 2131167484;
        public static int setting_change_style_basic_content_margin_top = 2131167485;
        public static int setting_change_style_black_shape_height = 2131167486;
        public static int setting_change_style_chip_radius = 2131167487;
        public static int setting_change_style_chip_selected_elevation = 2131167488;
        public static int setting_change_style_chip_selected_margin = 2131167489;
        public static int setting_change_style_chip_size = 2131167490;
        public static int setting_change_style_chip_unselected_margin = 2131167491;
        public static int setting_change_style_chip_unselected_outline_size = 2131167492;
        public static int setting_change_style_color_margin_top = 2131167493;
        public static int setting_change_style_selector_size = 2131167494;
        public static int setting_change_style_view_mode_basic_margin_top = 2131167495;
        public static int setting_change_style_view_mode_extend_margin_top = 2131167496;
        /**
         * The color circle chip sizes (2131167497–2131167500) and the mini chip sizes
         * (2131167501–2131167503) are separate sets with their own IDs.
         */
        public static int setting_color_circle_chip_between_margin = 2131167497;
        public static int setting_color_circle_chip_height = 2131167498;
        public static int setting_color_circle_chip_unselected_outline_size = 2131167499;
        public static int setting_color_circle_chip_width = 2131167500;
        public static int setting_color_circle_mini_chip_between_margin = 2131167501;
        public static int setting_color_circle_mini_chip_height = 2131167502;
        public static int setting_color_circle_mini_chip_width = 2131167503;
        public static int setting_color_extend_chip_between_margin = 2131167504;
        public static int setting_color_extend_chip_height = 2131167505;
        public static int setting_color_extend_chip_width = 2131167506;
        /**
         * Palette sizes take 2131167507–2131167512: between-indicator size, button, child padding,
         * child size, page indicator and recent indicator. attr.childPadding and attr.childSize
         * are attribute IDs whose values are unrelated to these dimen IDs.
         */
        public static int setting_color_palette_between_indicator_size = 2131167507;
        public static int setting_color_palette_button_size = 2131167508;
        public static int setting_color_palette_child_padding = 2131167509;
        public static int setting_color_palette_child_size = 2131167510;
        public static int setting_color_palette_page_indicator_size = 2131167511;
        public static int setting_color_palette_recent_indicator_size = 2131167512;
        /**
         * setting_color_picker_* is the largest subset, contiguous from 2131167513 to 2131167584.
         * Its layout, layout_v2 and popup variants are separate entries.
         */
        public static int setting_color_picker_bottom_padding = 2131167513;
        public static int setting_color_picker_button_layout_side_margin = 2131167514;
        public static int setting_color_picker_color_area_min_width = 2131167515;
        public static int setting_color_picker_color_gradient_height = 2131167516;
        public static int setting_color_picker_color_swatch_height = 2131167517;
        public static int setting_color_picker_color_swatch_item_height = 2131167518;
        public static int setting_color_picker_color_swatch_margin_bottom = 2131167519;
        public static int setting_color_picker_color_swatch_margin_end = 2131167520;
        public static int setting_color_picker_color_swatch_margin_start = 2131167521;
        public static int setting_color_picker_color_swatch_margin_top = 2131167522;
        /**
         * Color wheel sizes come in plain and _land pairs: margin_top is 2131167524 and
         * 2131167525, size is 2131167526 and 2131167527. The _land margin_start sits just before
         * them at 2131167523.
         */
        public static int setting_color_picker_color_wheel_margin_start_land = 2131167523;
        public static int setting_color_picker_color_wheel_margin_top = 2131167524;
        public static int setting_color_picker_color_wheel_margin_top_land = 2131167525;
        public static int setting_color_picker_color_wheel_size = 2131167526;
        public static int setting_color_picker_color_wheel_size_land = 2131167527;
        public static int setting_color_picker_hover_elevation = 2131167528;
        /**
         * layout_* and layout_v2_* entries are separate. For example, layout_color_display_radius
         * is 2131167529, layout_v2_color_display_radius is 2131167542 and
         * popup_color_display_radius is 2131167553.
         */
        public static int setting_color_picker_layout_color_display_radius = 2131167529;
        public static int setting_color_picker_layout_color_swatch_item_height = 2131167530;
        public static int setting_color_picker_layout_color_swatch_item_v2_height = 2131167531;
        public static int setting_color_picker_layout_color_swatch_margin_end = 2131167532;
        public static int setting_color_picker_layout_color_swatch_margin_start = 2131167533;
        public static int setting_color_picker_layout_color_swatch_margin_top = 2131167534;
        public static int setting_color_picker_layout_color_swatch_radius = 2131167535;
        public static int setting_color_picker_layout_color_swatch_shadow_offsetY = 2131167536;
        public static int setting_color_picker_layout_content_point_size = 2131167537;
        public static int setting_color_picker_layout_gradient_height = 2131167538;
        public static int setting_color_picker_layout_gradient_mode_btn_margin_start = 2131167539;
        public static int setting_color_picker_layout_gradient_mode_btn_size = 2131167540;
        public static int setting_color_picker_layout_point_outline = 2131167541;
        public static int setting_color_picker_layout_v2_color_display_radius = 2131167542;
        public static int setting_color_picker_layout_v2_color_swatch_margin_end = 2131167543;
        public static int setting_color_picker_layout_v2_color_swatch_margin_start = 2131167544;
        public static int setting_color_picker_layout_v2_color_swatch_margin_top = 2131167545;
        public static int setting_color_picker_layout_v2_content_point_size = 2131167546;
        public static int setting_color_picker_layout_v2_gradient_border_width = 2131167547;
        public static int setting_color_picker_layout_v2_gradient_height = 2131167548;
        public static int setting_color_picker_layout_v2_gradient_mode_btn_margin_start = 2131167549;
        public static int setting_color_picker_layout_v2_gradient_mode_btn_size = 2131167550;
        public static int setting_color_picker_layout_v2_gradient_shadow_radius = 2131167551;
        public static int setting_color_picker_layout_v2_point_outline = 2131167552;
        public static int setting_color_picker_popup_color_display_radius = 2131167553;
        public static int setting_color_picker_popup_gradient_mode_btn_margin_start = 2131167554;
        public static int setting_color_picker_popup_gradient_mode_btn_size = 2131167555;
        public static int setting_color_picker_popup_margin_bottom = 2131167556;
        public static int setting_color_picker_popup_margin_top = 2131167557;
        public static int setting_color_picker_popup_scroll_bar_size = 2131167558;
        public static int setting_color_picker_popup_swatch_mode_btn_margin_start = 2131167559;
        public static int setting_color_picker_popup_swatch_mode_btn_size = 2131167560;
        public static int setting_color_picker_popup_width_land = 2131167561;
        public static int setting_color_picker_preview_color_height = 2131167562;
        public static int setting_color_picker_preview_color_width = 2131167563;
        public static int setting_color_picker_preview_layout_height = 2131167564;
        public static int setting_color_picker_preview_layout_height_land = 2131167565;
        public static int setting_color_picker_preview_layout_margin_end_land = 2131167566;
        public static int setting_color_picker_preview_layout_margin_top = 2131167567;
        public static int setting_color_picker_preview_layout_margin_top_land = 2131167568;
        public static int setting_color_picker_preview_layout_side_margin = 2131167569;
        public static int setting_color_picker_preview_layout_width_land = 2131167570;
        public static int setting_color_picker_recent_color_layout_side_margin = 2131167571;
        public static int setting_color_picker_recent_color_text_divider_margin = 2131167572;
        public static int setting_color_picker_recent_color_text_divider_size = 2131167573;
        public static int setting_color_picker_recent_color_text_end_margin = 2131167574;
        public static int setting_color_picker_seekbar_height = 2131167575;
        public static int setting_color_picker_seekbar_layout_height = 2131167576;
        public static int setting_color_picker_seekbar_layout_height_land = 2131167577;
        public static int setting_color_picker_seekbar_layout_width_land = 2131167578;
        public static int setting_color_picker_select_outline = 2131167579;
        public static int setting_color_picker_selector_elevation = 2131167580;
        public static int setting_color_picker_swatch_item_selected_size = 2131167581;
        public static int setting_color_picker_swatch_selected_stroke_size = 2131167582;
        public static int setting_color_picker_text_button_height = 2131167583;
        public static int setting_color_picker_top_layout_height = 2131167584;
        /**
         * Rect chip margins run bottom, end, start, top in name order: selected at
         * 2131167590–2131167593 and unselected at 2131167594–2131167597. A four-margin setter that
         * takes start, top, end, bottom needs them reordered.
         */
        public static int setting_color_rect_chip_between_margin = 2131167585;
        public static int setting_color_rect_chip_height = 2131167586;
        public static int setting_color_rect_chip_picker_child_selected_size = 2131167587;
        public static int setting_color_rect_chip_picker_child_unselected_size = 2131167588;
        public static int setting_color_rect_chip_selected_elevation = 2131167589;
        public static int setting_color_rect_chip_selected_margin_bottom = 2131167590;
        public static int setting_color_rect_chip_selected_margin_end = 2131167591;
        public static int setting_color_rect_chip_selected_margin_start = 2131167592;
        public static int setting_color_rect_chip_selected_margin_top = 2131167593;
        public static int setting_color_rect_chip_unselected_margin_bottom = 2131167594;
        public static int setting_color_rect_chip_unselected_margin_end = 2131167595;
        public static int setting_color_rect_chip_unselected_margin_start = 2131167596;
        public static int setting_color_rect_chip_unselected_margin_top = 2131167597;
        public static int setting_color_rect_chip_unselected_outline_size = 2131167598;
        public static int setting_color_rect_chip_width = 2131167599;
        /**
         * setting_common_popup_landscape_width (2131167600) and the _v53 and _v60 widths
         * (2131167602, 2131167603) are three separate entries. The title height (2131167601) sits
         * between them by name.
         */
        public static int setting_common_popup_landscape_width = 2131167600;
        public static int setting_common_popup_title_height = 2131167601;
        public static int setting_common_popup_width_v53 = 2131167602;
        public static int setting_common_popup_width_v60 = 2131167603;
        public static int setting_common_title_header_margin = 2131167604;
        public static int setting_common_title_ic_extend_touch_top = 2131167605;
        public static int setting_common_title_ic_height = 2131167606;
        public static int setting_common_title_ic_margin = 2131167607;
        public static int setting_common_title_ic_space = 2131167608;
        public static int setting_common_title_ic_space_last = 2131167609;
        public static int setting_common_title_ic_width = 2131167610;
        public static int setting_common_title_padding_start_end = 2131167611;
        public static int setting_common_title_text_end_margin = 2131167612;
        /**
         * setting_disabled_color_alpha (2131167613) and setting_pressed_color_alpha (2131167706)
         * are dimen IDs, not color IDs, despite their names.
         */
        public static int setting_disabled_color_alpha = 2131167613;
        /**
         * There are four favorite content heights: edit at 2131167614, edit_landscape at
         * 2131167615, plain at 2131167616 and landscape at 2131167617.
         */
        public static int setting_favorite_content_edit_height = 2131167614;
        public static int setting_favorite_content_edit_landscape_height = 2131167615;
        public static int setting_favorite_content_height = 2131167616;
        public static int setting_favorite_content_landscape_height = 2131167617;
        public static int setting_favorite_content_width = 2131167618;
        public static int setting_favorite_edit_background_radius = 2131167619;
        public static int setting_favorite_item_background_border_width = 2131167620;
        public static int setting_favorite_item_height = 2131167621;
        public static int setting_favorite_item_round_bg_elevation = 2131167622;
        public static int setting_favorite_item_round_bg_height = 2131167623;
        public static int setting_favorite_item_round_bg_radius = 2131167624;
        public static int setting_favorite_item_round_bg_width = 2131167625;
        public static int setting_favorite_item_width = 2131167626;
        public static int setting_favorite_option_menu_end_margin = 2131167627;
        public static int setting_favorite_option_menu_top_margin = 2131167628;
        public static int setting_favorite_padding_bottom = 2131167629;
        public static int setting_favorite_padding_horizontal = 2131167630;
        public static int setting_favorite_padding_horizontal_land = 2131167631;
        public static int setting_favorite_padding_top = 2131167632;
        public static int setting_favorite_pen_layout_stroke_border = 2131167633;
        public static int setting_favorite_pen_preview_bg_radius = 2131167634;
        public static int setting_favorite_pen_preview_highlighter_top_margin = 2131167635;
        public static int setting_favorite_pen_preview_top_margin = 2131167636;
        public static int setting_favorite_pen_slot_preview_bg_radius = 2131167637;
        public static int setting_favorite_pen_view_round_bg_elevation_hover = 2131167638;
        public static int setting_favorite_pen_view_translation = 2131167639;
        public static int setting_favorite_scrollbar_offset_top_edit_mode = 2131167640;
        public static int setting_favorite_scrollbar_offset_top_normal = 2131167641;
        public static int setting_favorite_view_animation_padding_bottom = 2131167642;
        public static int setting_favorite_view_animation_padding_top = 2131167643;
        public static int setting_favorite_view_background_radius = 2131167644;
        /**
         * The laser pen layout sizes are 2131167645 and 2131167646.
         */
        public static int setting_laser_pen_layout_bottom_padding = 2131167645;
        public static int setting_laser_pen_layout_color_view_top_margin = 2131167646;
        public static int setting_layout_landscape_height = 2131167647;
        /**
         * setting_pen_layout_* is contiguous from 2131167648 to 2131167689. Landscape and
         * in_no_type variants are separate entries; for example, attr_group_height is 2131167648
         * and attr_group_height_in_no_type is 2131167649.
         */
        public static int setting_pen_layout_attr_group_height = 2131167648;
        public static int setting_pen_layout_attr_group_height_in_no_type = 2131167649;
        public static int setting_pen_layout_content_margin_top = 2131167650;
        public static int setting_pen_layout_divider_height = 2131167651;
        public static int setting_pen_layout_landscape_bottom_margin = 2131167652;
        public static int setting_pen_layout_landscape_color_margin_bottom = 2131167653;
        public static int setting_pen_layout_landscape_divider_margin_bottom = 2131167654;
        public static int setting_pen_layout_landscape_divider_margin_start = 2131167655;
        public static int setting_pen_layout_landscape_divider_width = 2131167656;
        public static int setting_pen_layout_landscape_opacity_margin_top = 2131167657;
        public static int setting_pen_layout_landscape_pen_margin_start = 2131167658;
        public static int setting_pen_layout_landscape_size_default_margin_top = 2131167659;
        public static int setting_pen_layout_landscape_size_together_margin_top = 2131167660;
        public static int setting_pen_layout_marker_preview_margin = 2131167661;
        public static int setting_pen_layout_marker_preview_margin_top = 2131167662;
        public static int setting_pen_layout_more_pen_start_end_margin = 2131167663;
        public static int setting_pen_layout_opacity_margin_top = 2131167664;
        public static int setting_pen_layout_pen_item_more_space = 2131167665;
        public static int setting_pen_layout_pen_item_width = 2131167666;
        public static int setting_pen_layout_pen_preview_width_minus_overlap_area = 2131167667;
        public static int setting_pen_layout_pen_space = 2131167668;
        public static int setting_pen_layout_pen_start_end_margin = 2131167669;
        public static int setting_pen_layout_pen_type_margin_top = 2131167670;
        /**
         * The popup heights for color_v60, pen, slider and variable content are
         * 2131167671–2131167674.
         */
        public static int setting_pen_layout_popup_color_v60_height = 2131167671;
        public static int setting_pen_layout_popup_pen_height = 2131167672;
        public static int setting_pen_layout_popup_slider_height = 2131167673;
        public static int setting_pen_layout_popup_variable_height = 2131167674;
        public static int setting_pen_layout_preview_margin = 2131167675;
        public static int setting_pen_layout_preview_margin_top = 2131167676;
        public static int setting_pen_layout_preview_radius = 2131167677;
        public static int setting_pen_layout_scroll_end_margin = 2131167678;
        public static int setting_pen_layout_scroll_padding_end = 2131167679;
        public static int setting_pen_layout_scroll_padding_start = 2131167680;
        public static int setting_pen_layout_select_margin = 2131167681;
        public static int setting_pen_layout_size_group_height = 2131167682;
        public static int setting_pen_layout_size_margin_bottom_in_no_type = 2131167683;
        /**
         * Size margin tops come in default, in_no_type and together forms at 2131167684,
         * 2131167685 and 2131167686. A landscape default/together pair sits at 2131167659 and
         * 2131167660.
         */
        public static int setting_pen_layout_size_margin_top_default = 2131167684;
        public static int setting_pen_layout_size_margin_top_in_no_type = 2131167685;
        public static int setting_pen_layout_size_margin_top_together = 2131167686;
        public static int setting_pen_layout_unselect_margin = 2131167687;
        public static int setting_pen_layout_width_item_radius = 2131167688;
        public static int setting_pen_layout_width_margin_top = 2131167689;
        /**
         * setting_pen_pen_type_layout_height (2131167690) and its _tablet twin (2131167691) keep
         * the +1 pattern.
         */
        public static int setting_pen_pen_type_layout_height = 2131167690;
        public static int setting_pen_pen_type_layout_height_tablet = 2131167691;
        /**
         * The pen size preview entries, 2131167692–2131167695, include an oblique min padding that
         * is separate from the plain padding.
         */
        public static int setting_pen_size_preview_oblique_min_padding = 2131167692;
        public static int setting_pen_size_preview_padding = 2131167693;
        public static int setting_pen_size_preview_size = 2131167694;
        public static int setting_pen_size_space = 2131167695;
        public static int setting_pen_title_close_button_text_size = 2131167696;
        public static int setting_pen_title_text_size = 2131167697;
        public static int setting_peninfo_selector_action_layout_height = 2131167698;
        public static int setting_peninfo_selector_action_layout_margin_bottom = 2131167699;
        public static int setting_peninfo_selector_action_layout_margin_top = 2131167700;
        /**
         * Popup background elevation and paddings take 2131167701–2131167705, with the paddings in
         * bottom, end, start, top order.
         */
        public static int setting_popup_bg_elevation = 2131167701;
        public static int setting_popup_bg_padding_bottom = 2131167702;
        public static int setting_popup_bg_padding_end = 2131167703;
        public static int setting_popup_bg_padding_start = 2131167704;
        public static int setting_popup_bg_padding_top = 2131167705;
        public static int setting_pressed_color_alpha = 2131167706;
        /**
         * Quick size layout margins run bottom, left, right, top (2131167707–2131167710), using
         * left/right names rather than start/end. The preview margin follows at 2131167711.
         */
        public static int setting_quick_size_layout_bottom_margin = 2131167707;
        public static int setting_quick_size_layout_left_margin = 2131167708;
        public static int setting_quick_size_layout_right_margin = 2131167709;
        public static int setting_quick_size_layout_top_margin = 2131167710;
        public static int setting_quick_size_preview_top_margin = 2131167711;
        /**
         * setting_seek_bar_* (2131167712–2131167715) is a separate set from the seekbar_* sizes at
         * 2131166797–2131166806.
         */
        public static int setting_seek_bar_height = 2131167712;
        public static int setting_seek_bar_radius = 2131167713;
        public static int setting_seek_bar_translateY = 2131167714;
        public static int setting_seek_bar_width = 2131167715;
        public static int setting_selection_layout_margin_bottom = 2131167716;
        public static int setting_selection_layout_margin_top = 2131167717;
        /**
         * The show button sizes bottom, left_right, radius and top are 2131167718–2131167721.
         */
        public static int setting_show_button_bottom = 2131167718;
        public static int setting_show_button_left_right = 2131167719;
        public static int setting_show_button_radius = 2131167720;
        public static int setting_show_button_top = 2131167721;
        public static int setting_size_layout_view_height = 2131167722;
        public static int setting_size_layout_view_padding = 2131167723;
        public static int setting_size_layout_view_width = 2131167724;
        /**
         * setting_slider_* covers 2131167725–2131167741 without gaps.
         */
        public static int setting_slider_default_color_diff_radius = 2131167725;
        public static int setting_slider_floating_thumb_drawable_radius = 2131167726;
        public static int setting_slider_floating_thumb_height = 2131167727;
        public static int setting_slider_floating_thumb_width = 2131167728;
        public static int setting_slider_opacity_progress_height = 2131167729;
        public static int setting_slider_opacity_progress_radius = 2131167730;
        public static int setting_slider_outline_size = 2131167731;
        /**
         * Progress background dot radii: max at 2131167732, min at 2131167733, then a plain
         * progress radius at 2131167734.
         */
        public static int setting_slider_progress_bg_max_dot_radius = 2131167732;
        public static int setting_slider_progress_bg_min_dot_radius = 2131167733;
        public static int setting_slider_progress_bg_radius = 2131167734;
        public static int setting_slider_thumb_elevation = 2131167735;
        public static int setting_slider_thumb_layout_width = 2131167736;
        public static int setting_slider_thumb_radius = 2131167737;
        /**
         * The track heights default, max and min are 2131167738, 2131167739 and 2131167740; name
         * order puts max before min.
         */
        public static int setting_slider_track_default_height = 2131167738;
        public static int setting_slider_track_max_height = 2131167739;
        public static int setting_slider_track_min_height = 2131167740;
        public static int setting_slider_width = 2131167741;
        public static int setting_som_size_view_height = 2131167742;
        public static int setting_som_size_view_margin = 2131167743;
        public static int setting_som_size_view_width = 2131167744;
        public static int setting_title_text_padding = 2131167745;
        /**
         * slider_label_margin_bottom at 2131167760 lies outside the setting_* run, which ends at
         * 2131167745.
         */
        public static int slider_label_margin_bottom = 2131167760;
        /**
         * The text suggestion popup paddings and text size end the group at 2131167882–2131167886,
         * with the paddings in bottom, end, start, top order.
         */
        public static int text_suggestion_popup_padding_bottom = 2131167882;
        public static int text_suggestion_popup_padding_end = 2131167883;
        public static int text_suggestion_popup_padding_start = 2131167884;
        public static int text_suggestion_popup_padding_top = 2131167885;
        public static int text_suggestion_popup_text_size = 2131167886;

        private dimen()
        {
        }
    }
    
    /**
     * Drawable IDs from 2131231071 to 2131232321, in name order. Many pen and brush kinds own a
     * family of entries sharing a stem: stem, stem_av_selected, stem_av_unselected, stem_body,
     * stem_effect, stem_selected and stem_unselected, sometimes with _body_hover, _mask and
     * _mask_stroke. The families below show how far each family is contiguous.
     */
    public static final class drawable
    {
        /**
         * The airbrush family is contiguous, from 2131231071 for airbrush to 2131231078 for
         * airbrush_unselected. av_selected, av_unselected, body, effect, mask and selected sit
         * between them.
         */
        public static int airbrush = 2131231071;
        public static int airbrush_av_selected = 2131231072;
        public static int airbrush_av_unselected = 2131231073;
        public static int airbrush_body = 2131231074;
        public static int airbrush_effect = 2131231075;
        public static int airbrush_mask = 2131231076;
        public static int airbrush_selected = 2131231077;
        public static int airbrush_unselected = 2131231078;
        /**
         * Airview pointer drawables: eraser is 2131231080, eraser_50 2131231081, lasso 2131231082,
         * rectangle 2131231084 and shape 2131231085.
         */
        public static int airview_pointer_eraser = 2131231080;
        public static int airview_pointer_eraser_50 = 2131231081;
        public static int airview_pointer_lasso = 2131231082;
        public static int airview_pointer_rectangle = 2131231084;
        public static int airview_pointer_shape = 2131231085;
        /**
         * The blank_* drawables are 2131231103–2131231107.
         */
        public static int blank = 2131231103;
        public static int blank_bg = 2131231104;
        public static int blank_stroke_dot = 2131231105;
        public static int blank_stroke_dot_detail = 2131231106;
        public static int blank_with_stroke = 2131231107;
        /**
         * The brush family is split by name order. brush_av_selected (2131231113) through
         * brush_effect (2131231118) come first, then brush_marker_*, brush_open and the brush_pen
         * and brush_pencil entries. As a result, brush_selected is only at 2131231137, and
         * brush_unselected is at 2131231140 after the two slider opacity drawables.
         */
        public static int brush_av_selected = 2131231113;
        public static int brush_av_unselected = 2131231114;
        public static int brush_body = 2131231115;
        public static int brush_body_hover = 2131231116;
        public static int brush_close = 2131231117;
        public static int brush_effect = 2131231118;
        /**
         * brush_marker_* is its own contiguous family of six, 2131231119–2131231124: av_selected,
         * av_unselected, body, effect, selected and unselected.
         */
        public static int brush_marker_av_selected = 2131231119;
        public static int brush_marker_av_unselected = 2131231120;
        public static int brush_marker_body = 2131231121;
        public static int brush_marker_effect = 2131231122;
        public static int brush_marker_selected = 2131231123;
        public static int brush_marker_unselected = 2131231124;
        public static int brush_open = 2131231125;
        public static int brush_opener_ripple = 2131231126;
        public static int brush_pen_preview_shape = 2131231127;
        /**
         * The brush_pencil family runs 2131231128–2131231136 and includes mask and mask_stroke
         * entries.
         */
        public static int brush_pencil = 2131231128;
        public static int brush_pencil_av_selected = 2131231129;
        public static int brush_pencil_av_unselected = 2131231130;
        public static int brush_pencil_body = 2131231131;
        public static int brush_pencil_effect = 2131231132;
        public static int brush_pencil_mask = 2131231133;
        public static int brush_pencil_mask_stroke = 2131231134;
        public static int brush_pencil_selected = 2131231135;
        public static int brush_pencil_unselected = 2131231136;
        public static int brush_selected = 2131231137;
        public static int brush_slider_opacity_bg = 2131231138;
        public static int brush_slider_opacity_bg_drawable = 2131231139;
        public static int brush_unselected = 2131231140;
        public static int btn_expand = 2131231141;
        /**
         * The cali family: cali is 2131231149, cali_brush_* take 2131231150–2131231155, cali_mask
         * is 2131231156 and cali_mask_stroke is 2131231157.
         */
        public static int cali = 2131231149;
        public static int cali_brush_av_selected = 2131231150;
        public static int cali_brush_av_unselected = 2131231151;
        public static int cali_brush_body = 2131231152;
        public static int cali_brush_effect = 2131231153;
        public static int cali_brush_selected = 2131231154;
        public static int cali_brush_unselected = 2131231155;
        public static int cali_mask = 2131231156;
        public static int cali_mask_stroke = 2131231157;
        /**
         * caligraphy_brush and caligraphy_pen (2131231158, 2131231159) are entries of their own,
         * spelled as they stand. They are distinct from the calligraphy_* family at
         * 2131231160–2131231166.
         */
        public static int caligraphy_brush = 2131231158;
        public static int caligraphy_pen = 2131231159;
        public static int calligraphy_av_selected = 2131231160;
        public static int calligraphy_av_unselected = 2131231161;
        public static int calligraphy_body = 2131231162;
        public static int calligraphy_body_hover = 2131231163;
        public static int calligraphy_effect = 2131231164;
        public static int calligraphy_selected = 2131231165;
        public static int calligraphy_unselected = 2131231166;
        /**
         * change_style_arrow and the check_style selected/unselected pair are
         * 2131231229–2131231231.
         */
        public static int change_style_arrow = 2131231229;
        public static int check_style_selected = 2131231230;
        public static int check_style_unselected = 2131231231;
        public static int close_slot = 2131231236;
        /**
         * color_circle_eyedropper and its _no_spr variant are separate drawables, 2131231237 and
         * 2131231238.
         */
        public static int color_circle_eyedropper = 2131231237;
        public static int color_circle_eyedropper_no_spr = 2131231238;
        public static int color_circle_shape = 2131231239;
        public static int color_palette_default_indicator = 2131231240;
        public static int color_palette_v70_default_indicator = 2131231241;
        /**
         * The color_pencil family, 2131231242–2131231250, has the same shape as brush_pencil,
         * including mask and mask_stroke.
         */
        public static int color_pencil = 2131231242;
        public static int color_pencil_av_selected = 2131231243;
        public static int color_pencil_av_unselected = 2131231244;
        public static int color_pencil_body = 2131231245;
        public static int color_pencil_effect = 2131231246;
        public static int color_pencil_mask = 2131231247;
        public static int color_pencil_mask_stroke = 2131231248;
        public static int color_pencil_selected = 2131231249;
        public static int color_pencil_unselected = 2131231250;
        /**
         * The color picker drawables, 2131231251–2131231255, include the recent color circle, the
         * recent eyedropper and the recent shape.
         */
        public static int color_picker_dialog_bg_shape = 2131231251;
        public static int color_picker_icon_selector = 2131231252;
        public static int color_picker_recent_color_circle = 2131231253;
        public static int color_picker_recent_eyedropper = 2131231254;
        public static int color_picker_recent_shape = 2131231255;
        /**
         * The color_rect_* drawables run 2131231256–2131231262. The setting icon has separate bg,
         * bottom_round, left_round and right_round entries.
         */
        public static int color_rect_picker_icon = 2131231256;
        public static int color_rect_picker_icon_selected = 2131231257;
        public static int color_rect_setting_icon_bg = 2131231258;
        public static int color_rect_setting_icon_bottom_round = 2131231259;
        public static int color_rect_setting_icon_left_round = 2131231260;
        public static int color_rect_setting_icon_right_round = 2131231261;
        public static int color_rect_shape = 2131231262;
        public static int colorpicker_handler = 2131231263;
        public static int composer_image_not_found = 2131231264;
        public static int delete = 2131231276;
        public static int dialog_action_button = 2131231282;
        public static int dialog_action_button_shape = 2131231284;
        public static int dialog_bg = 2131231285;
        /**
         * drawing and the drawing_* drawables are 2131231303–2131231307, with the pressed and
         * selected ripple rects last.
         */
        public static int drawing = 2131231303;
        public static int drawing_palette_bg = 2131231304;
        public static int drawing_popup_eraser_pattern = 2131231305;
        public static int drawing_ripple_rect_pressed = 2131231306;
        public static int drawing_ripple_rect_selected = 2131231307;
        public static int empty = 2131231310;
        /**
         * The favorite_* drawables are 2131231313–2131231316. ic_favorite_off at 2131231419 and
         * note_setting_ic_favorite_off at 2131231615 are different drawables with overlapping
         * names.
         */
        public static int favorite_icon_background_drawable = 2131231313;
        public static int favorite_icon_ripple_drawable = 2131231314;
        public static int favorite_more = 2131231315;
        public static int favorite_off_line = 2131231316;
        /**
         * The fountain family, 2131231327–2131231334, includes a body_hover entry.
         */
        public static int fountain_av_selected = 2131231327;
        public static int fountain_av_unselected = 2131231328;
        public static int fountain_body = 2131231329;
        public static int fountain_body_hover = 2131231330;
        public static int fountain_effect = 2131231331;
        public static int fountain_pen = 2131231332;
        public static int fountain_selected = 2131231333;
        public static int fountain_unselected = 2131231334;
        /**
         * The highlighter family runs 2131231365–2131231375. It holds two ruler entries with
         * swapped word order, highlighter_effect_ruler (2131231371) and highlighter_ruler_effect
         * (2131231372), which are different IDs, plus highlighter_straight at 2131231374.
         */
        public static int highlighter = 2131231365;
        public static int highlighter_av_selected = 2131231366;
        public static int highlighter_av_unselected = 2131231367;
        public static int highlighter_body = 2131231368;
        public static int highlighter_body_hover = 2131231369;
        public static int highlighter_effect = 2131231370;
        public static int highlighter_effect_ruler = 2131231371;
        public static int highlighter_ruler_effect = 2131231372;
        public static int highlighter_selected = 2131231373;
        public static int highlighter_straight = 2131231374;
        public static int highlighter_unselected = 2131231375;
        /**
         * horizontal_scrollbar_thumb and its _v1 variant are 2131231376 and 2131231377.
         */
        public static int horizontal_scrollbar_thumb = 2131231376;
        public static int horizontal_scrollbar_thumb_v1 = 2131231377;
        /**
         * The hover_* drawables span 2131231378 to 2131231386, from the eraser variants through
         * fill color to the selection shapes.
         */
        public static int hover_eraser = 2131231378;
        public static int hover_eraser_color = 2131231379;
        public static int hover_eraser_cover = 2131231380;
        public static int hover_fill_color = 2131231381;
        public static int hover_selection_circle = 2131231383;
        public static int hover_selection_lasso = 2131231384;
        public static int hover_selection_rectangle = 2131231385;
        public static int hover_shape = 2131231386;
        /**
         * The ic_* drawables span 2131231391–2131231474 and are not contiguous overall. Neighbors
         * such as ic_cursor_select_handle_left, _middle and _right (2131231409–2131231411) are.
         */
        public static int ic_auto_format_selection_handler_bottom = 2131231391;
        public static int ic_auto_format_selection_handler_up = 2131231392;
        public static int ic_control_delete = 2131231403;
        public static int ic_control_rotate = 2131231404;
        public static int ic_converting_math = 2131231405;
        public static int ic_converttext_down = 2131231406;
        public static int ic_converttext_top = 2131231407;
        public static int ic_cursor_select_handle_left = 2131231409;
        public static int ic_cursor_select_handle_middle = 2131231410;
        public static int ic_cursor_select_handle_right = 2131231411;
        public static int ic_easywriting_back = 2131231413;
        public static int ic_easywriting_enter = 2131231414;
        public static int ic_easywriting_guide_handler = 2131231415;
        public static int ic_easywriting_handler = 2131231416;
        public static int ic_ewp_resize = 2131231418;
        public static int ic_favorite_off = 2131231419;
        /**
         * ic_gesture01 to ic_gesture03 are 2131231420–2131231422. With a two-digit suffix, text
         * order and numeric order agree for 01 through 09.
         */
        public static int ic_gesture01 = 2131231420;
        public static int ic_gesture02 = 2131231421;
        public static int ic_gesture03 = 2131231422;
        public static int ic_page_scroll_btn = 2131231439;
        /**
         * ic_pen_01 and ic_pen_02 are 2131231441 and 2131231442.
         */
        public static int ic_pen_01 = 2131231441;
        public static int ic_pen_02 = 2131231442;
        public static int ic_send_to_note = 2131231459;
        public static int ic_spoid = 2131231461;
        public static int ic_sync = 2131231466;
        public static int ic_text_math_graph_menu_btn = 2131231473;
        public static int ic_text_math_result_btn = 2131231474;
        public static int icon_rotate = 2131231482;
        public static int intelligence_watermark_logo = 2131231488;
        /**
         * maker, maker_mask and maker_mask_stroke (2131231515–2131231517) form a family of their
         * own, separate from the marker_* family that follows.
         */
        public static int maker = 2131231515;
        public static int maker_mask = 2131231516;
        public static int maker_mask_stroke = 2131231517;
        /**
         * The marker family, 2131231518–2131231525, includes marker_effect_ruler at 2131231523.
         * markerpen_round and its _straight variant follow at 2131231526 and 2131231527.
         */
        public static int marker_av_selected = 2131231518;
        public static int marker_av_unselected = 2131231519;
        public static int marker_body = 2131231520;
        public static int marker_body_hover = 2131231521;
        public static int marker_effect = 2131231522;
        public static int marker_effect_ruler = 2131231523;
        public static int marker_selected = 2131231524;
        public static int marker_unselected = 2131231525;
        public static int markerpen_round = 2131231526;
        public static int markerpen_round_straight = 2131231527;
        public static int math_dialer_seek_bar_thumb = 2131231538;
        public static int memo_bullet = 2131231539;
        public static int mini_setting_button_bg = 2131231541;
        public static int minus = 2131231544;
        /**
         * mosaic1 to mosaic3 are consecutive, 2131231545–2131231547, followed by the mosaic_pen
         * entries.
         */
        public static int mosaic1 = 2131231545;
        public static int mosaic2 = 2131231546;
        public static int mosaic3 = 2131231547;
        public static int mosaic_pen = 2131231548;
        public static int mosaic_pen_body = 2131231549;
        public static int mosaic_pen_body_hover = 2131231550;
        public static int native_composer_note_webcard_ic_fail = 2131231587;

        /**
         * no_fill_checkbox_bg (2131231590) comes just before the note_* drawables, which run
         * contiguously from 2131231591 to 2131231618.
         */
        public static int no_fill_checkbox_bg = 2131231590;
        public static int note_color_picker_current_color_preview_bg = 2131231591;
        public static int note_color_picker_new_color_preview_bg = 2131231592;
        /**
         * The action link icons bg, calculator, call, msg and web are 2131231593–2131231597.
         */
        public static int note_handwriting_actionlink_ic_bg = 2131231593;
        public static int note_handwriting_actionlink_ic_calculator = 2131231594;
        public static int note_handwriting_actionlink_ic_call = 2131231595;
        public static int note_handwriting_actionlink_ic_msg = 2131231596;
        public static int note_handwriting_actionlink_ic_web = 2131231597;
        public static int note_handwriting_eyedropper_rect_drawable = 2131231598;
        /**
         * The setting color drawables 01 and 02 and the selected one are 2131231599–2131231601.
         */
        public static int note_handwriting_setting_color_01 = 2131231599;
        public static int note_handwriting_setting_color_02 = 2131231600;
        public static int note_handwriting_setting_color_selected = 2131231601;
        public static int note_handwriting_setting_rect_drawable = 2131231602;
        public static int note_handwriting_toolbar_bg = 2131231603;
        public static int note_handwriting_toolbar_open_bg = 2131231604;
        public static int note_ic_recent = 2131231605;
        public static int note_ic_recent_selected = 2131231606;
        /**
         * note_pensettings_picker_01 and _02 are 2131231607 and 2131231608.
         */
        public static int note_pensettings_picker_01 = 2131231607;
        public static int note_pensettings_picker_02 = 2131231608;
        /**
         * The preview handler has plain, _dark and _focused entries, 2131231609–2131231611.
         */
        public static int note_preview_handler = 2131231609;
        public static int note_preview_handler_dark = 2131231610;
        public static int note_preview_handler_focused = 2131231611;
        /**
         * The note_setting_ic_* icons are 2131231612–2131231616, in add, close, delete,
         * favorite_off, favorite_on order.
         */
        public static int note_setting_ic_add = 2131231612;
        public static int note_setting_ic_close = 2131231613;
        public static int note_setting_ic_delete = 2131231614;
        public static int note_setting_ic_favorite_off = 2131231615;
        public static int note_setting_ic_favorite_on = 2131231616;
        public static int note_smudge_bg = 2131231617;
        public static int note_voice_btn_ic_menu = 2131231618;
        /**
         * The oil family: oil is 2131231635, oil_brush_* take 2131231636–2131231641, and oil_mask
         * and oil_mask_stroke are 2131231642 and 2131231643.
         */
        public static int oil = 2131231635;
        public static int oil_brush_av_selected = 2131231636;
        public static int oil_brush_av_unselected = 2131231637;
        public static int oil_brush_body = 2131231638;
        public static int oil_brush_effect = 2131231639;
        public static int oil_brush_selected = 2131231640;
        public static int oil_brush_unselected = 2131231641;
        public static int oil_mask = 2131231642;
        public static int oil_mask_stroke = 2131231643;
        public static int p1 = 2131231646;
        /**
         * Palette indicator drawables: plain is 2131231647, recent 2131231648 and selected
         * 2131231649.
         */
        public static int palette_indicator = 2131231647;
        public static int palette_indicator_recent = 2131231648;
        public static int palette_indicator_selected = 2131231649;
        /**
         * The pen family is not contiguous. pen (2131231652), pen_av_selected and
         * pen_av_unselected come first, then the pen_basic_ic_* entries sort in at
         * 2131231655–2131231660. pen_body, pen_body_hover, pen_effect, pen_selected and
         * pen_unselected follow at 2131231661–2131231665. drawable.pen_selected (2131231664) is
         * not string.pen_selected (2131952389).
         */
        public static int pen = 2131231652;
        public static int pen_av_selected = 2131231653;
        public static int pen_av_unselected = 2131231654;
        public static int pen_basic_ic_moving_mtrl = 2131231655;
        /**
         * pen_basic_ic_resizing_mtrl_00 to _03 are 2131231656–2131231659, with a single rotating
         * entry, _00, at 2131231660.
         */
        public static int pen_basic_ic_resizing_mtrl_00 = 2131231656;
        public static int pen_basic_ic_resizing_mtrl_01 = 2131231657;
        public static int pen_basic_ic_resizing_mtrl_02 = 2131231658;
        public static int pen_basic_ic_resizing_mtrl_03 = 2131231659;
        public static int pen_basic_ic_rotating_mtrl_00 = 2131231660;
        public static int pen_body = 2131231661;
        public static int pen_body_hover = 2131231662;
        public static int pen_effect = 2131231663;
        public static int pen_selected = 2131231664;
        public static int pen_unselected = 2131231665;
        /**
         * The pencil family is contiguous: pencil 2131231666, av_selected 2131231667,
         * av_unselected 2131231668, body 2131231669, body_hover 2131231670, effect 2131231671,
         * selected 2131231672 and unselected 2131231673. drawable.pencil_selected is not
         * string.pencil_selected (2131952554).
         */
        public static int pencil = 2131231666;
        public static int pencil_av_selected = 2131231667;
        public static int pencil_av_unselected = 2131231668;
        public static int pencil_body = 2131231669;
        public static int pencil_body_hover = 2131231670;
        public static int pencil_effect = 2131231671;
        public static int pencil_selected = 2131231672;
        public static int pencil_unselected = 2131231673;
        /**
         * picker_tab_bg and picker_tab_selected are 2131231677 and 2131231678.
         */
        public static int picker_tab_bg = 2131231677;
        public static int picker_tab_selected = 2131231678;
        public static int plus = 2131231687;
        public static int rectangle = 2131231714;
        public static int remover_erase_all_popup_bg = 2131231718;
        public static int remover_preview_bg = 2131231719;
        public static int rounding_bg = 2131231733;
        /**
         * Among the sdk_* drawables, the play icon has a _dark twin: 2131231773 and 2131231774.
         */
        public static int sdk_note_color_setting_ic_spoid_png = 2131231772;
        public static int sdk_note_voice_btn_ic_play = 2131231773;
        public static int sdk_note_voice_btn_ic_play_dark = 2131231774;
        public static int sdk_tw_spinner_mtrl_am_alpha = 2131231775;
        /**
         * The seek_bar_* drawables, 2131231776–2131231780, include seek_bar_thumb and a separate
         * seek_bar_thumb_no_scale.
         */
        public static int seek_bar_background_drawable = 2131231776;
        public static int seek_bar_progress = 2131231777;
        public static int seek_bar_progress_bg = 2131231778;
        public static int seek_bar_thumb = 2131231779;
        public static int seek_bar_thumb_no_scale = 2131231780;
        public static int selected_white = 2131231781;
        /**
         * The selection_* drawables handler, lasso, rect and rectangle are four separate entries,
         * 2131231782–2131231785; selection_rect and selection_rectangle are distinct IDs.
         */
        public static int selection_handler = 2131231782;
        public static int selection_lasso = 2131231783;
        public static int selection_rect = 2131231784;
        public static int selection_rectangle = 2131231785;
        /**
         * The setting_* drawables run contiguously from 2131232129 to 2131232151.
         */
        public static int setting_brush_eraser_all_button_ripple = 2131232129;
        public static int setting_btn_minimized = 2131232130;
        public static int setting_btn_recoil_mask = 2131232131;
        public static int setting_button_ripple = 2131232132;
        public static int setting_color_swatch_hover_layout_background = 2131232133;
        public static int setting_color_swatch_selected_layout_background = 2131232134;
        public static int setting_dialog_action_button_mask = 2131232135;
        public static int setting_dialog_action_button_ripple = 2131232136;
        public static int setting_eraser_all_button_ripple = 2131232137;
        public static int setting_favorite_add_button = 2131232138;
        public static int setting_favorite_add_view_bg = 2131232139;
        public static int setting_favorite_cancel_button = 2131232140;
        public static int setting_favorite_item_bg = 2131232141;
        public static int setting_favorite_item_noitem_bg = 2131232142;
        public static int setting_favorite_item_ripple = 2131232143;
        public static int setting_favorite_line_divider = 2131232144;
        public static int setting_favorite_pen_round_bg = 2131232145;
        /**
         * The pen width item has background, foreground and mask drawables at
         * 2131232146–2131232148.
         */
        public static int setting_pen_width_item_background = 2131232146;
        public static int setting_pen_width_item_foreground = 2131232147;
        public static int setting_pen_width_item_mask = 2131232148;
        public static int setting_scrollbar_thumb = 2131232149;
        public static int setting_size_view_selected = 2131232150;
        public static int setting_text_button_ripple = 2131232151;
        /**
         * settings_button_text_color and its _dark twin are drawable IDs (2131232152, 2131232153).
         * They are distinct from color.setting_button_text_color (2131101183): both the plural
         * settings and the group differ.
         */
        public static int settings_button_text_color = 2131232152;
        public static int settings_button_text_color_dark = 2131232153;
        /**
         * shape_point_connect and shape_point_edit are 2131232155 and 2131232156.
         */
        public static int shape_point_connect = 2131232155;
        public static int shape_point_edit = 2131232156;
        /**
         * The slider drawables take 2131232160–2131232165. sliider_opacity_bg_drawable is spelled
         * as it stands and is a different field from brush_slider_opacity_bg_drawable
         * (2131231139).
         */
        public static int slider_opacity_bg = 2131232160;
        public static int slider_progress_background = 2131232161;
        public static int slider_progress_drawable = 2131232162;
        public static int slider_progress_track = 2131232163;
        public static int slider_thumb_view_drawable = 2131232164;
        public static int sliider_opacity_bg_drawable = 2131232165;
        /**
         * smudge and smudge_body are 2131232183 and 2131232184. The smudge label string is a
         * separate field, string.pen_string_smudge (2131952506).
         */
        public static int smudge = 2131232183;
        public static int smudge_body = 2131232184;
        public static int snote_popup_pensetting_preview_alpha = 2131232185;
        public static int snote_toolbar_icon_spuit = 2131232186;
        /**
         * The spen_brush_* drawables take 2131232191–2131232197, followed by the spen color picker
         * and swatch cursor drawables at 2131232198–2131232201.
         */
        public static int spen_brush_btn_ripple_effect = 2131232191;
        public static int spen_brush_guide_bg = 2131232192;
        public static int spen_brush_rect_ripple = 2131232193;
        public static int spen_brush_round_ripple = 2131232194;
        public static int spen_brush_setting_bg = 2131232195;
        public static int spen_brush_space_bg = 2131232196;
        public static int spen_brush_tablet_item_bg = 2131232197;
        public static int spen_color_picker_point_circle = 2131232198;
        public static int spen_color_picker_recent_used_color_divider_shape = 2131232199;
        public static int spen_color_picker_seekbar_point_circle = 2131232200;
        public static int spen_color_swatch_cursor = 2131232201;
        public static int spen_common_setting_bg = 2131232202;
        /**
         * Text list icons: bullet is 2131232207, check_off 2131232208 and check_on 2131232209.
         */
        public static int spen_ic_text_bullet = 2131232207;
        public static int spen_ic_text_check_off = 2131232208;
        public static int spen_ic_text_check_on = 2131232209;
        public static int spen_ic_textover_que = 2131232210;
        /**
         * The ripple and recoil mask drawables run 2131232211–2131232215.
         */
        public static int spen_rect_recoil_mask = 2131232211;
        public static int spen_rect_ripple = 2131232212;
        public static int spen_ripple_effect_drawable = 2131232213;
        public static int spen_round_ripple = 2131232214;
        public static int spen_select_round_ripple = 2131232215;
        /**
         * spoid and the spuit_* entries (2131232218–2131232221) are spelled as they stand.
         * ic_spoid (2131231461) and snote_toolbar_icon_spuit (2131232186) are further drawables
         * with similar names.
         */
        public static int spoid = 2131232218;
        public static int spuit_bg = 2131232219;
        public static int spuit_color_circle_shape = 2131232220;
        public static int spuit_fixed_bg = 2131232221;
        public static int star_on = 2131232223;
        public static int stroke = 2131232226;
        public static int subheader_divider = 2131232231;
        public static int sync_error = 2131232232;
        public static int template_music_land = 2131232234;
        public static int text_math_comp_ripple_effect = 2131232238;
        public static int text_math_context_menu_bg = 2131232239;
        public static int text_math_context_menu_graph_bg = 2131232240;
        public static int text_math_menu_toolbar_bg = 2131232241;
        /**
         * The tilt family is contiguous, 2131232243–2131232251, with mask and mask_stroke sorting
         * before selected and unselected.
         */
        public static int tilt = 2131232243;
        public static int tilt_av_selected = 2131232244;
        public static int tilt_av_unselected = 2131232245;
        public static int tilt_body = 2131232246;
        public static int tilt_effect = 2131232247;
        public static int tilt_mask = 2131232248;
        public static int tilt_mask_stroke = 2131232249;
        public static int tilt_selected = 2131232250;
        public static int tilt_unselected = 2131232251;
        public static int tool_ruler = 2131232268;
        public static int tw_list_icon_circle_mtrl = 2131232301;
        public static int tw_list_icon_minus_mtrl = 2131232302;
        /**
         * The water family: water is 2131232313, water_brush_* take 2131232314–2131232319, and
         * water_mask is 2131232320. water_mask_stroke, at 2131232321, is the highest drawable
         * value.
         */
        public static int water = 2131232313;
        public static int water_brush_av_selected = 2131232314;
        public static int water_brush_av_unselected = 2131232315;
        public static int water_brush_body = 2131232316;
        public static int water_brush_effect = 2131232317;
        public static int water_brush_selected = 2131232318;
        public static int water_brush_unselected = 2131232319;
        public static int water_mask = 2131232320;
        public static int water_mask_stroke = 2131232321;

        private drawable()
        {
        }
    }
    
    /**
     * View IDs from 2131361863 to 2131363351, in name order. In every numbered family here with
     * single-digit suffixes, such as col1–col9, text and numeric order agree, so each next number
     * is the previous ID + 1.
     */
    public static final class id
    {
        /**
         * action_button_layout (2131361863) is the lowest id value. The negative and positive
         * action layouts are 2131361873 and 2131361874.
         */
        public static int action_button_layout = 2131361863;
        public static int action_divider = 2131361866;
        public static int action_negative_layout = 2131361873;
        public static int action_positive_layout = 2131361874;
        public static int add_icon = 2131361879;
        public static int animate_view = 2131361903;
        public static int b_color = 2131361922;
        public static int b_guide = 2131361923;
        public static int b_pen = 2131361924;
        /**
         * background, background_thumb and background_thumb_border are view IDs: 2131361925,
         * 2131361927 and 2131361928.
         */
        public static int background = 2131361925;
        public static int background_thumb = 2131361927;
        public static int background_thumb_border = 2131361928;
        public static int bg_layout = 2131361943;
        public static int blue_code = 2131361946;
        public static int blue_title = 2131361947;
        public static int body_layout = 2131361954;
        public static int bottom_divider = 2131361958;
        public static int bottom_layout = 2131361959;
        public static int bottom_space = 2131361963;
        public static int brush_color = 2131361966;
        public static int brush_opener_group = 2131361967;
        /**
         * cancel (2131361973) and done (2131362172) are separate from color_picker_button_cancel
         * and color_picker_button_done (2131362061, 2131362062).
         */
        public static int cancel = 2131361973;
        public static int change_style_mode_tabs = 2131362014;
        public static int change_style_no_fill_layout = 2131362015;
        public static int child_root = 2131362019;
        public static int chip = 2131362020;
        public static int chip_bg = 2131362021;
        public static int close_btn = 2131362035;
        /**
         * col1 to col9 are 2131362040–2131362048, so colN is col1 + N - 1; for example, col5 is
         * 2131362040 + 4 = 2131362044.
         */
        public static int col1 = 2131362040;
        public static int col2 = 2131362041;
        public static int col3 = 2131362042;
        public static int col4 = 2131362043;
        public static int col5 = 2131362044;
        public static int col6 = 2131362045;
        public static int col7 = 2131362046;
        public static int col8 = 2131362047;
        public static int col9 = 2131362048;
        /**
         * Inside id, this field obscures the sibling color group. In an expression there, the
         * simple name color means this int, so code written inside id has to say ResourceIds.color
         * to reach color IDs; in the other groups color still resolves to the group.
         */
        public static int color = 2131362056;
        /**
         * color_mask and its lower and upper variants are 2131362057–2131362059.
         */
        public static int color_mask = 2131362057;
        public static int color_mask_lower = 2131362058;
        public static int color_mask_upper = 2131362059;
        public static int color_pick_area = 2131362060;
        /**
         * The color picker buttons, layouts, tabs, top layout and select icon run contiguously
         * from 2131362061 to 2131362070.
         */
        public static int color_picker_button_cancel = 2131362061;
        public static int color_picker_button_done = 2131362062;
        public static int color_picker_button_layout = 2131362063;
        public static int color_picker_recent_color_button_layout = 2131362064;
        public static int color_picker_recent_color_text_layout = 2131362065;
        public static int color_picker_recent_color_text_view = 2131362066;
        public static int color_picker_seek_bar = 2131362067;
        public static int color_picker_tabs = 2131362068;
        public static int color_picker_top_layout = 2131362069;
        public static int color_select_icon = 2131362070;
        /**
         * color_value_seek_bar and its text, text_group and text_postfix IDs are
         * 2131362071–2131362074.
         */
        public static int color_value_seek_bar = 2131362071;
        public static int color_value_seek_bar_text = 2131362072;
        public static int color_value_seek_bar_text_group = 2131362073;
        public static int color_value_seek_bar_text_postfix = 2131362074;
        public static int composer_writing_textbox_popup_dialog_textview = 2131362077;
        public static int content_main = 2131362085;
        public static int current_color = 2131362113;
        public static int delete_btn = 2131362138;
        public static int dialog_title_text = 2131362158;
        /**
         * display, display_current_view, display_mode_btn and display_new_view are
         * 2131362167–2131362170.
         */
        public static int display = 2131362167;
        public static int display_current_view = 2131362168;
        public static int display_mode_btn = 2131362169;
        public static int display_new_view = 2131362170;
        public static int done = 2131362172;
        /**
         * The drawing_brush_setting_* view IDs run 2131362181–2131362189.
         */
        public static int drawing_brush_setting_divider = 2131362181;
        public static int drawing_brush_setting_popup_body_scrollview = 2131362182;
        public static int drawing_brush_setting_popup_eraser_preview = 2131362183;
        public static int drawing_brush_setting_popup_horizontal_view = 2131362184;
        public static int drawing_brush_setting_popup_item_content = 2131362185;
        public static int drawing_brush_setting_popup_preview = 2131362186;
        public static int drawing_brush_setting_popup_seekbar = 2131362187;
        public static int drawing_brush_setting_popup_view = 2131362188;
        public static int drawing_brush_setting_popup_view_body = 2131362189;
        public static int e_color = 2131362193;
        public static int e_guide = 2131362194;
        public static int e_pen = 2131362195;
        /**
         * erase_menu_1 to erase_menu_3 are 2131362244–2131362246. menu_erase_current_page and
         * menu_erase_total_page (2131362505, 2131362506) are other view IDs, and
         * menu.erase_all_menu is a menu ID in its own band.
         */
        public static int erase_menu_1 = 2131362244;
        public static int erase_menu_2 = 2131362245;
        public static int erase_menu_3 = 2131362246;
        public static int exit_button = 2131362250;
        public static int eyedropper_icon = 2131362255;
        /**
         * The favorite_* view IDs are 2131362257–2131362264.
         */
        public static int favorite_adapter_view = 2131362257;
        public static int favorite_menu_add = 2131362258;
        public static int favorite_menu_delete = 2131362259;
        public static int favorite_pen = 2131362260;
        public static int favorite_pen_item = 2131362261;
        public static int favorite_pen_preview = 2131362262;
        public static int favorite_pen_view = 2131362263;
        public static int favorite_preview = 2131362264;
        public static int fixed_area = 2131362279;
        public static int fixed_width_view = 2131362280;
        public static int gradient_progress = 2131362338;
        /**
         * The red, green and blue code/title pairs sit far apart by name: blue at
         * 2131361946–2131361947, green at 2131362341–2131362342 and red at 2131362802–2131362803.
         * In each pair the code ID is the title ID - 1.
         */
        public static int green_code = 2131362341;
        public static int green_title = 2131362342;
        public static int handle = 2131362353;
        /**
         * handwriting_size_button_1 to _5 are 2131362357–2131362361, their previews
         * 2131362362–2131362366, and the four spaces 2131362367–2131362370. Button N and preview N
         * differ by 5; for example, button_3 is 2131362359 and preview_3 is 2131362364.
         */
        public static int handwriting_size_button_1 = 2131362357;
        public static int handwriting_size_button_2 = 2131362358;
        public static int handwriting_size_button_3 = 2131362359;
        public static int handwriting_size_button_4 = 2131362360;
        public static int handwriting_size_button_5 = 2131362361;
        public static int handwriting_size_button_preview_1 = 2131362362;
        public static int handwriting_size_button_preview_2 = 2131362363;
        public static int handwriting_size_button_preview_3 = 2131362364;
        public static int handwriting_size_button_preview_4 = 2131362365;
        public static int handwriting_size_button_preview_5 = 2131362366;
        public static int handwriting_size_space1 = 2131362367;
        public static int handwriting_size_space2 = 2131362368;
        public static int handwriting_size_space3 = 2131362369;
        public static int handwriting_size_space4 = 2131362370;
        /**
         * horizontal (2131362380), leftRight (2131362442), upDown (2131363348) and vertical
         * (2131363351) are view IDs in this band, unrelated in value to attr.orientation.
         */
        public static int horizontal = 2131362380;
        public static int indicator_area = 2131362400;
        public static int item_content = 2131362407;
        public static int item_view = 2131362409;
        public static int layout_bg = 2131362440;
        public static int leftRight = 2131362442;
        public static int list_layout = 2131362453;
        public static int mask_layout = 2131362476;
        public static int masking_layout = 2131362478;
        /**
         * The math_dialer minus, plus and seek bar IDs are 2131362500–2131362502.
         * seek_bar_minus_button and seek_bar_plus_button (2131362916, 2131362917) are a separate
         * pair.
         */
        public static int math_dialer_minus_button = 2131362500;
        public static int math_dialer_plus_button = 2131362501;
        public static int math_dialer_seek_bar = 2131362502;
        public static int menu_erase_current_page = 2131362505;
        public static int menu_erase_total_page = 2131362506;
        /**
         * menu_favorite_add and menu_favorite_remove (2131362507, 2131362508) differ from
         * favorite_menu_add and favorite_menu_delete (2131362258, 2131362259). Both the word order
         * and the remove/delete wording change which ID is meant.
         */
        public static int menu_favorite_add = 2131362507;
        public static int menu_favorite_remove = 2131362508;
        public static int menu_pen1 = 2131362510;
        /**
         * The mini_pen_* view IDs run 2131362516–2131362525. Color, pattern and size each have
         * both a popup view ID and a view ID.
         */
        public static int mini_pen_alpha_view = 2131362516;
        public static int mini_pen_color_popup_view = 2131362517;
        public static int mini_pen_color_view = 2131362518;
        public static int mini_pen_color_view_group = 2131362519;
        public static int mini_pen_list_popup_view = 2131362520;
        public static int mini_pen_pattern_popup_view = 2131362521;
        public static int mini_pen_pattern_view = 2131362522;
        public static int mini_pen_size_popup_view = 2131362523;
        public static int mini_pen_size_view = 2131362524;
        public static int mini_pen_view = 2131362525;
        /**
         * negative_button (2131362574) and positive_button (2131362735) are separate from
         * action_negative_layout and action_positive_layout.
         */
        public static int negative_button = 2131362574;
        /**
         * The no_fill check box, the no_fill text and no_item_text are 2131362579–2131362581.
         */
        public static int no_fill_check_box = 2131362579;
        public static int no_fill_text = 2131362580;
        public static int no_item_text = 2131362581;
        public static int opener = 2131362614;
        /**
         * palette_area, palette_list and pallete_flipper, the last spelled as it stands, are
         * 2131362627–2131362629.
         */
        public static int palette_area = 2131362627;
        public static int palette_list = 2131362628;
        public static int pallete_flipper = 2131362629;
        public static int partially_selected_switch = 2131362638;
        /**
         * The pen_* view IDs span 2131362649–2131362685 and are not contiguous.
         */
        public static int pen_clipped_bg = 2131362649;
        public static int pen_color_mask = 2131362661;
        public static int pen_hover_info = 2131362663;
        public static int pen_list_body = 2131362665;
        public static int pen_list_end = 2131362666;
        /**
         * Guideline IDs come under several prefixes, pen_list_*_guideline, pen_*_guideline and
         * pens_view_*_guideline, and each is a distinct ID. For example,
         * pen_list_selected_guideline is 2131362667, pen_selected_guideline 2131362675 and
         * pens_view_selected_guideline 2131362688.
         */
        public static int pen_list_selected_guideline = 2131362667;
        public static int pen_list_start = 2131362668;
        public static int pen_list_start_guideline = 2131362669;
        public static int pen_list_unselected_guideline = 2131362670;
        public static int pen_list_view = 2131362671;
        public static int pen_palette_view = 2131362672;
        public static int pen_rounded_bg = 2131362673;
        public static int pen_select_preview = 2131362674;
        public static int pen_selected_guideline = 2131362675;
        public static int pen_size_view = 2131362678;
        public static int pen_start_guideline = 2131362679;
        public static int pen_top_guideline = 2131362680;
        public static int pen_top_unselected = 2131362681;
        public static int pen_type_layout = 2131362682;
        public static int pen_type_scroll_child = 2131362683;
        public static int pen_type_scrollview = 2131362684;
        public static int pen_unselected_guideline = 2131362685;
        public static int pens_view_list_end_guideline = 2131362686;
        public static int pens_view_list_start_guideline = 2131362687;
        public static int pens_view_selected_guideline = 2131362688;
        public static int pens_view_unselected_guideline = 2131362689;
        public static int picker_close_button = 2131362694;
        /**
         * popup_* IDs: body is 2131362723, color view 2131362724, content view 2131362725, pen
         * view 2131362730, root 2131362731 and title 2131362733.
         */
        public static int popup_body = 2131362723;
        public static int popup_color_view = 2131362724;
        public static int popup_content_view = 2131362725;
        public static int popup_pen_view = 2131362730;
        public static int popup_root = 2131362731;
        public static int popup_title = 2131362733;
        public static int positive_button = 2131362735;
        /**
         * preview1 to preview5 are 2131362743–2131362747, separate from the
         * handwriting_size_button_preview_N IDs.
         */
        public static int preview1 = 2131362743;
        public static int preview2 = 2131362744;
        public static int preview3 = 2131362745;
        public static int preview4 = 2131362746;
        public static int preview5 = 2131362747;
        public static int preview_layout = 2131362749;
        /**
         * The progress_* IDs span 2131362754–2131362766, in border, color, thumb, thumb border,
         * track border, track color order.
         */
        public static int progress_border = 2131362754;
        public static int progress_color = 2131362756;
        public static int progress_thumb = 2131362763;
        public static int progress_thumb_border = 2131362764;
        public static int progress_track_border = 2131362765;
        public static int progress_track_color = 2131362766;
        /**
         * recent_1 to recent_6 are 2131362785–2131362790, and recent_divider follows at
         * 2131362791.
         */
        public static int recent_1 = 2131362785;
        public static int recent_2 = 2131362786;
        public static int recent_3 = 2131362787;
        public static int recent_4 = 2131362788;
        public static int recent_5 = 2131362789;
        public static int recent_6 = 2131362790;
        public static int recent_divider = 2131362791;
        public static int red_code = 2131362802;
        public static int red_title = 2131362803;
        /**
         * The remover_* IDs take 2131362810–2131362820. The two radio buttons are at
         * 2131362815–2131362816, the radio group at 2131362817, and the two ripple views at
         * 2131362818–2131362819, ahead of the ripple group at 2131362820.
         */
        public static int remover_body_erase_all = 2131362810;
        public static int remover_body_erase_all_divider = 2131362811;
        public static int remover_body_erase_all_text = 2131362812;
        public static int remover_cutter_seekbar = 2131362813;
        public static int remover_cutter_switch = 2131362814;
        public static int remover_radio_button_1 = 2131362815;
        public static int remover_radio_button_2 = 2131362816;
        public static int remover_radio_group = 2131362817;
        public static int remover_radio_ripple_button_view_1 = 2131362818;
        public static int remover_radio_ripple_button_view_2 = 2131362819;
        public static int remover_radio_ripple_group = 2131362820;
        public static int resource_view = 2131362835;
        /**
         * rgb_code, rgb_code_group, rgb_pre and rgb_title are 2131362843–2131362846.
         */
        public static int rgb_code = 2131362843;
        public static int rgb_code_group = 2131362844;
        public static int rgb_pre = 2131362845;
        public static int rgb_title = 2131362846;
        public static int s_color = 2131362861;
        public static int s_guide = 2131362862;
        public static int s_pen = 2131362863;
        /**
         * The seek_bar_* IDs are 2131362913–2131362921, starting with the bare seek_bar.
         */
        public static int seek_bar = 2131362913;
        public static int seek_bar_background = 2131362914;
        public static int seek_bar_body = 2131362915;
        public static int seek_bar_minus_button = 2131362916;
        public static int seek_bar_plus_button = 2131362917;
        public static int seek_bar_stroke = 2131362918;
        public static int seek_bar_text = 2131362919;
        public static int seek_bar_title = 2131362920;
        public static int seek_bar_value = 2131362921;
        public static int select_icon = 2131362925;
        /**
         * Selection radio IDs: lasso is 2131362928, rect 2131362929, group 2131362930, and the
         * ripple views 2131362931 and 2131362932.
         */
        public static int selection_radio_button_lasso = 2131362928;
        public static int selection_radio_button_rect = 2131362929;
        public static int selection_radio_group = 2131362930;
        public static int selection_radio_ripple_button_view_1 = 2131362931;
        public static int selection_radio_ripple_button_view_2 = 2131362932;
        public static int selector_color = 2131362934;
        public static int setting_bottom_divider = 2131363028;
        public static int setting_list = 2131363030;
        /**
         * setting_pen_color_view_1 to _8 are 2131363031–2131363038, so view N is 2131363030 + N.
         */
        public static int setting_pen_color_view_1 = 2131363031;
        public static int setting_pen_color_view_2 = 2131363032;
        public static int setting_pen_color_view_3 = 2131363033;
        public static int setting_pen_color_view_4 = 2131363034;
        public static int setting_pen_color_view_5 = 2131363035;
        public static int setting_pen_color_view_6 = 2131363036;
        public static int setting_pen_color_view_7 = 2131363037;
        public static int setting_pen_color_view_8 = 2131363038;
        public static int setting_remover_body_layout = 2131363042;
        public static int setting_top_divider = 2131363043;
        /**
         * The size seekbar body and layout are 2131363059 and 2131363060.
         */
        public static int size_seekbar_body = 2131363059;
        public static int size_seekbar_layout = 2131363060;
        /**
         * slider_thumb and slider_thumb_background are 2131363094 and 2131363095, separate from
         * the progress_thumb IDs.
         */
        public static int slider_thumb = 2131363094;
        public static int slider_thumb_background = 2131363095;
        public static int space_bg = 2131363136;
        public static int space_group = 2131363138;
        public static int space_view = 2131363139;
        public static int stroke_drawable = 2131363181;
        public static int stroke_size_view_container = 2131363182;
        public static int swatch_color_layout = 2131363203;
        public static int swatch_item = 2131363204;
        public static int t_color = 2131363210;
        public static int t_guide = 2131363211;
        public static int t_pen = 2131363212;
        /**
         * tab_fill, tab_spectrum, tab_stroke and tab_swatch are 2131363214–2131363217.
         */
        public static int tab_fill = 2131363214;
        public static int tab_spectrum = 2131363215;
        public static int tab_stroke = 2131363216;
        public static int tab_swatch = 2131363217;
        public static int target_color = 2131363231;
        public static int target_pen = 2131363232;
        /**
         * The text_math_* IDs are 2131363250–2131363253.
         */
        public static int text_math_graph_button = 2131363250;
        public static int text_math_result_button = 2131363251;
        public static int text_math_result_content = 2131363252;
        public static int text_math_result_layout = 2131363253;
        public static int title_area = 2131363267;
        public static int title_text = 2131363272;
        /**
         * top_bg, top_divider, top_layout, top_space and total_layout are 2131363312–2131363316.
         */
        public static int top_bg = 2131363312;
        public static int top_divider = 2131363313;
        public static int top_layout = 2131363314;
        public static int top_space = 2131363315;
        public static int total_layout = 2131363316;
        public static int upDown = 2131363348;
        /**
         * variable_width_view (2131363350) and fixed_width_view (2131362280) are distinct.
         * vertical, at 2131363351, is the highest id value.
         */
        public static int variable_width_view = 2131363350;
        public static int vertical = 2131363351;

        private id()
        {
        }
    }
    
    /**
     * Eighteen integer-resource IDs, 2131427344–2131427461. A field holds the ID, not the integer:
     * setting_color_picker_column_count is 2131427459, which is not itself a column count.
     */
    public static final class integer
    {
        public static int handwriting_total_horizontal_scroll_size = 2131427344;
        /**
         * Init and rotate values come in pairs for the back, close and lr_back buttons:
         * 2131427383/2131427384, 2131427390/2131427391 and 2131427392/2131427393.
         */
        public static int mini_back_btn_init_value = 2131427383;
        public static int mini_back_btn_rotate_value = 2131427384;
        /**
         * The close animation entries, 2131427385–2131427389, mix durations and start offsets. The
         * hide and show rotate offsets are separate entries.
         */
        public static int mini_close_ani_hide_rotate_start_offset = 2131427385;
        public static int mini_close_ani_rotate_duration = 2131427386;
        public static int mini_close_ani_scale_duration = 2131427387;
        public static int mini_close_ani_scale_start_offset = 2131427388;
        public static int mini_close_ani_show_rotate_start_offset = 2131427389;
        public static int mini_close_btn_init_value = 2131427390;
        public static int mini_close_btn_rotate_value = 2131427391;
        public static int mini_lr_back_btn_init_value = 2131427392;
        public static int mini_lr_back_btn_rotate_value = 2131427393;
        /**
         * seekbar_progress_height_size and seekbar_progress_width (2131427422, 2131427423) are
         * integer IDs. The dimen group has its own seekbar_progress_bg_height and
         * seekbar_progress_bg_width.
         */
        public static int seekbar_progress_height_size = 2131427422;
        public static int seekbar_progress_width = 2131427423;
        public static int selection_icon_image_size = 2131427424;
        /**
         * The last three integer IDs, 2131427459–2131427461, are the color picker column count,
         * the popup width param and the morphing duration.
         */
        public static int setting_color_picker_column_count = 2131427459;
        public static int setting_color_picker_popup_width_param = 2131427460;
        public static int setting_pen_morphing_duration = 2131427461;

        private integer()
        {
        }
    }
    
    /**
     * Eighty layout IDs, 2131558450–2131558804. Variants with suffixes such as _v2, _v53, _tablet
     * or _mini are separate layouts placed next to their base names.
     */
    public static final class layout
    {
    	/**
    	 * composer_writing_textbox_popup_dialog (2131558450) and math_dialer_layout (2131558515)
    	 * are the two lowest values. The setting_* layouts begin at 2131558699.
    	 */
    	public static int composer_writing_textbox_popup_dialog = 2131558450;
    	public static int math_dialer_layout = 2131558515;
        /**
         * The setting_* layouts are contiguous from 2131558699 to 2131558775.
         */
        public static int setting_brush_color_layout = 2131558699;
        public static int setting_brush_eraser_preview = 2131558700;
        /**
         * The brush pen list has body, item, item_tablet, tablet and v2 layouts at
         * 2131558701–2131558705.
         */
        public static int setting_brush_pen_list_body = 2131558701;
        public static int setting_brush_pen_list_item = 2131558702;
        public static int setting_brush_pen_list_item_tablet = 2131558703;
        public static int setting_brush_pen_list_tablet = 2131558704;
        public static int setting_brush_pen_list_v2 = 2131558705;
        public static int setting_brush_pen_popup = 2131558706;
        public static int setting_brush_pen_type_layout_v2 = 2131558707;
        public static int setting_brush_pen_view = 2131558708;
        public static int setting_brush_setting_popup_eraseall = 2131558709;
        public static int setting_brush_setting_popup_layout = 2131558710;
        public static int setting_brush_slider_layout = 2131558711;
        /**
         * Change style layouts: mode tab is 2131558712, no_fill 2131558713 and no_fill_v70
         * 2131558714.
         */
        public static int setting_change_style_mode_tab = 2131558712;
        public static int setting_change_style_no_fill = 2131558713;
        public static int setting_change_style_no_fill_v70 = 2131558714;
        /**
         * Color picker layouts: layout is 2131558715, layout_v2 2131558716 and layout_v2_1
         * 2131558717. The rgb group layout has its own v2 at 2131558719.
         */
        public static int setting_color_picker_layout = 2131558715;
        public static int setting_color_picker_layout_v2 = 2131558716;
        public static int setting_color_picker_layout_v2_1 = 2131558717;
        public static int setting_color_picker_rgb_group = 2131558718;
        public static int setting_color_picker_rgb_group_v2 = 2131558719;
        public static int setting_color_picker_tab = 2131558720;
        /**
         * Four color picker view layouts take 2131558721–2131558724, one per suffix.
         */
        public static int setting_color_picker_view = 2131558721;
        public static int setting_color_picker_view_oneui30 = 2131558722;
        public static int setting_color_picker_view_portrait = 2131558723;
        public static int setting_color_picker_view_portrait_v2 = 2131558724;
        /**
         * The color setting layouts and popups, with their list items, take 2131558725–2131558729.
         * The popup list item has a _v70 twin.
         */
        public static int setting_color_setting_layout = 2131558725;
        public static int setting_color_setting_layout_list_item = 2131558726;
        public static int setting_color_setting_popup = 2131558727;
        public static int setting_color_setting_popup_list_item = 2131558728;
        public static int setting_color_setting_popup_list_item_v70 = 2131558729;
        /**
         * Swatch item layouts: setting_color_swatch_item and its _v2 are 2131558730 and
         * 2131558731, and a separate setting_layout_color_swatch_item is at 2131558745.
         */
        public static int setting_color_swatch_item = 2131558730;
        public static int setting_color_swatch_item_v2 = 2131558731;
        public static int setting_color_swatch_layout = 2131558732;
        public static int setting_color_view = 2131558733;
        public static int setting_common_switch = 2131558734;
        public static int setting_dialog_action_layout = 2131558735;
        public static int setting_erase_all_menu_layout = 2131558736;
        /**
         * The favorite layouts run 2131558737–2131558743.
         */
        public static int setting_favorite_adapter_add_view = 2131558737;
        public static int setting_favorite_adapter_view = 2131558738;
        public static int setting_favorite_item_edit = 2131558739;
        public static int setting_favorite_item_view = 2131558740;
        public static int setting_favorite_layout = 2131558741;
        public static int setting_favorite_option_menu_layout = 2131558742;
        public static int setting_favorite_pen_item_view = 2131558743;
        public static int setting_horizontal_scroll_layout = 2131558744;
        public static int setting_layout_color_swatch_item = 2131558745;
        /**
         * Six palette view layouts take 2131558746–2131558751: plain, fixed_top, mini,
         * mini_circle, v2 and v4.
         */
        public static int setting_palette_view = 2131558746;
        public static int setting_palette_view_fixed_top = 2131558747;
        public static int setting_palette_view_mini = 2131558748;
        public static int setting_palette_view_mini_circle = 2131558749;
        public static int setting_palette_view_v2 = 2131558750;
        public static int setting_palette_view_v4 = 2131558751;
        /**
         * The pen color layouts oneui70, v53, v60 and v60_mini are 2131558752–2131558755.
         */
        public static int setting_pen_color_layout_oneui70 = 2131558752;
        public static int setting_pen_color_layout_v53 = 2131558753;
        public static int setting_pen_color_layout_v60 = 2131558754;
        public static int setting_pen_color_layout_v60_mini = 2131558755;
        public static int setting_pen_pen = 2131558756;
        public static int setting_pen_preview = 2131558757;
        public static int setting_pen_size_seekbar_layout = 2131558758;
        /**
         * Pen size view layouts: v2_v53 is 2131558759 and v53 is 2131558760.
         */
        public static int setting_pen_size_view_v2_v53 = 2131558759;
        public static int setting_pen_size_view_v53 = 2131558760;
        public static int setting_pen_type_layout_scrollable = 2131558761;
        public static int setting_pen_view = 2131558762;
        public static int setting_pen_view_v2 = 2131558763;
        public static int setting_pen_width_layout = 2131558764;
        public static int setting_popup_layout = 2131558765;
        public static int setting_rect_color_view = 2131558766;
        public static int setting_remover_layout_body_v52 = 2131558767;
        public static int setting_remover_layout_v53 = 2131558768;
        public static int setting_seekbar_layout_v51 = 2131558769;
        public static int setting_select_view = 2131558770;
        public static int setting_selection_layout_v53 = 2131558771;
        public static int setting_slider_alpha_layout = 2131558772;
        public static int setting_slider_layout = 2131558773;
        public static int setting_slider_thumb_layout = 2131558774;
        public static int setting_spuit_layout_v40 = 2131558775;
        /**
         * text_math_plot_menu_layout, at 2131558804, is the highest layout value.
         */
        public static int text_math_plot_menu_layout = 2131558804;

        private layout()
        {
        }
    }
    
    /**
     * Three menu IDs, 2131689473–2131689475. favorite_menu and favorite_menu_except_remove are
     * separate menus.
     */
    public static final class menu
    {
        public static int erase_all_menu = 2131689473;
        public static int favorite_menu = 2131689474;
        public static int favorite_menu_except_remove = 2131689475;

        private menu()
        {
        }
    }
    
    /**
     * The single plurals ID, 2131820549.
     */
    public static final class plurals
    {
        public static int plurals_count_show_colors = 2131820549;

        private plurals()
        {
        }
    }
    
    /**
     * The single raw resource ID, 2131886093.
     */
    public static final class raw
    {
        public static int keep_spen = 2131886093;

        private raw()
        {
        }
    }
    
    /**
     * String IDs from 2131951764 to 2131952995, in name order. Several names also exist as
     * drawable fields; for example, airbrush_selected is 2131231077 in drawable and 2131951764
     * here, so the group prefix decides which resource a reference gets.
     */
    public static final class string
    {
        /**
         * Pen kinds have selected/unselected string pairs at consecutive values, e.g. airbrush at
         * 2131951764/2131951765 and brush_marker at 2131951852/2131951853.
         */
        public static int airbrush_selected = 2131951764;
        public static int airbrush_unselected = 2131951765;
        /**
         * assistant hour, minute and second are 2131951778–2131951780.
         */
        public static int assistant_hour = 2131951778;
        public static int assistant_minute = 2131951779;
        public static int assistant_second = 2131951780;
        public static int brush_marker_selected = 2131951852;
        public static int brush_marker_unselected = 2131951853;
        public static int brush_pencil_selected = 2131951854;
        public static int brush_pencil_unselected = 2131951855;
        public static int brush_selected = 2131951856;
        public static int brush_unselected = 2131951857;
        public static int cali_brush_selected = 2131951858;
        public static int cali_brush_unselected = 2131951859;
        public static int calligraphy_selected = 2131951868;
        public static int calligraphy_unselected = 2131951869;
        public static int color_pencil_selected = 2131951906;
        public static int color_pencil_unselected = 2131951907;
        /**
         * The composer_* strings run contiguously from 2131951908 to 2131951923.
         */
        public static int composer_cancel = 2131951908;
        public static int composer_ctx_menu_clipboard = 2131951909;
        public static int composer_ctx_menu_closed = 2131951910;
        public static int composer_ctx_menu_opened = 2131951911;
        public static int composer_ctx_menu_resize_image = 2131951912;
        public static int composer_delete = 2131951913;
        public static int composer_delete_popup = 2131951914;
        public static int composer_discard = 2131951915;
        public static int composer_pdf_1_page = 2131951916;
        public static int composer_pdf_pages = 2131951917;
        public static int composer_processing_ing = 2131951918;
        public static int composer_save = 2131951919;
        public static int composer_voice_assistant_button = 2131951920;
        public static int composer_voice_assistant_category = 2131951921;
        public static int composer_voice_assistant_convert = 2131951922;
        public static int composer_voice_assistant_handle = 2131951923;
        /**
         * The drawing_menu erase, redo and undo strings are 2131951955–2131951957, followed by
         * drawing_string not_selected and selected.
         */
        public static int drawing_menu_erase = 2131951955;
        public static int drawing_menu_redo = 2131951956;
        public static int drawing_menu_undo = 2131951957;
        public static int drawing_string_not_selected = 2131951958;
        public static int drawing_string_selected = 2131951959;
        /**
         * The easy writing pad strings are 2131951961–2131951964.
         */
        public static int easy_writing_pad_btn_enter = 2131951961;
        public static int easy_writing_pad_btn_next = 2131951962;
        public static int easy_writing_pad_btn_previous = 2131951963;
        public static int easy_writing_pad_guide_text = 2131951964;
        public static int fountain_selected = 2131951997;
        public static int fountain_unselected = 2131951998;
        /**
         * handwriting and the handwriting_* strings run contiguously from 2131952001 to
         * 2131952014.
         */
        public static int handwriting = 2131952001;
        public static int handwriting_convert_text_convert = 2131952002;
        public static int handwriting_convert_text_copy = 2131952003;
        public static int handwriting_convert_text_guide_first_hand = 2131952004;
        public static int handwriting_convert_text_guide_second = 2131952005;
        public static int handwriting_convert_text_setting = 2131952006;
        public static int handwriting_string_calculator = 2131952007;
        public static int handwriting_string_email = 2131952008;
        public static int handwriting_string_extract_text = 2131952009;
        public static int handwriting_string_phone = 2131952010;
        public static int handwriting_string_web_address = 2131952011;
        /**
         * zoompad has a label at 2131952012 and separate off and on status strings at 2131952013
         * and 2131952014.
         */
        public static int handwriting_string_zoompad = 2131952012;
        public static int handwriting_string_zoompad_status_off = 2131952013;
        public static int handwriting_string_zoompad_status_on = 2131952014;
        public static int highlighter_selected = 2131952021;
        public static int highlighter_unselected = 2131952022;
        public static int marker_selected = 2131952064;
        public static int marker_unselected = 2131952065;
        /**
         * The math guide texts 1 and 2 are 2131952088 and 2131952089.
         */
        public static int math_guide_text_1 = 2131952088;
        public static int math_guide_text_2 = 2131952089;
        public static int oil_brush_selected = 2131952202;
        public static int oil_brush_unselected = 2131952203;
        /**
         * The pen_palette_color_* names fill a contiguous block of 169 IDs in name order, from
         * 2131952220 (acid_green) to 2131952388 (yellow_green).
         */
        public static int pen_palette_color_acid_green = 2131952220;
        public static int pen_palette_color_agate_green = 2131952221;
        public static int pen_palette_color_apple_green = 2131952222;
        public static int pen_palette_color_aquamarine = 2131952223;
        public static int pen_palette_color_aster_purple = 2131952224;
        public static int pen_palette_color_avocado = 2131952225;
        public static int pen_palette_color_baby_blue = 2131952226;
        public static int pen_palette_color_back_olive = 2131952227;
        public static int pen_palette_color_ballad_blue = 2131952228;
        public static int pen_palette_color_banana_mania = 2131952229;
        public static int pen_palette_color_beau_blue = 2131952230;
        public static int pen_palette_color_bitter_lemon = 2131952231;
        public static int pen_palette_color_black = 2131952232;
        public static int pen_palette_color_black_iris = 2131952233;
        public static int pen_palette_color_blond = 2131952234;
        public static int pen_palette_color_blue = 2131952235;
        public static int pen_palette_color_blue_bell = 2131952236;
        public static int pen_palette_color_blue_curacao = 2131952237;
        public static int pen_palette_color_blue_depths = 2131952238;
        public static int pen_palette_color_blue_gray = 2131952239;
        public static int pen_palette_color_blue_ice = 2131952240;
        public static int pen_palette_color_blue_radiance = 2131952241;
        public static int pen_palette_color_blue_violet = 2131952242;
        public static int pen_palette_color_bottle_green = 2131952243;
        public static int pen_palette_color_bright_white = 2131952244;
        public static int pen_palette_color_brilliant_blue = 2131952245;
        public static int pen_palette_color_brink_pink = 2131952246;
        public static int pen_palette_color_brown_sugar = 2131952247;
        public static int pen_palette_color_buff_orange = 2131952248;
        public static int pen_palette_color_burnt_ochre = 2131952249;
        public static int pen_palette_color_burnt_olive = 2131952250;
        public static int pen_palette_color_cadmium_green = 2131952251;
        public static int pen_palette_color_cafe_au_lait = 2131952252;
        public static int pen_palette_color_cafe_noir = 2131952253;
        public static int pen_palette_color_canary = 2131952254;
        public static int pen_palette_color_captains_blue = 2131952255;
        public static int pen_palette_color_caribbean_blue = 2131952256;
        public static int pen_palette_color_celadon = 2131952257;
        public static int pen_palette_color_charcoal_gray = 2131952258;
        public static int pen_palette_color_chateau_gray = 2131952259;
        public static int pen_palette_color_chestnut = 2131952260;
        public static int pen_palette_color_chocolate = 2131952261;
        public static int pen_palette_color_classic_rose = 2131952262;
        public static int pen_palette_color_copper = 2131952263;
        public static int pen_palette_color_coral = 2131952264;
        public static int pen_palette_color_coral_pink = 2131952265;
        public static int pen_palette_color_cornflower_blue = 2131952266;
        public static int pen_palette_color_cotton_candy = 2131952267;
        public static int pen_palette_color_crimson_red = 2131952268;
        public static int pen_palette_color_crystal = 2131952269;
        /**
         * pen_palette_color_custom (2131952270) sits inside the palette color block purely by name
         * order.
         */
        public static int pen_palette_color_custom = 2131952270;
        public static int pen_palette_color_cyan_turquoise = 2131952271;
        public static int pen_palette_color_dark_gray = 2131952272;
        public static int pen_palette_color_dark_green = 2131952273;
        public static int pen_palette_color_dark_pink = 2131952274;
        public static int pen_palette_color_deep_lavender = 2131952275;
        public static int pen_palette_color_deep_puce = 2131952276;
        public static int pen_palette_color_deep_ruby = 2131952277;
        public static int pen_palette_color_deep_saffron = 2131952278;
        public static int pen_palette_color_dim_gray = 2131952279;
        public static int pen_palette_color_dove_gray = 2131952280;
        public static int pen_palette_color_dusty_orange = 2131952281;
        public static int pen_palette_color_ecru = 2131952282;
        public static int pen_palette_color_eggshell_blue = 2131952283;
        public static int pen_palette_color_electric_cyan = 2131952284;
        public static int pen_palette_color_electric_green = 2131952285;
        public static int pen_palette_color_electric_purple = 2131952286;
        public static int pen_palette_color_electric_ultramarine = 2131952287;
        public static int pen_palette_color_electric_yellow = 2131952288;
        public static int pen_palette_color_english_lavender = 2131952289;
        public static int pen_palette_color_fandango_pink = 2131952290;
        public static int pen_palette_color_fashion_fuchsia = 2131952291;
        public static int pen_palette_color_ferrari_red = 2131952292;
        public static int pen_palette_color_flame_orange = 2131952293;
        public static int pen_palette_color_forest_green = 2131952294;
        public static int pen_palette_color_friar_brown = 2131952295;
        public static int pen_palette_color_fuchsia = 2131952296;
        public static int pen_palette_color_gentian_violet = 2131952297;
        public static int pen_palette_color_goldenrod = 2131952298;
        public static int pen_palette_color_gray = 2131952299;
        public static int pen_palette_color_gray_sand = 2131952300;
        public static int pen_palette_color_green = 2131952301;
        public static int pen_palette_color_green_apple = 2131952302;
        public static int pen_palette_color_green_lily = 2131952303;
        public static int pen_palette_color_halogen_blue = 2131952304;
        public static int pen_palette_color_hot_magenta = 2131952305;
        public static int pen_palette_color_impatiens_pink = 2131952306;
        public static int pen_palette_color_jet_black = 2131952307;
        public static int pen_palette_color_june_bud = 2131952308;
        public static int pen_palette_color_kobi = 2131952309;
        public static int pen_palette_color_lavender_blue = 2131952310;
        public static int pen_palette_color_lavender_mist = 2131952311;
        public static int pen_palette_color_leather_brown = 2131952312;
        public static int pen_palette_color_light_fuchsia_pink = 2131952313;
        public static int pen_palette_color_light_gray = 2131952314;
        public static int pen_palette_color_light_green = 2131952315;
        public static int pen_palette_color_light_khaki = 2131952316;
        public static int pen_palette_color_light_olive_green = 2131952317;
        public static int pen_palette_color_light_purple = 2131952318;
        public static int pen_palette_color_light_yellow = 2131952319;
        public static int pen_palette_color_lilac = 2131952320;
        public static int pen_palette_color_lime = 2131952321;
        public static int pen_palette_color_limeade = 2131952322;
        public static int pen_palette_color_little_boy_blue = 2131952323;
        public static int pen_palette_color_madder_lake = 2131952324;
        public static int pen_palette_color_mauvelous = 2131952325;
        public static int pen_palette_color_mellow_apricot = 2131952326;
        public static int pen_palette_color_mellow_yellow = 2131952327;
        public static int pen_palette_color_mint = 2131952328;
        public static int pen_palette_color_navy_blue = 2131952329;
        public static int pen_palette_color_neutral_gray = 2131952330;
        public static int pen_palette_color_norse_blue = 2131952331;
        public static int pen_palette_color_olivine = 2131952332;
        public static int pen_palette_color_ombre_blue = 2131952333;
        public static int pen_palette_color_orange = 2131952334;
        public static int pen_palette_color_orange_rust = 2131952335;
        public static int pen_palette_color_orangeade = 2131952336;
        public static int pen_palette_color_pale_cornflower_blue = 2131952337;
        public static int pen_palette_color_pale_lavender = 2131952338;
        public static int pen_palette_color_pastel_blue = 2131952339;
        public static int pen_palette_color_piggy_pink = 2131952340;
        public static int pen_palette_color_pink_lace = 2131952341;
        public static int pen_palette_color_pink_lady = 2131952342;
        public static int pen_palette_color_pinkish_red = 2131952343;
        public static int pen_palette_color_platinum = 2131952344;
        public static int pen_palette_color_purple = 2131952345;
        public static int pen_palette_color_quartz = 2131952346;
        public static int pen_palette_color_queen_blue = 2131952347;
        public static int pen_palette_color_red = 2131952348;
        public static int pen_palette_color_red_clay = 2131952349;
        public static int pen_palette_color_reddish_orange = 2131952350;
        public static int pen_palette_color_rocket_metallic = 2131952351;
        public static int pen_palette_color_rosy_brown = 2131952352;
        public static int pen_palette_color_royal_blue = 2131952353;
        public static int pen_palette_color_sachet_pink = 2131952354;
        public static int pen_palette_color_saffron = 2131952355;
        public static int pen_palette_color_salmon_buff = 2131952356;
        public static int pen_palette_color_salmon_pink = 2131952357;
        public static int pen_palette_color_seashell = 2131952358;
        public static int pen_palette_color_shadow = 2131952359;
        public static int pen_palette_color_shell_pink = 2131952360;
        public static int pen_palette_color_silver = 2131952361;
        public static int pen_palette_color_silver_pink = 2131952362;
        public static int pen_palette_color_soap = 2131952363;
        public static int pen_palette_color_space_cadet = 2131952364;
        public static int pen_palette_color_spectra_yellow = 2131952365;
        public static int pen_palette_color_spinach_green = 2131952366;
        public static int pen_palette_color_spring_bouquet_green = 2131952367;
        public static int pen_palette_color_spring_crocus = 2131952368;
        public static int pen_palette_color_spring_green = 2131952369;
        public static int pen_palette_color_steel_gray = 2131952370;
        public static int pen_palette_color_strong_blue = 2131952371;
        public static int pen_palette_color_sweet_lavender = 2131952372;
        public static int pen_palette_color_tea_green = 2131952373;
        public static int pen_palette_color_teal_blue = 2131952374;
        public static int pen_palette_color_true_navy = 2131952375;
        public static int pen_palette_color_turquoise = 2131952376;
        public static int pen_palette_color_ultra_violet = 2131952377;
        public static int pen_palette_color_vibrant_orange = 2131952378;
        public static int pen_palette_color_violet = 2131952379;
        public static int pen_palette_color_viridian_green = 2131952380;
        public static int pen_palette_color_virtual_pink = 2131952381;
        public static int pen_palette_color_warm_blue = 2131952382;
        public static int pen_palette_color_warm_yellow = 2131952383;
        public static int pen_palette_color_wild_blue_yonder = 2131952384;
        public static int pen_palette_color_wild_dove_gray = 2131952385;
        public static int pen_palette_color_yellow = 2131952386;
        public static int pen_palette_color_yellow_cream = 2131952387;
        public static int pen_palette_color_yellow_green = 2131952388;
        /**
         * pen_selected (2131952389) and pen_string_selected (2131952498) are different strings.
         * pen_unselected is at 2131952550 and pen_string_not_selected at 2131952467.
         */
        public static int pen_selected = 2131952389;
        /**
         * The pen_string_* names fill a contiguous block of 133 IDs, from 2131952390 (add) to
         * 2131952522 (water_color_brush).
         */
        public static int pen_string_add = 2131952390;
        public static int pen_string_add_favorite_pen = 2131952391;
        public static int pen_string_air_brush = 2131952392;
        public static int pen_string_all = 2131952393;
        public static int pen_string_area_eraser = 2131952394;
        public static int pen_string_bg_color_setting = 2131952395;
        /**
         * The color channel labels are pen_string_blue (2131952396), pen_string_green (2131952444)
         * and pen_string_red (2131952490).
         */
        public static int pen_string_blue = 2131952396;
        public static int pen_string_brush = 2131952397;
        public static int pen_string_brush_settings = 2131952398;
        public static int pen_string_button = 2131952399;
        public static int pen_string_calligraphy_pen = 2131952400;
        public static int pen_string_cancel = 2131952401;
        public static int pen_string_change_pen_style_settings = 2131952402;
        public static int pen_string_change_to_mode = 2131952403;
        public static int pen_string_chinese_brush = 2131952404;
        public static int pen_string_clear_all = 2131952405;
        /**
         * Close strings come in several forms: close at 2131952406, close_any at 2131952407 and
         * three close_*_settings strings at 2131952408–2131952410.
         */
        public static int pen_string_close = 2131952406;
        public static int pen_string_close_any = 2131952407;
        public static int pen_string_close_eraser_settings = 2131952408;
        public static int pen_string_close_pen_settings = 2131952409;
        public static int pen_string_close_selection_mode_settings = 2131952410;
        public static int pen_string_collapse = 2131952411;
        public static int pen_string_color = 2131952412;
        /**
         * The color strings include current (2131952413) and new (2131952416), with the two
         * double_tap hints (2131952414, 2131952415) between them.
         */
        public static int pen_string_color_current = 2131952413;
        public static int pen_string_color_double_tap_and_hold_to_move = 2131952414;
        public static int pen_string_color_double_tap_to_apply = 2131952415;
        public static int pen_string_color_new = 2131952416;
        public static int pen_string_color_palette = 2131952417;
        public static int pen_string_color_picker = 2131952418;
        public static int pen_string_color_spuit = 2131952419;
        public static int pen_string_comma = 2131952420;
        public static int pen_string_correction_pen = 2131952421;
        public static int pen_string_crayon = 2131952422;
        public static int pen_string_current_any = 2131952423;
        public static int pen_string_current_page = 2131952424;
        /**
         * decrease is 2131952425 and increase 2131952451; opacity has its own pair at 2131952470
         * and 2131952471.
         */
        public static int pen_string_decrease = 2131952425;
        public static int pen_string_delete_preset = 2131952426;
        public static int pen_string_done = 2131952427;
        public static int pen_string_erase_by_area = 2131952428;
        public static int pen_string_erase_by_line = 2131952429;
        public static int pen_string_erase_note = 2131952430;
        public static int pen_string_erase_page = 2131952431;
        public static int pen_string_eraser_all_handwriting = 2131952432;
        public static int pen_string_eraser_highlight_only = 2131952433;
        public static int pen_string_eraser_settings = 2131952434;
        public static int pen_string_favorite = 2131952435;
        public static int pen_string_favorite_list_no_item = 2131952436;
        public static int pen_string_favorite_more_options = 2131952437;
        public static int pen_string_favorite_pen = 2131952438;
        public static int pen_string_favorite_pens = 2131952439;
        public static int pen_string_fill = 2131952440;
        public static int pen_string_fixed_thickness = 2131952441;
        public static int pen_string_font_size = 2131952442;
        public static int pen_string_fountain_pen = 2131952443;
        public static int pen_string_green = 2131952444;
        public static int pen_string_handwriting_eraser_title = 2131952445;
        public static int pen_string_header = 2131952446;
        public static int pen_string_hex = 2131952447;
        public static int pen_string_hide_brushes = 2131952448;
        public static int pen_string_highlighter_pen = 2131952449;
        public static int pen_string_include_partially_selected_objects = 2131952450;
        public static int pen_string_increase = 2131952451;
        /**
         * The laser pointer strings take 2131952452–2131952458. They cover the rainbow and single
         * color options, the pointer and its settings, and the dot, outlined stroke and solid
         * stroke types.
         */
        public static int pen_string_laser_color_option_rainbow = 2131952452;
        public static int pen_string_laser_color_option_single = 2131952453;
        public static int pen_string_laser_pointer = 2131952454;
        public static int pen_string_laser_pointer_settings = 2131952455;
        public static int pen_string_laser_type_dot = 2131952456;
        public static int pen_string_laser_type_outlined_stroke = 2131952457;
        public static int pen_string_laser_type_solid_stroke = 2131952458;
        public static int pen_string_lasso = 2131952459;
        public static int pen_string_lever = 2131952460;
        public static int pen_string_marker_pen = 2131952461;
        public static int pen_string_mosaic_pen = 2131952462;
        public static int pen_string_move_handler = 2131952463;
        public static int pen_string_new_any = 2131952464;
        public static int pen_string_no_favorite_pen = 2131952465;
        public static int pen_string_no_fill = 2131952466;
        public static int pen_string_not_selected = 2131952467;
        public static int pen_string_oil_brush = 2131952468;
        public static int pen_string_opacity = 2131952469;
        public static int pen_string_opacity_decrease = 2131952470;
        public static int pen_string_opacity_increase = 2131952471;
        public static int pen_string_outline = 2131952472;
        public static int pen_string_page_indicator = 2131952473;
        public static int pen_string_palette = 2131952474;
        public static int pen_string_palette_is = 2131952475;
        public static int pen_string_palette_recent = 2131952476;
        public static int pen_string_pattern = 2131952477;
        public static int pen_string_pen = 2131952478;
        public static int pen_string_pen_color = 2131952479;
        public static int pen_string_pen_mode = 2131952480;
        public static int pen_string_pen_settings = 2131952481;
        public static int pen_string_pen_thickness = 2131952482;
        public static int pen_string_pen_type = 2131952483;
        public static int pen_string_pencil = 2131952484;
        public static int pen_string_preview = 2131952485;
        public static int pen_string_radio_button = 2131952486;
        public static int pen_string_reached_maximum_input = 2131952487;
        public static int pen_string_recent_color = 2131952488;
        public static int pen_string_rectangle = 2131952489;
        public static int pen_string_red = 2131952490;
        public static int pen_string_remove = 2131952491;
        public static int pen_string_remove_any = 2131952492;
        public static int pen_string_remove_from_favorites = 2131952493;
        public static int pen_string_remove_pen_from_favorite = 2131952494;
        public static int pen_string_saturation = 2131952495;
        public static int pen_string_select_color = 2131952496;
        public static int pen_string_select_color_set_to_show = 2131952497;
        public static int pen_string_selected = 2131952498;
        public static int pen_string_selection_mode = 2131952499;
        public static int pen_string_setting_select_at_least_one = 2131952500;
        public static int pen_string_show_brushes = 2131952501;
        public static int pen_string_shrink_favorite_pens = 2131952502;
        public static int pen_string_shrink_pen_settings = 2131952503;
        public static int pen_string_size = 2131952504;
        public static int pen_string_slider = 2131952505;
        public static int pen_string_smudge = 2131952506;
        public static int pen_string_softness = 2131952507;
        public static int pen_string_spectrum = 2131952508;
        public static int pen_string_spectrum_mode = 2131952509;
        public static int pen_string_straight_line_highlighter = 2131952510;
        public static int pen_string_straight_line_marker = 2131952511;
        public static int pen_string_stroke_eraser = 2131952512;
        public static int pen_string_swatch_mode = 2131952513;
        public static int pen_string_swatches = 2131952514;
        public static int pen_string_tab = 2131952515;
        public static int pen_string_thickness = 2131952516;
        public static int pen_string_tilt_pencil = 2131952517;
        public static int pen_string_transform_into_auto_shape = 2131952518;
        public static int pen_string_transparency = 2131952519;
        public static int pen_string_unable_to_erase_heavy_lines = 2131952520;
        public static int pen_string_variable_thickness = 2131952521;
        public static int pen_string_water_color_brush = 2131952522;
        /**
         * The pen_swatch_color_* names fill 26 IDs, from 2131952523 (azure) to 2131952548 (pink).
         */
        public static int pen_swatch_color_azure = 2131952523;
        public static int pen_swatch_color_cyan = 2131952524;
        public static int pen_swatch_color_dark_azure = 2131952525;
        public static int pen_swatch_color_dark_blue = 2131952526;
        public static int pen_swatch_color_dark_cyan = 2131952527;
        public static int pen_swatch_color_dark_gold = 2131952528;
        public static int pen_swatch_color_dark_magenta = 2131952529;
        public static int pen_swatch_color_dark_orange = 2131952530;
        public static int pen_swatch_color_dark_red = 2131952531;
        public static int pen_swatch_color_dark_spring_green = 2131952532;
        public static int pen_swatch_color_dark_violet = 2131952533;
        public static int pen_swatch_color_dark_yellow = 2131952534;
        public static int pen_swatch_color_gold = 2131952535;
        public static int pen_swatch_color_gray = 2131952536;
        public static int pen_swatch_color_light_azure = 2131952537;
        public static int pen_swatch_color_light_blue = 2131952538;
        public static int pen_swatch_color_light_cyan = 2131952539;
        public static int pen_swatch_color_light_gold = 2131952540;
        public static int pen_swatch_color_light_magenta = 2131952541;
        public static int pen_swatch_color_light_orange = 2131952542;
        public static int pen_swatch_color_light_pink = 2131952543;
        public static int pen_swatch_color_light_red = 2131952544;
        public static int pen_swatch_color_light_spring_green = 2131952545;
        public static int pen_swatch_color_light_violet = 2131952546;
        public static int pen_swatch_color_magenta = 2131952547;
        public static int pen_swatch_color_pink = 2131952548;
        /**
         * pen_unselected, at 2131952550, follows the swatch names; pencil_selected and
         * pencil_unselected come at 2131952554 and 2131952555.
         */
        public static int pen_unselected = 2131952550;
        public static int pencil_selected = 2131952554;
        public static int pencil_unselected = 2131952555;
        public static int spen_string_bullet_numbering = 2131952875;
        public static int spen_string_bullet_points = 2131952876;
        public static int spen_string_bullet_todo = 2131952877;
        /**
         * string_button_t_tts, string_loading_dot_dot_dot and string_stroke_copied_to_clipboard
         * are 2131952892–2131952894.
         */
        public static int string_button_t_tts = 2131952892;
        public static int string_loading_dot_dot_dot = 2131952893;
        public static int string_stroke_copied_to_clipboard = 2131952894;
        public static int stroke_string_ok = 2131952895;
        public static int tag_confirm_button_description = 2131952900;
        public static int tilt_selected = 2131952918;
        public static int tilt_unselected = 2131952919;
        /**
         * The voice_assistant_* strings run 2131952964–2131952976, and the voice_* strings
         * continue without a gap at 2131952977–2131952993.
         */
        public static int voice_assistant_disabled = 2131952964;
        public static int voice_assistant_double_tap = 2131952965;
        public static int voice_assistant_easy_writing_pad_focus_area = 2131952966;
        public static int voice_assistant_editbox = 2131952967;
        public static int voice_assistant_editbox_click_action_label = 2131952968;
        public static int voice_assistant_editbox_double_tab_to_edit = 2131952969;
        public static int voice_assistant_editbox_editing = 2131952970;
        public static int voice_assistant_moved = 2131952971;
        public static int voice_assistant_object_shape_focus_area = 2131952972;
        public static int voice_assistant_slider = 2131952973;
        public static int voice_assistant_text_to_text = 2131952974;
        public static int voice_assistant_textbox = 2131952975;
        public static int voice_assistant_write = 2131952976;
        public static int voice_cancel = 2131952977;
        public static int voice_delete = 2131952978;
        /**
         * The error strings not_enough_time, other_app_is_already_recording and prepare_failed are
         * 2131952979–2131952981.
         */
        public static int voice_error_not_enough_time = 2131952979;
        public static int voice_error_other_app_is_already_recording = 2131952980;
        public static int voice_error_prepare_failed = 2131952981;
        public static int voice_play = 2131952982;
        public static int voice_record_saved = 2131952983;
        public static int voice_recording_will_be_saved_automatically_when_you_accept_the_call = 2131952984;
        public static int voice_stop = 2131952985;
        public static int voice_title_prefix = 2131952986;
        public static int voice_unable_to_play_during_call = 2131952987;
        public static int voice_unable_to_play_voice_recording_while_recording = 2131952988;
        /**
         * unsupported_file and unsupported_file_type are two strings, 2131952989 and 2131952990.
         */
        public static int voice_unsupported_file = 2131952989;
        public static int voice_unsupported_file_type = 2131952990;
        public static int voice_warning_call_isactive = 2131952991;
        public static int voice_warning_earphone_plugged = 2131952992;
        public static int voice_warning_earphone_plugged_while_recording = 2131952993;
        /**
         * water_brush selected and unselected, 2131952994 and 2131952995, are the highest string
         * values.
         */
        public static int water_brush_selected = 2131952994;
        public static int water_brush_unselected = 2131952995;

        private string()
        {
        }
    }
    
    /**
     * Twenty style IDs, 2132017168–2132017786. The names are mixed case, unlike the other groups,
     * but the values still rise in name order.
     */
    public static final class style
    {
        public static int AnimationPopupWindow = 2132017168;
        /**
         * AppBaseTheme is 2132017169 and AppTheme is 2132017173.
         */
        public static int AppBaseTheme = 2132017169;
        public static int AppTheme = 2132017173;
        /**
         * BasicUICheckBox (2132017570) and BasicUITheme (2132017571) are adjacent.
         */
        public static int BasicUICheckBox = 2132017570;
        public static int BasicUITheme = 2132017571;
        public static int BrushPenSettingDialogAnimation = 2132017574;
        /**
         * The color picker hex edit and hex title styles and the popup dialog style are
         * 2132017579–2132017581.
         */
        public static int ColorPickerHexEditStyle = 2132017579;
        public static int ColorPickerHexTitleStyle = 2132017580;
        public static int ColorPickerPopupDialog = 2132017581;
        public static int ComposerTextBoxPopupDialog = 2132017582;
        public static int DialogActionButtonTextStyle = 2132017586;
        /**
         * RobotoMedium and RobotoRegular are 2132017676 and 2132017677.
         */
        public static int RobotoMedium = 2132017676;
        public static int RobotoRegular = 2132017677;
        /**
         * The setting styles run 2132017708–2132017714, with the vertical scroll bar style last.
         */
        public static int SettingImageButtonStyle = 2132017708;
        public static int SettingPopupCheckBox = 2132017709;
        public static int SettingPopupDialog = 2132017710;
        public static int SettingPopupMenuStyle = 2132017711;
        public static int SettingSwitchStyle = 2132017712;
        public static int SettingVerticalScrollBarStyle = 2132017714;
        /**
         * TabButtonTextStyle, at 2132017786, is the highest style value.
         */
        public static int TabButtonTextStyle = 2132017786;

        private style()
        {
        }
    }
    
    /**
     * Attribute sets and their index constants. Each int[] lists attr IDs in ascending value
     * order, and each Set_attr constant is that attr's position in Set, so Set[Set_attr] yields
     * the attr ID. Every index constant below matches its array this way. The arrays are filled
     * from attr fields when styleable is first initialized, so they hold copies; reassigning an
     * attr field after that leaves them unchanged.
     */
    public static final class styleable
    {
        /**
         * Holds all attr IDs except recoilColor, recoilMask and recoilRadius: 41 entries in attr
         * order. GlobalAttrDeclare_x is therefore the rank of x among those 41, from
         * applyDynamicColorSize at 0 to unselectedMargin at 40 (0x28). Every reader shares this
         * one array object, and a write to an element changes what all later readers see.
         */
        public static int[] GlobalAttrDeclare = new int[] {
        	com.samsung.android.spen.ResourceIds.attr.applyDynamicColorSize, 
        	com.samsung.android.spen.ResourceIds.attr.bottomEndRadius, 
        	com.samsung.android.spen.ResourceIds.attr.bottomLeftRadius, 
        	com.samsung.android.spen.ResourceIds.attr.bottomRightRadius, 
        	com.samsung.android.spen.ResourceIds.attr.bottomStartRadius, 
        	com.samsung.android.spen.ResourceIds.attr.childLayout, 
        	com.samsung.android.spen.ResourceIds.attr.childPadding, 
        	com.samsung.android.spen.ResourceIds.attr.childSize, 
        	com.samsung.android.spen.ResourceIds.attr.diffColorRadius, 
        	com.samsung.android.spen.ResourceIds.attr.effectRadius, 
        	com.samsung.android.spen.ResourceIds.attr.enlargedValue, 
        	com.samsung.android.spen.ResourceIds.attr.extendedDirection, 
        	com.samsung.android.spen.ResourceIds.attr.indicatorBackground, 
        	com.samsung.android.spen.ResourceIds.attr.indicatorHeight, 
        	com.samsung.android.spen.ResourceIds.attr.indicatorOrientation, 
        	com.samsung.android.spen.ResourceIds.attr.indicatorSize, 
        	com.samsung.android.spen.ResourceIds.attr.indicatorSpace, 
        	com.samsung.android.spen.ResourceIds.attr.isTabletGUI, 
        	com.samsung.android.spen.ResourceIds.attr.itemBetweenMargin, 
        	com.samsung.android.spen.ResourceIds.attr.itemCount, 
        	com.samsung.android.spen.ResourceIds.attr.itemHeight, 
        	com.samsung.android.spen.ResourceIds.attr.itemWidth, 
        	com.samsung.android.spen.ResourceIds.attr.layout_extendTouchBottom, 
        	com.samsung.android.spen.ResourceIds.attr.layout_extendTouchEnd, 
        	com.samsung.android.spen.ResourceIds.attr.layout_extendTouchStart, 
        	com.samsung.android.spen.ResourceIds.attr.layout_extendTouchTop, 
        	com.samsung.android.spen.ResourceIds.attr.marginRatio, 
        	com.samsung.android.spen.ResourceIds.attr.orientation, 
        	com.samsung.android.spen.ResourceIds.attr.paletteCornerRadius, 
        	com.samsung.android.spen.ResourceIds.attr.radius, 
        	com.samsung.android.spen.ResourceIds.attr.selectedElevation, 
        	com.samsung.android.spen.ResourceIds.attr.selectedMargin, 
        	com.samsung.android.spen.ResourceIds.attr.shadowDx, 
        	com.samsung.android.spen.ResourceIds.attr.shadowDy, 
        	com.samsung.android.spen.ResourceIds.attr.shadowRadius, 
        	com.samsung.android.spen.ResourceIds.attr.topEndRadius, 
        	com.samsung.android.spen.ResourceIds.attr.topLeftRadius, 
        	com.samsung.android.spen.ResourceIds.attr.topRightRadius, 
        	com.samsung.android.spen.ResourceIds.attr.topStartRadius, 
        	com.samsung.android.spen.ResourceIds.attr.unselectedElevation, 
        	com.samsung.android.spen.ResourceIds.attr.unselectedMargin
        	};
        /**
         * Two entries: isTabletGUI comes before orientation because 2130969247 < 2130969565.
         */
        public static int[] SpenBrushPenView = new int[] {
        	com.samsung.android.spen.ResourceIds.attr.isTabletGUI, 
        	com.samsung.android.spen.ResourceIds.attr.orientation
        	};
        /**
         * A single-entry set, so SpenColorView_marginRatio is 0 and SpenColorView[0] is
         * attr.marginRatio, 2130969428.
         */
        public static int[] SpenColorView = new int[] {
        	com.samsung.android.spen.ResourceIds.attr.marginRatio
        	};
        /**
         * The four extend-touch attributes in value order bottom, end, start, top.
         * SpenExtendTouchTargetLayout[3] is attr.layout_extendTouchTop, 2130969353.
         */
        public static int[] SpenExtendTouchTargetLayout = new int[] {
        	com.samsung.android.spen.ResourceIds.attr.layout_extendTouchBottom, 
        	com.samsung.android.spen.ResourceIds.attr.layout_extendTouchEnd, 
        	com.samsung.android.spen.ResourceIds.attr.layout_extendTouchStart, 
        	com.samsung.android.spen.ResourceIds.attr.layout_extendTouchTop
        	};
        /**
         * A single entry: SpenMiniCloseButton[0] is attr.extendedDirection, 2130969097.
         */
        public static int[] SpenMiniCloseButton = new int[] {
        	com.samsung.android.spen.ResourceIds.attr.extendedDirection
        	};
        /**
         * childPadding (2130968777) then childSize (2130968778).
         */
        public static int[] SpenPalette = new int[] {
        	com.samsung.android.spen.ResourceIds.attr.childPadding, 
        	com.samsung.android.spen.ResourceIds.attr.childSize
        	};
        /**
         * SpenPalette's two entries plus indicatorHeight at index 2. This is the only set besides
         * GlobalAttrDeclare that uses indicatorHeight.
         */
        public static int[] SpenPaletteView = new int[] {
        	com.samsung.android.spen.ResourceIds.attr.childPadding, 
        	com.samsung.android.spen.ResourceIds.attr.childSize, 
        	com.samsung.android.spen.ResourceIds.attr.indicatorHeight
        	};
        /**
         * Ten entries: the indicators at 1–4, the item sizes at 5–7, orientation at 8 and
         * paletteCornerRadius at 9. For example, SpenPaletteViewV2[SpenPaletteViewV2_itemHeight]
         * is index 6, attr.itemHeight, 2130969253.
         */
        public static int[] SpenPaletteViewV2 = new int[] {
        	com.samsung.android.spen.ResourceIds.attr.childLayout, 
        	com.samsung.android.spen.ResourceIds.attr.indicatorBackground, 
        	com.samsung.android.spen.ResourceIds.attr.indicatorOrientation, 
        	com.samsung.android.spen.ResourceIds.attr.indicatorSize, 
        	com.samsung.android.spen.ResourceIds.attr.indicatorSpace, 
        	com.samsung.android.spen.ResourceIds.attr.itemBetweenMargin, 
        	com.samsung.android.spen.ResourceIds.attr.itemHeight, 
        	com.samsung.android.spen.ResourceIds.attr.itemWidth, 
        	com.samsung.android.spen.ResourceIds.attr.orientation, 
        	com.samsung.android.spen.ResourceIds.attr.paletteCornerRadius
        	};
        /**
         * Six entries. itemCount at index 2 pushes itemHeight to 3 and itemWidth to 4, unlike V2
         * and V4.
         */
        public static int[] SpenPaletteViewV3 = new int[] {
        	com.samsung.android.spen.ResourceIds.attr.childLayout, 
        	com.samsung.android.spen.ResourceIds.attr.itemBetweenMargin, 
        	com.samsung.android.spen.ResourceIds.attr.itemCount, 
        	com.samsung.android.spen.ResourceIds.attr.itemHeight, 
        	com.samsung.android.spen.ResourceIds.attr.itemWidth, 
        	com.samsung.android.spen.ResourceIds.attr.paletteCornerRadius
        	};
        /**
         * The same first nine attributes as V2, in the same order, without paletteCornerRadius.
         * Every V4 index therefore equals the V2 index for the same attribute.
         */
        public static int[] SpenPaletteViewV4 = new int[] {
        	com.samsung.android.spen.ResourceIds.attr.childLayout, 
        	com.samsung.android.spen.ResourceIds.attr.indicatorBackground, 
        	com.samsung.android.spen.ResourceIds.attr.indicatorOrientation, 
        	com.samsung.android.spen.ResourceIds.attr.indicatorSize, 
        	com.samsung.android.spen.ResourceIds.attr.indicatorSpace, 
        	com.samsung.android.spen.ResourceIds.attr.itemBetweenMargin, 
        	com.samsung.android.spen.ResourceIds.attr.itemHeight, 
        	com.samsung.android.spen.ResourceIds.attr.itemWidth, 
        	com.samsung.android.spen.ResourceIds.attr.orientation
        	};
        /**
         * applyDynamicColorSize at 0, childLayout at 1 and diffColorRadius at 2.
         */
        public static int[] SpenPenAttrMiniView = new int[] {
        	com.samsung.android.spen.ResourceIds.attr.applyDynamicColorSize, 
        	com.samsung.android.spen.ResourceIds.attr.childLayout, 
        	com.samsung.android.spen.ResourceIds.attr.diffColorRadius
        	};
        /**
         * A single entry: attr.enlargedValue, 2130969070.
         */
        public static int[] SpenPenPreviewV2 = new int[] {
        	com.samsung.android.spen.ResourceIds.attr.enlargedValue
        	};
        /**
         * recoilColor, recoilMask and recoilRadius at 0–2; this is the only set holding them.
         */
        public static int[] SpenRecoilEffect = new int[] {
        	com.samsung.android.spen.ResourceIds.attr.recoilColor, 
        	com.samsung.android.spen.ResourceIds.attr.recoilMask, 
        	com.samsung.android.spen.ResourceIds.attr.recoilRadius
        	};
        /**
         * Nine entries: the four bottom corners at 0–3, radius at 4 and the four top corners at
         * 5–8. SpenRoundLayout[SpenRoundLayout_topStartRadius] is index 8, attr.topStartRadius,
         * 2130969992.
         */
        public static int[] SpenRoundLayout = new int[] {
        	com.samsung.android.spen.ResourceIds.attr.bottomEndRadius, 
        	com.samsung.android.spen.ResourceIds.attr.bottomLeftRadius, 
        	com.samsung.android.spen.ResourceIds.attr.bottomRightRadius, 
        	com.samsung.android.spen.ResourceIds.attr.bottomStartRadius, 
        	com.samsung.android.spen.ResourceIds.attr.radius, 
        	com.samsung.android.spen.ResourceIds.attr.topEndRadius, 
        	com.samsung.android.spen.ResourceIds.attr.topLeftRadius, 
        	com.samsung.android.spen.ResourceIds.attr.topRightRadius, 
        	com.samsung.android.spen.ResourceIds.attr.topStartRadius
        	};
        /**
         * Nine entries that mix corner radii and selection values: bottomLeftRadius 0,
         * bottomRightRadius 1, radius 2, selectedElevation 3, selectedMargin 4, topLeftRadius 5,
         * topRightRadius 6, unselectedElevation 7 and unselectedMargin 8.
         */
        public static int[] SpenSelectView = new int[] {
        	com.samsung.android.spen.ResourceIds.attr.bottomLeftRadius, 
        	com.samsung.android.spen.ResourceIds.attr.bottomRightRadius, 
        	com.samsung.android.spen.ResourceIds.attr.radius, 
        	com.samsung.android.spen.ResourceIds.attr.selectedElevation, 
        	com.samsung.android.spen.ResourceIds.attr.selectedMargin, 
        	com.samsung.android.spen.ResourceIds.attr.topLeftRadius, 
        	com.samsung.android.spen.ResourceIds.attr.topRightRadius, 
        	com.samsung.android.spen.ResourceIds.attr.unselectedElevation, 
        	com.samsung.android.spen.ResourceIds.attr.unselectedMargin
        	};
        /**
         * Index constants for GlobalAttrDeclare, 0 through 0x28. The first is written in decimal
         * and the rest in hex, with no difference in meaning.
         */
        public static int GlobalAttrDeclare_applyDynamicColorSize = 0;
        public static int GlobalAttrDeclare_bottomEndRadius = 0x1;
        public static int GlobalAttrDeclare_bottomLeftRadius = 0x2;
        public static int GlobalAttrDeclare_bottomRightRadius = 0x3;
        public static int GlobalAttrDeclare_bottomStartRadius = 0x4;
        public static int GlobalAttrDeclare_childLayout = 0x5;
        public static int GlobalAttrDeclare_childPadding = 0x6;
        public static int GlobalAttrDeclare_childSize = 0x7;
        public static int GlobalAttrDeclare_diffColorRadius = 0x8;
        public static int GlobalAttrDeclare_effectRadius = 0x9;
        public static int GlobalAttrDeclare_enlargedValue = 0xa;
        public static int GlobalAttrDeclare_extendedDirection = 0xb;
        public static int GlobalAttrDeclare_indicatorBackground = 0xc;
        public static int GlobalAttrDeclare_indicatorHeight = 0xd;
        public static int GlobalAttrDeclare_indicatorOrientation = 0xe;
        public static int GlobalAttrDeclare_indicatorSize = 0xf;
        public static int GlobalAttrDeclare_indicatorSpace = 0x10;
        public static int GlobalAttrDeclare_isTabletGUI = 0x11;
        public static int GlobalAttrDeclare_itemBetweenMargin = 0x12;
        public static int GlobalAttrDeclare_itemCount = 0x13;
        public static int GlobalAttrDeclare_itemHeight = 0x14;
        public static int GlobalAttrDeclare_itemWidth = 0x15;
        /**
         * layout_extendTouchBottom is 0x16 here but 0 in SpenExtendTouchTargetLayout. The same
         * attribute has a different index in each set, so an index must be used with its own set's
         * array.
         */
        public static int GlobalAttrDeclare_layout_extendTouchBottom = 0x16;
        public static int GlobalAttrDeclare_layout_extendTouchEnd = 0x17;
        public static int GlobalAttrDeclare_layout_extendTouchStart = 0x18;
        public static int GlobalAttrDeclare_layout_extendTouchTop = 0x19;
        public static int GlobalAttrDeclare_marginRatio = 0x1a;
        public static int GlobalAttrDeclare_orientation = 0x1b;
        public static int GlobalAttrDeclare_paletteCornerRadius = 0x1c;
        public static int GlobalAttrDeclare_radius = 0x1d;
        public static int GlobalAttrDeclare_selectedElevation = 0x1e;
        public static int GlobalAttrDeclare_selectedMargin = 0x1f;
        /**
         * Indices 0x20–0x22 (32–34) are the shadow attributes, which no narrower set uses.
         */
        public static int GlobalAttrDeclare_shadowDx = 0x20;
        public static int GlobalAttrDeclare_shadowDy = 0x21;
        public static int GlobalAttrDeclare_shadowRadius = 0x22;
        public static int GlobalAttrDeclare_topEndRadius = 0x23;
        public static int GlobalAttrDeclare_topLeftRadius = 0x24;
        public static int GlobalAttrDeclare_topRightRadius = 0x25;
        public static int GlobalAttrDeclare_topStartRadius = 0x26;
        public static int GlobalAttrDeclare_unselectedElevation = 0x27;
        public static int GlobalAttrDeclare_unselectedMargin = 0x28;
        /**
         * From here on, the indices for each narrower set start again at 0.
         */
        public static int SpenBrushPenView_isTabletGUI = 0x0;
        public static int SpenBrushPenView_orientation = 0x1;
        public static int SpenColorView_marginRatio = 0x0;
        /**
         * Bottom at 0 through Top at 3, matching the array's value order.
         */
        public static int SpenExtendTouchTargetLayout_layout_extendTouchBottom = 0x0;
        public static int SpenExtendTouchTargetLayout_layout_extendTouchEnd = 0x1;
        public static int SpenExtendTouchTargetLayout_layout_extendTouchStart = 0x2;
        public static int SpenExtendTouchTargetLayout_layout_extendTouchTop = 0x3;
        public static int SpenMiniCloseButton_extendedDirection = 0x0;
        /**
         * SpenPalette and SpenPaletteView give childPadding (0) and childSize (1) the same
         * indices.
         */
        public static int SpenPalette_childPadding = 0x0;
        public static int SpenPalette_childSize = 0x1;
        public static int SpenPaletteView_childPadding = 0x0;
        public static int SpenPaletteView_childSize = 0x1;
        /**
         * indicatorHeight is 2 in SpenPaletteView but 13 (0xd) in GlobalAttrDeclare.
         */
        public static int SpenPaletteView_indicatorHeight = 0x2;
        /**
         * V2 indices run 0–9; itemHeight here is 6, while SpenPaletteViewV3_itemHeight is 3.
         */
        public static int SpenPaletteViewV2_childLayout = 0x0;
        public static int SpenPaletteViewV2_indicatorBackground = 0x1;
        public static int SpenPaletteViewV2_indicatorOrientation = 0x2;
        public static int SpenPaletteViewV2_indicatorSize = 0x3;
        public static int SpenPaletteViewV2_indicatorSpace = 0x4;
        public static int SpenPaletteViewV2_itemBetweenMargin = 0x5;
        public static int SpenPaletteViewV2_itemHeight = 0x6;
        public static int SpenPaletteViewV2_itemWidth = 0x7;
        public static int SpenPaletteViewV2_orientation = 0x8;
        public static int SpenPaletteViewV2_paletteCornerRadius = 0x9;
        /**
         * V3 indices run 0–5, with itemCount at 2.
         */
        public static int SpenPaletteViewV3_childLayout = 0x0;
        public static int SpenPaletteViewV3_itemBetweenMargin = 0x1;
        public static int SpenPaletteViewV3_itemCount = 0x2;
        public static int SpenPaletteViewV3_itemHeight = 0x3;
        public static int SpenPaletteViewV3_itemWidth = 0x4;
        public static int SpenPaletteViewV3_paletteCornerRadius = 0x5;
        /**
         * V4 indices equal V2's for all nine attributes the two sets share.
         */
        public static int SpenPaletteViewV4_childLayout = 0x0;
        public static int SpenPaletteViewV4_indicatorBackground = 0x1;
        public static int SpenPaletteViewV4_indicatorOrientation = 0x2;
        public static int SpenPaletteViewV4_indicatorSize = 0x3;
        public static int SpenPaletteViewV4_indicatorSpace = 0x4;
        public static int SpenPaletteViewV4_itemBetweenMargin = 0x5;
        public static int SpenPaletteViewV4_itemHeight = 0x6;
        public static int SpenPaletteViewV4_itemWidth = 0x7;
        public static int SpenPaletteViewV4_orientation = 0x8;
        /**
         * SpenPenAttrMiniView indices 0–2; applyDynamicColorSize is 0 here and also 0 in
         * GlobalAttrDeclare.
         */
        public static int SpenPenAttrMiniView_applyDynamicColorSize = 0x0;
        public static int SpenPenAttrMiniView_childLayout = 0x1;
        public static int SpenPenAttrMiniView_diffColorRadius = 0x2;
        public static int SpenPenPreviewV2_enlargedValue = 0x0;
        /**
         * Recoil indices 0–2. GlobalAttrDeclare has no recoil constants, because its array leaves
         * those attributes out.
         */
        public static int SpenRecoilEffect_recoilColor = 0x0;
        public static int SpenRecoilEffect_recoilMask = 0x1;
        public static int SpenRecoilEffect_recoilRadius = 0x2;
        /**
         * SpenRoundLayout indices 0–8, with radius in the middle at 4.
         */
        public static int SpenRoundLayout_bottomEndRadius = 0x0;
        public static int SpenRoundLayout_bottomLeftRadius = 0x1;
        public static int SpenRoundLayout_bottomRightRadius = 0x2;
        public static int SpenRoundLayout_bottomStartRadius = 0x3;
        public static int SpenRoundLayout_radius = 0x4;
        public static int SpenRoundLayout_topEndRadius = 0x5;
        public static int SpenRoundLayout_topLeftRadius = 0x6;
        public static int SpenRoundLayout_topRightRadius = 0x7;
        public static int SpenRoundLayout_topStartRadius = 0x8;
        /**
         * SpenSelectView indices 0–8; radius is 2 here, not the 4 it has in SpenRoundLayout.
         */
        public static int SpenSelectView_bottomLeftRadius = 0x0;
        public static int SpenSelectView_bottomRightRadius = 0x1;
        public static int SpenSelectView_radius = 0x2;
        public static int SpenSelectView_selectedElevation = 0x3;
        public static int SpenSelectView_selectedMargin = 0x4;
        public static int SpenSelectView_topLeftRadius = 0x5;
        public static int SpenSelectView_topRightRadius = 0x6;
        public static int SpenSelectView_unselectedElevation = 0x7;
        public static int SpenSelectView_unselectedMargin = 0x8;

        private styleable()
        {
        }
    }
    
    /**
     * One XML resource ID, in a band above every other group.
     */
    public static final class xml
    {
        /**
         * file_paths, 2132148226, is the highest value in the class.
         */
        public static int file_paths = 2132148226;

        private xml()
        {
        }
    }
}
