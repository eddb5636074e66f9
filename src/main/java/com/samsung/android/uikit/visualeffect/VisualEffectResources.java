/*
 * Constant table of int identifiers for the visual-effect module's Android resources, split into
 * nested holder classes by resource type (color, drawable, id, layout, raw, string, style, xml),
 * so code refers to one as, for example, VisualEffectResources.layout.reveal_effect_view.
 */
package com.samsung.android.uikit.visualeffect;

/**
 * The private constructors here and in each nested class keep these namespaces from being
 * instantiated outside themselves.
 */
public final class VisualEffectResources {
  private VisualEffectResources() {};

  public static final class color {
    private color() {};

    /**
     * These fields are static but not final, so they are not compile-time constants: they cannot
     * be switch case labels, and each use reads the field at run time.
     */
    public static int black = 0x7f060065;
    public static int purple_200 = 0x7f0603d2;
    public static int purple_500 = 0x7f0603d3;
    public static int purple_700 = 0x7f0603d4;
    public static int teal_200 = 0x7f060677;
    public static int teal_700 = 0x7f060678;
    public static int white = 0x7f0606a8;
  }

  public static final class drawable {
    private drawable() {};

    public static int ic_launcher_background = 0x7f0802c4;
    public static int ic_launcher_foreground = 0x7f0802c5;
  }

  public static final class id {
    private id() {};

    public static int lottie_view = 0x7f0a029e;
    public static int main_image_view = 0x7f0a02a3;
    public static int main_image_view_container = 0x7f0a02a4;
    public static int ripple_view = 0x7f0a0424;
    public static int sparkle_view = 0x7f0a0545;
    public static int sub_image_view = 0x7f0a0579;
    public static int sub_image_view_container = 0x7f0a057a;
    public static int turbulence_view = 0x7f0a0605;
  }

  public static final class layout {
    private layout() {};

    public static int processing_effect_view = 0x7f0d00b0;
    public static int reveal_effect_view = 0x7f0d00b6;
    public static int scanning_effect_view = 0x7f0d00b8;
  }

  public static final class raw {
    private raw() {};

    public static int intelligence_progress_mono = 0x7f12000b;
  }

  public static final class string {
    private string() {};

    public static int app_name = 0x7f13009e;
  }

  public static final class style {
    private style() {};

    public static int Theme_VisualEffect = 0x7f14038c;
  }

  public static final class xml {
    private xml() {};

    public static int backup_rules = 0x7f160000;
    public static int data_extraction_rules = 0x7f160001;
  }
}
