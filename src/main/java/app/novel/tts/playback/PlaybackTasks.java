/*
 * Implements the ad-holder callbacks listener while declaring no members of its own.
 */
package app.novel.tts.playback;

import app.novel.ad.AdHolder;

public class PlaybackTasks implements AdHolder.Callbacks.Listener {
}
