package app.novel.reader;


import java.util.ArrayList;public class CidRange {

    public java.util.List cids;
    public int end;
    public ArrayList<String> arrayList;
    public int value;

    public CidRange(ArrayList<String> arrayList, int end, int value) {
        this.arrayList = arrayList;
        this.end = end;
        this.value = value;
    }
}
