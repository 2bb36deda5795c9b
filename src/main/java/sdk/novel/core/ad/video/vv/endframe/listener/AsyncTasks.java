package sdk.novel.core.ad.video.vv.endframe.listener;

public class AsyncTasks {


}
