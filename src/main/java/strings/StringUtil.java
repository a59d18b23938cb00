package strings;

/** Appends two parts and returns the whole text. */
public final class StringUtil {
    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
