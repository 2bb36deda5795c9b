package app.novel.reader.modules.json.internal;

import java.lang.reflect.Type;
public class BannerPrimaryClickListener {

    public static Type canonicalize(Type type) {
        return null;
    }

    public static Object getRawType(Type type) {
        return null;
    }

    public static String typeToString(Type type) {
        return null;
    }

    public static boolean typesEqual(Type type, Type type1) {
        return false;
    }


}
