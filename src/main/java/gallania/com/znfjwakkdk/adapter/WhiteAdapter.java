/*
 * Shows apps as draggable rows, each with an icon, a name and an hours:minutes value. The icon is
 * fetched from the package manager on first bind and stored on the model, so later binds reuse it.
 */
package gallania.com.znfjwakkdk.adapter;

import android.content.pm.PackageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Locale;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.entity.WhiteModel;
import gallania.com.znfjwakkdk.util.IconUtils;

public final class WhiteAdapter extends BaseQuickAdapter<WhiteModel, BaseViewHolder> implements DraggableModule {
  public WhiteAdapter() {
    // Starts with no list; rows appear only once data is set on the adapter later.
    super(R.layout.item_white, null);
  }

  @Override
  protected void convert(BaseViewHolder holder, WhiteModel item) {
    // The logo is loaded only while the model has none, so each package is looked up at most once
    // per model.
    if (item.getLogo() == null) {
      try {
        item.setLogo(IconUtils.drawableToBitmap(
            getContext().getPackageManager().getApplicationIcon(item.getPackageName())));
      } catch (PackageManager.NameNotFoundException e) {
        // A package that is no longer installed escapes as an undeclared NameNotFoundException and
        // stops the bind.
        throw sneakyThrow(e);
      }
    }
    holder.setImageBitmap(R.id.image, item.getLogo());
    // The time is hidden only when both parts are zero. For example, 0 and 0 hides it, while 1 and
    // 30 shows "01:30".
    holder.setGone(R.id.tvDesc, item.getHourPosition() == 0 && item.getMinutePosition() == 0);
    String time = String.format(Locale.CHINA, "%02d:%02d", item.getHourPosition(), item.getMinutePosition());
    holder.setText(R.id.tvDesc, time);

    holder.setText(R.id.tvProgress, item.getName());
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
