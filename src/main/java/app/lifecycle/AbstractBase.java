/*
 * Declares an empty abstract base type with no fields, methods or behaviour.
 */
package app.lifecycle;

public abstract class AbstractBase {
}
