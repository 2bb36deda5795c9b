/*
 * Binds a list of task steps into RecyclerView rows, picking one row layout per step from its
 * integer step type, with types 0 to 6 mapped and any other value falling back to an empty layout.
 * onCreateViewHolder inflates a holder subclass for the type. convert fills the shared number and
 * description, then branches on the holder's exact class to load images, switch visibility and
 * wire clicks. Each clickable child forwards to the one ItemChildClickListener with the view, step
 * and position, so the caller chooses the action by which view was clicked. Info-collection rows
 * write typed text back into their step object, so the data list keeps the user's input.
 */
package com.hz.task.sdk.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.YadDetailBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;

public class TaskDetailAdapter extends RVAdapter<YadDetailBean.YadStepListDTO> {
    /**
     * The single receiver for every child click in every row; while it is null, clicks do nothing.
     */
    ItemChildClickListener itemChildClickListener;

    /**
     * Setting the listener on each bind replaces the one left by an earlier bind, so a recycled
     * view reports the step and position of its current row. The null check runs at click time, so
     * a listener set after binding still gets clicks.
     */
    void addOnItemChilderClickListener(View seller, YadDetailBean.YadStepListDTO task, int position) {
        seller.setOnClickListener(v -> {
            if(itemChildClickListener!=null){
                itemChildClickListener.itemChildClick(seller,task,position);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // The step type is also the view type passed to onCreateViewHolder; for example, a step of
        // type 3 gets a QRcodeHolder and a step of type 9 gets an EmptyHolder.
        return mData.get(position).getStepType();
    }

    public void setItemChildClicklistener(ItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    @Override
    protected void convert(ViewHolder helper, YadDetailBean.YadStepListDTO convertDownloadTask, int position) {
        // Every holder built by onCreateViewHolder extends BaseStepViewHolder, so this cast holds
        // for all view types.
        BaseStepViewHolder viewHolder = (BaseStepViewHolder) helper;
        // Concatenating makes the value a String, so setText shows it as text rather than picking
        // a numeric overload.
        viewHolder.num.setText(convertDownloadTask.getNum() + "");
        viewHolder.content.setText(convertDownloadTask.getStepDesc());
        // getClass().equals matches the exact class and not subclasses, so for any holder at most
        // one of the branches below runs.
        if (helper.getClass().equals(QRcodeHolder.class)) {
            QRcodeHolder qRcodeHolder = (QRcodeHolder) helper;
            // When the QR code is not enabled, a placeholder drawable is set, which also replaces
            // a QR image left on a recycled view.
            if(convertDownloadTask.isQREnable()){
                GlideUtils.with(mContext,convertDownloadTask.getQrcode(),qRcodeHolder.qrImg);
            }else{
                qRcodeHolder.qrImg.setImageResource(R.drawable.qr_holder);
            }
            // The save button and the QR image both report to the listener, and the callback tells
            // them apart by the view it receives.
            addOnItemChilderClickListener(qRcodeHolder.qrBtn,convertDownloadTask,position);
            addOnItemChilderClickListener(qRcodeHolder.qrImg,convertDownloadTask,position);

        }
        if (helper.getClass().equals(ScreenShotHolder.class)) {
            ScreenShotHolder screenShotHolder = (ScreenShotHolder) helper;
            GlideUtils.with(mContext, convertDownloadTask.getExampleImgPath(), screenShotHolder.scImg);
            addOnItemChilderClickListener(screenShotHolder.scBtn,convertDownloadTask,position);
            addOnItemChilderClickListener(screenShotHolder.uploadImg,convertDownloadTask,position);
            addOnItemChilderClickListener(screenShotHolder.scImg,convertDownloadTask,position);
            // An uploaded image takes precedence over getImgPath. Only when both are empty is the
            // screenshot button shown and the upload image hidden. For example, an empty upload
            // and a set imgPath hide the button and show imgPath.
            if(!TextUtils.isEmpty(convertDownloadTask.getUploadImg())){
                screenShotHolder.scBtn.setVisibility(View.GONE);
                screenShotHolder.uploadImg.setVisibility(View.VISIBLE);
                GlideUtils.with(mContext, convertDownloadTask.getUploadImg(), screenShotHolder.uploadImg);
            }else if(!TextUtils.isEmpty(convertDownloadTask.getImgPath())){
                screenShotHolder.scBtn.setVisibility(View.GONE);
                screenShotHolder.uploadImg.setVisibility(View.VISIBLE);
                GlideUtils.with(mContext, convertDownloadTask.getImgPath(), screenShotHolder.uploadImg);
            }else{
                screenShotHolder.scBtn.setVisibility(View.VISIBLE);
                screenShotHolder.uploadImg.setVisibility(View.GONE);
            }

        }

        if (helper.getClass().equals(GraphDescriptionHolder.class)) {
            GraphDescriptionHolder graphDescriptionHolder = (GraphDescriptionHolder) helper;
            // The description image gets a click listener only when an example image exists. When
            // there is none, the view is GONE and cannot be clicked.
            if (!TextUtils.isEmpty(convertDownloadTask.getExampleImgPath())) {
                graphDescriptionHolder.desImg.setVisibility(View.VISIBLE);
                GlideUtils.with(mContext, convertDownloadTask.getExampleImgPath(), graphDescriptionHolder.desImg);
                addOnItemChilderClickListener(graphDescriptionHolder.desImg,convertDownloadTask,position);
            } else {
                graphDescriptionHolder.desImg.setVisibility(View.GONE);
            }
        }
        if (helper.getClass().equals(LinkViewHolder.class)) {
            LinkViewHolder linkViewHolder = (LinkViewHolder) helper;
            addOnItemChilderClickListener(linkViewHolder.copylink,convertDownloadTask,position);
            addOnItemChilderClickListener(linkViewHolder.openlink,convertDownloadTask,position);
        }

        if (helper.getClass().equals(DownloadHolder.class)) {
            DownloadHolder downloadHolder = (DownloadHolder) helper;
            addOnItemChilderClickListener(downloadHolder.downloadBtn,convertDownloadTask,position);

        }

        if (helper.getClass().equals(CopyHolder.class)) {
            CopyHolder copyHolder = (CopyHolder) helper;
            addOnItemChilderClickListener(copyHolder.copyBtn,convertDownloadTask,position);
            copyHolder.copyText.setText(convertDownloadTask.getCopyContent());

        }
        if(helper.getClass().equals(InfoCollectHolder.class)){
            InfoCollectHolder holder=(InfoCollectHolder) helper;
            // Disabled steps lose their cursor and focusability, so the field can't be edited.
            // Enabled rows request focus, so the enabled row bound most recently takes focus.
            if(convertDownloadTask.isEnable()){
                holder.editText.setFocusable(true);
                holder.editText.setCursorVisible(true);
                holder.editText.setFocusableInTouchMode(true);
                holder.editText.requestFocus();
            }else{
                holder.editText.setCursorVisible(false);
                holder.editText.setFocusable(false);
                holder.editText.setFocusableInTouchMode(false);
            }
            //移除监听
            TextWatcher textWatcher = (TextWatcher) holder.editText.getTag();
            // The tag holds the watcher from this view's previous bind. Removing it before setText
            // stops the text below from being written into the old row's step, and stops watchers
            // from piling up on recycled views.
            holder.editText.removeTextChangedListener(textWatcher);
            // Empty or null content clears the field, so text from a recycled row does not stay.
            if(!TextUtils.isEmpty(convertDownloadTask.getContent())){
                holder.editText.setText(convertDownloadTask.getContent());
            }else {
                holder.editText.setText("");
            }
            //设置新的监听,并且setTag
            TextWatcher textWatcher2 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change copies the whole current text into the step, so the input
                    // survives the row scrolling away and being rebound.
                    convertDownloadTask.setContent(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.editText.addTextChangedListener(textWatcher2);
            // The watcher is stored on the view so the next bind can find it and remove it.
            holder.editText.setTag(textWatcher2);
            addOnItemChilderClickListener(holder.editText,convertDownloadTask,position);

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         // The context is captured here, and convert uses mContext to load images.
         this.mContext=parent.getContext();
        // 0 download, 1 link, 2 graphic description, 3 QR code, 4 screenshot, 5 info collection, 6
        // copy; any other value gets the empty layout, where only number and description are
        // filled.
        switch (viewType) {
            case 0:
                return new DownloadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_download, parent, false));
            case 1:
                return new LinkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_link, parent, false));

            case 2:
                return new GraphDescriptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_graph_description, parent, false));

            case 3:
                return new QRcodeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_qrcode, parent, false));

            case 4:
                return new ScreenShotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_screenshot, parent, false));

            case 5:
                return new InfoCollectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_info_collect, parent, false));

            case 6:
                return new CopyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_copy, parent, false));
            default:
                return new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_step_empty, parent, false));
        }
    }

    /**
     * Every row layout must contain the step number and content ids; both views are looked up
     * once, when the holder is built.
     */
    static class BaseStepViewHolder extends ViewHolder {
        protected final TextView num;
        protected final TextView content;

        public BaseStepViewHolder(View view) {
            super(view);
            num = view.findViewById(R.id.task_step_num);
            content = view.findViewById(R.id.task_step_content);
        }
    }

    /**
     * Used for unknown step types; convert fills only the shared number and description.
     */
    static class EmptyHolder extends BaseStepViewHolder {
        public EmptyHolder(@NonNull View view) {
            super(view);

        }
    }

    static class DownloadHolder extends BaseStepViewHolder {
        private final TextView downloadBtn;

        public DownloadHolder(@NonNull View view) {
            super(view);
            downloadBtn = view.findViewById(R.id.task_step_download_btn);

        }
    }

    static class LinkViewHolder extends BaseStepViewHolder {
        private final TextView openlink;
        private final TextView copylink;

        public LinkViewHolder(@NonNull View view) {
            super(view);
            openlink = view.findViewById(R.id.task_step_open_link);
            copylink = view.findViewById(R.id.task_step_copy_link);

        }
    }

    static class GraphDescriptionHolder extends BaseStepViewHolder {
        private final ImageView desImg;

        public GraphDescriptionHolder(@NonNull View view) {
            super(view);
            desImg = view.findViewById(R.id.task_step_graph_description_img);


        }
    }
    static class QRcodeHolder extends BaseStepViewHolder {
        ImageView qrImg;
        LinearLayout qrBtn;

        public QRcodeHolder(@NonNull View view) {
            super(view);
            qrImg = view.findViewById(R.id.task_step_qrimg);
            qrBtn = view.findViewById(R.id.task_step_qr_savebtn);
        }
    }
    /**
     * scImg shows the example image, uploadImg shows the user's image, and scBtn appears only when
     * the step has no image yet.
     */
    static class ScreenShotHolder extends BaseStepViewHolder {
        private final ImageView scImg;
        private final LinearLayout scBtn;
        private final ImageView uploadImg;

        public ScreenShotHolder(@NonNull View view) {
            super(view);
            scImg=view.findViewById(R.id.task_step_scimg);
            scBtn=view.findViewById(R.id.task_step_screen_shot_btn);
            uploadImg=view.findViewById(R.id.task_step_upload_img);
        }

    }
    static class InfoCollectHolder extends BaseStepViewHolder {
        private final EditText editText;

        public InfoCollectHolder(@NonNull View view) {
            super(view);
            editText = view.findViewById(R.id.task_step_info_collect_et);
        }
    }
    /**
     * copyText shows the step's copy content, and copyBtn is the view reported to the click
     * listener.
     */
    static class CopyHolder extends BaseStepViewHolder {
        private final TextView copyBtn;
        private final TextView copyText;

        public CopyHolder(@NonNull View view) {
            super(view);
            copyBtn = view.findViewById(R.id.task_step_copy_content);
            copyText = view.findViewById(R.id.task_step_copy_text);
        }
    }

    /**
     * Implementations receive the clicked child view itself, so one callback can serve every
     * button in every row type.
     */
    public interface ItemChildClickListener{
        void itemChildClick(View view, YadDetailBean.YadStepListDTO convertDownloadTask, int position);

    }
}
