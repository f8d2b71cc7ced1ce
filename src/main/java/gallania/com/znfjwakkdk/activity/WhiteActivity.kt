/*
 * Manages a white list of apps in two grids: saved white entries above and the remaining apps
 * below, with entries persisted through LitePal. Adding an app is gated behind an ad: tapping its
 * icon records pendingPosition and shows the ad, and onAdDismissed then saves the app with the
 * next position and moves it across. Tapping a white entry's icon deletes its row and returns it
 * to the front of the app grid, and dragging renumbers every entry. Tapping the entry itself opens
 * a wheel dialog that saves an hour and minute for it.
 */
package gallania.com.znfjwakkdk.activity

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlin.concurrent.thread
import gallania.com.znfjwakkdk.R
import gallania.com.znfjwakkdk.ad.AdActivity
import gallania.com.znfjwakkdk.adapter.AppAdapter
import gallania.com.znfjwakkdk.adapter.WhiteAdapter
import gallania.com.znfjwakkdk.entity.AppModel
import gallania.com.znfjwakkdk.entity.WhiteModel
import gallania.com.znfjwakkdk.util.EventHub
import org.litepal.LitePal

class WhiteActivity : AdActivity() {

    private lateinit var mWhiteAdapter: WhiteAdapter

    private lateinit var mAppAdapter: AppAdapter

    /**
     * Index in the app grid that is waiting for the ad to close; -1 means none, so a dismissal
     * with nothing pending changes nothing.
     */
    private var pendingPosition = -1

    private val topBar by lazy { findViewById<QMUITopBarLayout>(R.id.topBar) }
    private val recycler_white by lazy { findViewById<RecyclerView>(R.id.recycler_white) }
    private val recycler_app by lazy { findViewById<RecyclerView>(R.id.recycler_app) }

    override fun getLayoutId() = R.layout.activity_white

    override fun onAdDismissed() {
        super.onAdDismissed()
        if (pendingPosition == -1) {
            return
        }
        // The move is deferred to the next main-thread message. pendingPosition is reset only
        // inside it, so each tap moves one app.
        topBar.post {
            val item = mAppAdapter.getItem(pendingPosition)
            val model = WhiteModel(item)
            // Appends at the end: one past the last entry's position, which removals leave in place.
            model.position = (mWhiteAdapter.data.lastOrNull()?.position ?: -1) + 1
            // Example: entries at positions 0, 1 and 4 give the new entry 5; with no entries it
            // gets -1 + 1 = 0. The row is saved before either adapter changes.
            model.save()
            mWhiteAdapter.addData(model)
            mAppAdapter.remove(item)
            pendingPosition = -1
        }
    }

    override fun init() {
        topBar.setTitle("白名单")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        mWhiteAdapter = WhiteAdapter()
        mWhiteAdapter.addChildClickViewIds(R.id.iv_icon)
        mWhiteAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id != R.id.iv_icon) {
                return@setOnItemChildClickListener
            }
            val item = mWhiteAdapter.getItem(position)
            // The row is deleted by id first, then the app reappears at index 0 of the app grid as
            // a new AppModel. The remaining entries keep their numbers, gaps included, until the
            // next drag.
            LitePal.delete(WhiteModel::class.java, item.id)
            mAppAdapter.addData(0, AppModel(item))
            mWhiteAdapter.remove(item)
        }
        mWhiteAdapter.setOnItemClickListener { adapter, view, position ->
            showTimeDialog(position)
        }
        mWhiteAdapter.draggableModule.isDragEnabled = true
        mWhiteAdapter.draggableModule.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragEnd(holder: RecyclerView.ViewHolder?, position: Int) {
                // 拖动后按新顺序保存位置
                mWhiteAdapter.data.forEachIndexed { index, item ->
                    item.position = index
                    item.save()
                }
            }

            override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {

            }

            override fun onItemDragStart(holder: RecyclerView.ViewHolder?, position: Int) {

            }
        })
        recycler_white.layoutManager = GridLayoutManager(context, 6)
        (recycler_white.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_white.adapter = mWhiteAdapter
        mAppAdapter = AppAdapter()
        mAppAdapter.addChildClickViewIds(R.id.iv_icon)
        mAppAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_icon) {
                // Stored before showAd so onAdDismissed knows which app was tapped.
                pendingPosition = position
                showAd()
            }
        }
        recycler_app.layoutManager = GridLayoutManager(context, 5)
        recycler_app.adapter = mAppAdapter
        // Posting shows the loading indicator once the view is attached. The ordered query and the
        // app list run on a worker thread, and both adapters are filled together back on the UI
        // thread.
        topBar.post {
            showLoading("加载中...")
            thread {
                val dataWhite = LitePal.order("position").find(WhiteModel::class.java)
                // The app list is built from the white entries just loaded, so it has to wait for
                // that query.
                val appList = EventHub.getAppList(dataWhite)
                runOnUiThread {
                    mWhiteAdapter.setList(dataWhite)
                    mAppAdapter.setList(appList)
                    hideLoading()
                }
            }
        }
    }

    /**
     * position is captured when the dialog opens and is reused to redraw that row after any save.
     */
    private fun showTimeDialog(position: Int) {
        val item = mWhiteAdapter.getItem(position)
        val dialog = Dialog(context, R.style.BottomDialog)
        dialog.setContentView(R.layout.dialog_time)
        val tvTitle = dialog.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = item.name
        // The layout is shared with the white-noise timer; this dialog uses the round buttons only.
        dialog.findViewById<View>(R.id.tv_cancel).visibility = View.GONE
        dialog.findViewById<View>(R.id.tv_confirm).visibility = View.GONE
        val hourList = ArrayList<String>()
        // Wheel indexes equal the values because both lists start at 0, so hourPosition 2 with
        // minutePosition 30 means 2 h 30 min.
        for (i in 0..12) {
            hourList.add("$i")
        }
        dialog.findViewById<OptionWheelLayout>(R.id.owl_hour).setData(hourList)
        dialog.findViewById<OptionWheelLayout>(R.id.owl_hour).labelView.text = "时"
        dialog.findViewById<OptionWheelLayout>(R.id.owl_hour).setDefaultPosition(item.hourPosition)
        val minuteList = ArrayList<String>()
        for (i in 0..59) {
            minuteList.add("$i")
        }
        dialog.findViewById<OptionWheelLayout>(R.id.owl_minute).setData(minuteList)
        dialog.findViewById<OptionWheelLayout>(R.id.owl_minute).labelView.text = "分"
        dialog.findViewById<OptionWheelLayout>(R.id.owl_minute).setDefaultPosition(item.minutePosition)
        dialog.findViewById<QMUIAlphaImageButton>(R.id.btn_reset).setOnClickListener {
            // Reset stores 0 h 0 min, the pair the confirm button refuses, so this is the only way
            // to reach that value.
            item.hourPosition = 0
            item.minutePosition = 0
            item.save()
            dialog.dismiss()
            mWhiteAdapter.notifyItemChanged(position)
        }
        dialog.findViewById<QMUIAlphaImageButton>(R.id.btn_ok).setOnClickListener {
            val hourPosition =
                dialog.findViewById<OptionWheelLayout>(R.id.owl_hour).wheelView.currentPosition
            val minutePosition =
                dialog.findViewById<OptionWheelLayout>(R.id.owl_minute).wheelView.currentPosition
            // Rejects 0 h 0 min with a tip and keeps the dialog open; any other pair, up to 12 h
            // 59 min, is saved and the row is redrawn.
            if (hourPosition == 0 && minutePosition == 0) {
                showErrorTip(topBar, "最少1分钟")
            } else {
                item.hourPosition = hourPosition
                item.minutePosition = minutePosition
                item.save()
                dialog.dismiss()
                mWhiteAdapter.notifyItemChanged(position)
            }
        }
        dialog.show()
    }

}
