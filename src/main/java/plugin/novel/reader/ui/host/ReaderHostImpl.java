package plugin.novel.reader.ui.host;

public class ReaderHostImpl {

    public String menuActions;
}
