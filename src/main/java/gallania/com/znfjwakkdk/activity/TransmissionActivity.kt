/*
 * Shows the sending progress of a batch of pictures, videos or audio files as a list, keeping the
 * batch in the process-wide SharedState rather than in the activity. init runs initData, which
 * either adopts the extras passed through start or, when SharedState already holds a media list
 * and an address, keeps those and ignores the extras. Only a fresh batch (result 0) starts
 * SharedState.loadMedia on a background thread. Progress arrives as SendFileEvent objects on the
 * main thread; each one refreshes one row or, with position -1, ends the batch with a blocking
 * dialog that closes the screen.
 */
package gallania.com.znfjwakkdk.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.MediaModel
import java.util.ArrayList
import gallania.com.znfjwakkdk.R
import gallania.com.znfjwakkdk.ad.AdActivity
import gallania.com.znfjwakkdk.adapter.TransmissionMediaAdapter
import gallania.com.znfjwakkdk.entity.SendFileEvent
import gallania.com.znfjwakkdk.entity.TransmissionType
import gallania.com.znfjwakkdk.util.SharedState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class TransmissionActivity : AdActivity() {

    private lateinit var mediaAdapter: TransmissionMediaAdapter

    private val topBar by lazy { findViewById<QMUITopBarLayout>(R.id.topBar) }
    private val recycler_transmission by lazy { findViewById<RecyclerView>(R.id.recycler_transmission) }
    private val ad_container by lazy { findViewById<ViewGroup>(R.id.ad_container) }
    private val ad_container_bg by lazy { findViewById<View>(R.id.ad_container_bg) }

    companion object {

        /**
         * The type code must be 1 (pictures), 2 (videos) or 3 (audio) as initData reads it; any
         * other code makes initData close the screen.
         */
        fun start(context: Context, transmissionType: Int, mediaModels: ArrayList<MediaModel>, address: String) {
            context.startActivity<TransmissionActivity>(
                "transmissionType" to transmissionType,
                "transmissionData" to mediaModels,
                "transmissionAddress" to address
            )
        }

    }

    override fun getLayoutId() = R.layout.activity_transmission

    //0:初始化成功  1:错误  2:已存在数据
    private fun initData(): Int {
        val mediaList = SharedState.mediaList
        if (!mediaList.isNullOrEmpty() && !SharedState.address.isNullOrEmpty()) {
            when (SharedState.transmissionType) {
                1 -> {
                    topBar.setTitle("图片")
                }
                2 -> {
                    topBar.setTitle("视频")
                }
                3 -> {
                    topBar.setTitle("音频")
                }
            }
            return 2
        }
        val address = intent.getStringExtra("transmissionAddress")
        if (address.isNullOrEmpty()) {
            Toast.makeText(this, "传输错误！", Toast.LENGTH_SHORT).show()
            finish()
            return 1
        }
        SharedState.address = address
        // A missing type extra falls back to the type already in SharedState, not to a fixed
        // default.
        SharedState.transmissionType =
            intent.getIntExtra("transmissionType", SharedState.transmissionType)
        when (SharedState.transmissionType) {
            1 -> {
                topBar.setTitle("图片")
                val list = intent.getParcelableArrayListExtra<MediaModel>("transmissionData")
                if (!list.isNullOrEmpty()) {
                    // The shared list is replaced in place with clear then addAll; an empty or
                    // missing extra list instead finishes with result 1 and leaves the old
                    // contents untouched.
                    mediaList.clear()
                    mediaList.addAll(list)
                } else {
                    Toast.makeText(this, "图片错误！", Toast.LENGTH_SHORT).show()
                    finish()
                    return 1
                }
            }
            2 -> {
                topBar.setTitle("视频")
                val list = intent.getParcelableArrayListExtra<MediaModel>("transmissionData")
                if (!list.isNullOrEmpty()) {
                    mediaList.clear()
                    mediaList.addAll(list)
                } else {
                    Toast.makeText(this, "视频错误！", Toast.LENGTH_SHORT).show()
                    finish()
                    return 1
                }
            }
            3 -> {
                topBar.setTitle("音频")
                val list = intent.getParcelableArrayListExtra<MediaModel>("transmissionData")
                if (!list.isNullOrEmpty()) {
                    mediaList.clear()
                    mediaList.addAll(list)
                } else {
                    Toast.makeText(this, "音频错误！", Toast.LENGTH_SHORT).show()
                    finish()
                    return 1
                }
            }
            else -> {
                finish()
                return 1
            }
        }
        return 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doSendFileEvent(event: SendFileEvent) {
        when (event.type) {
            TransmissionType.SENDING -> {
                mediaAdapter.notifyItemChanged(event.position)
                recycler_transmission.scrollToPosition(event.position)
            }
            TransmissionType.PROGRESS -> {
                mediaAdapter.notifyItemChanged(event.position)
            }
            TransmissionType.SUCCESS -> {
                if (event.position == -1) {
                    showResultDialog("发送完成！")
                } else {
                    mediaAdapter.notifyItemChanged(event.position)
                }
            }
            else -> {
                if (event.position == -1) {
                    showResultDialog("发送失败！请检查两台设备是否在同一网络下！")
                } else {
                    mediaAdapter.notifyItemChanged(event.position)
                }
            }
        }
    }

    /**
     * Back and outside taps cannot dismiss this dialog, so its button, which also finishes the
     * activity, is the only way out.
     */
    private fun showResultDialog(text: String) {
        QMUIDialog.MessageDialogBuilder(this).apply {
            setMessage(text)
        }.addAction("知道了") { dialog, _ ->
            dialog.dismiss()
            finish()
        }.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }.show()
    }

    override fun init() {
        SharedState.destroyed = false
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        recycler_transmission.layoutManager = LinearLayoutManager(this)
        (recycler_transmission.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        showAd(ad_container, ad_container_bg)
        // init keeps running even if initData has already called finish. The adapter is set for
        // types 1 to 3 whatever the result, but a reused batch (result 2) starts no second
        // loadMedia thread.
        val result = initData()
        when (SharedState.transmissionType) {
            1, 2, 3 -> {
                mediaAdapter = TransmissionMediaAdapter()
                recycler_transmission.adapter = mediaAdapter
                if (result == 0) {
                    Thread { SharedState.loadMedia() }.start()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SharedState.destroyed = true
    }

}
