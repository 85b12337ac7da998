// Stand-in for simplifyspan (cn.iwgang), which no registry serves: a piece of text with its own
// colour, for SimplifySpanBuild.
package cn.iwgang.simplifyspan.unit;

/**
 * A piece of text, drawn in its own colour when one is set.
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
