package app.tips.hint.booklist;

public class TextForwarder {


}
