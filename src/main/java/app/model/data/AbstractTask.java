/*
 * Empty abstract base type that declares no fields or methods.
 */
package app.model.data;

public abstract class AbstractTask {
}
