package app;

public interface CopyListener {
}
