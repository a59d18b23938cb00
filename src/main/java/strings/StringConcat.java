package strings;

/** String building helper: appends a and b to sb and returns the text. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String join(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
