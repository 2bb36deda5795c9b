package lib.sdk.app.track.point;

/** Kinds of banner entries, as tracked when one is opened. */
public enum AdTrackPoint {
    SEARCH(1), BROWSER(2), KYY(3), SHARE(4), INSPIRE(5), DIANDIAN(6), OTHER(0);

    final int value;

    AdTrackPoint(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
