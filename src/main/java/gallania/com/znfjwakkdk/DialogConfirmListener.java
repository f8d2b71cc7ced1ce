/*
 * Shared listener for a dialog's confirm button: it dismisses the dialog first, then posts the
 * value 4 to EventHub.lockState(). It holds no state, so the single INSTANCE is reused.
 */
package gallania.com.znfjwakkdk;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import gallania.com.znfjwakkdk.util.EventHub;

final class DialogConfirmListener implements QMUIDialogAction.ActionListener {
    public static final DialogConfirmListener INSTANCE = new DialogConfirmListener();

    DialogConfirmListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        EventHub.lockState().postValue(4);
    }
}
