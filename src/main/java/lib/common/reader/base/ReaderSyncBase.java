package lib.common.reader.base;

public class ReaderSyncBase {
}
