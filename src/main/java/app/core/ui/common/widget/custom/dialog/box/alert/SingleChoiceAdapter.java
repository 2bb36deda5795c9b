/*
 * Supplies a SingleChoiceDialog's items to its list view. On every call it reads the item list,
 * the selected index and the list view from the dialog through static accessors. The adapter
 * therefore keeps only the dialog reference and reflects the current list.
 */
package app.core.ui.common.widget.custom.dialog.box.alert;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.SingleChoiceDialog;
import com.example.novelaarmerge.R;

public class SingleChoiceAdapter extends BaseAdapter {
        public final SingleChoiceDialog dialog;

        public SingleChoiceAdapter(SingleChoiceDialog dialog, Object accessMarker) {
            this.dialog = dialog;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChoiceItem item = (ChoiceItem) SingleChoiceDialog.getItems(dialog).get(position);
            // Reuses convertView when one is given and otherwise inflates the row without
            // attaching it. The row's root must be a CheckedTextView.
            CheckedTextView tv = (CheckedTextView) ((convertView == null) ?
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.novel_select_dialog_singlechoice, parent, false) : convertView);
            tv.setText(item.label);
            // The item's value, not its position, is compared with the selected index. For
            // example, with values 10 and 20 and a selected index of 20, the row at position 1 is
            // checked.
            if (item.value == SingleChoiceDialog.getSelectedIndex(dialog)) {
                /*预先设置选择项*/
                SingleChoiceDialog.getListView(dialog).setItemChecked(position, true);
            }
            // The tag holds the ChoiceItem, so code that has the row view can get back its item.
            tv.setTag(item);
            return tv;
        }
    
        @Override
        public int getCount() {
            return SingleChoiceDialog.getItems(dialog).size();
        }
    
        @Override
        public Object getItem(int position) {
            return SingleChoiceDialog.getItems(dialog).get(position);
        }
    
        @Override
        public long getItemId(int position) {
            // The id is the position, so ids change when the list changes.
            return position;
        }
    }
