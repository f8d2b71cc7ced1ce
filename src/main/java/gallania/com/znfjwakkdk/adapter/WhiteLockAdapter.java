/*
 * Shows a grid of app icons for the given list, loading each icon from the package manager on
 * first bind and caching it on its model.
 */
package gallania.com.znfjwakkdk.adapter;

import android.content.pm.PackageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.entity.WhiteModel;
import gallania.com.znfjwakkdk.util.IconUtils;

public final class WhiteLockAdapter extends BaseQuickAdapter<WhiteModel, BaseViewHolder> {
  public WhiteLockAdapter(List<WhiteModel> iconList) {
    super(R.layout.item_white_lock, iconList);
  }

  @Override
  protected void convert(BaseViewHolder holder, WhiteModel item) {
    // Only models without a logo hit the package manager; later binds reuse the stored bitmap.
    if (item.getLogo() == null) {
      try {
        item.setLogo(IconUtils.drawableToBitmap(
            getContext().getPackageManager().getApplicationIcon(item.getPackageName())));
      } catch (PackageManager.NameNotFoundException e) {
        // NameNotFoundException is rethrown unchecked, so a missing package fails the bind instead
        // of being swallowed.
        throw sneakyThrow(e);
      }
    }
    holder.setImageBitmap(R.id.image, item.getLogo());
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    // Because of erasure the cast to T does nothing at run time, and the original throwable is
    // thrown as is.
    throw (T) throwable;
  }
}
