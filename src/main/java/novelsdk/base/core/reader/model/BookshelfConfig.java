package novelsdk.base.core.reader.model;

public interface BookshelfConfig {
}
