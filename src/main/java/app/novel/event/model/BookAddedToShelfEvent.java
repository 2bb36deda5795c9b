package app.novel.event.model;

public class BookAddedToShelfEvent {
}
