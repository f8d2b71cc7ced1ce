// Stand-in for AndroidPicker's WheelView, which Maven Central does not serve: a scrolling list of items built on android.widget.NumberPicker.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are drawn by the platform NumberPicker from their toString() text, so their look and
 * styling follow that widget and not the library's own drawn wheel.
 */
public class WheelView extends FrameLayout {

    /** Told when the user has settled on an item (not when the position is set in code). */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelView view, int position);
    }

    private final NumberPicker picker;
    private final List<Object> data = new ArrayList<>();
    private int defaultPosition;
    private int scrollState = NumberPicker.OnScrollListener.SCROLL_STATE_IDLE;
    private boolean changedWhileScrolling;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker view, int oldVal, int newVal) {
                if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    notifySelected(newVal);
                } else {
                    changedWhileScrolling = true;
                }
            }
        });
        picker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE && changedWhileScrolling) {
                    changedWhileScrolling = false;
                    notifySelected(view.getValue());
                }
            }
        });
        addView(picker, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setData(data);
    }

    /** Shows each item's toString() and selects the default position. */
    public void setData(List<?> list) {
        List<Object> items = new ArrayList<>();
        if (list != null) {
            items.addAll(list);
        }
        data.clear();
        data.addAll(items);
        String[] labels = new String[Math.max(items.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            labels[i] = item == null ? "" : item.toString();
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(clamp(defaultPosition));
    }

    /** Moves the wheel to the given index without telling the listener. */
    public void setDefaultPosition(int position) {
        defaultPosition = position;
        picker.setValue(clamp(position));
    }

    public int getCurrentPosition() {
        return data.isEmpty() ? 0 : picker.getValue();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private void notifySelected(int position) {
        if (onItemSelectedListener != null && !data.isEmpty()) {
            onItemSelectedListener.onItemSelected(this, position);
        }
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, Math.max(data.size() - 1, 0)));
    }
}
