/*
 * Shows Matter entries as list rows with shortened content, a state word and the absolute day
 * count from DayCounter.daysUntil. A negative count selects the past colours for the count badge
 * and the tint strip, plus the word "已经". A zero or positive count keeps "还有" and the future
 * colours. The context comes from onCreateViewHolder and is reused when binding, and tapping a row
 * opens MatterDetailActivity with the matter, the full list and its current position.
 */
package gallania.com.znfjwakkdk.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MatterLinearAdapter extends RecyclerView.Adapter <MatterLinearAdapter.ViewHolder>{
    private Context context;
    private List<Matter> matters = new ArrayList<>();
    private int sameDayCount  = 1;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView contentView;
        private TextView countView;
        private TextView stateView;
        private TextView tintView;

        public ViewHolder(View itemView, final int viewType){
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_matter_content);
            countView = itemView.findViewById(R.id.tv_matter_count);
            stateView =  itemView.findViewById(R.id.tv_matter_state);
            tintView = itemView.findViewById(R.id.tv_matter_tint);
        }
    }

    public MatterLinearAdapter(List<Matter> matters){
        this.matters = matters;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Matter matter = matters.get(position);
        String content = matter.getMatterContent();
        // Content longer than 5 characters is cut to its first 4 plus "...", so "abcdefg" becomes
        // "abcd..."; exactly 5 characters stay whole.
        if(content.length() >5){
            content = content.substring(0,4) + "...";
        }
        holder.contentView.setText(content);
        // Negative when the target date has passed; the badge shows the absolute value, so -4 and
        // 4 both display as 4 but with different state words.
        long days_until = DayCounter.daysUntil(matter.getTargetDate());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        simpleDateFormat.format(matter.getTargetDate());

        // Compares this row's day count with the previous row's; a match raises sameDayCount,
        // which is then set back to 1 on the next line.
        if(position > 0){
            Matter lastMatter = matters.get(position - 1);
            if(lastMatter != null) {
                if (DayCounter.daysUntil(lastMatter.getTargetDate()) == DayCounter.daysUntil(matter.getTargetDate())) {
                    sameDayCount += 1;
                }
            }
        }
        sameDayCount  = 1;
        // Defaults to "还有", which stays for zero and positive counts.
        String stateStr = "还有";
        if (days_until < 0){
            // Past rows recolour both views: the *_count colour goes to the count badge and the
            // plain colour to the tint strip.
            ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.matter_past_count);
            holder.countView.setBackgroundTintList(colorStateList);
            ColorStateList tintList = ContextCompat.getColorStateList(context, R.color.matter_past);
            holder.tintView.setBackgroundTintList(tintList);
            stateStr = "已经";
        }else if(days_until > 0 || days_until == 0){
            ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.matter_future_count);
            holder.countView.setBackgroundTintList(colorStateList);
            ColorStateList tintList = ContextCompat.getColorStateList(context, R.color.matter_future);
            holder.tintView.setBackgroundTintList(tintList);
        }else {
            stateStr = "";
        }

        holder.stateView.setText(stateStr);
        holder.countView.setText(Long.toString(Math.abs(days_until)));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached for bind-time colour lookups; RecyclerView always creates a holder before binding
        // it.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_matter_linear, parent, false);
        final ViewHolder holder = new ViewHolder(view, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read when tapped, so the position matches the row's current place in the list.
                int position = holder.getAdapterPosition();
                Matter matter = matters.get(position);
                MatterDetailActivity.start(context, matter, matters, position);
                Log.i("INFO", "enter detail activity");
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return matters.size();
    }
}
