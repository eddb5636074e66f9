/*
 * Holds int values grouped under nested classes named drawable, id, string, color and dimen, read
 * as DeepSkyResources.group.name. Private constructors on the outer class and on each group
 * prevent instances.
 */
package com.samsung.android.app.sdk.deepsky;

public final class DeepSkyResources {

  private DeepSkyResources() {}

  /**
   * The fields in these groups are public static but not final, so any code can reassign them, and
   * readers see the current value rather than a value inlined when they were compiled.
   */
  public static final class drawable {

    public static int sem_text_select_handle_left_material = 2131231791;

    public static int sem_text_select_handle_right_material = 2131231792;

    public static int sem_text_select_reverse_handle_left_material = 2131231793;

    public static int sem_text_select_reverse_handle_right_material = 2131231794;

    public static int sss_ic_suggestion = 2131232222;

    public static int tw_text_select_handle_left_mtrl_alpha = 2131232305;

    public static int tw_text_select_handle_right_mtrl_alpha = 2131232306;

    public static int tw_text_select_reverse_handle_left_mtrl_alpha = 2131232307;

    public static int tw_text_select_reverse_handle_right_mtrl_alpha = 2131232308;

    private drawable() {}
  }

  /**
   * The six values here are consecutive, as are the four in the drawable group before it.
   */
  public static final class id {

    public static int sss_list_view = 2131363160;

    public static int sss_list_view_item = 2131363161;

    public static int sss_list_view_item_description = 2131363162;

    public static int sss_list_view_item_icon = 2131363163;

    public static int sss_list_view_item_suggestion_from = 2131363164;

    public static int sss_list_view_item_title = 2131363165;

    private id() {}
  }

  /**
   * share and sss_suggestion_from are the only entries in this group.
   */
  public static final class string {

    public static int share = 2131952816;

    public static int sss_suggestion_from = 2131952888;

    private string() {}
  }

  public static final class color {

    public static int transparent = 2131101340;

    public static int visiontext_clear_color = 2131101348;

    public static int visiontext_dim_color = 2131101349;

    public static int visiontext_entity_underline_color = 2131101350;

    private color() {}
  }

  /**
   * The seven values here run consecutively, one apart from each other.
   */
  public static final class dimen {

    public static int visiontext_bg_corner_radius = 2131167956;

    public static int visiontext_bg_stroke_width = 2131167957;

    public static int visiontext_entity_underline_width = 2131167958;

    public static int visiontext_handle_touch_margin_bottom = 2131167959;

    public static int visiontext_handle_touch_margin_end = 2131167960;

    public static int visiontext_handle_touch_margin_start = 2131167961;

    public static int visiontext_handle_touch_margin_top = 2131167962;

    private dimen() {}
  }
}
