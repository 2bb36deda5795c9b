package novel.reader.data.model.mode;

public interface LoadMode {
}
