/*
 * Shows stored Matter rows in one RecyclerView, as a one-column list or a two-column grid, and the
 * TypeBean rows in a second list that acts as a filter. typeId selects the filter. loadMatters
 * fills the shared matters list from LitePal with either all rows or only those whose typeId
 * matches. The grid and list adapters both wrap that same list, so switching layout only swaps
 * adapters. onPageResume rereads types and matters each time the screen returns, and the add
 * dialog saves a new Matter and then calls it to refresh.
 */
package gallania.com.znfjwakkdk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.ad.AdActivity;
import gallania.com.znfjwakkdk.adapter.MatterGridAdapter;
import gallania.com.znfjwakkdk.adapter.MatterLinearAdapter;
import gallania.com.znfjwakkdk.adapter.MatterTypeListAdapter;
import gallania.com.znfjwakkdk.entity.Matter;
import gallania.com.znfjwakkdk.entity.TypeBean;
import gallania.com.znfjwakkdk.util.DateWheels;

/**
 * 倒数日: the stored matters as a list or a grid, under the types; a type tapped shows only its
 * matters, a long press opens the type manager, and 添加 adds a matter.
 */
public class CountdownDayActivity extends AdActivity {

    private final List<Matter> matters = new ArrayList<>();
    private final List<TypeBean> types = new ArrayList<>();
    private MatterTypeListAdapter typeAdapter;
    private QMUITopBarLayout topBar;
    private RecyclerView rvMatters;
    /**
     * True while the two-column grid is shown; 切换 passes its negation to showMatters.
     */
    private boolean grid;
    // Id of the type whose matters are shown; -1 shows all.
    private long typeId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_countdown_day;
    }

    @Override
    protected void init() {
        topBar = findViewById(R.id.topBar);
        topBar.setTitle("倒数日");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("切换", R.id.matter_switch).setOnClickListener(v -> showMatters(!grid));
        topBar.addRightTextButton("添加", R.id.matter_add).setOnClickListener(v -> showAddDialog());
        rvMatters = findViewById(R.id.rv_matters);
        typeAdapter = new MatterTypeListAdapter();
        typeAdapter.setTypes(types);
        typeAdapter.setListener(new MatterTypeListAdapter.OnItemActionListener() {
            @Override
            public void onItemLongClick(int position) {
                // The shown type may be deleted there, so all matters show on return.
                typeId = -1;
                startActivity(new Intent(context, MatterTypeActivity.class));
            }

            @Override
            public void onClick(int position) {
                // Tapping the type already shown goes back to all matters.
                long id = types.get(position).getId();
                typeId = typeId == id ? -1 : id;
                loadMatters();
            }
        });
        RecyclerView rvTypes = findViewById(R.id.rv_types);
        rvTypes.setLayoutManager(new LinearLayoutManager(this));
        rvTypes.setAdapter(typeAdapter);
        // loadMatters notifies whatever adapter rvMatters holds, so one must be installed here
        // before any load.
        showMatters(false);
    }

    /** Types, their counts and the matters are read again on every return to this screen. */
    @Override
    protected void onPageResume() {
        types.clear();
        types.addAll(LitePal.findAll(TypeBean.class));
        typeAdapter.notifyDataSetChanged();
        loadMatters();
    }

    /** 添加倒数日: what the day is, its date on the same wheel as the basic settings, and its type. */
    private void showAddDialog() {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_matter);
        DateWheelLayout dateWheel = dialog.findViewById(R.id.dwl_countdown);
        DateWheels.setUp(dateWheel);
        // The date wheel starts on today, so confirming without scrolling targets the current day.
        dateWheel.setDefaultValue(DateEntity.today());
        // Wheel entries follow the order of types, so the wheel position indexes straight back
        // into types when saving.
        List<String> names = new ArrayList<>();
        for (TypeBean type : types) {
            names.add(type.getName());
        }
        OptionWheelLayout typeWheel = dialog.findViewById(R.id.owl_matter_type);
        typeWheel.setData(names);
        dialog.findViewById(R.id.qtv_input_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.qtv_input_sure).setOnClickListener(v -> {
            String content = ((EditText) dialog.findViewById(R.id.et_input_content)).getText().toString().trim();
            if (content.isEmpty()) {
                showErrorTip(topBar, "请输入事件内容");
                return;
            }
            // clear() drops the time-of-day fields, so the target is midnight of the chosen day.
            // The wheel's month is 1-based and Calendar's is 0-based, hence the - 1.
            Calendar date = Calendar.getInstance();
            date.clear();
            date.set(dateWheel.getSelectedYear(), dateWheel.getSelectedMonth() - 1, dateWheel.getSelectedDay());
            Matter matter = new Matter();
            matter.setMatterContent(content);
            matter.setTargetDate(date.getTime());
            matter.setCreateDate(new Date());
            // Needs at least one type, because the wheel position indexes types.
            // MatterTypeActivity refuses to delete the last one.
            matter.setTypeId(types.get(typeWheel.getWheelView().getCurrentPosition()).getId());
            matter.save();
            dialog.dismiss();
            // Rereads types and matters, so the new matter appears if it fits the current filter.
            onPageResume();
        });
        dialog.show();
    }

    private void showMatters(boolean asGrid) {
        grid = asGrid;
        // A new layout manager and adapter are made on each switch. Both adapters read the same
        // matters list, so no reload is needed.
        rvMatters.setLayoutManager(asGrid ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this));
        rvMatters.setAdapter(asGrid ? new MatterGridAdapter(matters) : new MatterLinearAdapter(matters));
    }

    private void loadMatters() {
        matters.clear();
        // The id is passed as a string because LitePal's where arguments are strings. -1 never
        // matches a query here; it selects all rows instead.
        matters.addAll(typeId == -1 ? LitePal.findAll(Matter.class)
                : LitePal.where("typeId=?", String.valueOf(typeId)).find(Matter.class));
        // Uses whichever adapter showMatters last installed, so it works for the list and the grid
        // alike.
        rvMatters.getAdapter().notifyDataSetChanged();
    }
}
