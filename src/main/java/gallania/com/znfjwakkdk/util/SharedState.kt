package gallania.com.znfjwakkdk.util

import android.app.Activity
import android.os.Build
import android.util.SparseArray
import com.quexin.pickmedialib.MediaModel
import gallania.com.znfjwakkdk.entity.TransmissionStatusModel

/** Process-wide state: the one media transfer in progress, and the display cutout's height. */
object SharedState {

    @JvmField
    var mediaList: ArrayList<MediaModel> = ArrayList()

    @JvmField
    var address: String? = null

    @JvmField
    var transmissionType: Int = 1

    @JvmField
    var destroyed: Boolean = true

    @JvmField
    var transmissionStatus: SparseArray<TransmissionStatusModel> = SparseArray()

    /** Sends every file of mediaList to address (written by the transfer job). */
    @JvmStatic
    fun loadMedia() {
    }

    /** Height of the display cutout at the top of the screen, 0 without one. */
    @JvmStatic
    fun getNotchHeight(activity: Activity): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return 0
        val cutout = activity.window.decorView.rootWindowInsets?.displayCutout ?: return 0
        return cutout.safeInsetTop
    }
}
