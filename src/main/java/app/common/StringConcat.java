/*
 * Appends each part in order; a null part adds "null", and no parts give an empty string.
 */
package app.common;

public class StringConcat {

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
