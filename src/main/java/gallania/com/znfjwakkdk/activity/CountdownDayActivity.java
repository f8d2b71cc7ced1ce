package gallania.com.znfjwakkdk.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.ad.AdActivity;
import gallania.com.znfjwakkdk.adapter.MatterGridAdapter;
import gallania.com.znfjwakkdk.adapter.MatterLinearAdapter;
import gallania.com.znfjwakkdk.adapter.MatterTypeListAdapter;
import gallania.com.znfjwakkdk.entity.Matter;
import gallania.com.znfjwakkdk.entity.TypeBean;

/** 倒数日: the stored matters as a list or a grid, under the types; a type tapped shows only its matters. */
public class CountdownDayActivity extends AdActivity {

    private final List<Matter> matters = new ArrayList<>();
    private RecyclerView rvMatters;
    private boolean grid;
    // Id of the type whose matters are shown; -1 shows all.
    private long typeId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_countdown_day;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("倒数日");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("切换", R.id.matter_switch).setOnClickListener(v -> showMatters(!grid));
        rvMatters = findViewById(R.id.rv_matters);
        List<TypeBean> types = LitePal.findAll(TypeBean.class);
        MatterTypeListAdapter typeAdapter = new MatterTypeListAdapter();
        typeAdapter.setTypes(types);
        typeAdapter.setListener(new MatterTypeListAdapter.OnItemActionListener() {
            @Override
            public void onItemLongClick(int position) {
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
        showMatters(false);
        loadMatters();
    }

    private void showMatters(boolean asGrid) {
        grid = asGrid;
        rvMatters.setLayoutManager(asGrid ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this));
        rvMatters.setAdapter(asGrid ? new MatterGridAdapter(matters) : new MatterLinearAdapter(matters));
    }

    private void loadMatters() {
        matters.clear();
        matters.addAll(typeId == -1 ? LitePal.findAll(Matter.class)
                : LitePal.where("typeId=?", String.valueOf(typeId)).find(Matter.class));
        rvMatters.getAdapter().notifyDataSetChanged();
    }
}
