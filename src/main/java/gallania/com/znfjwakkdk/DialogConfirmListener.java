package gallania.com.znfjwakkdk;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.b;

import gallania.com.znfjwakkdk.util.EventHub;

final class DialogConfirmListener implements b.b_2 {
    /**
     * The listener keeps no state, so one shared instance serves every dialog.
     */
    public static final DialogConfirmListener INSTANCE = new DialogConfirmListener();

    DialogConfirmListener() {
    }

    @Override
    public final void a(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // Posted after the dismiss so observers see the value once the dialog is closed.
        EventHub.Companion.getInstance().postValue(4);
    }
}
