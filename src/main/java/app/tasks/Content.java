package app.tasks;

/**
 * An element of the text at a reading cursor ({@link AdStrategy#current()}): a word or blank
 * ({@link ContentRequest}) or a paragraph's end mark ({@link ControlElement}).
 */
public interface Content extends app.book.text.TextElement {
}
