/*
 * Shows the wallpapers of one category in a three-column staggered grid. The category index from
 * the Intent picks an entry of BtnModel.getData(), whose title serves both as the bar title and as
 * the key passed to AppServicesInitializer.loadData. A tap stores the item's content in imageUrl
 * and calls showAd. onAdDismissed then opens ImagePreview on that value, so imageUrl must be set
 * before showAd is called.
 */
package gallania.com.znfjwakkdk.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.shinichi.library.ImagePreview;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.ad.AdActivity;
import gallania.com.znfjwakkdk.adapter.StagAdapter;
import gallania.com.znfjwakkdk.entity.BtnModel;
import gallania.com.znfjwakkdk.util.AppServicesInitializer;

/** The wallpapers of one category of BtnModel.getData(); a tap opens one full screen after the ad. */
public class SearchActivity extends AdActivity {

    private StagAdapter adapter;
    private String imageUrl;

    public static void start(Context context, int category) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        // A missing extra falls back to index 0, the first category.
        String title = BtnModel.getData().get(getIntent().getIntExtra("category", 0)).title;
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new StagAdapter();
        rv.setAdapter(adapter);
        adapter.setList(AppServicesInitializer.loadData(title));
        adapter.setOnItemClickListener((ad, view, pos) -> {
            // Kept in a field because the preview opens later, from onAdDismissed, not inside this
            // listener.
            imageUrl = adapter.getItem(pos).content;
            showAd();
        });
    }

    @Override
    protected void onAdDismissed() {
        ImagePreview.getInstance().setContext(this).setImage(imageUrl).M(true).N(true).start();
    }
}
