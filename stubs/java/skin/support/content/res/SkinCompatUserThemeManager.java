// Stand-in for skin-support's user colour overrides (skin-support is not served by any registry):
// it keeps the colours the app sets for its colour resources, so they can be read back once
// applied. It does not recolour any view.
package skin.support.content.res;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * Colour overrides by colour resource id. addColorState collects them; apply makes the collected
 * set the one in force; clearColors drops both.
 */
public class SkinCompatUserThemeManager {

    private static SkinCompatUserThemeManager sInstance;

    private final Map<Integer, String> mPending = new HashMap<>();

    private final Map<Integer, String> mApplied = new HashMap<>();

    private SkinCompatUserThemeManager() {
    }

    public static synchronized SkinCompatUserThemeManager get() {
        if (sInstance == null) {
            sInstance = new SkinCompatUserThemeManager();
        }
        return sInstance;
    }

    /**
     * Overrides the colour resource colorRes with colorDefault ("#rrggbb" or "#aarrggbb"). A
     * malformed colour throws IllegalArgumentException.
     */
    public synchronized SkinCompatUserThemeManager addColorState(int colorRes, String colorDefault) {
        Color.parseColor(colorDefault);
        mPending.put(colorRes, colorDefault);
        return this;
    }

    public synchronized void apply() {
        mApplied.clear();
        mApplied.putAll(mPending);
    }

    public synchronized void clearColors() {
        mPending.clear();
        mApplied.clear();
    }
}
