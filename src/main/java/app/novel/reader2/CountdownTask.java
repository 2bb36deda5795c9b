package app.novel.reader2;

public class CountdownTask {
    public CountdownScheduler countdownScheduler;

    public CountdownTask(CountdownScheduler countdownScheduler) {
        this.countdownScheduler = countdownScheduler;
    }
}
