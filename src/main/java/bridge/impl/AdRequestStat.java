package bridge.impl;

public class AdRequestStat {
}
