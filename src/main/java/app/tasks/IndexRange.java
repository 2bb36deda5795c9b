package app.tasks;

import java.util.List;

/** A named run of element indices (a hyperlink's or a selection's words). */
public class IndexRange {
    public String name;
    public List<Integer> indices;

    public IndexRange(String name, List<Integer> indices) {
        this.name = name;
        this.indices = indices;
    }
}
