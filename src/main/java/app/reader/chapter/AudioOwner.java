/*
 * Abstract type with no members, usable only through subclasses.
 */
package app.reader.chapter;

public abstract class AudioOwner {
}
