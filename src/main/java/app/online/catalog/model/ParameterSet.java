/*
 * Abstract type with no members of its own.
 */
package app.online.catalog.model;

public abstract class ParameterSet {
}
