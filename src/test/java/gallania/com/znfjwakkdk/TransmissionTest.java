/*
 * Sends real files from TransmissionActivity to a FileReceiver on a loopback port, then checks the
 * bytes written to disk and the result dialog the activity shows. start calls the activity's
 * companion start helper, captures the intent it started and builds the activity from that intent.
 * The outcome arrives asynchronously, so tests poll with Await until a dialog holds a message.
 * Controllers and receivers sit in try-with-resources blocks so each is closed before the next
 * case runs.
 */
package gallania.com.znfjwakkdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quexin.pickmedialib.MediaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

import gallania.com.znfjwakkdk.activity.TransmissionActivity;
import transfer.FileReceiver;

@RunWith(RobolectricTestRunner.class)
public class TransmissionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes size random bytes to a cache file, seeding Random with size so the contents are the
     * same on every run, and wraps the path, size and name in a MediaModel.
     */
    private MediaModel media(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return new MediaModel(file.getPath(), size, name, 1, "");
    }

    private ActivityController<TransmissionActivity> start(ArrayList<MediaModel> list, String address) {
        // Uses type 1 by default; the audio case in the second test passes 3.
        return start(1, list, address);
    }

    private ActivityController<TransmissionActivity> start(int type, ArrayList<MediaModel> list, String address) {
        TransmissionActivity.Companion.start(app, type, list, address);
        // The companion helper only starts an intent on the application, so the shadow hands it
        // back and the activity is built from it here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(TransmissionActivity.class, intent).setup();
    }

    /** Waits for the sender thread's result dialog and returns its message. */
    private String resultMessage() throws InterruptedException {
        Await.until(() -> message() != null);
        return message();
    }

    private static String message() {
        // Null until a dialog exists, which keeps Await polling.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : findText(dialog.getWindow().getDecorView());
    }

    private static String findText(View view) {
        // Depth-first search for the first TextView whose text starts with 发送; both the success
        // and the failure messages start that way.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("发送")) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    @Test
    public void sendsEveryFileToTheReceiver() throws Exception {
        File folder = new File(app.getFilesDir(), "received");
        ArrayList<MediaModel> list = new ArrayList<>();
        // Two files of 150000 and 3000 bytes; each must arrive byte for byte under its own name in
        // folder.
        list.add(media("a.jpg", 150_000));
        list.add(media("b.jpg", 3_000));
        try (FileReceiver receiver = new FileReceiver(folder);
             ActivityController<TransmissionActivity> screen = start(list, "localhost:" + receiver.getPort())) {
            TransmissionActivity activity = screen.get();
            assertEquals("发送完成！", resultMessage());
            for (MediaModel media : list) {
                assertArrayEquals(Files.readAllBytes(new File(media.getPath()).toPath()),
                        Files.readAllBytes(new File(folder, media.getName()).toPath()));
            }
            // Once the send succeeds, the description text must equal the send_success string.
            assertEquals(app.getString(R.string.send_success), ((TextView) activity.findViewById(R.id.tvDesc)).getText().toString());
        }
    }

    @Test
    public void failsWithNothingListeningClosesOnAnEmptyListThenSendsTheNextList() throws Exception {
        // Binds port 0 to get a free port, then closes the socket, so the address points at a port
        // with nothing listening and the connection fails.
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        ArrayList<MediaModel> list = new ArrayList<>();
        list.add(media("c.jpg", 1_000));
        try (ActivityController<TransmissionActivity> screen = start(list, "localhost:" + port)) {
            assertEquals("发送失败！请检查两台设备是否在同一网络下！", resultMessage());
        }

        // An empty list makes the activity finish at once and show a toast instead of sending.
        try (ActivityController<TransmissionActivity> empty = start(new ArrayList<>(), "localhost:" + port)) {
            assertTrue(empty.get().isFinishing());
        }
        assertEquals("图片错误！", ShadowToast.getTextOfLatestToast());

        File folder = new File(app.getFilesDir(), "received");
        ArrayList<MediaModel> audio = new ArrayList<>();
        audio.add(media("d.mp3", 2_000));
        try (FileReceiver receiver = new FileReceiver(folder);
             ActivityController<TransmissionActivity> screen = start(3, audio, "localhost:" + receiver.getPort())) {
            // Waits for the exact success text, because the failure dialog from the first case can
            // still be the newest dialog, and resultMessage would return it at once.
            Await.until(() -> "发送完成！".equals(message()));
            assertArrayEquals(Files.readAllBytes(new File(audio.get(0).getPath()).toPath()),
                    Files.readAllBytes(new File(folder, "d.mp3").toPath()));
        }
    }
}
