/*
 * Checks WhiteNoiseFragment's track list, category switch, play and stop, and timer, reusing
 * TomatoBellTest's static helpers to host the fragment, step the clock, register fake sounds and
 * read the newest player's state. Each sound call clears the recorded players and registers an
 * asset that is 3000 ms long. row scrolls the list so that a holder exists for the position before
 * it is read.
 */
package gallania.com.znfjwakkdk;

import static gallania.com.znfjwakkdk.TomatoBellTest.host;
import static gallania.com.znfjwakkdk.TomatoBellTest.idle;
import static gallania.com.znfjwakkdk.TomatoBellTest.last;
import static gallania.com.znfjwakkdk.TomatoBellTest.sound;
import static gallania.com.znfjwakkdk.TomatoBellTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gallania.com.znfjwakkdk.fragment.WhiteNoiseFragment;

@RunWith(RobolectricTestRunner.class)
public class WhiteNoiseTest {
    /**
     * Root view of the hosted fragment; each test sets it before calling row.
     */
    private View root;

    private View row(int position) {
        RecyclerView list = root.findViewById(R.id.recycler_white_noise);
        // Scrolling, then flushing, lays out the position so findViewHolderForAdapterPosition does
        // not return null.
        list.scrollToPosition(position);
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void switchesCategoryAndPlaysAndStopsATrack() throws Exception {
        sound("music/放松.mp3", 3000);
        sound("music/夜明.mp3", 3000); // the third sleep track
        Fragment noise = host(new WhiteNoiseFragment());
        root = noise.requireView();
        assertEquals("清晨", text(row(0), R.id.title));
        // iv_sleep switches the list to the other category, whose first track is 放松.
        root.findViewById(R.id.iv_sleep).performClick();
        assertEquals("放松", text(row(0), R.id.title));

        row(0).findViewById(R.id.iv_play).performClick();
        idle(10); // looped: still playing
        assertEquals("STARTED", last());
        // A second tap on the same row stops the track and releases its player, which then reports
        // END.
        row(0).findViewById(R.id.iv_play).performClick();
        assertEquals("END", last());
        row(2).findViewById(R.id.iv_play).performClick(); // after the ad stand-in
        idle(0);
        assertEquals("STARTED", last());
        noise.getParentFragmentManager().beginTransaction().remove(noise).commitNow(); // leaving the screen
        // Removing the fragment must release the player that is still playing.
        assertEquals("END", last());
    }

    @Test
    public void timerRefusesZeroAndStopsPlaybackWhenItRunsOut() throws Exception {
        sound("music/清晨.mp3", 3000);
        root = host(new WhiteNoiseFragment()).requireView();
        root.findViewById(R.id.top_bar_timer).performClick();
        // Lets the timer dialog open before it is read from ShadowDialog.
        idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        OptionWheelLayout minute = dialog.findViewById(R.id.owl_minute);
        ((OptionWheelLayout) dialog.findViewById(R.id.owl_hour)).setDefaultPosition(1); // 0 h
        // Per the comments around it, position 1 on both wheels is 0 h 0 min, so the first confirm
        // must be refused with the popup tip.
        minute.setDefaultPosition(1);
        // The row holding btn_ok is hidden in this dialog, so tv_confirm is the confirm button
        // here.
        assertEquals(View.GONE, ((View) dialog.findViewById(R.id.btn_ok).getParent()).getVisibility());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("最少1分钟", TomatoBellTest.tip());
        minute.setDefaultPosition(2); // 0 h 1 min
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle(1);
        assertEquals(false, dialog.isShowing());

        // A track started under the one-minute timer still plays at 59 s and is released once the
        // 60th second passes.
        row(0).findViewById(R.id.iv_play).performClick();
        idle(59);
        assertEquals("STARTED", last());
        idle(1);
        assertEquals("END", last());
    }
}
