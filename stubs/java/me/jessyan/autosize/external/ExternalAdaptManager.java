// Stand-in for AndroidAutoSize's list of outside activities (the library is not served by any
// registry): it records which activity classes the app asked to leave unadapted.
package me.jessyan.autosize.external;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities of other libraries whose screens AutoSize must leave as they are.
 */
public class ExternalAdaptManager {

    private final List<String> mCancelAdaptList = new ArrayList<>();

    /**
     * Adds the class once; asking again for the same class changes nothing.
     */
    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        if (!mCancelAdaptList.contains(targetClass.getCanonicalName())) {
            mCancelAdaptList.add(targetClass.getCanonicalName());
        }
        return this;
    }
}
