/*
 * Shows each picked media file with a thumbnail, its name and a transfer state read from
 * SharedState. The rows come from SharedState.mediaList, which is handed to the base adapter as
 * its data. The status for a row is looked up in SharedState.transmissionStatus by that row's
 * adapter position. So the list and the status entries must stay aligned by index, and whatever
 * changes the status must notify the adapter to redraw.
 */
package gallania.com.znfjwakkdk.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.quexin.pickmedialib.MediaModel;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.entity.TransmissionStatusModel;
import gallania.com.znfjwakkdk.util.FileUtils;
import gallania.com.znfjwakkdk.util.SharedState;

public class TransmissionMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public TransmissionMediaAdapter() {
        super(R.layout.item_transmission_media, SharedState.mediaList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MediaModel item) {
        QMUIRadiusImageView2 image = baseViewHolder.getView(R.id.image);
        Glide.with(getContext()).load(item.getPath()).into(image);

        ProgressBar progress = baseViewHolder.getView(R.id.progress);
        // The bar's scale is the file size. With a size of 2000, a status progress of 500 fills a
        // quarter of the bar.
        progress.setMax((int) item.getSize());

        TextView tvDesc = baseViewHolder.getView(R.id.tvDesc);
        TextView tvProgress = baseViewHolder.getView(R.id.tvProgress);
        // The status is keyed by position, not by item. A null result means nothing was recorded
        // for this row, which is shown as unsent with an empty bar.
        TransmissionStatusModel status = SharedState.transmissionStatus.get(getItemPosition(item));
        if (status != null) {
            switch (status.getType()) {
                // PROGRESS and SENDING fall through to the same display: the sending label, the
                // reported progress and its formatted text.
                case PROGRESS:
                case SENDING:
                    tvDesc.setText(R.string.sending);
                    progress.setProgress(status.getProgress());
                    tvProgress.setText(FileUtils.formatProgress(status.getProgress()));
                    break;
                case SUCCESS:
                    tvDesc.setText(R.string.send_success);
                    // On success the bar is filled to its maximum whatever progress was last
                    // reported, and the name replaces the progress text.
                    progress.setProgress(progress.getMax());
                    tvProgress.setText(item.getName());
                    break;
                // Any other status type shows the waiting label but still draws the progress
                // recorded so far.
                default:
                    tvDesc.setText(R.string.wait_send);
                    progress.setProgress(status.getProgress());
                    tvProgress.setText(FileUtils.formatProgress(status.getProgress()));
                    break;
            }
        } else {
            tvDesc.setText(R.string.unSend);
            progress.setProgress(0);
            tvProgress.setText(R.string.wait);
        }
        baseViewHolder.setText(R.id.tvTitle, item.getName());

        // the extra line is shown only for media of type 2
        TextView tvSize = baseViewHolder.getView(R.id.tvSize);
        if (item.getType() == 2) {
            tvSize.setVisibility(View.VISIBLE);
            tvSize.setText(item.getDuration());
        } else {
            tvSize.setVisibility(View.GONE);
        }
    }
}
