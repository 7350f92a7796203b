/*
 * Robolectric shadow for DexFile. Construction and close do nothing, and entries() returns class
 * names gathered from the JVM class path. For a class-path directory it lists only the files
 * directly under the routes folder; for a jar it offers every entry. Both paths go through add,
 * which keeps only .class files that are direct children of that package and turns each path into
 * a dotted class name.
 */
package com.jalvanor.scb.shadows;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// The JVM has no dex: ARouter's ClassUtils opens ApplicationInfo.sourceDir with new DexFile(path) and reads
// entries(), so this lists the route tables (package com.alibaba.android.arouter.routes) on the class path instead.
@Implements(DexFile.class)
public class ShadowDexFile {
    /**
     * The trailing slash makes startsWith match the package folder itself, and lets indexOf from
     * its length detect anything nested deeper.
     */
    private static final String ROUTES = "com/alibaba/android/arouter/routes/";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        List<String> names = new ArrayList<>();
        // The class path is rescanned on each call; entries that are neither directories nor .jar
        // files are skipped.
        for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(path);
            if (file.isDirectory()) {
                // list() returns null when this directory has no routes folder, so that case adds
                // nothing.
                String[] classes = new File(file, ROUTES).list();
                if (classes != null) {
                    for (String name : classes) {
                        add(names, ROUTES + name);
                    }
                }
            } else if (file.isFile() && path.endsWith(".jar")) {
                // try-with-resources closes each jar. A jar that cannot be read throws IOException
                // out of entries().
                try (JarFile jar = new JarFile(file)) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        add(names, entry.getName());
                    }
                }
            }
        }
        return Collections.enumeration(names);
    }

    private static void add(List<String> names, String entry) {
        // Worked example: routes/A.class becomes com.alibaba.android.arouter.routes.A.
        // routes/sub/A.class fails the indexOf check, and a routes resource that does not end in
        // .class fails endsWith.
        if (entry.startsWith(ROUTES) && entry.endsWith(".class") && entry.indexOf('/', ROUTES.length()) < 0) {
            names.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
        }
    }

    @Implementation
    protected void close() {
    }
}
