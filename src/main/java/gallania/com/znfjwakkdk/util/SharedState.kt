package gallania.com.znfjwakkdk.util

import android.app.Activity
import android.os.Build
import android.util.SparseArray
import com.quexin.pickmedialib.MediaModel
import gallania.com.znfjwakkdk.entity.SendFileEvent
import gallania.com.znfjwakkdk.entity.TransmissionStatusModel
import gallania.com.znfjwakkdk.entity.TransmissionType
import org.greenrobot.eventbus.EventBus
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/** Process-wide state: the one media transfer in progress, and the display cutout's height. */
object SharedState {

    @JvmField
    var mediaList: ArrayList<MediaModel> = ArrayList()

    /**
     * Receiver of the transfer; null once it ends. Naming a new one drops the old list, so a start
     * refused after that is not taken for a transfer still running.
     */
    var address: String? = null
        set(value) {
            if (value != null) mediaList.clear()
            field = value
        }

    @JvmField
    var transmissionType: Int = 1

    @JvmField
    var destroyed: Boolean = true

    @JvmField
    var transmissionStatus: SparseArray<TransmissionStatusModel> = SparseArray()

    /** Port of the receiving device when the address names none. */
    private const val DEFAULT_PORT = 8899

    /**
     * Sends every file of mediaList to address ("host" or "host:port"), one connection per file:
     * the name (writeUTF), the size (writeLong) and the bytes; the receiver answers one byte once
     * the file is written. Runs on a worker thread and posts a SendFileEvent on every change.
     * When it ends the transfer is no longer held, so the next start begins a new one.
     */
    @JvmStatic
    fun loadMedia() {
        val target = address ?: return
        val host = target.substringBeforeLast(':')
        val port = target.substringAfterLast(':', "").toIntOrNull() ?: DEFAULT_PORT
        transmissionStatus.clear()
        mediaList.indices.forEach { transmissionStatus.put(it, TransmissionStatusModel(TransmissionType.WAITING, 0)) }
        var allSent = true
        mediaList.forEachIndexed { index, media ->
            val status = transmissionStatus.get(index)
            status.type = TransmissionType.SENDING
            EventBus.getDefault().post(SendFileEvent(TransmissionType.SENDING, index))
            status.type = try {
                sendFile(File(media.path), host, port) { sent ->
                    status.type = TransmissionType.PROGRESS
                    status.progress = sent
                    EventBus.getDefault().post(SendFileEvent(TransmissionType.PROGRESS, index))
                }
                TransmissionType.SUCCESS
            } catch (e: IOException) {
                allSent = false
                TransmissionType.FAILURE
            }
            EventBus.getDefault().post(SendFileEvent(status.type, index))
        }
        address = null
        EventBus.getDefault().post(SendFileEvent(if (allSent) TransmissionType.SUCCESS else TransmissionType.FAILURE, -1))
    }

    private fun sendFile(file: File, host: String, port: Int, onProgress: (Int) -> Unit) {
        Socket().use { socket ->
            socket.connect(InetSocketAddress(host, port), 5000)
            val out = DataOutputStream(socket.getOutputStream().buffered())
            out.writeUTF(file.name)
            out.writeLong(file.length())
            val buffer = ByteArray(64 * 1024)
            var sent = 0
            file.inputStream().use { input ->
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    out.write(buffer, 0, read)
                    sent += read
                    onProgress(sent)
                }
            }
            out.flush()
            if (DataInputStream(socket.getInputStream()).read() != 1) throw IOException("not received")
        }
    }

    /** Height of the display cutout at the top of the screen, 0 without one. */
    @JvmStatic
    fun getNotchHeight(activity: Activity): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return 0
        val cutout = activity.window.decorView.rootWindowInsets?.displayCutout ?: return 0
        return cutout.safeInsetTop
    }
}
