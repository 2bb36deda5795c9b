package app.novel.sdk.reader.tts;

public class ReaderTtsHolder {


}
