package app.novel.reader;

import java.util.ArrayList;

/**
 * Cid 列表及范围
 */
public class MenuContainer {

    /**
     * Held by reference, not copied; start and end are not checked against its size.
     */
    public ArrayList<String> cidList;
    public int start;
    public int end;


    public MenuContainer(ArrayList<String> cidList, int start, int end) {
        this.cidList = cidList;
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        // Example: cids [a, b], range 0 to 2 gives " cidlist : [a, b] & range : [0,2] ".
        StringBuilder builder = new StringBuilder();
        if (cidList != null) {
            builder.append(" cidlist : ");
            builder.append(cidList.toString());
        }
        builder.append(" & range : [").append(start).append(",").append(end).append("] ");
        return builder.toString();
    }
}
