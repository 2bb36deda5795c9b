package novel.common.lang.text;

/** Joins two values onto a builder's text. */
public class StringConcat {

    public static String concat(StringBuilder stringBuilder, Object text, Object text2) {
        return stringBuilder.append(text).append(text2).toString();
    }
}
