package app.lifecycle;

public class BaseTitleActivity {

    public boolean keyboardVisible;

    public BaseTitleActivity setKeyboardVisible(boolean value) {
        this.keyboardVisible = value;
        return this;
    }
}
