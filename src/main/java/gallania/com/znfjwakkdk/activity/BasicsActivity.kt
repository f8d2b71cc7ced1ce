/*
 * A settings screen that reads each option from a preferences store, shows it, and writes any
 * change back to the store and to its label. The options are a lock quotation, a lock image, a
 * countdown day (on/off switch, name and date), start and end sounds, start and end vibration
 * times, and an end switch. init must run first, because it creates spUtils, which every dialog
 * callback writes through. The date and sound dialogs are built once and reused. Each reuse
 * rebuilds their selection from fields shared with init. The text and option dialogs are rebuilt
 * on every open.
 */
package gallania.com.znfjwakkdk.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import java.io.File

import gallania.com.znfjwakkdk.R
import gallania.com.znfjwakkdk.ad.AdActivity
import gallania.com.znfjwakkdk.adapter.VoiceAdapter
import gallania.com.znfjwakkdk.util.DateWheels
import gallania.com.znfjwakkdk.util.SpUtils
import gallania.com.znfjwakkdk.entity.VoiceMode

/**
 * Screen for the basic lock and countdown settings. Its layout comes from getLayoutId, and all
 * wiring happens in init.
 */
class BasicsActivity : AdActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_basics
    }

    /**
     * Preference store opened under the name "Absorbed" in init. It must be assigned before any
     * click handler or dialog callback runs.
     */
    private lateinit var spUtils: SpUtils
    /**
     * Built lazily on the first call to showCountDownDayDialog, then kept and reshown.
     */
    private lateinit var countDownDayDialog: Dialog
    /**
     * Built lazily on the first call to showVoiceDialog and shared by the start and end sound
     * pickers.
     */
    private lateinit var voiceDialog: Dialog

    /**
     * Player for the sound preview. It is non-null only while a preview exists, and releasePlayer
     * sets it back to null.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Starts as today, then init overwrites each field with any saved value. The date dialog reads
     * and writes this same object.
     */
    private var countDownDay = DateEntity.today()
    /**
     * Tells the shared voice dialog which mode to edit. True means startVoiceMode and false means
     * endVoiceMode. The label click handlers set it just before opening the dialog.
     */
    private var startVoiceFlag = true
    /**
     * Default start sound. init overwrites its title and path from preferences when they are
     * stored.
     */
    private var startVoiceMode = VoiceMode("清脆", "music/清脆.mp3")
    private var endVoiceMode = VoiceMode("卡农", "music/卡农.mp3")

    /**
     * Plays one asset path as a preview, replacing any preview already playing.
     */
    private fun playVoiceFile(voice: String) {
        // Releasing first means only one player exists at a time. It also means an empty path
        // stops the current sound and plays nothing.
        releasePlayer()
        if (voice.isEmpty()) {
            return
        }

        try {
            // The path is relative to the app's assets folder, so openFd fails (and is caught
            // below) if the asset is missing or stored compressed.
            val fileDescriptor: AssetFileDescriptor = assets.openFd(voice)
            mediaPlayer = MediaPlayer()
            // The offset and length are needed because the descriptor points into the packed asset
            // file, not at a standalone file.
            mediaPlayer?.setDataSource(
                fileDescriptor.fileDescriptor,
                fileDescriptor.startOffset,
                fileDescriptor.length
            )
            // Closing is safe at this point because setDataSource has already taken its own
            // reference to the data.
            fileDescriptor.close()
            // prepare blocks until the player is ready. Any failure here or in start lands in the
            // catch, which leaves a non-null player for the next releasePlayer to clean up.
            mediaPlayer?.prepare()
            mediaPlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the countdown date picker, building it only on the first call.
     */
    private fun showCountDownDayDialog() {
        // Reuse path: the dialog already exists, so it is only shown. The show listener below then
        // resets the wheels to the saved date.
        if (this::countDownDayDialog.isInitialized) {
            if (!countDownDayDialog.isShowing) {
                countDownDayDialog.show()
            }
            return
        }

        countDownDayDialog = Dialog(context, R.style.DialogTheme)
        countDownDayDialog.setContentView(R.layout.dialog_countdown_date)

        // DateWheels.setUp configures the wheel before it is first shown.
        DateWheels.setUp(countDownDayDialog.findViewById<DateWheelLayout>(R.id.dwl_countdown))

        countDownDayDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_countdown_cancel)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Cancel leaves countDownDay untouched, so the next open shows the last
                    // confirmed date again.
                    countDownDayDialog.dismiss()
                }
            })

        countDownDayDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_countdown_sure)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Copies the wheel selection into the shared countDownDay, saves each part
                    // under its own key, and refreshes the label.
                    countDownDay.year = countDownDayDialog.findViewById<DateWheelLayout>(R.id.dwl_countdown).selectedYear
                    countDownDay.month = countDownDayDialog.findViewById<DateWheelLayout>(R.id.dwl_countdown).selectedMonth
                    countDownDay.day = countDownDayDialog.findViewById<DateWheelLayout>(R.id.dwl_countdown).selectedDay

                    spUtils.setValue("CountdownTimeYear", countDownDay.year)
                    spUtils.setValue("CountdownTimeMonth", countDownDay.month)
                    spUtils.setValue("CountdownTimeDay", countDownDay.day)

                    // %02d zero-pads the month and day, so month 3 and day 5 display as 03 and 05.
                    // The year is not padded. init uses the same format.
                    findViewById<TextView>(R.id.tv_countdown_day_time_content).text = String.format(
                        "%d/%02d/%02d",
                        countDownDay.year, countDownDay.month, countDownDay.day
                    )
                    countDownDayDialog.dismiss()
                }
            })

        countDownDayDialog.setOnShowListener(object : DialogInterface.OnShowListener {
            // Runs on every show, including reuse. Wheel positions left over from a cancelled
            // session are therefore replaced by the last confirmed date.
            override fun onShow(dialog: DialogInterface?) {
                countDownDayDialog.findViewById<DateWheelLayout>(R.id.dwl_countdown)
                    .setDefaultValue(countDownDay)
            }
        })
        countDownDayDialog.show()
    }

    /**
     * Single-field text prompt, newly built on each call. callback receives the entered text only
     * when the dialog is confirmed.
     */
    private fun showInputDialog(
        title: String,
        content: String,
        allowEmpty: Boolean = true,
        callback: (String) -> Unit
    ) {
        val dialog = Dialog(context, R.style.DialogTheme)
        dialog.setContentView(R.layout.dialog_input)
        dialog.findViewById<TextView>(R.id.tv_input_title).text = title
        dialog.findViewById<EditText>(R.id.et_input_content).setText(content)
        dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_input_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_input_sure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val str = dialog.findViewById<EditText>(R.id.et_input_content)
                    .text.toString()

                // With allowEmpty false, empty text keeps the dialog open and shows a tip on the
                // screen's top bar instead. Text made only of spaces counts as non-empty.
                if (allowEmpty || str.isNotEmpty()) {
                    callback(str)
                    dialog.dismiss()
                } else {
                    showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请输入$title")
                }
            }
        })

        // 将光标移到输入内容末尾
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            // Runs once the dialog is visible. It places the cursor after the prefilled text and
            // raises the soft keyboard.
            override fun onShow(dialogInterface: DialogInterface?) {
                dialog.findViewById<EditText>(R.id.et_input_content)
                    .setSelection(dialog.findViewById<EditText>(R.id.et_input_content).length())
                QMUIKeyboardHelper.showKeyboard(dialog.findViewById<EditText>(R.id.et_input_content), true)
            }
        })
        dialog.show()
    }

    /**
     * Seven-choice picker that reports the tapped row as 0 to 6.
     */
    private fun showOptionDialog(callback: (Int) -> Unit) {
        val dialog = Dialog(context, R.style.DialogTheme)
        dialog.setContentView(R.layout.dialog_vibrate)

        val onClick = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Dismissing before the callback means the callback never runs while the dialog is
                // still on screen.
                dialog.dismiss()
                // Maps the clicked view back to its index by comparing it with each row.
                // qtv_vibrate_0 matches no branch and falls into else, so it yields 0.
                val option = when (v) {
                    dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_vibrate_1) -> 1
                    dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_vibrate_2) -> 2
                    dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_vibrate_3) -> 3
                    dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_vibrate_4) -> 4
                    dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_vibrate_5) -> 5
                    dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_vibrate_6) -> 6
                    else -> 0
                }

                callback(option)
            }
        }

        // 绑定点击监听器
        dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_vibrate_0)
            .setOnClickListener(onClick)
        dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_vibrate_1)
            .setOnClickListener(onClick)
        dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_vibrate_2)
            .setOnClickListener(onClick)
        dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_vibrate_3)
            .setOnClickListener(onClick)
        dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_vibrate_4)
            .setOnClickListener(onClick)
        dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_vibrate_5)
            .setOnClickListener(onClick)
        dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_vibrate_6)
            .setOnClickListener(onClick)
        dialog.show()
    }

    /**
     * Sound picker for whichever mode startVoiceFlag names. Tapping a row previews that sound, and
     * confirming saves it.
     */
    private fun showVoiceDialog() {
        // Reuse path: the dialog is reshown as is. The show listener below re-selects the saved
        // mode for the current flag.
        if (this::voiceDialog.isInitialized) {
            if (!voiceDialog.isShowing) {
                voiceDialog.show()
            }
            return
        }

        voiceDialog = Dialog(context, R.style.DialogTheme)
        voiceDialog.setContentView(R.layout.dialog_voice)
        val adapter = VoiceAdapter()
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                baseAdapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Selecting a row only marks it and plays a preview. Nothing is saved until the
                // confirm button is pressed.
                adapter.setSelectedPosition(position)
                playVoiceFile((adapter.getItem(position) as VoiceMode).voice)
            }
        })

        voiceDialog.findViewById<RecyclerView>(R.id.recycler_voice).layoutManager =
            LinearLayoutManager(context)
        (voiceDialog.findViewById<RecyclerView>(R.id.recycler_voice).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        voiceDialog.findViewById<RecyclerView>(R.id.recycler_voice).adapter = adapter

        voiceDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_voice_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                voiceDialog.dismiss()
            }
        })

        voiceDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_voice_sure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Dismissing fires the dismiss listener, which stops the preview before the choice
                // is saved.
                voiceDialog.dismiss()
                // If no row is selected, the cast gives null and nothing is saved.
                val voiceMode = adapter.getSelectedItem() as VoiceMode?
                if (voiceMode != null) {
                    // The flag picks which of the two modes is replaced. Its title and asset path
                    // are stored under separate keys, and init reads them back the same way.
                    if (startVoiceFlag) {
                        startVoiceMode = voiceMode
                        spUtils.setValue("StartVoiceTitle", startVoiceMode.title)
                        spUtils.setValue("StartVoice", startVoiceMode.voice)
                        findViewById<TextView>(R.id.tv_lock_start_voice_content).text = startVoiceMode.title
                    } else {
                        endVoiceMode = voiceMode
                        spUtils.setValue("EndVoiceTitle", endVoiceMode.title)
                        spUtils.setValue("EndVoice", endVoiceMode.voice)
                        findViewById<TextView>(R.id.tv_lock_end_voice_content).text = endVoiceMode.title
                    }
                }
            }
        })

        voiceDialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface?) {
                // Looks up the list position of the saved mode for the current flag. Because this
                // runs on every show, the selection follows the flag between start and end edits.
                val position =
                    adapter.getItemPosition(if (startVoiceFlag) startVoiceMode else endVoiceMode)
                adapter.setSelectedPosition(position)
            }
        })

        voiceDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                // Any dismissal, whether by cancel, confirm or back press, stops the preview.
                releasePlayer()
            }
        })
        voiceDialog.show()
    }

    /**
     * Stops and frees the preview player, then sets the field to null so later calls do nothing.
     */
    private fun releasePlayer() {
        try {
            // stop can throw when the player is not in a playable state, for example after a
            // failed prepare. The catch makes sure the rest of the method does not crash the
            // screen.
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wires every setting: read the stored value, show it, then attach a handler that edits the
     * value, saves it and refreshes the label.
     */
    @SuppressLint("SetTextI18n")
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("基础设置")
            addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        }

        // Must come before any getValue below and before any handler can fire.
        spUtils = SpUtils(context, "Absorbed")

        // A local var captured by the handler. Each confirmed edit updates it, so the next dialog
        // is prefilled with the latest text.
        var lockQuotation = spUtils.getValue("LockQuotation", "")
        // An empty quotation shows placeholder text rather than a blank label.
        findViewById<TextView>(R.id.tv_lock_quotation_content).text =
            if (lockQuotation.isEmpty()) {
                "空"
            } else {
                lockQuotation
            }
        findViewById<TextView>(R.id.tv_lock_quotation_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showInputDialog("个性锁机语", lockQuotation) { str ->
                    lockQuotation = str
                    spUtils.setValue("LockQuotation", lockQuotation)
                    findViewById<TextView>(R.id.tv_lock_quotation_content).text = if (lockQuotation.isEmpty()) {
                        "空"
                    } else {
                        lockQuotation
                    }
                }
            }
        })

        var lockImg = spUtils.getValue("LockImg", "")
        // The stored path is loaded only while the file still exists. Otherwise the layout's
        // default image stays.
        if (lockImg.isNotEmpty() && File(lockImg).exists()) {
            Glide.with(context).load(lockImg).into(findViewById<ImageView>(R.id.iv_lock_img))
        }

        // Registered once here and launched from both click targets below.
        val launcher =
            registerForActivityResult(MediaPickerContract(),
                object : ActivityResultCallback<MediaPickerResult> {
                    override fun onActivityResult(result: MediaPickerResult) {
                        // When isPicker is false (nothing was picked), the stored path and the
                        // image are left unchanged.
                        if (result.isPicker) {
                            lockImg = result.firstPath

                            spUtils.setValue("LockImg", lockImg)
                            Glide.with(context).load(lockImg)
                                .into(findViewById<ImageView>(R.id.iv_lock_img))
                        }
                    }
                })

        val onClick = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The picker is limited to the listed image types.
                launcher.launch(
                    MediaPickerParameter()
                        .mimeTyp(arrayListOf("image/jpg", "image/jpeg", "image/webp", "image/bmp", "image/gif"))
                        .pageColor(ContextCompat.getColor(context, R.color.picker_page))
                )
            }
        }

        findViewById<View>(R.id.v_lock_img).setOnClickListener(onClick)
        findViewById<ImageView>(R.id.iv_lock_img).setOnClickListener(onClick)

        // This listener is attached before the saved state is applied below. Checking the button
        // then fires it, so cl_basics2's visibility matches the stored switch when the screen
        // opens.
        findViewById<RadioGroup>(R.id.rg_countdown_day)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    when (checkedId) {
                        R.id.rb_countdown_day_no -> {
                            spUtils.setValue("CountdownDaySwitch", true)
                            findViewById<ConstraintLayout>(R.id.cl_basics2).visibility = View.VISIBLE
                        }

                        R.id.rb_countdown_day_off -> {
                            spUtils.setValue("CountdownDaySwitch", false)
                            findViewById<ConstraintLayout>(R.id.cl_basics2).visibility = View.GONE
                        }
                    }
                }
            })

        (if (spUtils.getValue("CountdownDaySwitch", false)) {
            findViewById<RadioButton>(R.id.rb_countdown_day_no)
        } else {
            findViewById<RadioButton>(R.id.rb_countdown_day_off)
        }).isChecked = true

        // Names may not be empty, because the dialog below passes allowEmpty false.
        var countdownDayName = spUtils.getValue("CountdownDayName", "工作")
        findViewById<TextView>(R.id.tv_countdown_day_name_content).text = countdownDayName
        findViewById<TextView>(R.id.tv_countdown_day_name_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showInputDialog("倒数日名称", countdownDayName, false) { str ->
                    countdownDayName = str
                    spUtils.setValue("CountdownDayName", countdownDayName)
                    findViewById<TextView>(R.id.tv_countdown_day_name_content).text = countdownDayName
                }
            }
        })

        // Each part falls back to today's value. A screen opened with no saved date therefore
        // shows today.
        countDownDay.year = spUtils.getValue("CountdownTimeYear", countDownDay.year)
        countDownDay.month = spUtils.getValue("CountdownTimeMonth", countDownDay.month)
        countDownDay.day = spUtils.getValue("CountdownTimeDay", countDownDay.day)

        findViewById<TextView>(R.id.tv_countdown_day_time_content).text = String.format(
            "%d/%02d/%02d",
            countDownDay.year,
            countDownDay.month,
            countDownDay.day
        )
        findViewById<TextView>(R.id.tv_countdown_day_time_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showCountDownDayDialog()
            }
        })

        // Overwrites the default mode's fields in place from the two stored keys, with the
        // defaults used when a key is missing.
        startVoiceMode.title = spUtils.getValue("StartVoiceTitle", startVoiceMode.title)
        startVoiceMode.voice = spUtils.getValue("StartVoice", startVoiceMode.voice)
        findViewById<TextView>(R.id.tv_lock_start_voice_content).text = startVoiceMode.title
        findViewById<TextView>(R.id.tv_lock_start_voice_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Set before showVoiceDialog, because that dialog's show listener and confirm
                // handler read the flag.
                startVoiceFlag = true
                showVoiceDialog()
            }
        })

        endVoiceMode.title = spUtils.getValue("EndVoiceTitle", endVoiceMode.title)
        endVoiceMode.voice = spUtils.getValue("EndVoice", endVoiceMode.voice)
        findViewById<TextView>(R.id.tv_lock_end_voice_content).text = endVoiceMode.title
        findViewById<TextView>(R.id.tv_lock_end_voice_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startVoiceFlag = false
                showVoiceDialog()
            }
        })

        // The stored value is the index from showOptionDialog, which defaults to 0, and it is
        // shown as a number with a suffix.
        findViewById<TextView>(R.id.tv_lock_start_vibrate_content).text = "${spUtils.getValue("StartVibrateTime", 0)}秒"
        findViewById<TextView>(R.id.tv_lock_start_vibrate_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Saves and displays the chosen index 0 to 6.
                showOptionDialog { i ->
                    spUtils.setValue("StartVibrateTime", i)
                    findViewById<TextView>(R.id.tv_lock_start_vibrate_content).text = "${i}秒"
                }
            }
        })

        findViewById<TextView>(R.id.tv_lock_end_vibrate_content).text = "${spUtils.getValue("EndVibrateTime", 0)}秒"
        findViewById<TextView>(R.id.tv_lock_end_vibrate_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showOptionDialog { i ->
                    spUtils.setValue("EndVibrateTime", i)
                    findViewById<TextView>(R.id.tv_lock_end_vibrate_content).text = "${i}秒"
                }
            }
        })

        (if (spUtils.getValue("EndOpenSwitch", true)) {
            findViewById<RadioButton>(R.id.rb_lock_end_no)
        } else {
            findViewById<RadioButton>(R.id.rb_lock_end_off)
        }).isChecked = true

        findViewById<RadioGroup>(R.id.rg_lock_end)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    when (checkedId) {
                        // Only writes the preference. Unlike the countdown switch, no view
                        // visibility depends on it.
                        R.id.rb_lock_end_no -> spUtils.setValue("EndOpenSwitch", true)
                        R.id.rb_lock_end_off -> spUtils.setValue("EndOpenSwitch", false)
                    }
                }
            })
    }
}
