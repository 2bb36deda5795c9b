/*
 * Lazily created singleton that holds a VoicePlayManager and reports the selected online voice.
 * initVoiceManager loads TtsConfig once, then reuses the reader host's voice manager when there is
 * one and otherwise creates a new one. getOnlineId and getCurrentText resolve the same voice from
 * the cached index in TtsConfig. When TTS is ready and AI roles are on, they return
 * configuredVoice instead, with the selected voice's model name written onto it. release clears
 * the singleton, so the next getInstance builds a fresh one.
 */
package app.reader.control;

import app.reader.ui.ReadingController;

import android.content.Context;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.ui.MultiRoleTtsManager;
import app.reader.guide.TtsConfig;
import app.reader.data2.guide.VoiceModel;
import reader.listener.ReaderHost;

public class VoicePlayHelper {
    public static VoicePlayHelper instance;
    public VoicePlayManager manager;

    /**
     * 初始化音色管理器
     */
    public void initVoiceManager(Context context) {
        if (!TtsConfig.loaded) {
            TtsConfig.loadConfigs();
        }
        VoicePlayManager existingManager = null;
        // The cast has no type check, so the host must be a ReadingController or null.
        ReadingController controller = (ReadingController) ReaderHost.instance;
        if (controller != null) {
            existingManager = controller.voiceManager;
        }
        if (existingManager != null) {
            this.manager = existingManager;
        } else {
            this.manager = new VoicePlayManager(context);
        }
    }

    public static VoicePlayHelper getInstance() {
        if (instance == null) {
            // Double-checked creation: the lock is taken only while no instance exists yet.
            synchronized (VoicePlayHelper.class) {
                if (instance == null) {
                    instance = new VoicePlayHelper();
                }
            }
        }
        return instance;
    }

    public int getOnlineId() {
        int lastIndex = TtsConfig.loadCachedIndex();
        // An index that is negative or past the end falls back to 0, e.g. a cached 5 with three
        // voices gives 0, and a cached -1 gives 0.
        if (0 <= lastIndex) {
            if (VoicePlayManager.getOnlineVoices().size() <= lastIndex) {
                lastIndex = 0;
            }
        } else {
            lastIndex = 0;
        }
        VoiceModel newVoice = (VoiceModel) VoicePlayManager.getOnlineVoices().get(lastIndex);
        if (TtsManager.getInstance().isReady() && MultiRoleTtsManager.getInstance().aiRoleEnabled) {
            // This alters the shared configuredVoice object itself, so its new model name is
            // visible to everything else that reads it.
            VoiceModel modifiedModel = VoicePlayManager.configuredVoice;
            modifiedModel.modelName = newVoice.modelName;
            newVoice = modifiedModel;
        }
        return newVoice.onlineId;
    }

    public void release() {
        instance = null;
    }

    /** The speaker id the voice player reads with (getOnlineId). */
    public int getSpeaker() {
        return getOnlineId();
    }

    /**
     * Same index resolution as getOnlineId, but returns the model name, which in AI-role mode is
     * the selected voice's name copied onto configuredVoice.
     */
    public String getCurrentText() {
        int lastIndex = TtsConfig.loadCachedIndex();
        if (0 <= lastIndex) {
            if (VoicePlayManager.getOnlineVoices().size() <= lastIndex) {
                lastIndex = 0;
            }
        } else {
            lastIndex = 0;
        }
        VoiceModel newVoice = (VoiceModel) VoicePlayManager.getOnlineVoices().get(lastIndex);
        if (TtsManager.getInstance().isReady() && MultiRoleTtsManager.getInstance().aiRoleEnabled) {
            VoiceModel modifiedModel = VoicePlayManager.configuredVoice;
            modifiedModel.modelName = newVoice.modelName;
            newVoice = modifiedModel;
        }
        return newVoice.modelName;
    }
}
