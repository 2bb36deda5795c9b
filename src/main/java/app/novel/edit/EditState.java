package app.novel.edit;

public class EditState {
}
