/*
 * File type made of a name and one extension; the list of platform types given to the constructor
 * is accepted but not kept.
 */
package filetype.registry;

import java.util.List;

import app.encoding.util.Utils;
import platform.model.content.files.types.FileType;

public class SimpleFileType extends NamedFileType
{
    public final String extension;

    public SimpleFileType( String name, String extension, List<FileType> types )
    {
        super( name );
        this.extension = extension;
    }

    @Override
    public String toString()
    {
        // The printed form holds only the name, not the extension.
        return Utils.appendPair( Utils.newBuilder( "SimpleFileType [" ), name, "]" );
    }
}
