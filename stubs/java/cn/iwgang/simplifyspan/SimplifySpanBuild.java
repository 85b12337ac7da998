// Stand-in for simplifyspan's SimplifySpanBuild (the library is not served by any registry): it
// joins plain text and SpecialTextUnits into one styled text.
package cn.iwgang.simplifyspan;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

/**
 * Builds a text piece by piece; coloured units keep their colour.
 */
public class SimplifySpanBuild {

    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public SimplifySpanBuild append(String plain) {
        text.append(plain);
        return this;
    }

    public SimplifySpanBuild append(SpecialTextUnit unit) {
        int start = text.length();
        text.append(unit.getText());
        if (unit.getTextColor() != 0) {
            text.setSpan(new ForegroundColorSpan(unit.getTextColor()), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        return text;
    }
}
