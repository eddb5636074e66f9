// Stands in for the vendor SESL preference fork's Preference.seslSetSummaryColor, which androidx's
// Preference lacks (callers name this holder); the summary keeps the theme's colour.
package androidx.preference;

public final class SeslPreference {
    private SeslPreference() {
    }

    public static void seslSetSummaryColor(Preference preference, int color) {
    }
}
