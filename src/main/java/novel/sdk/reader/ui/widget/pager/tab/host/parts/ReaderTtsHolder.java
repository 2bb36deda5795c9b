package novel.sdk.reader.ui.widget.pager.tab.host.parts;

public class ReaderTtsHolder {

    public boolean selected;

    public void setSelected(boolean value) {
        this.selected = value;
    }
}
