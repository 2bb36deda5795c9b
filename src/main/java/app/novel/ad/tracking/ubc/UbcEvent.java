package app.novel.ad.tracking.ubc;

public class UbcEvent {
}
