package player.sdk.kernel.layer.video.base;

public class AsyncTasks {
    public String text;

    public AsyncTasks() {
    }

    public AsyncTasks(String text) {
        this.text = text;
    }


}
