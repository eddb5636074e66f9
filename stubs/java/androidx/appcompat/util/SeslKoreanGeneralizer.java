// Stand-in for the vendor's SESL appcompat SeslKoreanGeneralizer, which picks the Korean particle
// that fits the word before it in a formatted string. The particle rules are the vendor's; here
// the text is handed back as it is, which is already right for every language but Korean.
package androidx.appcompat.util;

public class SeslKoreanGeneralizer {
    public String a(String text) {
        return text;
    }
}
