// Stand-in for simplifyspan's SpecialTextUnit (the library is not served by any registry): a
// piece of text with its own colour.
package cn.iwgang.simplifyspan.unit;

/**
 * One styled piece of a SimplifySpanBuild text.
 */
public class SpecialTextUnit {

    private final String text;
    private int textColor;

    public SpecialTextUnit(String text) {
        this.text = text;
    }

    public SpecialTextUnit setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }
}
