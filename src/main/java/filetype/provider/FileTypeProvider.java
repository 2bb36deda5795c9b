/*
 * Abstract hook for resolving and registering file type extensions; each constructed instance
 * replaces the shared current provider.
 */
package filetype.provider;

public abstract class FileTypeProvider
{
    public static FileTypeProvider current;

    public FileTypeProvider()
    {
        current = this;
    }

    public abstract String resolveType( String type, String ext, String _default );
    public abstract void registerType( String type, String newExt );
    public abstract void updateType( String type, String oldExt, String newExt );
}
