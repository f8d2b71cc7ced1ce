/*
 * Lists the white-noise tracks of one category (Sleep, Meditation or Absorbed) and marks the
 * playing row. currentType says which category's list is shown. selectedType remembers the
 * category in which the selection was made, so the same index in another category is not drawn as
 * playing.
 */
package gallania.com.znfjwakkdk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.entity.WhiteNoiseModel;

public final class WhiteNoiseAdapter extends BaseQuickAdapter<WhiteNoiseModel, BaseViewHolder> {

  /**
   * Category that owns selectedPosition; it is empty when nothing is selected.
   */
  private String selectedType = "";

  private int selectedPosition = -1;

  /**
   * Set directly in the constructor, so no list is loaded until setCurrentType is called.
   */
  private String currentType;

  public WhiteNoiseAdapter() {
    super(R.layout.item_white_noise, null);
    currentType = "Absorbed";
  }

  @Override
  protected void convert(BaseViewHolder holder, WhiteNoiseModel item) {
    holder.setImageResource(R.id.img, item.getImg());
    holder.setImageResource(R.id.imgs, item.getImgs());

    // The play icon needs both conditions: a selection at row 2 made under Sleep does not mark row
    // 2 of Meditation.
    holder.setImageResource(R.id.play, selectedPosition == getItemPosition(item) && currentType.equals(selectedType) ?
        R.mipmap.icon_play : R.mipmap.icon_pause);

    holder.setText(R.id.title, item.getTitle());
  }

  public final void setSelectedPosition(int position) {
    // An out-of-range position such as -1 clears the owning category, which works as deselecting.
    if (position < 0 || position >= getItemCount()) {
      selectedType = "";
    } else {
      selectedType = currentType;
    }
    // The old position is kept so both the old row and the new row are redrawn.
    int cur = selectedPosition;
    selectedPosition = position;
    notifyItemChanged(cur);
    notifyItemChanged(selectedPosition);
  }


  public final String getCurrentType() {
    return currentType;
  }

  public final void setCurrentType(String type) {
    // currentType changes before matching, so an unknown type updates it but leaves the previous
    // list in place. A null type fails at hashCode.
    currentType = type;
    switch (type.hashCode()) {
      // Each hash case is confirmed with equals before loading, so another string with the same
      // hash loads nothing.
      case 79969975:
        if (type.equals("Sleep")) {
          setList(WhiteNoiseModel.Companion.loadSleep());
          return;
        }
        return;
      case 184158590:
        if (type.equals("Meditation")) {
          setList(WhiteNoiseModel.Companion.loadMeditation());
          return;
        }
        return;
      case 1792926380:
        if (type.equals("Absorbed")) {
          setList(WhiteNoiseModel.Companion.loadAbsorbed());
          return;
        }
        return;
      default:
        return;
    }
  }
}
