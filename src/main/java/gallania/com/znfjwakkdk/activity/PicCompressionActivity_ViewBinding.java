/*
 * Binds PicCompressionActivity's view fields to the views under the given root, one lookup per
 * field. The four type tags are first found as plain views and then cast, so the same view object
 * can take a click listener that forwards to the activity's onClick. The description strings
 * passed to Utils name the field and method, and they appear in the exception thrown when a
 * required view is missing or has the wrong type.
 */
package gallania.com.znfjwakkdk.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import gallania.com.znfjwakkdk.R;

public class PicCompressionActivity_ViewBinding implements Unbinder {
    @UiThread
    public PicCompressionActivity_ViewBinding(final PicCompressionActivity activity, View view) {
        activity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        activity.iv = Utils.findRequiredViewAsType(view, R.id.iv, "field 'iv'", ImageView.class);
        activity.tv1 = Utils.findRequiredViewAsType(view, R.id.tv1, "field 'tv1'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.type1, "field 'type1' and method 'onClick'");
        activity.type1 = Utils.castView(view2, R.id.type1, "field 'type1'", TextView.class);
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // processed, then calls doClick.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                activity.onClick(clicked);
            }
        });

        // Same find, cast and listener sequence as type1; any new clickable field needs all three
        // steps.
        View view3 = Utils.findRequiredView(view, R.id.type2, "field 'type2' and method 'onClick'");
        activity.type2 = Utils.castView(view3, R.id.type2, "field 'type2'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                activity.onClick(clicked);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.type3, "field 'type3' and method 'onClick'");
        activity.type3 = Utils.castView(view4, R.id.type3, "field 'type3'", TextView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                activity.onClick(clicked);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.type4, "field 'type4' and method 'onClick'");
        activity.type4 = Utils.castView(view5, R.id.type4, "field 'type4'", TextView.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                activity.onClick(clicked);
            }
        });

        // The remaining fields need only typed lookups because they have no click handler bound
        // here.
        activity.tv2 = Utils.findRequiredViewAsType(view, R.id.tv2, "field 'tv2'", TextView.class);

        activity.bannerView = Utils.findRequiredViewAsType(view, R.id.banner_view, "field 'bannerView'", FrameLayout.class);
        activity.rgType = Utils.findRequiredViewAsType(view, R.id.rg_type, "field 'rgType'", RadioGroup.class);
        activity.rbMain1 = Utils.findRequiredViewAsType(view, R.id.rb_main1, "field 'rbMain1'", RadioButton.class);
        activity.rbMain2 = Utils.findRequiredViewAsType(view, R.id.rb_main2, "field 'rbMain2'", RadioButton.class);
        activity.rbMain3 = Utils.findRequiredViewAsType(view, R.id.rb_main3, "field 'rbMain3'", RadioButton.class);
    }
    /**
     * Holds no references of its own, so there is nothing to clear.
     */
    public void unbind() {
    }
}
