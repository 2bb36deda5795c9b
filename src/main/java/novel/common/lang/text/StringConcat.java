package novel.common.lang.text;

public class StringConcat {

    public static Object concat(StringBuilder stringBuilder, String text, String text2) {
        return null;
    }
}
