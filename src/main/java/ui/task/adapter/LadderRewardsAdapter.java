/*
 * Shows a ladder of reward rungs, each with a coin label, a "completed x/y" count and a progress
 * bar. The look of each rung depends on its finish status, and a claimable rung gets an endlessly
 * repeating wobble animation. Every holder keeps its own running AnimatorSet, and binding cancels
 * it first, because RecyclerView reuses holders across positions. A rung's progress bar also looks
 * at the next rung's progress, or at its own on the last rung, so the whole list must be set
 * before binding. Taps on a row call OnRewardClickListener with the rung's reward.
 */
package ui.task.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.LadderRewards;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

import java.util.ArrayList;
import java.util.List;

public class LadderRewardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LadderRewards> rewards;
    private Context context;
    private OnRewardClickListener listener;

    /**
     * The blue_w argument is not stored or read.
     */
    public LadderRewardsAdapter(Context context, float blue_w)
    {
        this.context = context;
        this.rewards = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    public void setListener(OnRewardClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.rewards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       // Any exception while binding is caught and dropped, so the row keeps whatever it had been
       // given up to the failing step.
       try{
           final int pos = position;
           final LadderRewards reward = this.rewards.get(pos);
           LadderViewHolder lholder = (LadderViewHolder)holder;
           String coinText = "";
           int completeTaskNum = 0;
           // The holder may still be animating a rung it showed earlier. Cancelling it and setting
           // rotation back to 0 keeps a non-claimable rung from wobbling or staying tilted in the
           // middle of a swing.
           LadderViewHolder.getAnimLayout(lholder).clearAnimation();
           if(lholder.animatorSet != null)
           {
               lholder.animatorSet.cancel();
               lholder.animatorSet = null;
               LadderViewHolder.getAnimLayout(lholder).setRotation(0.0F);
           }
           // The tag is set only while it is null, so it records the first position this holder
           // was bound to. Later rebinds to other positions leave it unchanged.
           if(LadderViewHolder.getProgressBar(lholder).getTag() == null)
           {
               LadderViewHolder.getProgressBar(lholder).setTag(pos);
           }
           // Status 0 and status 1 show the info layout with different labels. Status 2 shows the
           // animated layout instead. Any other value leaves coinText empty and keeps the
           // visibility from the holder's last bind.
           switch (reward.getFinishStatus())
           {
               case 0:
                   coinText = "返"+reward.getCoin()+KanNewsSDK.unit;
                   LadderViewHolder.getAnimLayout(lholder).setVisibility(View.GONE);
                   LadderViewHolder.getInfoLayout(lholder).setVisibility(View.VISIBLE);
                   break;
               case 1:
                   coinText = "已领取"+reward.getCoin()+KanNewsSDK.unit;
                   LadderViewHolder.getAnimLayout(lholder).setVisibility(View.GONE);
                   LadderViewHolder.getInfoLayout(lholder).setVisibility(View.VISIBLE);
                   break;
               case 2:
                   coinText = "领取"+reward.getCoin()+KanNewsSDK.unit;

                   LadderViewHolder.getAnimLayout(lholder).setVisibility(View.VISIBLE);
                   LadderViewHolder.getInfoLayout(lholder).setVisibility(View.GONE);

                   // The rotation swings 0 → -10 → 0 → 10 → 0 degrees over 700 ms after a 500 ms
                   // start delay, and it repeats until the next bind of this holder cancels it.
                   AnimatorSet animatorSets = new AnimatorSet();
                   ObjectAnimator animator = ObjectAnimator.ofFloat( LadderViewHolder.getAnimLayout(lholder),
                           "rotation", 0.0F, -10.0F, 0.0F, 10.0F, 0.0F);
                   animator.setStartDelay(500);
                   animator.setDuration(700);
                   animator.setRepeatCount(ValueAnimator.INFINITE);
                   animatorSets.playTogether( animator);
                   animatorSets.start();
                   lholder.animatorSet = animatorSets;
                   break;
           }

           // Both text views get the same label, so it is shown whichever layout is visible.
           LadderViewHolder.getCoinView(lholder).setText(coinText);
           LadderViewHolder.getInfoCoinView(lholder).setText(coinText);
           // Clamps the shown count to the target. With progressCount 12 and finishNum 10 the row
           // reads "完成(10/10)个任务". With 4 and 10 it reads 4/10.
           completeTaskNum = reward.getProgressCount()>reward.getFinishNum()?reward.getFinishNum():reward.getProgressCount();
           LadderViewHolder.getContentView(lholder).setText("完成("+completeTaskNum+"/"+reward.getFinishNum()+")个任务");
           // The bar's maximum is twice the rung's differFinishNum. For differFinishNum 5 the max
           // is 10.
           int maxProgress = reward.getDifferFinishNum();
           maxProgress = 2*maxProgress;
           // Progress is doubled when the next rung has progress, or on the last rung when its progress is negative
           boolean lastOne = position<this.rewards.size();
           boolean lastLineCompleted = false;
           if (lastOne)
           {
               // For a rung that is not last, the next rung decides. For the last rung, its own
               // differProgressCount decides.
               if(position+1<this.rewards.size())
               {
                   lastLineCompleted = this.rewards.get(position+1).getDifferProgressCount() > 0;
               }else if(position + 1 == this.rewards.size()){
                   lastLineCompleted = this.rewards.get(position).getDifferProgressCount() < 0;
               }
           }
           LadderViewHolder.getProgressBar(lholder).setMax(maxProgress);
           // With max 10 and differProgressCount 3, the bar shows 6 when the flag is set and 3
           // otherwise. A negative doubled value is clamped to 0 by ProgressBar.
           int pNum = lastLineCompleted?(reward.getDifferProgressCount()*2):reward.getDifferProgressCount();
           LadderViewHolder.getProgressBar(lholder).setProgress(pNum);
           LadderViewHolder.getItemLayout(lholder).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   dispatchRewardClick(reward, v);
               }
           });
       }catch (Exception e)
       {
           ;
       }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.sdk_daily_treasure_chest_item, parent, false);
        return new LadderViewHolder(view);
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setRewards(List<LadderRewards> rewards)
    {
        this.rewards = rewards;
        this.notifyDataSetChanged();
    }

    private void dispatchRewardClick(LadderRewards reward, View view)
    {
        if(this.listener != null)
        {
            this.listener.onRewardClick(reward);
        }
    }

    public interface OnRewardClickListener{
        void onRewardClick(LadderRewards reward);
    }

    public class LadderViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * The wobble currently running on this holder, or null. The next bind reads it so it can
         * cancel the wobble.
         */
        private AnimatorSet animatorSet;
        private TextView coinView;
        private TextView contentView;
        private ProgressBar progressBar;
        private LinearLayout itemLayout;
        private LinearLayout animLayout;
        private LinearLayout infoLayout;
        private TextView infoCoinView;

        public LadderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.coinView = (TextView)itemView.findViewById(R.id.task_coin_tv);
            this.contentView = (TextView)itemView.findViewById(R.id.content_tv);
            this.progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
            this.itemLayout = (LinearLayout)itemView.findViewById(R.id.item_layout);
            this.animLayout = (LinearLayout)itemView.findViewById(R.id.anim_layout);
            this.infoLayout = (LinearLayout)itemView.findViewById(R.id.info_layout);
            ImageView infoCoinIcon = (ImageView)itemView.findViewById(R.id.info_task_coin_timg);
            this.infoCoinView = (TextView)itemView.findViewById(R.id.info_task_coin_tv);

        }

        /**
         * The static accessors take the holder explicitly and return its cached child views.
         */
        public static LinearLayout getAnimLayout(LadderViewHolder lholder)
        {
            return lholder.animLayout;
        }

        public  static ProgressBar getProgressBar(LadderViewHolder lholder)
        {
            return lholder.progressBar;
        }

        public static LinearLayout getInfoLayout(LadderViewHolder lholder)
        {
            return lholder.infoLayout;
        }

        public static TextView getCoinView(LadderViewHolder lholder)
        {
            return lholder.coinView;
        }

        public static TextView getInfoCoinView(LadderViewHolder lholder)
        {
            return lholder.infoCoinView;
        }

        public static TextView getContentView(LadderViewHolder lholder)
        {
            return lholder.contentView;
        }

        public static LinearLayout getItemLayout(LadderViewHolder lholder)
        {
            return lholder.itemLayout;
        }
    }
}
