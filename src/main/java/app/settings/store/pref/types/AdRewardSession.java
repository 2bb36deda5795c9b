package app.settings.store.pref.types;

public class AdRewardSession {

    public int index;
    public int size;

    public int getIndex() {
        return index;
    }

    public void setSize(int value) {
        this.size = value;
    }
}
