package app.reader.data2;

public class NovelSearchBoxBdreader {
}
