package novel.reader.sdk.ad.task.base;

public class AdTask {
}
