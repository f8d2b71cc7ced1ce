/*
 * Binds PrivacyActivity's webView and topBar fields to the required views under the given root; a
 * missing or wrongly typed view makes the lookup throw an exception that names the field.
 */
package gallania.com.znfjwakkdk.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import gallania.com.znfjwakkdk.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity activity, View view) {
        activity.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", WebView.class);
        activity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }

    public void unbind() {
    }
}
