package app.reader.ui;


public class ReadingController {
}
