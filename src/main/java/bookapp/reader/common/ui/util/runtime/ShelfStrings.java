package bookapp.reader.common.ui.util.runtime;

public class ShelfStrings {
}
