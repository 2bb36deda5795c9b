/*
 * Binds a list of banner tasks into RecyclerView rows that show a title, a subtitle, a coin reward
 * line and an icon loaded with Glide. The caller supplies the list through setTasks, and the
 * adapter keeps that list by reference. onCreateViewHolder inflates each row, and onBindViewHolder
 * fills it from the task at that position. A tap on a row goes through dispatchItemClick to the
 * optional OnItemClickListener2, with the task, the bound position and the tapped view.
 */
package ui.task.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerTaskList;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

import java.util.ArrayList;
import java.util.List;

public class BannerTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setTasks is called. Passing null to setTasks
     * makes the next getItemCount throw.
     */
    private List<BannerTaskList> tasks;

    private Context context;

    private OnItemClickListener2 listener;

    public BannerTaskAdapter(Context context)
    {
        this.tasks = new ArrayList<>();
        this.context = context;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.tasks.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int pos = position;
        final BannerTaskList entity = this.tasks.get(pos);
        BannerViewHolder tholder = (BannerViewHolder)holder;
        // The icon address is this string resource, then "/", then the task's image path. For an
        // image of "a.png" it becomes "<resource>/a.png".
        String url = context.getString(R.string.str_http);

        // An empty title clears the view's current text, and the same goes for an empty
        // subtitle and image.
        if(!TextUtils.isEmpty(entity.getTitle())){
            tholder.getTitleView().setText(entity.getTitle());
            switch (entity.getTitle()){
                case "搜索赚":
                    entity.setSubtitle(entity.getSubtitle());
                    break;
                case "浏览赚":
                    entity.setSubtitle(entity.getSubtitle());
                    break;
                case "快应用":
                    entity.setSubtitle(entity.getSubtitle());
                    break;
            }

        } else {
            tholder.getTitleView().setText("");
        }
        if(!TextUtils.isEmpty(entity.getSubtitle())){
            tholder.getContentView().setText(entity.getSubtitle());
        } else {
            tholder.getContentView().setText("");
        }

        // For a coin of 50 the row reads "返50", then KanNewsSDK.unit, then "/次".
        String coin = String.valueOf(entity.getCoin());
        tholder.getStatusView().setText("返"+coin+ KanNewsSDK.unit+"/次");
        if(!TextUtils.isEmpty(entity.getImage()))
        {
            Glide.with(this.context).load(url+"/"+entity.getImage()).into(tholder.getIconView());
        } else {
            // Rows are recycled, so clearing cancels any Glide load still pending for this
            // ImageView from an earlier task. Nulling the drawable removes the old icon, so a task
            // without an image never shows another task's picture.
            Glide.with(this.context).clear(tholder.getIconView());
            tholder.getIconView().setImageDrawable(null);
        }
        // The listener captures the position at bind time. If items move without a rebind, the
        // reported position can differ from the row's current one.
        tholder.getItemLayout().setOnClickListener(v -> {
            dispatchItemClick(entity, pos, v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.sdk_banner_browse_list_item, parent,false);
        return new BannerViewHolder(view);
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes to that list show up only after
     * another notify call.
     */
    public void setTasks(List<BannerTaskList> tasks)
    {
        this.tasks = tasks;
        this.notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener2 listener)
    {
        this.listener = listener;
    }

    /**
     * Callback for row taps. It gets the tapped view, the bound task and its position at bind
     * time.
     */
    public interface  OnItemClickListener2{
        void onItemClick(View view, BannerTaskList entity, int position);
    }

    /**
     * With no listener set, taps are ignored.
     */
    private void dispatchItemClick(BannerTaskList entity, int position, View view)
    {
        if(this.listener != null)
        {
            this.listener.onItemClick(view, entity, position);
        }
    }

    /**
     * Caches the row's child views once per inflated layout, so binding does not call findViewById
     * again.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView iconView;
        private TextView nameView;
        private TextView contentView;
        private TextView statusView;
        private LinearLayout itemLayout;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconView = (ImageView)itemView.findViewById(R.id.task_icon);
            this.nameView = (TextView)itemView.findViewById(R.id.task_name_tv);
            this.contentView = (TextView)itemView.findViewById(R.id.task_content_tv);
            this.statusView = (TextView)itemView.findViewById(R.id.tast_status_tv);
            this.itemLayout = (LinearLayout)itemView.findViewById(R.id.item_layout);
        }

        public LinearLayout getItemLayout()
        {
            return  this.itemLayout;
        }

        public TextView getTitleView()
        {
            return this.nameView;
        }

        public TextView  getContentView()
        {
            return this.contentView;
        }

        public TextView getStatusView()
        {
            return  this.statusView;
        }

        public ImageView getIconView()
        {
            return  this.iconView;
        }
    }
}
