// Stand-in for the Album library's look settings (the Album on the registry is a support-library
// build that cannot load beside AndroidX, so the app gets this replacement).
package com.yanzhenjie.album.api.widget;

import android.content.Context;

/**
 * How the picker should look. The stand-in opens the system picker, which draws its own screen,
 * so only the title is shown (as the chooser's title); the colours are kept as given.
 */
public class Widget {

    private final Context context;
    private final int statusBarColor;
    private final int toolBarColor;
    private final int navigationBarColor;
    private final int titleRes;
    private final int[] mediaItemCheckColors;
    private final int[] bucketItemCheckColors;
    private final ButtonStyle buttonStyle;

    private Widget(Builder builder) {
        context = builder.context;
        statusBarColor = builder.statusBarColor;
        toolBarColor = builder.toolBarColor;
        navigationBarColor = builder.navigationBarColor;
        titleRes = builder.titleRes;
        mediaItemCheckColors = builder.mediaItemCheckColors;
        bucketItemCheckColors = builder.bucketItemCheckColors;
        buttonStyle = builder.buttonStyle;
    }

    public static Builder newDarkBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * The title text, or null when none was set.
     */
    public String getTitle() {
        return titleRes == 0 ? null : context.getString(titleRes);
    }

    public static class Builder {

        private final Context context;
        private int statusBarColor;
        private int toolBarColor;
        private int navigationBarColor;
        private int titleRes;
        private int[] mediaItemCheckColors;
        private int[] bucketItemCheckColors;
        private ButtonStyle buttonStyle;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder statusBarColor(int color) {
            statusBarColor = color;
            return this;
        }

        public Builder toolBarColor(int color) {
            toolBarColor = color;
            return this;
        }

        public Builder navigationBarColor(int color) {
            navigationBarColor = color;
            return this;
        }

        public Builder title(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder mediaItemCheckSelector(int normalColor, int checkedColor) {
            mediaItemCheckColors = new int[]{normalColor, checkedColor};
            return this;
        }

        public Builder bucketItemCheckSelector(int normalColor, int checkedColor) {
            bucketItemCheckColors = new int[]{normalColor, checkedColor};
            return this;
        }

        public Builder buttonStyle(ButtonStyle buttonStyle) {
            this.buttonStyle = buttonStyle;
            return this;
        }

        public Widget build() {
            return new Widget(this);
        }
    }

    /**
     * Colours of the picker's buttons, normal and pressed.
     */
    public static class ButtonStyle {

        private final int normalColor;
        private final int pressedColor;

        private ButtonStyle(int normalColor, int pressedColor) {
            this.normalColor = normalColor;
            this.pressedColor = pressedColor;
        }

        public static Builder newDarkBuilder(Context context) {
            return new Builder();
        }

        public static class Builder {

            private int normalColor;
            private int pressedColor;

            public Builder setButtonSelector(int normalColor, int pressedColor) {
                this.normalColor = normalColor;
                this.pressedColor = pressedColor;
                return this;
            }

            public ButtonStyle build() {
                return new ButtonStyle(normalColor, pressedColor);
            }
        }
    }
}
