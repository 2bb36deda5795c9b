package app.novel.sdk.reader.stats;

public class AdReportInfo {

    public String source;
}
