package novel.reader.core;

public class ResultHolder {
}
