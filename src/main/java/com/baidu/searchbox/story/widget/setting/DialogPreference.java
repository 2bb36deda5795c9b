/*
 * Preference that opens an AlertDialog when clicked, built from a title, message, icon, button
 * texts and an optional layout read from styled attributes. showDialog builds and shows the dialog
 * and registers it with the preference manager. Button clicks only record whichButton; onDismiss
 * unregisters the dialog, drops the reference and calls onDialogClosed with whether the positive
 * button was pressed. A dialog that is showing has its state saved in SavedState and is shown
 * again on restore, and subclasses customise it through onPrepareDialogBuilder, onDialogClosed,
 * needsInputMethod and the dialog layout.
 */
package com.baidu.searchbox.story.widget.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.preference.ActionCallback;

public abstract class DialogPreference extends Preference implements DialogInterface.OnClickListener,
    DialogInterface.OnDismissListener, ActionCallback {

  public Drawable dialogIcon;

  public CharSequence dialogTitle;

  public CharSequence dialogMessage;

  public CharSequence positiveButtonText;

  public CharSequence negativeButtonText;

  public int dialogLayoutRes;

  public int whichButton;

  public Dialog dialog;

  public AlertDialog.Builder dialogBuilder;

  public DialogPreference(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.dialogPreferenceStyle);
  }

  public DialogPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray typedArray = context.obtainStyledAttributes(attrs,
        R.styleable.DialogPreference, defStyle, 0);
    dialogTitle = typedArray.getString(R.styleable.DialogPreference_dialogTitle);
    // Without a dialogTitle attribute the dialog reuses the preference's own title.
    if (dialogTitle == null) {
      dialogTitle = getTitle();
    }

    dialogMessage = typedArray.getString(R.styleable.DialogPreference_dialogMessage);

    dialogIcon = typedArray.getDrawable(R.styleable.DialogPreference_dialogIcon);
    positiveButtonText = typedArray.getString(R.styleable.DialogPreference_positiveButtonText);
    negativeButtonText = typedArray.getString(R.styleable.DialogPreference_negativeButtonText);
    // When the attribute is absent the field keeps its default of 0. createDialogView then returns
    // null and the dialog shows dialogMessage instead.
    dialogLayoutRes = typedArray.getResourceId(R.styleable.DialogPreference_dialogLayout, dialogLayoutRes);

    typedArray.recycle();
  }

  public void onPrepareDialogBuilder(AlertDialog.Builder builder) {

  }

  public CharSequence getDialogTitle() {

    return dialogTitle;
  }

  public CharSequence getDialogMessage() {

    return dialogMessage;
  }

  public void onDialogClosed(boolean positiveResult) {

  }

  /** The activity is going away (the manager's active-dialog listeners): the dialog is closed. */
  @Override
  public void onAction() {
    dismissDialog();
  }

  public void dismissDialog() {

    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // Only a SavedState produced by onSaveInstanceState below is unwrapped; null or any other
    // state goes to the superclass as it is.
    if (state == null || !state.getClass().equals(SavedState.class)) {
      super.onRestoreInstanceState(state);
      return;
    }

    SavedState myState = (SavedState) state;
    super.onRestoreInstanceState(myState.getSuperState());
    if (myState.wasDialogShowing) {
      showDialog(myState.dialogState);
    }
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    // Nothing extra is saved when no dialog is showing, so a restore gets the plain superclass
    // state and opens nothing.
    if (dialog == null || !dialog.isShowing()) {
      return superState;
    }

    final SavedState myState = new SavedState(superState);
    myState.wasDialogShowing = true;
    myState.dialogState = dialog.onSaveInstanceState();
    return myState;
  }

  @Override
  public void onClick() {
    // A click while the dialog is showing is ignored so that a second dialog is not stacked on
    // top.
    if (dialog != null && dialog.isShowing()) {
      return;
    }

    showDialog(null);
  }

  @SuppressLint("NewApi")
  public View createDialogView() {
    if (dialogLayoutRes == 0) {
      return null;
    }

    // dialogBuilder must already be set, as showDialog does before calling this. From Honeycomb
    // on, the builder's themed context is used for inflating.
    LayoutInflater inflater = LayoutInflater.from(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ? dialogBuilder
        .getContext() : getContext());
    return inflater.inflate(dialogLayoutRes, null);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.whichButton = which;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    getPreferenceManager().removeActiveDialog(this);
    this.dialog = null;
    // BUTTON1 has the same value as BUTTON_POSITIVE, so the result is true only when the last
    // recorded click was on the positive button.
    onDialogClosed(whichButton == DialogInterface.BUTTON1);
  }

  public boolean needsInputMethod() {
    return false;
  }

  public void showDialog(Bundle state) {
    Context context = getContext();
    // Reset to negative so that a dialog dismissed without any button, such as by the back key, is
    // reported as not positive.
    whichButton = DialogInterface.BUTTON_NEGATIVE;

    dialogBuilder = new AlertDialog.Builder(context).setTitle(dialogTitle)
        .setIcon(dialogIcon).setPositiveButton(positiveButtonText, this)
        .setNegativeButton(negativeButtonText, this);

    View contentView = createDialogView();
    if (contentView != null) {
      bindMessageView(contentView);
      dialogBuilder.setView(contentView);
    } else {
      dialogBuilder.setMessage(dialogMessage);
    }

    onPrepareDialogBuilder(dialogBuilder);

    // The dialog is registered with the manager before it is created and shown, and onDismiss
    // removes it again.
    getPreferenceManager().addActiveDialog(this);
    dialog = dialogBuilder.create();

    // Saved dialog state is applied after create and before show.
    if (state != null) {
      dialog.onRestoreInstanceState(state);
    }

    if (needsInputMethod()) {
      dialog.getWindow().setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    dialog.setOnDismissListener(this);
    dialog.show();
  }

  public void bindMessageView(View contentView) {
    View messageView = contentView.findViewById(R.id.message);
    if (messageView != null) {
      CharSequence message = getDialogMessage();
      int newVisibility = View.GONE;

      // A null or empty message hides the message view. Otherwise the view is shown and, if it is
      // a TextView, filled with the text.
      if (!TextUtils.isEmpty(message)) {
        if (messageView instanceof TextView) {
          ((TextView) messageView).setText(message);
        }

        newVisibility = View.VISIBLE;
      }

      if (messageView.getVisibility() != newVisibility) {
        messageView.setVisibility(newVisibility);
      }
    }
  }

  private static class SavedState extends BaseSavedState {
    public boolean wasDialogShowing;
    public Bundle dialogState;

    /**
     * Reads the fields in the order writeToParcel writes them: the superclass state, the showing
     * flag as 1 or 0, then the dialog bundle.
     */
    public SavedState(Parcel source) {
      super(source);
      wasDialogShowing = source.readInt() == 1;
      dialogState = source.readBundle();
    }

    public SavedState(Parcelable superState) {
      super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeInt(wasDialogShowing ? 1 : 0);
      dest.writeBundle(dialogState);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      @Override
      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
  }
}
