/*
 * Empty abstract class with no members; subclasses inherit no state or behavior.
 */
package app.model3;

public abstract class ModelMarker {
}
