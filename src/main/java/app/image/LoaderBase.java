/*
 * Declares an abstract class with no fields or methods.
 */
package app.image;

public abstract class LoaderBase {
}
