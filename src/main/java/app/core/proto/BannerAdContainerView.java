package app.core.proto;

/** A message builder: what a message is built from (the builders extend MessageBuilder). */
public abstract class BannerAdContainerView {


}
