/*
 * Text position taken from the paragraph and offset of layout options.
 */
package app.tasks;

public class LayoutStartPosition extends TextPosition {
  public LayoutStartPosition(LayoutOptions o, ContentRequest request) {
    super(o.getParagraph(), o.getOffset(), o.getOffset());
  }
}
