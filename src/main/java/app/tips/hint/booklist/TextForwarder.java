package app.tips.hint.booklist;

public class TextForwarder {

    public void forward(/*?*/Object a0) { // GEN
        
    }
    public void forward(String a0) { // GEN
        
    }

    public void onBuyResult(Object obj) {
    }
    public NovelCallback novelCallback;

    public TextForwarder(NovelCallback novelCallback) {
        this.novelCallback = novelCallback;
    }
}
