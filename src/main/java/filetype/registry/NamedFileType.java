/*
 * Base for file types that carry a fixed display name.
 */
package filetype.registry;

public abstract class NamedFileType
{
    public final String name;

    public NamedFileType( String name )
    {
        this.name = name;
    }
}
