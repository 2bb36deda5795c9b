package com.baidu.searchbox.reader.litereader.view.litemenu;

/**
 * The lite menu's seek bar bubble. Only its listener type is named by the code (SeekbarBubbleListener holds the
 * activity it reports to); the listener declares no calls.
 */
public class SeekbarBubbleView {

    public interface BubbleListener {
    }
}
