/*
 * Assigns the four view fields of an ImageFragment from its inflated layout by id. Each lookup
 * throws when the id is missing or the view has a different type, and unbind leaves the fields
 * assigned.
 */
package gallania.com.znfjwakkdk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gallania.com.znfjwakkdk.R;

public class ImageFragment_ViewBinding implements Unbinder {

	@UiThread
	public ImageFragment_ViewBinding(ImageFragment imageFragment, View view) {
		imageFragment.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
		imageFragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
		imageFragment.funList = Utils.findRequiredViewAsType(view, R.id.fun_list, "field 'funList'", RecyclerView.class);
		imageFragment.rv1 = Utils.findRequiredViewAsType(view, R.id.rv1, "field 'rv1'", RecyclerView.class);
	}

	@Override
	public void unbind() {
	}
}
