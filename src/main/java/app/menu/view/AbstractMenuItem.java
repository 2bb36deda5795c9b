/*
 * Abstract base type for menu items that declares no members.
 */
package app.menu.view;

public abstract class AbstractMenuItem
{
}
