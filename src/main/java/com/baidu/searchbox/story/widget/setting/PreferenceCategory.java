/*
 * Non-selectable heading row that groups preferences. It reports itself disabled and rejects
 * another PreferenceCategory as a child. On bind it sizes its row from the withHeader and
 * headerHeight attributes, or from whether it has a title.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.example.novelaarmerge.R;

public class PreferenceCategory extends PreferenceGroup {
  public AbsListView.LayoutParams wrapParams = new AbsListView.LayoutParams(
      AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

  public boolean withHeader = true;

  /**
   * -1 marks the height as not set. When the attribute is present, its value is in pixels.
   */
  public float headerHeight = -1;
  public AbsListView.LayoutParams defaultHeaderParams;

  public PreferenceCategory(Context context) {
    this(context, null);
  }

  public PreferenceCategory(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.withHeader);
  }

  public PreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setLayoutResource(R.layout.bdreader_setting_preference_category);

    setSelectable(false);

    TypedArray typedArray = context.obtainStyledAttributes(attrs,
        R.styleable.PreferenceCategory, defStyle, 0);
    withHeader = typedArray.getBoolean(R.styleable.PreferenceCategory_withHeader, withHeader);
    headerHeight = typedArray.getDimension(R.styleable.PreferenceCategory_headerHeight,
        headerHeight);

    // This dimension becomes the height of the default header used for categories without a title.
    int paddingLeft = context.getResources().getDimensionPixelSize(
        R.dimen.bdreader_dimens_6_97dp);
    defaultHeaderParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, paddingLeft);

    typedArray.recycle();
  }

  @Override
  public boolean onPrepareAddPreference(Preference preference) {
    if (preference instanceof PreferenceCategory) {
      // A nested category is refused with an exception instead of being added.
      throw new IllegalArgumentException(
          "Cannot add a PreferenceCategory directly to a PreferenceCategory");
    }

    // A category is never enabled itself (isEnabled), so unlike PreferenceGroup it does not pass
    // a disabled state on to its children.
    // Returning true lets the add go ahead.
    return true;
  }

  @Override
  public boolean isEnabled() {
    return false;
  };

  @Override
  public boolean shouldDisableDependents() {
    return false;
  }

  @Override
  public void onBindView(View view) {
    // The row height is chosen in this order: 1 pixel when headers are off; headerHeight truncated
    // to an int when it is set, so 24.6 becomes 24; otherwise the default header height for an
    // empty title, or wrap content when there is a title.
    if (!withHeader) {
      view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
    } else {
      if (headerHeight != -1) {
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) headerHeight));
      } else {
        AbsListView.LayoutParams params = TextUtils.isEmpty(getTitle()) ? defaultHeaderParams : wrapParams;
        view.setLayoutParams(params);
      }
    }
    // The layout params are set before the superclass binds the rest of the row.
    super.onBindView(view);
  };
}
