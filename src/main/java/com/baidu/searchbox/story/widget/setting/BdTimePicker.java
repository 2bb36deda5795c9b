/*
 * Builds a two-wheel hour and minute picker. initView inflates the layout, gives each WheelView
 * its own TimePickerAdapter filled with zero-padded labels, and selects the current time. A shared
 * selection listener writes the chosen wheel position into currentHour or currentMinute, which
 * getHour and getMinute return. setHour and setMinute check the range, store the value and move
 * the wheel, while the static helpers reach the same fields and wheels from outside.
 */
package com.baidu.searchbox.story.widget.setting;

import app.novel.util.DisplayUtils;
import app.novel.util.NovelUtils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Calendar;

public class BdTimePicker extends LinearLayout {

  public WheelView hourWheel;

  public WheelView minuteWheel;

  public int currentHour = 0;

  public int currentMinute = 0;

  /**
   * Both wheels share this listener. The identity checks against hourWheel and minuteWheel decide
   * which field a selection updates, so any other view passed in changes nothing.
   */
  public BdAdapterView.OnItemSelectedListener wheelListener = new BdAdapterView.OnItemSelectedListener() {

    @Override
    public void onItemSelected(final BdAdapterView<?> paramBdAdapterView) {
      // The wheels' items are 00..23 and 00..59: the position is the value.
      int position = paramBdAdapterView.getSelectedItemPosition();
      // A negative position means no item is selected, so the stored time is left as it was.
      if (position < 0) {
        return;
      }
      if (paramBdAdapterView == hourWheel) {
        currentHour = position;
      } else if (paramBdAdapterView == minuteWheel) {
        currentMinute = position;
      }
    }
  };

  public BdTimePicker(final Context context) {
    super(context);
    initView(context);
  }

  public BdTimePicker(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  @SuppressLint("NewApi")
  @TargetApi(11)
  public BdTimePicker(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  public final void initView(final Context context) {
    setOrientation(HORIZONTAL);

    LayoutInflater.from(context).inflate(R.layout.bdreader_timepicker_layout, this);

    hourWheel = (WheelView) findViewById(R.id.wheel_hour);
    hourWheel.setOnItemSelectedListener(wheelListener);
    hourWheel.setAdapter(new TimePickerAdapter(context));

    minuteWheel = (WheelView) findViewById(R.id.wheel_minute);
    minuteWheel.setOnItemSelectedListener(wheelListener);
    minuteWheel.setAdapter(new TimePickerAdapter(context));

    // The fields are set from the clock before the wheels move, so getHour and getMinute report
    // the current time even if setCurrentItem does not trigger the listener.
    Calendar calendar = Calendar.getInstance();
    currentHour = calendar.get(Calendar.HOUR_OF_DAY);
    currentMinute = calendar.get(Calendar.MINUTE);

    ArrayList<String> hourList = new ArrayList<String>(24);
    ArrayList<String> minuteList = new ArrayList<String>(60);
    for (int i = 0; i < 24; i++) {
      hourList.add(String.format("%02d", i));
    }

    for (int i = 0; i < 60; i++) {
      minuteList.add(String.format("%02d", i));
    }
    ((TimePickerAdapter) hourWheel.getAdapter()).setData(hourList);
    ((TimePickerAdapter) minuteWheel.getAdapter()).setData(minuteList);
    // Selection comes after setData so the target position exists; at 14:05, for example, the hour
    // wheel selects item 14 ("14") and the minute wheel item 5 ("05").
    hourWheel.setCurrentItem(currentHour);
    minuteWheel.setCurrentItem(currentMinute);
  }

  public interface OnTimeChangedListener {
  }

  /**
   * Supplies one centred TextView per string in dataList. getView reuses convertView when one is
   * given and only rebinds its text, so createItemView runs only for rows that have no view yet.
   */
  public static class TimePickerAdapter extends BaseAdapter {
    public ArrayList<String> dataList = null;
    public int itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public int itemHeight = 50;
    public Context context = null;

    public TimePickerAdapter(Context context) {
      this.context = context;
      // Replaces the default of 50 with 50 dp converted to pixels for this display.
      itemHeight = DisplayUtils.dpToPx(context, 50f);
    }

    public View createItemView(Context context, int position, ViewGroup parent) {
      TextView item = new TextView(context);
      BdGallery.LayoutParams itemParam = new BdGallery.LayoutParams(itemWidth, itemHeight);
      item.setLayoutParams(itemParam);
      item.setGravity(Gravity.CENTER);
      item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
      item.setTextColor(NovelUtils.getColor(R.color.GC1));
      item.setBackgroundColor(NovelUtils.getColor(R.color.GC10));

      return item;
    }

    public void bindItemView(int position, View item) {
      TextView tvItem = (TextView) item;
      tvItem.setText(dataList.get(position));
    }

    @Override
    public int getCount() {
      // Before setData is called the list is null and the adapter reports no items.
      return (dataList != null) ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
      return (dataList != null) ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View item = (convertView == null) ? createItemView(context, position, parent) : convertView;
      bindItemView(position, item);
      return item;
    }

    public void setData(ArrayList<String> adapterdata) {

      dataList = adapterdata;
      // Notifying makes the attached wheel query getCount again and redraw with the new labels.
      this.notifyDataSetChanged();
    }
  }

  public static void onPickerAttached(BdTimePicker bdTimePicker) {
  }

  /**
   * Sets the field without moving the wheel and hands the value back unchanged; updateMinute below
   * does the same for minutes.
   */
  public static int updateHour(BdTimePicker bdTimePicker, int hour) {
    bdTimePicker.currentHour = hour;
    return hour;
  }

  public static int updateMinute(BdTimePicker bdTimePicker, int minute) {
    bdTimePicker.currentMinute = minute;
    return minute;
  }

  public static WheelView getHourWheel(BdTimePicker bdTimePicker) {
    return bdTimePicker.hourWheel;
  }

  public static WheelView getMinuteWheel(BdTimePicker bdTimePicker) {
    return bdTimePicker.minuteWheel;
  }

  public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {

  }

  public void setHour(int currentHour) {

    // Only 0 to 23 is accepted. setHour(24) throws before any state changes, while setHour(23)
    // stores 23 and selects the last of the 24 items.
    if (currentHour < 0 || currentHour >= 24) {
      throw new IllegalArgumentException("The hour must be between 0 and 23.");
    }
    this.currentHour = currentHour;
    hourWheel.setCurrentItem(currentHour);

  }

  public void setWheelsEnabled(boolean enabled) {
    minuteWheel.setWheelEnabled(enabled);
    hourWheel.setWheelEnabled(enabled);
  }

  public int getHour() {
    return currentHour;
  }

  public void setMinuteAdapter(SpinnerAdapter adapter) {
    minuteWheel.setAdapter(adapter);
  }

  public int getMinute() {
    return currentMinute;
  }

  public void setMinute(int minute) {
    // Valid minutes are 0 to 59; an out-of-range value throws before the field or the wheel
    // changes.
    if (minute < 0 || minute >= 60) {
      throw new IllegalArgumentException("The hour must be between 0 and 59.");
    }
    currentMinute = minute;
    minuteWheel.setCurrentItem(minute);

  }

  public void setHourAdapter(SpinnerAdapter adapter) {
    hourWheel.setAdapter(adapter);
  }
}
