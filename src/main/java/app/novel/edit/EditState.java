package app.novel.edit;

public class EditState {

    public /*?*/Object data; // GEN
}
