package app.reader.fonts;

import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Groups font files into families: the family name is the file name without its extension and style suffix
 * ("Serif-BoldItalic.ttf" -> "Serif"); each family holds one file per style, indexed by Typeface.NORMAL, BOLD,
 * ITALIC and BOLD_ITALIC (a style with no file stays null).
 */
public class FontListLoader {

    private static final String[][] STYLE_SUFFIXES = {
            {"-bolditalic", "_bolditalic", "-boldoblique"},
            {"-bold", "_bold"},
            {"-italic", "_italic", "-oblique"},
            {"-regular", "_regular"},
    };
    private static final int[] SUFFIX_STYLES = {Typeface.BOLD_ITALIC, Typeface.BOLD, Typeface.ITALIC, Typeface.NORMAL};

    /** The families of the given files; an empty map for null. */
    public Map<String, File[]> load(Set<File> files) {
        Map<String, File[]> families = new HashMap<>();
        if (files == null) {
            return families;
        }
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String base = dot > 0 ? name.substring(0, dot) : name;
            String lower = base.toLowerCase(Locale.ROOT);
            int style = Typeface.NORMAL;
            String family = base;
            found:
            for (int i = 0; i < STYLE_SUFFIXES.length; i++) {
                for (String suffix : STYLE_SUFFIXES[i]) {
                    if (lower.endsWith(suffix) && lower.length() > suffix.length()) {
                        style = SUFFIX_STYLES[i];
                        family = base.substring(0, base.length() - suffix.length());
                        break found;
                    }
                }
            }
            File[] styles = families.get(family);
            if (styles == null) {
                styles = new File[4];
                families.put(family, styles);
            }
            if (styles[style] == null) {
                styles[style] = file;
            }
        }
        return families;
    }
}
