package app.core.sdk.scheme.util;

public class ReaderTtsHolder {


}
