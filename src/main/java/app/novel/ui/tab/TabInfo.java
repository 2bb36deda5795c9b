package app.novel.ui.tab;

public interface TabInfo {

    boolean hasCustomIcon = false; // GEN
    /*?*/Object nightIcon = null; // GEN
    /*?*/Object dayIcon = null; // GEN
    /*?*/Object iconName = null; // GEN
}
