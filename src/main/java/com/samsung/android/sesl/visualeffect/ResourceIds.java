/*
 * Holds integer resource identifiers grouped into nested classes by resource type: drawables, view
 * ids, layouts and raw files. Other code reads them by name instead of repeating the numbers. The
 * outer class and every nested class have private constructors, so they act only as namespaces and
 * are never instantiated.
 */
package com.samsung.android.sesl.visualeffect;

public final class ResourceIds {
    public static final class drawable {
        /**
         * These are plain static ints rather than final constants, so an assignment anywhere at
         * runtime changes what every later reader sees.
         */
        public static int grad_processing_640 = 0x7F080278;
        public static int lightmap = 0x7F080309;
        public static int lightmap_reveal = 0x7F08030A;
        private drawable() {}
    }

    public static final class id {
        public static int lottie_view = 0x7F0A029E;
        public static int main_image_view = 0x7F0A02A3;
        public static int main_image_view_container = 0x7F0A02A4;
        public static int ripple_view = 0x7F0A0424;
        public static int sparkle_view = 0x7F0A0545;
        public static int sub_image_view = 0x7F0A0579;
        public static int sub_image_view_container = 0x7F0A057A;
        public static int turbulence_view = 0x7F0A0605;
        private id() {}
    }

    public static final class layout {
        public static int processing_effect_view = 0x7F0D00B0;
        public static int reveal_effect_view = 0x7F0D00B6;
        public static int scanning_effect_view = 0x7F0D00B8;
        private layout() {}
    }

    public static final class raw {
        public static int intelligence_progress_mono = 0x7F12000B;
        private raw() {}
    }

    private ResourceIds() {}
}
