/*
 * Shows Matter entries as grid cards, each with shortened content, the target date and a day count
 * from DayCounter.daysUntil. Cards with a negative count get the past colour and the prefix "已经";
 * all others get the future colour with "还有" and "距离". The context captured in onCreateViewHolder
 * is reused by onBindViewHolder for colour lookups, and a tap opens MatterDetailActivity with the
 * tapped matter, the whole list and its position.
 */
package gallania.com.znfjwakkdk.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.util.DayCounter;
import gallania.com.znfjwakkdk.activity.MatterDetailActivity;
import gallania.com.znfjwakkdk.entity.Matter;

public class MatterGridAdapter extends RecyclerView.Adapter<MatterGridAdapter.ViewHolder> {
    private Context context;
    /**
     * Replaced by the list passed to the constructor; getMatters returns that same list object.
     */
    private List<Matter> matters = new ArrayList<>();

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView contentView;
        private TextView dateView;
        private TextView countView;
        private TextView suffixView;
        private TextView prefixView;
        private LinearLayout backgroundLayout;

        public ViewHolder(View itemView){
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_matter_content);
            dateView = itemView.findViewById(R.id.tv_matter_date);
            countView = itemView.findViewById(R.id.tv_matter_count);
            suffixView =itemView.findViewById(R.id.tv_matter_suffix);
            prefixView =  itemView.findViewById(R.id.tv_matter_state);
            backgroundLayout = itemView.findViewById(R.id.ll_matter_bg);
        }
    }

    public MatterGridAdapter(List<Matter> matters){
        this.matters = matters;
    }

    public List<Matter> getMatters(){
        return matters;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Matter matter = matters.get(position);
        String content = matter.getMatterContent();
        // Content longer than 5 characters is cut to its first 4 plus "...", so "abcdefg" becomes
        // "abcd...", while a 5-character text is shown whole.
        if(content.length() >5){
            content = content.substring(0,4) + "...";
        }
        holder.contentView.setText(content);
        // The date text is set only when a target date exists.
        if(matter.getTargetDate() != null){
            // Formats the date as year, month and day, each followed by its Chinese unit
            // character.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyy年MM月dd日");
            holder.dateView.setText(simpleDateFormat.format(matter.getTargetDate()));
        }

        // A negative count means the target date has passed; only its absolute value is shown, so
        // -3 appears as 3 after "已经".
        long count = DayCounter.daysUntil(matter.getTargetDate());

        String prefix = "";
        String suffix;
        if(count < 0){
            // context is set in onCreateViewHolder, which RecyclerView runs before a holder is
            // ever bound.
            ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.matter_past);
            holder.backgroundLayout.setBackgroundTintList(colorStateList);
            suffix = "";
            prefix = "已经";
        }else if(count >= 0){
            ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.matter_future);
            holder.backgroundLayout.setBackgroundTintList(colorStateList);
            prefix = "还有";
            suffix = "距离";
        }else {
            suffix = "";
        }
        holder.prefixView.setText(prefix);
        holder.suffixView.setText(suffix);

        holder.countView.setText(Long.toString(Math.abs(count)));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which needs a context to look up colours.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_matter_grid, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it reflects any moves since binding; the
                // full list is passed along with it.
                int position = holder.getAdapterPosition();
                Matter matter = matters.get(position);
                MatterDetailActivity.start(context, matter, matters, position);
            }
        });
        return holder;
    }
    @Override
    public int getItemCount() {
        return matters.size();
    }
}
