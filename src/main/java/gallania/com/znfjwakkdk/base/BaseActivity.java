/*
 * Gives every screen a shared setup, teardown and set of feedback helpers. onCreate sets the
 * layout, binds views, stores the context, registers with the default EventBus only when the
 * subclass declares a @Subscribe method, and runs the subclass's init() last. onDestroy closes any
 * loading dialog and unregisters. The loading helpers share one dialog field, so a screen has at
 * most one loading dialog open. Every tip helper goes through the static showTipUnder, which
 * BaseFragment also calls with the shared background color.
 */
package gallania.com.znfjwakkdk.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;

/**
 * Screen base: sets the layout from {@link #getLayoutId()}, binds butterknife, keeps the context,
 * registers EventBus for screens with subscriber methods, then calls {@link #init()}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Background of a plain tip, for activities and pages alike. */
    static final int TIP_COLOR = Color.parseColor("#CC333333");

    /**
     * Set to the activity itself in onCreate before init() runs, so subclasses can use it inside
     * init() but not in field initializers.
     */
    protected Context context;

    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void init();

    /** Called on every resume. */
    protected void onPageResume() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks up views in
        // it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = this;
        // Registering a class with no @Subscribe method would throw, and so would registering the
        // same object twice, so both checks guard the call.
        if (hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // init() runs after views are bound and EventBus is registered, so it can touch views and
        // receive events at once.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageResume();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the window it was shown in.
        hideLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** EventBus refuses to register a class that has no @Subscribe method. */
    static boolean hasSubscriber(Object target) {
        // getMethods returns only public methods, including inherited ones, so a @Subscribe method
        // that is not public is not found here.
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    protected void showLoading(String message) {
        // Closing any earlier dialog first makes repeated calls replace the dialog instead of
        // stacking a second one whose reference would be lost.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showTip(View anchor, String message) {
        showTipUnder(anchor, message, TIP_COLOR);
    }

    protected void showNormalTip(View anchor, String message) {
        showTipUnder(anchor, message, Color.parseColor("#CC2E7D32"));
    }

    protected void showErrorTip(View anchor, String message) {
        showTipUnder(anchor, message, Color.parseColor("#CCD32F2F"));
    }

    /** A short tip in a popup right under the anchor view, gone after two seconds. */
    public static void showTipUnder(View anchor, String message, int background) {
        Context ctx = anchor.getContext();
        TextView text = new TextView(ctx);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(background);
        // 10 dp converted to pixels for the screen's density, used on all four sides.
        int padding = QMUIDisplayHelper.dp2px(ctx, 10);
        text.setPadding(padding, padding, padding, padding);
        // The width matches the parent, so the tip spans the full width below the anchor, and the
        // height wraps the text.
        PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(anchor);
        // The dismiss is posted on the text view, and the isShowing check skips it if the popup
        // was already closed within the two seconds.
        text.postDelayed(() -> {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }, 2000);
    }
}
