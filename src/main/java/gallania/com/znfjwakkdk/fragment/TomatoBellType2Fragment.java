/*
 * Runs a stopwatch that counts up in whole seconds. A tap on the start button while it is
 * unselected shows an ad, and onAdDismissed starts the run; the selected flag on that button marks
 * the stopwatch as running, so the next tap pauses. A main-looper handler adds 1000 ms per tick
 * and always queues the next one, so only removing message 0 stops it. Pause, resume and stop swap
 * the visible buttons the same way the countdown page does.
 */
package gallania.com.znfjwakkdk.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.doris.media.picker.b.a;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.ad.AdFragment;

public final class TomatoBellType2Fragment extends AdFragment {
    /**
     * Lives with the fragment; its queued tick is dropped in pause, reset and onDestroyView.
     */
    private final StopwatchHandler stopwatchHandler = new StopwatchHandler();
    /**
     * Grows by 1000 per tick: three ticks after a start from zero it holds 3000. Only
     * resetStopwatch sets it back to zero, so pause and resume carry it on.
     */
    private long elapsedMillis;
    private HashMap _$_findViewCache;

    // Adds one second per tick on the main thread while the stopwatch runs.
    private final class StopwatchHandler extends Handler {
        public StopwatchHandler() {
            super(Looper.getMainLooper());
        }

        public final void scheduleTick() {
            sendEmptyMessageDelayed(0, 1000L);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            Intrinsics.checkNotNullParameter(message, "msg");
            TomatoBellType2Fragment.this.elapsedMillis = TomatoBellType2Fragment.this.elapsedMillis + 1000;
            TextView textView = (TextView) TomatoBellType2Fragment.this._$_findCachedViewById(R.id.tv_time);
            // A lookup returns null once the view is gone, so the view is null-checked.
            if (textView != null) {
                textView.setText(a.i(TomatoBellType2Fragment.this.elapsedMillis));
            }
            // Reschedules every time. Only removeMessages(0), in pause, reset or onDestroyView, ends
            // the loop.
            scheduleTick();
        }
    }

    /**
     * Drops the queued tick, freezing elapsedMillis. The start button keeps its selected flag
     * while invisible, so after resume the next tap pauses again.
     */
    private final void pauseStopwatch() {
        this.stopwatchHandler.removeMessages(0);
        QMUIAlphaImageButton qMUIAlphaImageButton = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_start);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton, "qib_start");
        qMUIAlphaImageButton.setVisibility(4);
        QMUIAlphaImageButton qMUIAlphaImageButton2 = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_resume);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton2, "qib_resume");
        qMUIAlphaImageButton2.setVisibility(0);
        QMUIAlphaImageButton qMUIAlphaImageButton3 = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_stop);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton3, "qib_stop");
        qMUIAlphaImageButton3.setVisibility(0);
    }

    /**
     * Puts the page back to its first look: start button visible and unselected, resume and stop
     * gone, time zeroed and shown, queued tick removed. As this runs on the main thread, like the
     * handler, no tick can slip in between the zeroing and the removal.
     */
    private final void resetStopwatch() {
        QMUIAlphaImageButton qMUIAlphaImageButton = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_start);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton, "qib_start");
        qMUIAlphaImageButton.setVisibility(0);
        QMUIAlphaImageButton qMUIAlphaImageButton2 = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_start);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton2, "qib_start");
        qMUIAlphaImageButton2.setSelected(false);
        QMUIAlphaImageButton qMUIAlphaImageButton3 = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_resume);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton3, "qib_resume");
        qMUIAlphaImageButton3.setVisibility(8);
        QMUIAlphaImageButton qMUIAlphaImageButton4 = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_stop);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton4, "qib_stop");
        qMUIAlphaImageButton4.setVisibility(8);
        this.elapsedMillis = 0;
        TextView textView = (TextView) _$_findCachedViewById(R.id.tv_time);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_time");
        textView.setText(a.i(this.elapsedMillis));
        this.stopwatchHandler.removeMessages(0);
        ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_start)).setImageResource(R.mipmap.ic_tomato_start);
    }

    /**
     * Continues from the kept elapsedMillis, the first new second landing one second after the
     * tap.
     */
    private final void resumeStopwatch() {
        this.stopwatchHandler.scheduleTick();
        QMUIAlphaImageButton qMUIAlphaImageButton = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_start);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton, "qib_start");
        qMUIAlphaImageButton.setVisibility(0);
        QMUIAlphaImageButton qMUIAlphaImageButton2 = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_resume);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton2, "qib_resume");
        qMUIAlphaImageButton2.setVisibility(8);
        QMUIAlphaImageButton qMUIAlphaImageButton3 = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_stop);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton3, "qib_stop");
        qMUIAlphaImageButton3.setVisibility(8);
    }

    /**
     * Marks the button selected, which the click listener reads to pause on the next tap, then
     * queues the first tick. elapsedMillis is not zeroed here; it starts from whatever reset or a
     * fresh fragment left.
     */
    private final void startStopwatch() {
        QMUIAlphaImageButton qMUIAlphaImageButton = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_start);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton, "qib_start");
        qMUIAlphaImageButton.setSelected(true);
        ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_start)).setImageResource(R.mipmap.ic_tomato_pause);
        this.stopwatchHandler.scheduleTick();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Lazy id-to-view cache: null with no root view, and ids stored as null are searched again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_tomato_bell_stopwatch;
    }

    /**
     * Only the three buttons get listeners; the time text is first written by a tick or by
     * resetStopwatch.
     */
    @Override
    protected void initView() {
        ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_start)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QMUIAlphaImageButton qMUIAlphaImageButton = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_start);
                Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton, "qib_start");
                // isSelected is true from startStopwatch until resetStopwatch clears it.
                if (qMUIAlphaImageButton.isSelected()) {
                    pauseStopwatch();
                } else {
                    // The stopwatch starts from onAdDismissed once the ad is done.
                    showAd();
                }
            }
        });
        ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_resume)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TomatoBellType2Fragment.this.resumeStopwatch();
            }
        });
        ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_stop)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TomatoBellType2Fragment.this.resetStopwatch();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the tick loop along with the view, while elapsedMillis keeps its value.
        this.stopwatchHandler.removeMessages(0);
        _$_clearFindViewByIdCache();
    }

    @Override
    protected void onAdDismissed() {
        // Posted to the start button so startStopwatch runs after the ad callback returns, on the
        // main thread.
        super.onAdDismissed();
        ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_start)).post(new Runnable() {
            @Override
            public final void run() {
                TomatoBellType2Fragment.this.startStopwatch();
            }
        });
    }
}
