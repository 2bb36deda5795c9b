package novel.pay.preview;

public interface PayStateListener {
}
