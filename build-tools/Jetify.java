/*
 * Rewrites every .class file under the folder given as the first argument, in place, renaming each
 * class whose internal name starts with a MAP prefix. ASM's ClassReader reads each file and a
 * ClassRemapper passes every name through the Remapper below. A ClassWriter then builds the new
 * bytes, which overwrite the file. All paths are gathered before the first write.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import jdk.internal.org.objectweb.asm.ClassReader;
import jdk.internal.org.objectweb.asm.ClassWriter;
import jdk.internal.org.objectweb.asm.commons.ClassRemapper;
import jdk.internal.org.objectweb.asm.commons.Remapper;

/**
 * Rewrites the support-library names in the class files below a folder to their AndroidX names.
 * SmartRefreshLayout's jars are compiled against android.support; this is the part of Jetifier's
 * map that they use.
 */
public class Jetify {
    /**
     * Prefixes are tried in order and the first match wins, so a specific entry must come before a
     * shorter prefix it shares. For example,
     * android/support/v4/view/ViewPager$OnPageChangeListener hits the ViewPager row and becomes
     * androidx/viewpager/widget/ViewPager$OnPageChangeListener, not
     * androidx/core/view/ViewPager$OnPageChangeListener.
     */
    private static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] entry : MAP) {
                    if (name.startsWith(entry[0])) {
                        // Only the matched prefix is replaced; the rest of the name, such as a
                        // nested-class suffix, is kept.
                        return entry[1] + name.substring(entry[0].length());
                    }
                }
                // Names outside the map pass through unchanged.
                return name;
            }
        };
        List<Path> classes;
        // The folder must be given as args[0]. The walk's stream is closed before any file is
        // rewritten.
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            classes = files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classes) {
            // With flags 0, stack sizes and frames are copied as they were read, not recomputed.
            ClassWriter writer = new ClassWriter(0);
            new ClassReader(Files.readAllBytes(file)).accept(new ClassRemapper(writer, remapper), 0);
            Files.write(file, writer.toByteArray());
        }
    }
}
