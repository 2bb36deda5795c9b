package bookdetail.click;

public class OnShelfAddedListener {

    public void onShelfAdded() {
    }
}
