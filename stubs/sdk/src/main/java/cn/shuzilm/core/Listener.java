// Stand-in for the Shuzilm device-fingerprint SDK: receives the queried device id.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
