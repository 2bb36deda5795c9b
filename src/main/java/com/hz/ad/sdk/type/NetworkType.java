package com.hz.ad.sdk.type;

/**
 * Ad network that served an ad, as the ad SDK layer reports it: id for the per-network
 * limit checks, name for reports (the same keys as the ad platform settings: tt, gdt, ks, bd ...).
 */
public enum NetworkType {
    UNKNOWN(0, "unknown"),
    GDT(1, "gdt"),
    PANGLE(2, "tt"),
    BAIDU(3, "bd"),
    KS(4, "ks"),
    SIGMOB(5, "sigmob"),
    MINTEGRAL(6, "mintegral"),
    TOPON(7, "topon");

    private final int id;
    private final String name;

    NetworkType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
