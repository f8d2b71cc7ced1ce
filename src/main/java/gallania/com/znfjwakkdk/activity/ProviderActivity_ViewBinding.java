/*
 * Binds ProviderActivity's topBar, result, search and qibSearch fields to the required views under
 * the given root; click handling is set up in the activity's init, not here.
 */
package gallania.com.znfjwakkdk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import gallania.com.znfjwakkdk.R;

public class ProviderActivity_ViewBinding implements Unbinder {
    @UiThread
    public ProviderActivity_ViewBinding(ProviderActivity activity, View view) {
        activity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        activity.result = Utils.findRequiredViewAsType(view, R.id.result, "field 'result'", TextView.class);

        activity.search = Utils.findRequiredViewAsType(view, R.id.search, "field 'search'", EditText.class);
        activity.qibSearch = Utils.findRequiredViewAsType(view, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
    }

    /**
     * Holds no references of its own, so there is nothing to clear.
     */
    public void unbind() {
    }
}
