/*
 * Lists matter categories for management, showing each TypeBean's name and asset icon. Categories
 * come from setTypes. A tap or a long press on a row passes the position bound at that time to the
 * listener set through setListener.
 */
package gallania.com.znfjwakkdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.util.AssetBitmapLoader;
import gallania.com.znfjwakkdk.entity.TypeBean;

/**
 * 事件分类管理
 */
public class MatterTypeManagerAdapter extends RecyclerView.Adapter<MatterTypeManagerAdapter.TypeViewHolder> {

    List<TypeBean> types;
    /**
     * Must be set before any row is tapped or long-pressed, since both handlers call it directly.
     */
    OnItemActionListener listener;
    private Context context;

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        TypeBean typeBean = types.get(position);
        holder.nameView.setText(typeBean.getName());
        // The path from getImageRes is read relative to the assets root.
        holder.iconView.setImageBitmap(AssetBitmapLoader.load(context.getResources().getAssets(),typeBean.getImageRes()));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed, so no tap follows it on release.
                listener.onItemLongClick(position);
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound.
                listener.onClick(position);
            }
        });
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached so onBindViewHolder can reach the assets; RecyclerView always creates a holder
        // before binding it.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_matter_type_manager, parent, false);
        return new TypeViewHolder(view);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setTypes(List<TypeBean> types) {
        this.types = types;
    }

    @Override
    public int getItemCount() {
        // Zero rows until setTypes is called with a list.
        return types == null? 0:types.size();
    }

    public interface OnItemActionListener{
        void onItemLongClick(int position);
        void onClick(int position);
    }

    class TypeViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private ImageView iconView;
        public TypeViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_type_icon);
            nameView = itemView.findViewById(R.id.tv_type_name);
        }
    }
}
