package app.tasks;

import java.util.Collections;
import java.util.List;

public class BoundedIntRange extends TextPosition {
  public BoundedIntRange(LayoutOptions start, IndexRange end) {
    // Paragraph always comes from start; both offsets come from end's indices, and with none set
    // both fall back to start's offset, e.g. offset 12 gives 12 and 12.
    super(start.getStartParagraph(), firstIndex(start, end), secondIndex(start, end));
  }

  // Read-only view of the range's indices, empty when none are set.
  private static List<Integer> indicesOf(IndexRange end) {
    List<Integer> indices = end.indices;
    if (indices != null) {
      return Collections.unmodifiableList(indices);
    }
    return Collections.emptyList();
  }

  // First index of the range, or the start offset when the range has no indices.
  private static int firstIndex(LayoutOptions start, IndexRange end) {
    int offset = start.getStartOffset();
    List<Integer> indices = indicesOf(end);
    if (!indices.isEmpty()) {
      offset = indices.get(0);
    }
    return offset;
  }

  // Index at position 1 of the range, or the start offset when the range has no indices.
  private static int secondIndex(LayoutOptions start, IndexRange end) {
    int offset = start.getStartOffset();
    List<Integer> indices = indicesOf(end);
    // A null indices list counts as empty here, via indicesOf.
    return !indices.isEmpty() ? indices.get(Math.min(1, indices.size() - 1)).intValue() : offset;
  }
}
