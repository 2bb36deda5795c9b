package app.reader.data;

public class ReaderBottomManager {
}
