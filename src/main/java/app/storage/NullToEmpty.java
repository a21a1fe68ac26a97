/*
 * Maps null to the empty string and returns every other string unchanged.
 */
package app.storage;

public abstract class NullToEmpty {

    public static String orEmpty(String nullableString) {
        return nullableString == null ? "" : nullableString;
    }
}
