/*
 * An empty abstract class that declares no fields or methods.
 */
package app.novel.model;

public abstract class BaseModel {
}
