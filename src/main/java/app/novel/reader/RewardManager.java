/*
 * Tracks a reward that unlocks free reading, either for a span of time or for a number of
 * chapters. The state lives in the default SharedPreferences plus a few fields in memory.
 * startReward stores the expire time, free value and type. checkFreeAccess then decides for each
 * chapter whether access is free and uses up the reward as it goes, while saveRewardState writes
 * any subset of the four keys. getInstance hands out a single shared manager, and clearInstance
 * drops it so the next call builds a fresh one.
 */
package app.novel.reader;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.discovery.novel.listener.NovelLogger;
import bridge.impl.NovelSdk;
import sdk.novel.core.task.thread.pool.TaskScheduler;

public class RewardManager {
   public static RewardManager instance;
   public SharedPreferences prefs;
   public List<String> freeChapters;
   /**
    * When true, checkFreeAccess applies the time or chapter rules before granting access. When
    * false, an unexpired reward is granted without those checks. It is cleared on every grant.
    */
   public boolean rewardActive;

   /**
    * Start of the current time reward in milliseconds, or zero when no time reward is running.
    */
   public long rewardStartTime = 0;

   public RewardManager() {
      if (this.prefs == null) {
         this.prefs = PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext());
      }
   }

   public void loadRewardState() {
      String type_value = "";

      try {
         type_value = this.prefs.getString("SP_REWARD_TYPE", "");
      } catch (ClassCastException e) {
         NovelLogger.logException("NoveAdRewardManager", e);
      }

      // Any stored type marks the reward active. For a time reward the clock restarts from now, so
      // time that passed before this call is not counted.
      if (!TextUtils.isEmpty(type_value)) {
         if ("time".equals(type_value)) {
            this.rewardStartTime = System.currentTimeMillis();
         }

         this.rewardActive = true;
      }
   }

   public boolean checkFreeAccess(String chapterId) {
      if (this.prefs == null) {
         this.prefs = PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext());
      }

      // Only a reward whose expire time lies in the future grants free access
      boolean reset = true;
      long expire = this.prefs.getLong("SP_REWARD_FREE_VALUE_EXPIRE_TIME", 0L);
      // An expire time of zero means no reward has been stored, so reset stays true and access is
      // refused.
      if (expire != 0L) {
         if (System.currentTimeMillis() < expire) {
            reset = false;
         } else {
            // An expired reward is wiped in storage and in memory: expire time and free value go
            // to zero, and the type and chapter list go blank.
            this.saveRewardState(0L, 0L, "", "");
            this.rewardStartTime = 0;
            if (this.freeChapters != null) {
               this.freeChapters.clear();
               this.freeChapters = null;
            }

            reset = true;
         }
      }

      if (reset) {
         return false;
      } else {
          if (this.rewardActive) {
            String type = "";

            try {
               type = this.prefs.getString("SP_REWARD_TYPE", "");
            } catch (ClassCastException e) {
               NovelLogger.logException("NoveAdRewardManager", e);
               type = "";
            }

            if (TextUtils.isEmpty(type)) {
               return false;
            }

            long freeValue = this.prefs.getLong("SP_REWARD_FREE_VALUE", 0L);
            long timeInf = -1L;
            if (!"time".equals(type)) {
               if (!"chapter".equals(type)) {
                  return false;
               }

               if (TextUtils.isEmpty(chapterId)) {
                  return false;
               }

               String existChapters = this.prefs.getString("SP_REWARD_CURRENT_FREE_CHAPTER", "");
               if (this.freeChapters == null) {
                  // The list is stored comma separated. Splitting an empty string yields one empty
                  // element, so a fresh list starts with a single empty entry.
                  String[] arr = existChapters.split(",");
                  if (arr != null && arr.length > 0) {
                     List<String> list = Arrays.asList(arr);
                     if (list != null && list.size() > 0) {
                        this.freeChapters = new ArrayList(list);
                     }
                  } else {
                     return false;
                  }
               }

               if (TextUtils.isEmpty(chapterId)) {
                  return true;
               }

               // A chapter that is already unlocked stays free without using up another slot.
               if (this.freeChapters != null && this.freeChapters.contains(chapterId)) {
                  return true;
               }

               // For chapter rewards the free value is the number of chapters that may be unlocked
               if (this.freeChapters != null && (long)this.freeChapters.size() >= freeValue) {
                  // With a free value of 3 and chapters a, b and c stored, a request for d is
                  // refused while a, b and c stay free.
                  return false;
               }

               // A new chapter within the limit is appended and the whole list is rewritten.
               // Expire time and free value both pass -1, so they are kept.
               if (this.freeChapters != null) {
                  this.freeChapters.add(chapterId);
                  existChapters = TextUtils.join(",", this.freeChapters);
                  this.saveRewardState(-1L, timeInf, null, existChapters);
               }
            } else {
                if (freeValue <= 0L) {
                    return false;
                }
                // For time rewards the free value is the remaining free time in milliseconds
                timeInf = freeValue - (System.currentTimeMillis() - this.rewardStartTime);
                if (timeInf > 0L) {
                    this.saveRewardState(-1L, timeInf, null, null);
                } else {
                    // Once the time is used up, expire time, free value and type are cleared,
                    // StartTask is run on the scheduler, and access is refused.
                    this.saveRewardState(0L, 0L, "", null);
                    TaskScheduler.execute(new StartTask(this));
                    this.rewardStartTime = 0;
                    return false;
                }
            }
         }

         // Reaching this point grants access. Clearing rewardActive means a later call before
         // expiry skips the type rules unless loadRewardState sets the flag again.
         this.rewardActive = false;
         return true;
      }
   }

   public static RewardManager getInstance() {
      if (instance == null) {
         // The second null check inside the class lock stops two threads that both saw null from
         // each creating a manager.
         synchronized(RewardManager.class) {
            if (instance == null) {
               instance = new RewardManager();
            }
         }
      }

      return instance;
   }

   // A value of -1 or null leaves the stored entry unchanged
   public final void saveRewardState(long freeValueExpireTime, long freeValue, String type, String chapters) {
      // Fetches a fresh default preferences editor instead of using the prefs field; apply writes
      // the changes asynchronously.
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext()).edit();
      if (editor == null) {
         return;
      }

      if (freeValueExpireTime != -1L) {
         editor.putLong("SP_REWARD_FREE_VALUE_EXPIRE_TIME", freeValueExpireTime);
      }

      if (freeValue != -1L) {
         editor.putLong("SP_REWARD_FREE_VALUE", freeValue);
      }

      if (type != null) {
         editor.putString("SP_REWARD_TYPE", type);
      }

      if (chapters != null) {
         editor.putString("SP_REWARD_CURRENT_FREE_CHAPTER", chapters);
      }

      editor.apply();
   }

   public void clearInstance() {
      // The next getInstance call builds a new manager, which starts with rewardActive false and
      // no cached chapter list.
      instance = null;
   }

   public void startReward(String type, long time) {
      // The given amount serves both as the offset from now to the expire time and as the stored
      // free value. Any stored chapter list is left as it is.
      this.saveRewardState(System.currentTimeMillis() + time, time, type, null);
      if (type.equals("time")) {
         this.rewardStartTime = System.currentTimeMillis();
      } else if (type.equals("chapter")) {
         this.freeChapters = new ArrayList();
      }

      this.rewardActive = false;
   }
}
