package sdk.novel.core.base.data;

public class ShelfBook {

    public boolean type;
}
