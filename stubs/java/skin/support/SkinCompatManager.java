// Stand-in for skin-support's skin manager (skin-support is not served by any registry): it keeps
// the skin the app chose and the loading strategy it named, so they can be read back. It does not
// swap any resources.
package skin.support;

/**
 * Holds the current skin. An empty name means the app's own resources (no skin loaded).
 */
public class SkinCompatManager {

    private static SkinCompatManager sInstance;

    private String mSkinName = "";

    private int mStrategy = -1;

    private SkinCompatManager() {
    }

    public static synchronized SkinCompatManager getInstance() {
        if (sInstance == null) {
            sInstance = new SkinCompatManager();
        }
        return sInstance;
    }

    /**
     * Makes skinName the current skin, loaded with the given strategy (1: the skin's resources
     * are built into the app as "<name>_<skin>").
     */
    public synchronized void loadSkin(String skinName, int strategy) {
        mSkinName = skinName == null ? "" : skinName;
        mStrategy = strategy;
    }
}
