/*
 * Lists RecordModel entries as numbered lines in item_calendar_record rows.
 */
package gallania.com.znfjwakkdk.adapter;

import gallania.com.znfjwakkdk.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gallania.com.znfjwakkdk.entity.RecordModel;

public class CalendarRecordAdapter extends BaseQuickAdapter<RecordModel, BaseViewHolder> {
    public CalendarRecordAdapter() {

        super(R.layout.item_calendar_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordModel model) {
        // Numbers start at 1 and get a leading zero below 10, so position 0 shows "01." and
        // position 9 shows "10.".
        int num = helper.getAdapterPosition() + 1;
        helper.setText(R.id.content, (num < 10 ? "0" : "") +num + "." + model.getContent());
    }
}
