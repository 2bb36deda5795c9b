/*
 * Builds a javascript: URL string that calls a named function with the given arguments, turning
 * each argument into a JavaScript literal through appendJsArg and appendEscapedJsString.
 */
package app.network;

public class JsInvoker {
    public static String buildScript(String function, Object... args) {
        final StringBuilder sb = new StringBuilder();
        // The function name goes in unchanged; with null args the result is a call with no
        // arguments, such as javascript:f().
        sb.append("javascript:");
        sb.append(function);
        sb.append("(");
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                appendJsArg(sb, arg);
                if (i != args.length - 1) {
                    sb.append(",");
                }
            }
        }
        sb.append(")");
        return sb.toString();
    }

    public static void appendJsArg(StringBuilder sb, Object arg) {
        if (arg == null) {
            arg = "";
        }
        // Text starting with "{" is passed through raw as an object literal, and everything else,
        // including null as an empty string, is quoted. For example, "it's" and {"a":1} give
        // 'it\'s',{"a":1}.
        if (arg.toString().startsWith("{")) {
            sb.append(arg);
        } else {
            sb.append("'");
            appendEscapedJsString(sb, arg.toString());
            sb.append("'");
        }
    }

    private static void appendEscapedJsString(StringBuilder sb, String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // U+2028 and U+2029 end a line in JavaScript source, so they are escaped just like
                // \n.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
    }

}
