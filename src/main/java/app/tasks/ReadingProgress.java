package app.tasks;



public class ReadingProgress {
}
