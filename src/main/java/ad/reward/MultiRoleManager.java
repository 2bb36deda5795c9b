package ad.reward;

public class MultiRoleManager {

    public static class TtsReporter {
    

    public Object instance;

    public Object getInstance() {
        return instance;
    }

    public void reportBackClick() {
    }

    public void reportBookshelfRemoveDone() {
    }

    public void reportCountdownClick() {
    }

    public void reportError() {
    }

    public void reportExitClick() {
    }

    public void reportShelfOpenClick() {
    }

    public void reportSpeedClose() {
    }

    public void reportToneClick() {
    }

    public void showCountdownPanel() {
    }

    public void showTonePanel() {
    }
}
}
