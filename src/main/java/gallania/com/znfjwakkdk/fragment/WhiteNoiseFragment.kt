/*
 * Plays looping sound assets chosen from a horizontally paged list and stops them with an optional
 * sleep timer. Tapping an item's play button stores its index in selectedIndex, and onAdDismissed
 * later starts that track and highlights its row. The first item skips showAd. A main-thread
 * Handler counts the timer down one second at a time while a track plays. releasePlayer refills
 * the countdown from totalDuration, so every new track gets the full timer. The timer is chosen in
 * a bottom-sheet wheel dialog and stored in preferences as wheel positions, which sit one above
 * the values they show.
 */
package gallania.com.znfjwakkdk.fragment

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import me.relex.circleindicator.CircleIndicator2
import gallania.com.znfjwakkdk.R
import gallania.com.znfjwakkdk.ad.AdFragment
import gallania.com.znfjwakkdk.adapter.WhiteNoiseAdapter
import gallania.com.znfjwakkdk.util.SpUtils

/**
 * 白噪音
 *
 */
class WhiteNoiseFragment : AdFragment() {

    /**
     * Assigned in initView after the category click listeners are set up; those listeners, the
     * handler and onAdDismissed only read it later, once it exists.
     */
    private lateinit var adapter: WhiteNoiseAdapter

    /**
     * Null whenever nothing is playing; releasePlayer nulls it after stopping and releasing it.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Timer length in milliseconds. Zero or negative means the timer is off, and scheduleTimer and
     * startPlayer then never start ticking.
     */
    private var totalDuration = 0L
    /**
     * Countdown for the current track. It is set back to totalDuration on every release.
     */
    private var remainingTime = 0L

    /**
     * Built on the first showTimeDialog call and reused afterwards.
     */
    private var timeDialog: BottomSheetDialog? = null

    /**
     * Asset path of the current track, or empty when stopped; a second tap on the same item is
     * recognised by comparing against it.
     */
    private var playingMusic = ""

    /**
     * The stored values are wheel indices, not minutes or hours.
     */
    private val spName = "WhiteNoise"
    private val hourKey = "HourPosition"
    private val minuteKey = "MinutePosition"

    /**
     * Index of the item waiting to be played, or -1 when none is pending; onAdDismissed consumes
     * it and resets it to -1.
     */
    private var selectedIndex: Int = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_white
    }

    /**
     * Each message with what 0 is one tick. Example: a 60000 ms timer gives 60 ticks, then the
     * player is released and the highlight cleared. Only what 0 is used, so removeMessages(0)
     * cancels the whole countdown.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            remainingTime -= 1000
            if (remainingTime > 0) {
                sendEmptyMessageDelayed(0, 1000)
            } else {
                releasePlayer()
                adapter.setSelectedPosition(-1)
            }
        }
    }

    private lateinit var spUtils: SpUtils

    /**
     * Hour index 0 means the timer is off; otherwise both indices are one above the number shown.
     */
    private var hourPosition = 0
    private var minutePosition = 0

    /**
     * Releasing first keeps at most one MediaPlayer alive. Ticking starts only when a positive
     * countdown is left, and releasePlayer has just refilled it from totalDuration.
     */
    private fun startPlayer(music: String) {
        try {
            releasePlayer()
            playingMusic = music
            mediaPlayer = MediaPlayer()
            val fd = mContext.assets.openFd(playingMusic)
            mediaPlayer!!.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
            // Once setDataSource has returned the descriptor can be closed; the player keeps its
            // own reference.
            fd.close()
            // Looping means playback ends only by a user tap, the timer or release.
            mediaPlayer!!.isLooping=true
            mediaPlayer!!.prepare()
            mediaPlayer!!.start()
            if (remainingTime > 0){
                handler.sendEmptyMessageDelayed(0, 1000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removing pending ticks before scheduling stops a second countdown chain from running in
     * parallel. If nothing is playing, the values are only stored and startPlayer begins the
     * countdown later.
     */
    private fun scheduleTimer(time: Long) {
        totalDuration = time
        remainingTime = time
        handler.removeMessages(0)
        if (!TextUtils.isEmpty(playingMusic)
            && mediaPlayer != null
            && mediaPlayer!!.isPlaying
            && totalDuration > 0
        ) {
            handler.sendEmptyMessageDelayed(0, 1000)
        }
    }

    override fun initView() {
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).updateBottomSeparatorColor(Color.TRANSPARENT)
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).addRightImageButton(R.mipmap.ic_timer, R.id.top_bar_timer)
            .setOnClickListener(View.OnClickListener {
                showTimeDialog()
            })


        // Restores the last confirmed wheel positions, defaulting to 0 (timer off).
        spUtils = SpUtils(mContext, spName)
        hourPosition = spUtils.getInt(hourKey, hourPosition)
        minutePosition = spUtils.getInt(minuteKey, minutePosition)

        // 选项位置比显示的数值多1，小时位置0表示不开启
        val time: Long
        if (hourPosition == 0) {
            time = 0
        } else {
            // Example: hour index 2 and minute index 31 give (1*60 + 30) * 60 * 1000 = 5,400,000
            // ms, which is 90 minutes.
            time = ((hourPosition - 1) * 60 + (minutePosition - 1)) * 60 * 1000L
        }
        // Nothing is playing yet, so this only sets totalDuration and remainingTime.
        scheduleTimer(time)

        // The three category images act as a radio group; tapping the selected one does nothing,
        // and otherwise the new category is handed to adapter.currentType.
        requireView().findViewById<ImageView>(R.id.iv_absorbed).setOnClickListener(View.OnClickListener {
            if (it.isSelected) {
                return@OnClickListener
            }
            it.isSelected = true
            requireView().findViewById<ImageView>(R.id.iv_sleep).isSelected = false
            requireView().findViewById<ImageView>(R.id.iv_meditation).isSelected = false

            requireView().findViewById<ImageView>(R.id.iv_absorbed).setImageResource(R.mipmap.ic_absorbed_selected)
            requireView().findViewById<ImageView>(R.id.iv_sleep).setImageResource(R.mipmap.ic_sleep_normal)
            requireView().findViewById<ImageView>(R.id.iv_meditation).setImageResource(R.mipmap.ic_meditation_normal)

            adapter.currentType = "Absorbed"
        })

        requireView().findViewById<ImageView>(R.id.iv_sleep).setOnClickListener(View.OnClickListener {
            if (it.isSelected) {
                return@OnClickListener
            }
            requireView().findViewById<ImageView>(R.id.iv_absorbed).isSelected = false
            it.isSelected = true
            requireView().findViewById<ImageView>(R.id.iv_meditation).isSelected = false

            requireView().findViewById<ImageView>(R.id.iv_absorbed).setImageResource(R.mipmap.ic_absorbed_normal)
            requireView().findViewById<ImageView>(R.id.iv_sleep).setImageResource(R.mipmap.ic_sleep_selected)
            requireView().findViewById<ImageView>(R.id.iv_meditation).setImageResource(R.mipmap.ic_meditation_normal)

            adapter.currentType = "Sleep"
        })

        requireView().findViewById<ImageView>(R.id.iv_meditation).setOnClickListener(View.OnClickListener {
            if (it.isSelected) {
                return@OnClickListener
            }
            requireView().findViewById<ImageView>(R.id.iv_absorbed).isSelected = false
            requireView().findViewById<ImageView>(R.id.iv_sleep).isSelected = false
            it.isSelected = true

            requireView().findViewById<ImageView>(R.id.iv_absorbed).setImageResource(R.mipmap.ic_absorbed_normal)
            requireView().findViewById<ImageView>(R.id.iv_sleep).setImageResource(R.mipmap.ic_sleep_normal)
            requireView().findViewById<ImageView>(R.id.iv_meditation).setImageResource(R.mipmap.ic_meditation_selected)

            adapter.currentType = "Meditation"
        })

        adapter = WhiteNoiseAdapter()
        // Stable ids let the list keep row identity when setSelectedPosition refreshes rows.
        adapter.setHasStableIds(true)
        adapter.addChildClickViewIds(R.id.iv_play)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Only the play button is registered as a child click view, but the id is still
                // checked.
                if (view.id == R.id.iv_play) {
                    // Stored before branching because onAdDismissed reads it to know which item to
                    // start.
                    selectedIndex = position
                    val data = this@WhiteNoiseFragment.adapter.getItem(selectedIndex)
                    // Tapping play on the track that is already playing stops it and clears the
                    // highlight instead of restarting it.
                    if (playingMusic == data.music && mediaPlayer != null && mediaPlayer!!.isPlaying) {
                        releasePlayer()
                        this@WhiteNoiseFragment.adapter.setSelectedPosition(-1)
                        return
                    }
                    // The first item plays at once. Other items go through showAd, and
                    // playback resumes in onAdDismissed.
                    if (position == 0){
                        onAdDismissed()
                    } else{
                        showAd()
                    }
                }
            }
        })
        val rv = requireView().findViewById<RecyclerView>(R.id.recycler_white_noise)
        rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv.adapter = adapter

        // The snap helper pages one item at a time, and the indicator is given the same helper so
        // its dots follow the snapped page.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(rv)

        val circleIndicator: CircleIndicator2 = requireView().findViewById(R.id.indicator_white_noise)
        circleIndicator.attachToRecyclerView(rv, snapHelper)
        // Keeps the indicator's dot count in step with later changes to the adapter's data.
        adapter.registerAdapterDataObserver(circleIndicator.adapterDataObserver)

        // Absorbed is the starting category.
        adapter.currentType = "Absorbed"
    }

    /**
     * The dialog is built once, and later calls only show it again. Its show listener resets the
     * wheels each time, so scrolling from a cancelled show is discarded.
     */
    private fun showTimeDialog() {
        if (timeDialog != null) {
            if (!timeDialog!!.isShowing) {
                timeDialog!!.show()
            }
            return
        }
        timeDialog = BottomSheetDialog(mContext, R.style.bottom_dialog)
        timeDialog!!.setContentView(R.layout.dialog_time)
        timeDialog!!.setDismissWithAnimation(true)
        // The layout is shared with the whitelist dialog; this sheet uses the header buttons only.
        (timeDialog!!.findViewById<View>(R.id.btn_ok)!!.parent as View).visibility = View.GONE
        timeDialog!!.findViewById<QMUIAlphaTextView>(R.id.tv_cancel)!!
            .setOnClickListener(View.OnClickListener {
                timeDialog!!.cancel()
            })
        timeDialog!!.findViewById<QMUIAlphaTextView>(R.id.tv_confirm)!!
            .setOnClickListener(View.OnClickListener {
                val wheel1 = timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_hour)!!.wheelView
                val position1 = wheel1.currentPosition

                val wheel2 = timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_minute)!!.wheelView
                val position2 = wheel2.currentPosition

                // Indices 1 and 1 mean 0 hours and 0 minutes, which is rejected. Hour index 0
                // forces minute index 0 and gives ((0-1)*60 + (0-1)) * 60000 = -3,660,000 ms,
                // which leaves the timer off.
                if (position1 == 1 && position2 == 1) {
                    showTip(requireView().findViewById<QMUITopBarLayout>(R.id.top_bar), "最少1分钟")
                    return@OnClickListener
                }
                hourPosition = position1
                minutePosition = position2

                spUtils.putInt(hourKey, hourPosition)
                spUtils.putInt(minuteKey, minutePosition)

                // Example: hour index 1 and minute index 2 give (0 + 1) * 60000 = 60000 ms, the
                // one-minute minimum.
                val list = ((hourPosition - 1) * 60 + (minutePosition - 1)) * 60 * 1000L
                scheduleTimer(list)

                timeDialog!!.cancel()
            })

        // Index 0 is the off entry and hours 0 to 12 sit at indices 1 to 13, which gives the
        // minus-one offset used in the formulas.
        val list1 = ArrayList<String>()
        list1.add("不开启")
        for (i in 0..12) {
            list1.add(i.toString())
        }

        timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_hour)!!.setData(list1)
        timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_hour)!!.setOnOptionSelectedListener(object :
            OnOptionSelectedListener {
            // Keeps the minute wheel consistent with the hour wheel. Switching to off blanks both
            // labels and moves minutes to the empty entry, and switching on from the empty entry
            // moves minutes to index 1 (0 minutes).
            override fun onOptionSelected(position: Int, item: Any?) {
                if (position == 0) {
                    timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_hour)!!.labelView.setText("　　")
                    timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_minute)!!.setDefaultPosition(0)
                    timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_minute)!!.labelView.setText("　　")
                } else {
                    timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_hour)!!.labelView.setText("小时")
                    val wheel2 = timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_minute)!!.wheelView
                    val position2 = wheel2.currentPosition
                    if (position2 == 0) {
                        timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_minute)!!.setDefaultPosition(1)
                        timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_minute)!!.labelView.setText("分钟")
                    }
                }
            }
        })

        // Index 0 is a blank entry kept only for the off state, and minutes 0 to 59 sit at indices
        // 1 to 60.
        val list2 = ArrayList<String>()
        list2.add("")
        for (i in 0..59) {
            list2.add(i.toString())
        }

        timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_minute)!!.setData(list2)
        timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_minute)!!.setOnOptionSelectedListener(object :
            OnOptionSelectedListener {
            // While hours are off, the minute wheel is pinned to the blank entry. Otherwise the
            // blank entry is refused and the wheel moves to index 1.
            override fun onOptionSelected(position: Int, item: Any?) {
                val position1 = timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_hour)!!.wheelView.currentPosition
                if (position1 == 0) {
                    timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_minute)!!.setDefaultPosition(0)
                    timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_minute)!!.labelView.setText("　　")
                    return
                }
                if (position == 0) {
                    timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_minute)!!.setDefaultPosition(1)
                }
                timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_minute)!!.labelView.setText("分钟")
            }
        })

        // Runs on every show and sets both wheels and labels from the last confirmed positions.
        timeDialog!!.setOnShowListener {
            timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_hour)!!.setDefaultPosition(hourPosition)
            timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_minute)!!.setDefaultPosition(minutePosition)

            if (hourPosition == 0) {
                timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_hour)!!.labelView.setText("　　")
                timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_minute)!!.labelView.setText("　　")
            } else {
                timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_hour)!!.labelView.setText("小时")
                timeDialog!!.findViewById<OptionWheelLayout>(R.id.owl_minute)!!.labelView.setText("分钟")
            }
        }
        timeDialog!!.show()
    }

    /**
     * 释放媒体播放器
     */
    private fun releasePlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        handler.removeMessages(0)
        remainingTime = totalDuration
        playingMusic = ""
    }

    /**
     * Stops audio and pending ticks when the view goes away, so neither keeps running without it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releasePlayer()
    }

    /**
     * With nothing pending this only runs the base behaviour. The work is posted to the top bar so
     * it runs on a later main-thread turn, and it plays, highlights and then clears the pending
     * index in that order.
     */
    override fun onAdDismissed() {
        super.onAdDismissed()
        if (selectedIndex == -1){
            return
        }
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).post(Runnable {
            val item = adapter.getItem(selectedIndex)
            startPlayer(item.music)
            adapter.setSelectedPosition(selectedIndex)
            selectedIndex = -1
        })
    }

}
