/*
 * Runs a countdown timer chosen on an hour wheel and a minute wheel, then rings an alarm from the
 * app's assets. A tap on the start button while idle shows an ad, and onAdDismissed starts the
 * count; a handler on the main looper then ticks once a second, lowering remainingMillis, updating
 * the text and progress bar, and calling playAlarm at zero. The state field decides what the start
 * button does: pause while counting, stop the alarm while ringing; pausing shows the resume and
 * stop buttons. Ticks are the handler's message 0, so every removeMessages(0) halts the count.
 */
package gallania.com.znfjwakkdk.fragment;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.doris.media.picker.b.a;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.ad.AdFragment;

public final class TomatoBellType1Fragment extends AdFragment {
    /**
     * Created with the fragment and outlives its views; onDestroyView removes its pending tick.
     */
    private final CountdownHandler countdownHandler = new CountdownHandler();
    /**
     * Created in initView, replaced in playAlarm and freed in releasePlayer, which onDestroy
     * calls.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Milliseconds left, lowered by 1000 each tick and set to 0 on ring or reset.
     */
    private long remainingMillis;
    // 0 idle, 1 counting down, 2 paused, 3 alarm ringing
    private int state;
    /**
     * Length of the current count, used as the denominator of the progress bar.
     */
    private long totalMillis;
    private HashMap _$_findViewCache;

    // Ticks once per second on the main thread until the countdown reaches zero.
    private final class CountdownHandler extends Handler {
        public CountdownHandler() {
            super(Looper.getMainLooper());
        }

        public final void scheduleTick() {
            sendEmptyMessageDelayed(0, 1000L);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            Intrinsics.checkNotNullParameter(message, "msg");
            // Each message stands for one second, so the count drops by exactly 1000 and reaches 0
            // after totalMillis / 1000 ticks, 59 for a one-minute count.
            TomatoBellType1Fragment.this.remainingMillis = TomatoBellType1Fragment.this.remainingMillis - 1000;
            TextView textView = (TextView) TomatoBellType1Fragment.this._$_findCachedViewById(R.id.tv_count_down);
            // A lookup returns null once the view is gone, so each view is null-checked.
            if (textView != null) {
                textView.setText(a.i(TomatoBellType1Fragment.this.remainingMillis));
            }
            QMUIProgressBar qMUIProgressBar = (QMUIProgressBar) TomatoBellType1Fragment.this._$_findCachedViewById(R.id.pb_tomato_bell);
            if (qMUIProgressBar != null) {
                // Progress is the remaining share in percent, truncated by the cast: with
                // 1,499,000 total and 1,498,000 left it is (int) 99.93 = 99.
                qMUIProgressBar.setProgress((int) (((TomatoBellType1Fragment.this.remainingMillis * 1.0f) / ((float) TomatoBellType1Fragment.this.totalMillis)) * ((float) 100)));
            }
            // Either the next tick is queued or, at zero, the alarm takes over; nothing else keeps
            // the loop going.
            if (TomatoBellType1Fragment.this.remainingMillis > 0) {
                scheduleTick();
            } else {
                TomatoBellType1Fragment.this.playAlarm();
            }
        }
    }

    /**
     * Freezes the count by dropping the queued tick, so remainingMillis keeps its value; the start
     * button is made invisible (4) and keeps its space while resume and stop become visible (0).
     */
    private final void pauseCountdown() {
        this.state = 2;
        this.countdownHandler.removeMessages(0);
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.qib_start);
        Intrinsics.checkNotNullExpressionValue(imageView, "qib_start");
        imageView.setVisibility(4);
        QMUIAlphaImageButton qMUIAlphaImageButton = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_resume);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton, "qib_resume");
        qMUIAlphaImageButton.setVisibility(0);
        QMUIAlphaImageButton qMUIAlphaImageButton2 = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_stop);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton2, "qib_stop");
        qMUIAlphaImageButton2.setVisibility(0);
    }

    /**
     * Continues from the frozen remainingMillis with a tick one second later and puts the buttons
     * back: start visible, resume and stop gone (8).
     */
    private final void resumeCountdown() {
        this.state = 1;
        this.countdownHandler.scheduleTick();
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.qib_start);
        Intrinsics.checkNotNullExpressionValue(imageView, "qib_start");
        imageView.setVisibility(0);
        QMUIAlphaImageButton qMUIAlphaImageButton = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_resume);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton, "qib_resume");
        qMUIAlphaImageButton.setVisibility(8);
        QMUIAlphaImageButton qMUIAlphaImageButton2 = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_stop);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton2, "qib_stop");
        qMUIAlphaImageButton2.setVisibility(8);
    }

    /**
     * Wheel positions equal their values, as initView builds them from 0, so the total is (hours *
     * 60 + minutes) * 60000 - 1000 ms. Example: the default 1 hour and 0 minutes gives 3,599,000;
     * 0 hours and 1 minute gives 59,000.
     */
    private final void startCountdown() {
        WheelView wheelView = (WheelView) _$_findCachedViewById(R.id.wv_hour);
        Intrinsics.checkNotNullExpressionValue(wheelView, "wv_hour");
        long hourMinutes = wheelView.getCurrentPosition() * 60L;
        WheelView wheelView2 = (WheelView) _$_findCachedViewById(R.id.wv_minute);
        Intrinsics.checkNotNullExpressionValue(wheelView2, "wv_minute");
        this.totalMillis = ((hourMinutes + wheelView2.getCurrentPosition()) * 60000L) - 1000L;
        // Only 0 hours and 0 minutes fails here, giving -1000; state then stays 0 and a tip is
        // shown on the start button instead.
        if (this.totalMillis > 0) {
            this.state = 1;
            this.remainingMillis = this.totalMillis;
            WheelView wheelView3 = (WheelView) _$_findCachedViewById(R.id.wv_hour);
            Intrinsics.checkNotNullExpressionValue(wheelView3, "wv_hour");
            wheelView3.setVisibility(8);
            WheelView wheelView4 = (WheelView) _$_findCachedViewById(R.id.wv_minute);
            Intrinsics.checkNotNullExpressionValue(wheelView4, "wv_minute");
            wheelView4.setVisibility(8);
            TextView textView = (TextView) _$_findCachedViewById(R.id.tv_count_down);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_count_down");
            textView.setVisibility(0);
            TextView textView2 = (TextView) _$_findCachedViewById(R.id.tv_count_down);
            Intrinsics.checkNotNullExpressionValue(textView2, "tv_count_down");
            // The full total is shown at once; the first tick follows one second later.
            textView2.setText(a.i(this.totalMillis));
            ((ImageView) _$_findCachedViewById(R.id.qib_start)).setImageResource(R.mipmap.ic_tomato_pause);
            this.countdownHandler.scheduleTick();
            return;
        }
        showTip((ImageView) _$_findCachedViewById(R.id.qib_start), "时间最少1分钟");
    }

    /**
     * Rings once the count hits zero: loads the asset through an AssetFileDescriptor with its
     * offset and length, prepares synchronously and starts playback, then puts the screen in state
     * 3 with the bar full. Any exception, such as a missing asset or a failed prepare, is printed
     * and the screen falls back to idle instead of ringing.
     */
    private final void playAlarm() {
        try {
            // Frees any earlier player first, including the unprepared one made in initView.
            releasePlayer();
            Context context = this.mContext;
            Intrinsics.checkNotNullExpressionValue(context, "mContext");
            AssetFileDescriptor openFd = context.getAssets().openFd("music/闹钟.mp3");
            Intrinsics.checkNotNullExpressionValue(openFd, "mContext.assets.openFd(\"music/闹钟.mp3\")");
            this.mediaPlayer = new MediaPlayer();
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
            }
            // MediaPlayer keeps what it needs once setDataSource returns, so the descriptor is
            // closed right away.
            openFd.close();
            MediaPlayer mediaPlayer3 = this.mediaPlayer;
            if (mediaPlayer3 != null) {
                // When the sound ends the screen returns to idle; the player itself is freed only
                // by the next playAlarm, a tap while ringing or onDestroy.
                mediaPlayer3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public final void onCompletion(MediaPlayer player) {
                        TomatoBellType1Fragment.this.resetToIdle();
                    }
                });
            }
            MediaPlayer mediaPlayer4 = this.mediaPlayer;
            if (mediaPlayer4 != null) {
                mediaPlayer4.prepare();
            }
            MediaPlayer mediaPlayer5 = this.mediaPlayer;
            if (mediaPlayer5 != null) {
                mediaPlayer5.start();
            }
            this.state = 3;
            this.remainingMillis = 0;
            // Ensures no tick remains queued while ringing.
            this.countdownHandler.removeMessages(0);
            TextView textView = (TextView) _$_findCachedViewById(R.id.tv_count_down);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_count_down");
            textView.setText("到时间咯~");
            QMUIProgressBar qMUIProgressBar = (QMUIProgressBar) _$_findCachedViewById(R.id.pb_tomato_bell);
            Intrinsics.checkNotNullExpressionValue(qMUIProgressBar, "pb_tomato_bell");
            qMUIProgressBar.setProgress(100);
            ((ImageView) _$_findCachedViewById(R.id.qib_start)).setImageResource(R.mipmap.ic_tomato_start);
        } catch (Exception e) {
            e.printStackTrace();
            resetToIdle();
        }
    }

    /**
     * Stops and frees the player; an exception from either call is printed and skips the null
     * assignment, so the field then keeps the old player.
     */
    private final void releasePlayer() {
        try {
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.stop();
            }
            MediaPlayer mediaPlayer3 = this.mediaPlayer;
            if (mediaPlayer3 != null) {
                mediaPlayer3.release();
            }
            this.mediaPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every field and view to the idle screen: state and count zeroed, pending tick
     * dropped, wheels shown again with their last positions, countdown text and the resume and
     * stop buttons hidden, start button unselected and the bar at 100. It does not free the
     * player, so callers that must silence the alarm call releasePlayer first.
     */
    private final void resetToIdle() {
        this.state = 0;
        this.remainingMillis = 0;
        this.countdownHandler.removeMessages(0);
        TextView textView = (TextView) _$_findCachedViewById(R.id.tv_count_down);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_count_down");
        textView.setVisibility(8);
        WheelView wheelView = (WheelView) _$_findCachedViewById(R.id.wv_hour);
        Intrinsics.checkNotNullExpressionValue(wheelView, "wv_hour");
        wheelView.setVisibility(0);
        WheelView wheelView2 = (WheelView) _$_findCachedViewById(R.id.wv_minute);
        Intrinsics.checkNotNullExpressionValue(wheelView2, "wv_minute");
        wheelView2.setVisibility(0);
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.qib_start);
        Intrinsics.checkNotNullExpressionValue(imageView, "qib_start");
        imageView.setVisibility(0);
        ImageView imageView2 = (ImageView) _$_findCachedViewById(R.id.qib_start);
        Intrinsics.checkNotNullExpressionValue(imageView2, "qib_start");
        imageView2.setSelected(false);
        QMUIAlphaImageButton qMUIAlphaImageButton = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_resume);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton, "qib_resume");
        qMUIAlphaImageButton.setVisibility(8);
        QMUIAlphaImageButton qMUIAlphaImageButton2 = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_stop);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton2, "qib_stop");
        qMUIAlphaImageButton2.setVisibility(8);
        QMUIProgressBar qMUIProgressBar = (QMUIProgressBar) _$_findCachedViewById(R.id.pb_tomato_bell);
        Intrinsics.checkNotNullExpressionValue(qMUIProgressBar, "pb_tomato_bell");
        qMUIProgressBar.setProgress(100);
        ((ImageView) _$_findCachedViewById(R.id.qib_start)).setImageResource(R.mipmap.ic_tomato_start);
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Lazy id-to-view cache: returns null with no root view, and searches again for ids stored as
     * null.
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
        return R.layout.frag_tomato_bell_countdown;
    }

    @Override
    protected void initView() {
        // Hour entries run 0 to 12 and minute entries 0 to 59, so a wheel's position is the number
        // it shows, which startCountdown relies on.
        ArrayList arrayList = new ArrayList();
        int i = 0;
        for (int i2 = 0; i2 <= 12; i2++) {
            arrayList.add(i2 + "小时");
        }
        WheelView wheelView = (WheelView) _$_findCachedViewById(R.id.wv_hour);
        Intrinsics.checkNotNullExpressionValue(wheelView, "wv_hour");
        wheelView.setData(arrayList);
        ((WheelView) _$_findCachedViewById(R.id.wv_hour)).setDefaultPosition(1);
        ArrayList arrayList2 = new ArrayList();
        while (i <= 59) {
            arrayList2.add(i + "分钟");
            i++;
        }
        WheelView wheelView3 = (WheelView) _$_findCachedViewById(R.id.wv_minute);
        Intrinsics.checkNotNullExpressionValue(wheelView3, "wv_minute");
        wheelView3.setData(arrayList2);
        ((ImageView) _$_findCachedViewById(R.id.qib_start)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // State 2 needs no case: the start button is invisible while paused, and the
                // resume or stop button handles that state.
                int i = state;
                if (i != 0) {
                    if (i == 1) {
                        pauseCountdown();
                    } else if (i == 3) {
                        releasePlayer();
                        resetToIdle();
                    }
                } else {
                    // The countdown starts from onAdDismissed once the ad is done.
                    showAd();
                }
            }
        });
        ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_resume)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TomatoBellType1Fragment.this.resumeCountdown();
            }
        });
        ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.qib_stop)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TomatoBellType1Fragment.this.resetToIdle();
            }
        });
        // A player exists from the start; playAlarm frees it before making the one it plays.
        this.mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player lives until the fragment itself is destroyed, not just its view.
        releasePlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The count ends with its view; the next view starts idle.
        this.state = 0;
        // Stops the tick loop, which would otherwise keep counting down with no view to show it.
        this.countdownHandler.removeMessages(0);
        _$_clearFindViewByIdCache();
    }

    @Override
    protected void onAdDismissed() {
        // Posting to the start button defers startCountdown until the current callback has
        // returned, on the main thread.
        super.onAdDismissed();
        ((ImageView) _$_findCachedViewById(R.id.qib_start)).post(new Runnable() {
            @Override
            public final void run() {
                TomatoBellType1Fragment.this.startCountdown();
            }
        });
    }
}
