/*
 * A Robolectric shadow that replaces ClassUtils.getFileNameByPackageName. It returns the fully
 * qualified names of the classes that sit directly in the given package and can be found on the
 * test class loader. Each resource root for the package path is read either as a directory or as a
 * jar. Subpackages are left out in both cases, and duplicates across roots merge in the set.
 */
package com.dravadex.yunduoketang;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * ARouter finds its route classes by scanning the APK's dex files, which Robolectric has not. This
 * lists the classes of the package that are on the class path, which is what that scan finds on a
 * device.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> roots = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                // listFiles returns null when the path is not a readable directory, so null counts
                // as no files. Nested classes such as A$B.class are kept, since only the suffix is
                // checked.
                File[] files = new File(root.getPath()).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    if (file.getName().endsWith(".class")) {
                        classNames.add(packageName + "." + file.getName().replace(".class", ""));
                    }
                }
            } else if ("jar".equals(root.getProtocol())) {
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement().getName();
                    // Keeps only entries directly in the package. For path com/x, com/x/A.class
                    // passes, but com/x/y/B.class fails because another slash follows the prefix.
                    if (name.startsWith(path + "/") && name.endsWith(".class")
                            && name.indexOf('/', path.length() + 1) < 0) {
                        classNames.add(name.replace('/', '.').replace(".class", ""));
                    }
                }
            }
        }
        return classNames;
    }
}
