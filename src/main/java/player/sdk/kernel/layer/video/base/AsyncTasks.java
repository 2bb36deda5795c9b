package player.sdk.kernel.layer.video.base;

public class AsyncTasks {


}
