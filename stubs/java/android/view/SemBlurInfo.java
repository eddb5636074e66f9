// Stand-in for the vendor framework's blur description (android.view.SemBlurInfo), which
// android-all lacks: a view given one would blur what lies behind it.
package android.view;

import android.graphics.Bitmap;

public class SemBlurInfo {

    // Collects the blur's mode, radius, tint, corner and source picture; with no vendor renderer
    // the built description is only handed to View.semSetBlurInfo.
    public static class Builder {
        private final int mode;

        public Builder(int mode) {
            this.mode = mode;
        }

        public Builder setRadius(int radius) {
            return this;
        }

        public Builder setBackgroundColor(int color) {
            return this;
        }

        public Builder setBackgroundCornerRadius(int radius) {
            return this;
        }

        public Builder setBackgroundCornerRadius(float radius) {
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            return this;
        }

        /**
         * The built description keeps none of the mode or settings given to the builder, unlike
         * the framework's, which carries them to the renderer.
         */
        public SemBlurInfo build() {
            return new SemBlurInfo();
        }
    }
}
