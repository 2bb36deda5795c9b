package app.reader.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.reader.data2.ReaderFlags;
import app.reader.guide.ProgressListener;
import bridge.impl.AppContextHolder;

/**
 * The multi-role ("AI role") reading settings of the voice reader, kept in the preferences
 * "NOVEL_SP_READER": whether AI roles are on (the checkbox), the roles picked by hand and saved,
 * the listening time left of the reward. While AI roles read, a receiver turns them off when the
 * network is lost. The role list is looked up for the reader (fetchAsync) and reported to the
 * listeners on the main thread.
 */
public class MultiRoleTtsManager {

    public static final String PREFS = "NOVEL_SP_READER";
    static final String KEY_AI_CHECKED = "key_tts_ai_checkbox_checked";
    static final String KEY_HAND_SELECT = "key_tts_multi_role_hand_select";
    static final String KEY_ROLE_MALE = "key_tts_multi_role_male";
    static final String KEY_ROLE_FEMALE = "key_tts_multi_role_female";
    static final String KEY_LEFT_TIME = "key_tts_multi_reward_total_left_time";
    static final String KEY_LEFT_TIME_MALE = "key_tts_multi_reward_left_time_male";

    private static MultiRoleTtsManager instance;

    public final Context context;
    /** AI roles are reading now. */
    public boolean aiRoleEnabled;
    public boolean receiverRegistered;
    public final ConnectivityReceiver receiver;
    /** The role index reading now and the last one picked. */
    public int currentIndex;
    public int roleIndex;
    private final ReaderFlags flags = new ReaderFlags();
    private final List<ProgressListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Class<?> ownerClass;
    private Runnable pendingFetch;

    private MultiRoleTtsManager(Context context) {
        this.context = context;
        this.receiver = new ConnectivityReceiver(this);
    }

    public static synchronized MultiRoleTtsManager getInstance() {
        if (instance == null) {
            instance = new MultiRoleTtsManager(AppContextHolder.getAppContext());
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public ReaderFlags getFlags() {
        return flags;
    }

    public void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** The AI roles checkbox of the tone menu. */
    public boolean isAiCheckboxChecked() {
        return prefs().getBoolean(KEY_AI_CHECKED, false);
    }

    /** Whether the roles were picked by hand (not the book's defaults). */
    public void setLastHandSelect(boolean byHand) {
        prefs().edit().putBoolean(KEY_HAND_SELECT, byHand).apply();
    }

    public void clearLastHandSelect() {
        prefs().edit().remove(KEY_HAND_SELECT).apply();
    }

    public boolean isLastHandSelect() {
        return prefs().getBoolean(KEY_HAND_SELECT, false);
    }

    /** The role saved for the male (true) or female (false) voice, 0 when none. */
    public int getSavedIndex(boolean male) {
        return prefs().getInt(male ? KEY_ROLE_MALE : KEY_ROLE_FEMALE, 0);
    }

    public void saveIndex(boolean male, int index) {
        prefs().edit().putInt(male ? KEY_ROLE_MALE : KEY_ROLE_FEMALE, index).apply();
    }

    /** The role reading now for the male or female voice (the saved one). */
    public int getRoleIndex(boolean male) {
        return getSavedIndex(male);
    }

    public int getCurrentTone(boolean male) {
        return getSavedIndex(male);
    }

    public int toneIndex(boolean male) {
        return getSavedIndex(male);
    }

    /** Where the role's voice starts in the list of voices (male voices come first). */
    public int getOffset(boolean male) {
        return male ? 0 : 1;
    }

    /** Listening seconds left of the reward for the male or female voice. */
    public int countLeft(boolean male) {
        return (int) prefs().getLong(male ? KEY_LEFT_TIME_MALE : KEY_LEFT_TIME, 0L);
    }

    public void saveLeftTime(boolean male, int seconds) {
        prefs().edit().putLong(male ? KEY_LEFT_TIME_MALE : KEY_LEFT_TIME, Math.max(0, seconds)).apply();
    }

    /** The voice reading state of the reader (enabled, the chapter keys read with roles). */
    public VoicePlaybackState getPlaybackState() {
        return VoicePlaybackState.instance;
    }

    public void setAiRoleEnabled(boolean enabled) {
        aiRoleEnabled = enabled;
        flags.aiMode = enabled;
    }

    /** AI roles started (true) or stopped reading: the network receiver follows. */
    public void sendSpeakerStatus(boolean speaking) {
        if (speaking && aiRoleEnabled && !receiverRegistered && context != null) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        } else if (!speaking && receiverRegistered) {
            receiverRegistered = false;
            context.unregisterReceiver(receiver);
        }
    }

    public void setOwnerClass(Class<?> owner) {
        ownerClass = owner;
    }

    public Class<?> getOwnerClass() {
        return ownerClass;
    }

    public void addListener(ProgressListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Looks the role up for the reader; the listeners learn the role picked and the range of roles. */
    public void fetchAsync(final int realIndex, final int virtualIndex) {
        cancelTask();
        pendingFetch = () -> {
            pendingFetch = null;
            int old = roleIndex;
            roleIndex = realIndex;
            currentIndex = virtualIndex;
            for (ProgressListener listener : new ArrayList<>(listeners)) {
                listener.onIndexChanged(realIndex);
                listener.onRangeChanged(old, 0);
            }
        };
        handler.post(pendingFetch);
    }

    /** Drops a lookup not answered yet. */
    public void cancelTask() {
        if (pendingFetch != null) {
            handler.removeCallbacks(pendingFetch);
            pendingFetch = null;
        }
    }

    /** The tone menu of the owner class refreshes its roles. */
    public void postRefresh(Class<?> owner) {
        if (ownerClass == null || ownerClass == owner) {
            handler.post(() -> {
                for (ProgressListener listener : new ArrayList<>(listeners)) {
                    listener.onIndexChanged(roleIndex);
                }
            });
        }
    }
}
