/*
 * Returns the hash code of a newly generated random UUID, which is a random int that can repeat
 * across calls.
 */
package app.util;

import java.util.UUID;

public abstract class IdGenerator {
    public static int randomId() {
        return UUID.randomUUID().hashCode();
    }
}
