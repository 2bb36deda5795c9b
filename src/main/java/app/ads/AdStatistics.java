package app.ads;

public class AdStatistics {
}
