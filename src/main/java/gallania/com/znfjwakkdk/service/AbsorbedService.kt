/*
 * Runs a timed phone lock as a service: a full-screen overlay with a countdown, pushed away from
 * apps outside a whitelist. Every command arrives as an integer on EventHub.lockState(), and the
 * single observer registered in onCreate sends it to startLock, stopLock, resumeLock, unlock,
 * silencing, or removeLock. While a lock runs, countdownHandler ticks every 500 ms on the main
 * looper. Each tick checks the foreground app, updates the overlay and reschedules itself until
 * time runs out, then posts 0 to end the lock. lockView, wakeLock, player and the two millisecond
 * counters are shared across these paths, and each path checks or nulls them as it goes.
 */
package gallania.com.znfjwakkdk.service

import android.annotation.SuppressLint
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.os.Vibrator
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.doris.media.picker.b.a
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIProgressBar

import gallania.com.znfjwakkdk.MainActivity
import gallania.com.znfjwakkdk.R
import gallania.com.znfjwakkdk.adapter.WhiteLockAdapter
import gallania.com.znfjwakkdk.entity.LockOverEvent
import gallania.com.znfjwakkdk.entity.WhiteModel
import gallania.com.znfjwakkdk.util.EventHub
import gallania.com.znfjwakkdk.util.SpUtils

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.powerManager
import org.jetbrains.anko.textColor
import org.jetbrains.anko.usageStatsManager
import org.jetbrains.anko.windowManager
import org.litepal.LitePal

@SuppressLint("All")
class AbsorbedService : LifecycleService() {
    /**
     * The inflated overlay. Code that removes it checks windowToken first, because that token is
     * non-null only while the view is attached to the window manager.
     */
    private var lockView: View? = null
    private var player: MediaPlayer? = null
    /**
     * Total lock length, set in setupLockContent; remainingMillis counts down from it in 500 ms
     * steps and drives the progress bar.
     */
    private var durationMillis: Long = 0
    private var remainingMillis: Long = 0
    private var wakeLock: PowerManager.WakeLock? = null
    private val TAG = "AbsorbedService"
    private val whiteList = java.util.ArrayList<String>()
    /**
     * The one message code used for every countdown tick, so removeMessages with it cancels any
     * pending tick.
     */
    private var messageWhat = 1001
    private val countdownHandler = object : Handler(Looper.getMainLooper()) {
        fun scheduleTick() {
            sendEmptyMessageDelayed(messageWhat, 500)
        }

        // Each tick first enforces the whitelist, then shows the new remaining time. For a
        // 30-minute lock, durationMillis is 1,800,000 and remainingMillis starts at 1,799,500. The
        // first tick leaves 1,799,000, which gives progress 99. The counter reaches 0 after 3,599
        // ticks, and posting 0 then routes to removeLock.
        override fun handleMessage(msg: Message) {
            checkForegroundApp()
            remainingMillis -= 500
            lockView?.findViewById<TextView>(R.id.tvAlarmTime)?.text =
                a.i(remainingMillis)
            lockView?.findViewById<QMUIProgressBar>(R.id.pbProgress)
                ?.progress = (remainingMillis * 1.0f / durationMillis * 100).toInt()
            if (remainingMillis > 0) {
                scheduleTick()
            } else {
                EventHub.lockState().postValue(0)
            }
        }
    }
    /**
     * Maps lock-state codes to actions: 1 start, 2 take the overlay down for a whitelisted app, 3
     * put it back, 4 silence, 5 unlock early. Any other value, including the 0 posted by the
     * finished countdown or a null, ends the lock normally through removeLock.
     */
    private val lockStateObserver = object : Observer<Int> {
        override fun onChanged(t: Int?) {
            when (t) {
                1 -> startLock()// 加锁
                2 -> stopLock()// 暂停
                3 -> resumeLock()// 恢复加锁
                4 -> {// 关闭铃声
                    stopVoice()
                    stopVibrate()
                }
                5 -> {// 解锁
                    // The stored count rises before unlock runs. setupUnlockButton reads it only
                    // when the overlay is built, so the change shows from the next lock.
                    val unlockCount =
                        mSpUtils.getInt("UnlockCount", 0).plus(1)
                    mSpUtils.putInt("UnlockCount", unlockCount)
                    unlock()
                }
                else -> removeLock()
            }
        }
    }

    /**
     * Stops any current sound first, so only one MediaPlayer exists at a time. The path is
     * relative to the app's assets, and failures are only printed.
     */
    private fun playVoice(path: String) {
        stopVoice()
        logStep("playVoice")
        try {
            val fd = assets.openFd(path)
            player = MediaPlayer()
            player?.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
            // The descriptor can be closed once setDataSource has the offset and length.
            fd.close()
            player?.prepare()
            player?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Assigned in onCreate before the observer is registered, since every lock action reads
     * settings through it.
     */
    private lateinit var mSpUtils: SpUtils

    /**
     * Normal end of a lock. It opens the main screen with a LockOverEvent when EndOpenSwitch is on
     * (the default), or else goes to the home screen. It then plays the end sound and vibrates if
     * configured. Finally it detaches the overlay and releases the wake lock.
     */
    private fun removeLock() {
        logStep("removeLock")
        if (mSpUtils.getBoolean("EndOpenSwitch", true)) {
            turnMain(false)
        } else {
            backHome()
        }
        val voice = mSpUtils.getString("EndVoice", "music/卡农.mp3")
        if (voice.isNotEmpty()) {
            playVoice(voice)
        }
        val second = mSpUtils.getInt("EndVibrateTime", 0)
        if (second > 0) {
            startVibrate(second)
        }
        try {
            lockView?.run {
                if (windowToken != null) {
                    this@AbsorbedService.windowManager.removeView(this)
                    lockView = null
                }
            }
            wakeLock?.release()
            wakeLock = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels the pending tick, runs op (launching a whitelisted app), and half a second later
     * posts 2 so stopLock hides the overlay and restarts ticking.
     */
    private fun removeMessageThen(view: View, op: () -> Unit) {
        logStep("removeMessage")
        countdownHandler.removeMessages(messageWhat)
        op()
        view.postDelayed(showMessage, 500)
    }

    private val showMessage = Runnable {
        EventHub.lockState().postValue(2)
    }

    /**
     * Re-adds the same view with the layout params it kept from its first addView. An addView on a
     * view that is already attached throws, and the catch absorbs it.
     */
    private fun resumeLock() {
        logStep("resumeLock")
        try {
            if (lockView != null) {
                windowManager.addView(lockView, lockView?.layoutParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Goes home, builds overlay params, then inflates the view. createLockView must run before
     * addView and before the first tick, because it sets lockView and both millisecond counters.
     * Everything shares one try, so if addView throws, no tick is scheduled and no sound plays.
     */
    private fun startLock() {
        logStep("startLock")
        backHome()
        try {
            val layoutParams = WindowManager.LayoutParams().apply {
                // TYPE_APPLICATION_OVERLAY is required from API 26; older versions use TYPE_PHONE.
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
                format = PixelFormat.RGBA_8888
                flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        or WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER)
                width = WindowManager.LayoutParams.MATCH_PARENT
                // Real screen height plus the status bar height, so the overlay also covers the
                // area under the status bar.
                height = QMUIDisplayHelper.getRealScreenSize(this@AbsorbedService)[1] + EventHub.statusBarHeight()
            }
            createLockView()
            windowManager.addView(lockView, layoutParams)
            countdownHandler.scheduleTick()
            val startVoice = mSpUtils.getString("StartVoice", "music/清脆.mp3")
            if (startVoice.isNotEmpty()) {
                playVoice(startVoice)
            }
            val startVibrateTime = mSpUtils.getInt("StartVibrateTime", 0)
            if (startVibrateTime > 0) {
                startVibrate(startVibrateTime)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The argument is in seconds; 5 becomes a 5,000 ms vibration.
     */
    private fun startVibrate(second: Int) {
        logStep("startVibrate")
        try {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (vibrator.hasVibrator()) {
                val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(second * 1000L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Detaches the overlay if attached but keeps the countdown running, so time still passes while
     * a whitelisted app is in front.
     */
    private fun stopLock() {
        logStep("stopLock")
        try {
            lockView?.run {
                if (windowToken != null) {
                    this@AbsorbedService.windowManager.removeView(this)
                }
            }
            countdownHandler.scheduleTick()// 重新开始倒计时
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopVibrate() {
        logStep("stopVibrate")
        try {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (vibrator.hasVibrator()) {
                val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopVoice() {
        logStep("stopVoice")
        try {
            player?.stop()
            player?.release()
            player = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The unlocked flag decides whether a LockOverEvent is posted; an early unlock opens the main
     * screen without it.
     */
    private fun turnMain(unlocked: Boolean) {
        logStep("turnMain")
        try {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            if (!unlocked) {
                EventBus.getDefault().post(LockOverEvent())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Early unlock: cancels pending ticks before anything else so the countdown cannot later post
     * 0 and run removeLock's end sound and vibration.
     */
    private fun unlock() {
        logStep("unlock")
        countdownHandler.removeMessages(messageWhat)
        turnMain(true)
        try {
            lockView?.run {
                if (windowToken != null) {
                    this@AbsorbedService.windowManager.removeView(this)
                    lockView = null
                }
            }
            wakeLock?.release()
            wakeLock = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the home activity, which puts the launcher in front of whatever app was running.
     */
    private fun backHome() {
        logStep("backHome")
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the overlay from saved settings and computes the lock length. With HourPosition 1 and
     * MinutePosition 30, durationMillis is (60 + 30) × 60,000 = 5,400,000. remainingMillis starts
     * 500 lower because the first tick only comes after a 500 ms delay.
     */
    private fun setupLockContent() {
        // 背景
        val imgLock = lockView?.findViewById<ImageView>(R.id.imgLock)
        val lockImg = mSpUtils.getString("LockImg", "")
        if (lockImg.isNotEmpty() && imgLock != null) {
            Glide.with(this).load(lockImg).into(imgLock)
        }
        // 屏幕名言
        lockView?.findViewById<TextView>(R.id.tvWord)?.text =
            mSpUtils.getString("LockQuotation", "")
        // 倒计时文字
        val hour = mSpUtils.getInt("HourPosition", 0)
        val minute = mSpUtils.getInt("MinutePosition", 30)
        durationMillis = ((hour * 60L + minute) * 60 * 1000)
        remainingMillis = durationMillis - 500
        // The countdown-day text is optional, and returning here leaves tvParty as the layout set
        // it.
        if (!mSpUtils.getBoolean("CountdownDaySwitch", false)) {
            return
        }
        val name = mSpUtils.getString("CountdownDayName", "工作")
        // Any part of the date that was never stored falls back to today's year, month or day.
        val countDownDay = DateEntity.today().apply {
            year = mSpUtils.getInt("CountdownTimeYear", year)
            month = mSpUtils.getInt("CountdownTimeMonth", month)
            day = mSpUtils.getInt("CountdownTimeDay", day)
        }
        // The difference of the two toTimeInMillis() values is divided by 86,400,000. Positive means the date
        // is past. Kotlin Long division truncates toward zero, so -100,000,000 gives -1 and
        // 100,000,000 gives 1.
        val to = (DateEntity.today().toTimeInMillis() - countDownDay.toTimeInMillis()) / 24 / 60 / 60 / 1000
        // A difference of 0 shows a same-day message, a positive one the days since the date, and
        // a negative one the days remaining using its absolute value.
        val content = when {
            to == 0L -> {
                "今天是您的${name}哦~"
            }
            to > 0 -> {
                "${name}已过去$to" + "天"
            }
            else -> {
                "距离${name}还有${Math.abs(to)}" + "天"
            }
        }
        lockView?.findViewById<TextView>(R.id.tvParty)?.text = content
    }

    /**
     * Cleared first because startLock rebuilds the overlay for every lock. Three fixed packages,
     * including this app, are allowed before the user's saved entries, which come in the stored
     * position order.
     */
    private fun setupWhiteList() {
        whiteList.clear()
        whiteList.add("gallania.com.znfjwakkdk")
        whiteList.add("com.eg.android.AlipayGphone")
        whiteList.add("com.tencent.mm")
        val findAll = LitePal.order("position").find(WhiteModel::class.java)
        findAll.forEach {
            whiteList.add(it.packageName)
        }
        val adapter = WhiteLockAdapter(findAll)
        adapter.setEmptyView(TextView(this).apply {
            textSize = 18f
            text = "暂无白名单应用"
            textColor = Color.WHITE
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(this@AbsorbedService, 200)
            )
        })
        adapter.setOnItemClickListener { _, view, position ->
            val packageName = adapter.getItem(position).packageName
            // Apps with no launch intent are skipped; for the rest, the pending tick is cancelled
            // before launching.
            packageManager.getLaunchIntentForPackage(packageName)?.apply {
                removeMessageThen(view) {
                    logStep("startActivity")
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(this)
                }
            }
        }
        val wlWhite = lockView?.findViewById<RecyclerView>(R.id.wlWhite)
        wlWhite?.layoutManager = GridLayoutManager(this, 6)
        wlWhite?.adapter = adapter
    }

    /**
     * Each brightness choice creates a new wake lock of a matching level. The previous one is
     * released only if still held, and the new one is acquired without a timeout. It is kept until
     * removeLock, unlock or onDestroy.
     */
    private fun setupWakeLockRadio() {
        lockView?.findViewById<RadioGroup>(R.id.rgBrightness)?.setOnCheckedChangeListener { _, checkedId ->
            run {
                val newLock = when (checkedId) {
                    R.id.rbBrightness1 -> powerManager
                        .newWakeLock(PowerManager.FULL_WAKE_LOCK, "rb_brightness1")
                    R.id.rbBrightness2 -> powerManager
                        .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "rb_brightness2")
                    R.id.rbBrightness3 -> powerManager
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "rb_brightness3")
                    else -> return@setOnCheckedChangeListener
                }
                // 切换亮度时释放之前持有的锁
                wakeLock?.takeIf { it.isHeld }?.release()
                wakeLock = newLock
                wakeLock?.acquire()
            }
        }
    }

    private fun setupUnlockButton() {
        val tvUnlockTips = lockView?.findViewById<TextView>(R.id.tvUnlockTips)
        val tvIKnow = lockView?.findViewById<TextView>(R.id.tvIKnow)
        val unlockCount = mSpUtils.getInt("UnlockCount", 0)
        // Three free early unlocks in total. A count of 0 shows the word for 3 and a count of 2
        // the word for 1. From 3 onward, the else branch shows the used-up text.
        if (unlockCount < 3) {
            tvUnlockTips?.text =
                "您还有${
                    when ((3 - unlockCount)) {
                        2 -> "两"
                        3 -> "三"
                        else -> "一"
                    }
                }次中断锁机任务哦！"
            tvIKnow?.text = "解锁"
            tvIKnow?.setOnClickListener(UnlockClick)
        } else {
            tvUnlockTips?.text = "免费中断锁机任务机会已用完！"
            tvIKnow?.text = "VIP免费解锁"
            tvIKnow?.setOnClickListener(VipUnlockClick)
        }
    }

    /**
     * Inflated with a null parent; the window manager supplies the layout params later. The bottom
     * radio group switches among four panels, and the setup steps fill content, the whitelist
     * grid, brightness and the unlock button.
     */
    private fun createLockView() {
        lockView = LayoutInflater.from(this).inflate(R.layout.view_absorced, null)
        val clPlanet = lockView?.findViewById<ConstraintLayout>(R.id.clPlanet)
        val nsvTips = lockView?.findViewById<NestedScrollView>(R.id.nsvTips)
        val rgBrightness = lockView?.findViewById<RadioGroup>(R.id.rgBrightness)
        val llWhite = lockView?.findViewById<LinearLayout>(R.id.llWhite)
        lockView?.findViewById<RadioGroup>(R.id.rgBottom)?.setOnCheckedChangeListener(
            LayerSwitchListener(
                clPlanet,
                nsvTips,
                rgBrightness,
                llWhite
            )
        )
        // Top padding keeps these panels below the status bar, since the overlay extends under it.
        clPlanet?.setPadding(0, EventHub.statusBarHeight(), 0, 0)
        nsvTips?.setPadding(0, EventHub.statusBarHeight(), 0, 0)
        setupLockContent()
        setupWhiteList()
        setupWakeLockRadio()
        setupUnlockButton()
    }

    private fun logStep(msg: String) {
        Log.i(TAG, msg)
    }

    /**
     * Finds the app used most recently in the last second by picking the largest lastTimeUsed. A
     * null or empty usage list, as happens without usage access, returns early, so nothing is
     * enforced on that tick.
     */
    private fun checkForegroundApp() {
        try {
            val time = System.currentTimeMillis()
            val usageStatsList =
                usageStatsManager
                    .queryUsageStats(UsageStatsManager.INTERVAL_BEST, time - 1000, time)
            if (usageStatsList == null || usageStatsList.isEmpty()) {
                return
            }
            var recentStats: UsageStats? = null
            var i = 0
            while (i < usageStatsList.size) {
                val usageStats = usageStatsList[i]
                if (recentStats == null || usageStats.lastTimeUsed > recentStats.lastTimeUsed) {
                    recentStats = usageStats
                }
                i++
            }
            val lastPackageName = recentStats?.packageName
            logStep("LastPackageName: $lastPackageName")
            // When the launcher is in front while the overlay is down (state 2), posting 3 brings
            // the overlay back.
            if (lastPackageName == "com.android.launcher") {
                if (EventHub.lockState().value == 2) {
                    EventHub.lockState().postValue(3)
                }
            } else {
                // 前台应用不在白名单时返回桌面
                if (whiteList.contains(lastPackageName)) {
                    return
                }
                // A non-whitelisted app brings back the overlay if it was down and is then sent
                // behind the home screen. Because checks run every 500 ms, such an app stays in
                // front for at most about half a second.
                if (EventHub.lockState().value == 2) {
                    EventHub.lockState().postValue(3)
                }
                backHome()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        logStep("onCreate")
        mSpUtils = SpUtils(this, "Absorbed")
        // Observing with the service as lifecycle owner makes LiveData deliver commands only while
        // the service is started, including the latest value already posted.
        EventHub.lockState().observe(this, lockStateObserver)
    }

    override fun onDestroy() {
        logStep("onDestroy")
        // A lock still running when the service goes ends with it: ticks, overlay, wake lock, sound.
        countdownHandler.removeMessages(messageWhat)
        lockView?.run {
            if (windowToken != null) {
                this@AbsorbedService.windowManager.removeView(this)
            }
        }
        wakeLock?.takeIf { it.isHeld }?.release()
        stopVoice()
        super.onDestroy()
    }

    /**
     * Shows exactly one of the four panels for the chosen tab; an unknown id changes nothing.
     */
    private class LayerSwitchListener(
        private val clPlanet: ConstraintLayout?,
        private val nsvTips: NestedScrollView?,
        private val rgBrightness: RadioGroup?,
        private val llWhite: LinearLayout?
    ) : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            when (checkedId) {
                R.id.rbPlate -> {
                    clPlanet?.isVisible = true
                    nsvTips?.isVisible = false
                    rgBrightness?.isVisible = false
                    llWhite?.isVisible = false
                }
                R.id.rbTips -> {
                    clPlanet?.isVisible = false
                    nsvTips?.isVisible = true
                    rgBrightness?.isVisible = false
                    llWhite?.isVisible = false
                }
                R.id.rbBrightness -> {
                    clPlanet?.isVisible = false
                    nsvTips?.isVisible = false
                    rgBrightness?.isVisible = true
                    llWhite?.isVisible = false
                }
                R.id.rbWhite -> {
                    clPlanet?.isVisible = false
                    nsvTips?.isVisible = false
                    rgBrightness?.isVisible = false
                    llWhite?.isVisible = true
                }
            }
        }
    }

    /**
     * Posts 5, which counts an early unlock and then runs unlock.
     */
    private object UnlockClick : View.OnClickListener {
        override fun onClick(view: View?) {
            EventHub.lockState().postValue(5)
        }
    }

    /**
     * Goes through the same path as UnlockClick: posting 5 increments the count and unlocks.
     */
    private object VipUnlockClick : View.OnClickListener {
        override fun onClick(view: View?) {
            EventHub.lockState().postValue(5)
        }
    }
}
