/*
 * Binds each of DialogOld's three media icons to its onClick method. Each icon is looked up by id
 * in the given root view, and the references are kept so that unbind can detach the listeners. The
 * one-argument constructor uses the dialog window's decor view as the root, so the window must
 * already exist. unbind works only once: a non-null target marks a live binding, and a second call
 * throws.
 */
package gallania.com.znfjwakkdk.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gallania.com.znfjwakkdk.R;

public class DialogOld_ViewBinding implements Unbinder {
    private DialogOld target;
    private View imgView;
    private View videoView;
    private View audioView;

    @UiThread
    public DialogOld_ViewBinding(DialogOld dialogOld) {
        // The decor view holds the dialog's whole view tree, so all three ids are found under it
        // once the content has been set.
        this(dialogOld, dialogOld.getWindow().getDecorView());
    }

    @UiThread
    public DialogOld_ViewBinding(final DialogOld dialogOld, View view) {
        this.target = dialogOld;
        this.imgView = Utils.findRequiredView(view, R.id.iv_img, "method 'onClick'");
        this.imgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dialogOld.onClick(view2);
            }
        });
        this.videoView = Utils.findRequiredView(view, R.id.iv_video, "method 'onClick'");
        this.videoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dialogOld.onClick(view2);
            }
        });
        this.audioView = Utils.findRequiredView(view, R.id.iv_audio, "method 'onClick'");
        this.audioView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dialogOld.onClick(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Removing each listener before dropping the reference means later clicks on the icons no
        // longer reach the dialog.
        this.imgView.setOnClickListener(null);
        this.imgView = null;
        this.videoView.setOnClickListener(null);
        this.videoView = null;
        this.audioView.setOnClickListener(null);
        this.audioView = null;
    }
}
