/*
 * Lists the voice options from VoiceMode.loadVoice, showing each title and a selected or
 * unselected icon against the inherited selectedPosition.
 */
package gallania.com.znfjwakkdk.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.entity.VoiceMode;

public final class VoiceAdapter extends BaseCheckPositionAdapter<VoiceMode, BaseViewHolder> {
  public VoiceAdapter() {
    super(R.layout.item_voice, VoiceMode.Companion.loadVoice());
  }

  @Override
  protected void convert(BaseViewHolder helper, VoiceMode item) {
    int position = getItemPosition(item);
    helper.setText(R.id.des, item.getTitle());
    helper.setImageResource(R.id.state, position == selectedPosition ? R.mipmap.icon_select_h : R.mipmap.icon_home);
    // Hides the divider on the last row only; with 4 items, position 3 gets none.
    helper.setVisible(R.id.line, position != getItemCount() - 1);
  }
}
