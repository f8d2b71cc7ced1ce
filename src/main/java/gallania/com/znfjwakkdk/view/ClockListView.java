/*
 * A ListView that grows to the full height of all its rows instead of scrolling inside a bounded
 * height.
 */
package gallania.com.znfjwakkdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ClockListView extends ListView {
    public ClockListView(Context context) {
        super(context);
    }

    public ClockListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ClockListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Measures with an unbounded AT_MOST height so every row is laid out.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE is the bit pattern of MeasureSpec.AT_MOST, so the parent's height
        // limit is replaced by a huge cap and the list measures every row.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
        // Writing the measured height into the layout params keeps later layout passes at that
        // full height.
        getLayoutParams().height = getMeasuredHeight();
    }
}
