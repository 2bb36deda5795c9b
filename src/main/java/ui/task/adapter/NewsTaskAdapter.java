/*
 * Lists daily news tasks as rows, each with a name, a red "+coin" label and a status badge whose
 * colours depend on the task's status. On the first row it binds, for a user that KanNewsSDK marks
 * as new, it shows one coach-mark guide over that row. Both a tap on the guide and a tap on the
 * row report to the same OnTaskClickListener, and the isGuide flag tells the two apart. The
 * adapter owns its task list, and setTasks copies into it.
 */
package ui.task.adapter;

import ui.guide.GuideHelper;
import ui.guide.GuideBuilder.AdRequestParams;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.NewsTaskList;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

import java.util.ArrayList;
import java.util.List;

import ui.guide.GuideBuilder;

public class NewsTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list. setTasks replaces its contents rather than the list itself.
     */
    private List<NewsTaskList> tasks;
    private Context context;
    private OnTaskClickListener listener;
    private GuideHelper guideHelper;
    private GuideBuilder guideBuilder;

    public NewsTaskAdapter(Context context)
    {
        this.context = context;
        this.tasks = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.tasks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final NewsTaskList task = this.tasks.get(position);
        NewsViewHolder nholder = (NewsViewHolder)holder;
        // New users get a one-time guide on the first item
        if(position == 0 && KanNewsSDK.IsNewUserFlag() && this.guideHelper == null)
        {
            // guideHelper only marks the guide as already created, so this adapter builds it at
            // most once. The guide itself is shown through the static GuideHelper.with call below.
            this.guideHelper = new GuideHelper();

            this.guideBuilder = new GuideBuilder();
            // The guide points at position 0's row layout. A click on the guide reports that row's
            // task with isGuide set to true.
            this.guideBuilder.setTargetView(nholder.getItemLayout())
                    .setLayoutRes(R.layout.sdk_widget_guide_dailynews_list_item_one)
                    .setCancelable(true)
                    .setOnGuideClickListener(new AdRequestParams() {
                        @Override
                        public void onGauleClick(View view) {
                            if(getListener() != null)
                            {
                                getListener().onTaskClick(task, true);
                            }
                        }
                    }).setAutoDismiss(true);

            GuideHelper.with(this.context).setLabel("grid_view_guide_one")
                    .setAlwaysShow(true).addGuide(this.guideBuilder).show();
        }
        nholder.getNameView().setText(task.getTaskName());
        // For a coin of 30 the label reads "+30" followed by KanNewsSDK.unit.
        nholder.getCoinView().setText("+"+task.getCoin()+ KanNewsSDK.unit);
        nholder.getCoinView().setTextColor(Color.parseColor("#F73136"));
        nholder.getStatusView().setText(task.getStatusLabel());
        // Statuses 0, 1 and 2 each set a background and a text colour. Any other status keeps the
        // style this recycled holder had from its last bind, while the label text still updates.
        switch (task.getStatus())
        {
            case 0:
                nholder.getStatusView().setBackgroundResource(R.drawable.sdk_fillet_red_radius_y10_btn_bg);
                nholder.getStatusView().setTextColor(Color.parseColor("#F73136"));
                break;
            case 1:
                nholder.getStatusView().setBackgroundResource(R.drawable.sdk_fillet_green_radius_y10_btn_bg);
                nholder.getStatusView().setTextColor(Color.parseColor("#07C160"));
                break;
            case 2:
                nholder.getStatusView().setBackgroundResource(R.drawable.sdk_fillet_red_radius_5_btn_bg);
                nholder.getStatusView().setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }

        // A plain row tap reports isGuide as false, which is how the listener tells it apart from
        // the guide click.
        nholder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener() != null)
                {
                    getListener().onTaskClick(task, false);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate( R.layout.sdk_daily_task_list_item, parent, false);
        return new NewsViewHolder(view);
    }

    /**
     * Copies the given tasks into the adapter's own list but does not notify RecyclerView, so the
     * caller must trigger the redraw. A null argument throws on addAll.
     */
    public void setTasks(List<NewsTaskList> tasks){
        this.tasks.clear();
        this.tasks.addAll(tasks);
    }

    public void setListener(OnTaskClickListener listener)
    {
        this.listener = listener;

    }

    public OnTaskClickListener getListener()
    {
        return  this.listener;
    }

    /**
     * Receives the tapped task, plus true when the tap came from the new-user guide rather than
     * the row itself.
     */
    public interface OnTaskClickListener
    {
        void onTaskClick(NewsTaskList task, boolean isGuide);
    }

    /**
     * Looks up the row's child views once, when the row is inflated.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder
    {
        private TextView nameView;
        private TextView coinView;
        private TextView statusView;
        private LinearLayout itemLayout;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = (TextView)itemView.findViewById(R.id.task_name_tv);
            this.coinView = (TextView)itemView.findViewById(R.id.task_coin_tv);
            this.statusView = (TextView)itemView.findViewById(R.id.tast_status_tv);
            this.itemLayout = (LinearLayout)itemView.findViewById(R.id.item_layout);
        }

        public LinearLayout getItemLayout()
        {
            return this.itemLayout;
        }

        public TextView getNameView()
        {
            return  this.nameView;
        }

        public TextView getCoinView()
        {
            return  this.coinView;
        }

        public TextView getStatusView()
        {
            return this.statusView;
        }
    }
}
