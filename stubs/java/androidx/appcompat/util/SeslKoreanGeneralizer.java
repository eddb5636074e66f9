// Stands in for the vendor's SESL appcompat SeslKoreanGeneralizer, which no registry serves: it
// fits Korean particles to the word put before them. Without its particle tables the text is
// returned as it is.
package androidx.appcompat.util;

public class SeslKoreanGeneralizer {
    public String naturalizeText(String text) {
        return text;
    }
}
