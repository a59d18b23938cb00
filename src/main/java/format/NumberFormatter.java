package format;

/**
 * Number followed by a unit, such as "3 days".
 */
public final class NumberFormatter {
    public static String format(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
