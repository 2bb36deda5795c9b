package app.download.ui.list.model.entry.holder;

public class ItemBinder {

    public String rootView;
}
