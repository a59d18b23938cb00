/*
 * Joins two strings with +, so a null argument shows up as "null".
 */
package text;

public final class TextConcat {
    public static String concat(String first, String second) {
        return first + second;
    }
}
