/*
 * Keeps one shared registry of named file types, keyed by lowercased name and seeded at
 * construction with a plain text type for the txt extension.
 */
package filetype.registry;

import java.util.TreeMap;

import platform.model.content.files.types.FileType;

public class FileTypeRegistry
{
    public static final FileTypeRegistry instance = new FileTypeRegistry();

    public final TreeMap<String, NamedFileType> types = new TreeMap<>();

    public FileTypeRegistry()
    {
        NamedFileType plain = new SimpleFileType( "plain text", "txt", FileType.DEFAULT_TYPES );
        types.put( plain.name.toLowerCase(), plain );
    }
}
