/*
 * Shows icon images loaded from the app's assets and highlights one selected position with a
 * background. Callers supply file names through setImages and a tap callback through
 * setOnImageClickListener. A tap reports the bound position, and the caller picks the new
 * selection with setSelectedPosition.
 */
package gallania.com.znfjwakkdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.util.AssetBitmapLoader;

public class MatterTypeImageAdapter extends RecyclerView.Adapter<MatterTypeImageAdapter.ImageViewHolder> {
    private Context context;
    OnImageClickListener listener;
    /**
     * Defaults to 0, so the first image is highlighted until a caller picks another.
     */
    private int selectedPosition;
    List<String> images;

    public List<String> getImages() {
        return images;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        String imgPath = images.get(position);
        // Each name is resolved under the "book_icon/" asset folder, so "a.png" loads
        // "book_icon/a.png"; the bitmap is loaded again on every bind.
        holder.imageView.setImageBitmap(AssetBitmapLoader.load(context.getResources().getAssets(),"book_icon/" + imgPath));
        if (selectedPosition == position) {//选中状态
            //对选中状态的item做出响应
            holder.itemView.setBackgroundResource(R.mipmap.bg_icon_selected);
        }else {//未选中状态
            // Resource 0 clears the background, so a recycled view does not keep a previous row's
            // highlight.
            holder.itemView.setBackgroundResource(0);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; the listener must be set before any
                // image is tapped.
                listener.onClick(position);
            }
        });

    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_matter_type_image, parent, false);
        return new ImageViewHolder(view);
    }

    public void setOnImageClickListener(OnImageClickListener l){
        this.listener = l;
    }

    /**
     * Only stores the value; the highlight changes when rows are next bound, so callers must
     * notify the adapter themselves.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    public void setImages(List<String> images){
        this.images = images;
    }

    @Override
    public int getItemCount() {
        // With no list set yet, the grid is empty rather than failing.
        return images == null ? 0 : images.size();
    }

    /**
     * 图片选中接口
     */
    public interface OnImageClickListener{
        void onClick(int position);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_type_icon);
        }
    }
}
