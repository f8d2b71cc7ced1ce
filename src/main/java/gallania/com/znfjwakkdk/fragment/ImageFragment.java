/*
 * Fills the image tab from AppServicesInitializer data after the view is set up and routes clicks
 * through the ad flow. initView configures the three lists and a feed ad, then loadImagesDeferred
 * posts loadImages. loadImages slices the data and, 500 ms later, hands the slices to the
 * horizontal and staggered adapters. openImageOrSearch consumes the stored keyword or category
 * index and resets both after the ad closes.
 */
package gallania.com.znfjwakkdk.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.activity.SearchActivity;
import gallania.com.znfjwakkdk.ad.AdFragment;
import gallania.com.znfjwakkdk.adapter.ImageFunAdapter;
import gallania.com.znfjwakkdk.adapter.ImageHorAdapter;
import gallania.com.znfjwakkdk.adapter.StagAdapter;
import gallania.com.znfjwakkdk.util.AppServicesInitializer;
import gallania.com.znfjwakkdk.decoration.GridSpaceItemDecoration;
import gallania.com.znfjwakkdk.entity.BtnModel;
import gallania.com.znfjwakkdk.entity.DataModel;

/**
 * Image tab with a five-column category grid, a horizontal strip and a two-column staggered grid.
 * A click only records the choice and shows an ad. The choice is acted on in onAdDismissed.
 */
public class ImageFragment extends AdFragment {
	private ImageFunAdapter funAdapter;
	private ImageHorAdapter horAdapter;
	private StagAdapter stagAdapter;

	@BindView(R.id.fl_feed) FrameLayout flFeed;
	@BindView(R.id.fun_list) RecyclerView funList;
	@BindView(R.id.rv) RecyclerView rv;
	@BindView(R.id.rv1) RecyclerView rv1;

	/**
	 * Holds the slice taken in loadImages; the adapters receive subList views of it, not separate
	 * lists.
	 */
	private List<DataModel> dataList = new ArrayList<>();
	/**
	 * -1 means no category is pending, and a null keyword means no image is pending.
	 */
	private int selectedCategory = -1;
	private String keyword;


	private void loadImages() {
		// Keeps items 20 through 159, 140 in total; loadData must return at least 160 items or
		// subList throws.
		dataList = AppServicesInitializer.loadData("美女").subList(20, 160);
		flFeed.postDelayed(this::fillAdapters, 500);
	}

	private void loadImagesDeferred() {
		flFeed.post(this::loadImages);
	}

	private void fillAdapters() {
		// Indices are relative to the slice: 0 to 39 here are items 20 to 59 of the loaded data,
		// and 40 to 99 for the staggered grid are items 60 to 119.
		horAdapter.setList(dataList.subList(0, 40));
		stagAdapter.setList(dataList.subList(40, 100));
	}

	private void openImageOrSearch() {
		// A pending keyword takes priority over a category; if both are set, only the image
		// preview opens.
		if (keyword != null) {
			ImagePreview preview = ImagePreview.getInstance();
			preview.setContext(requireContext());
			preview.setImage(keyword);
			preview.M(true);
			preview.N(true);
			preview.start();
		} else if (selectedCategory != -1) {
			SearchActivity.start(mContext, selectedCategory);
		}
		// Both are cleared whichever branch ran, so a later ad dismissal without a new click opens
		// nothing.
		keyword = null;
		selectedCategory = -1;
	}

	private void onFunClick(BaseQuickAdapter adapter, View view, int pos) {
		selectedCategory = pos;
		showAd();
	}

	private void onHorClick(BaseQuickAdapter adapter, View view, int pos) {
		keyword = ((DataModel) horAdapter.getItem(pos)).content;
		showAd();
	}

	private void onStagClick(BaseQuickAdapter adapter, View view, int pos) {
		keyword = ((DataModel) stagAdapter.getItem(pos)).content;
		showAd();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_image;
	}

	@Override
	protected void initView() {
		Context c = mContext;
		showFeedAd(flFeed);

		funList.setLayoutManager(new GridLayoutManager(mActivity, 5));
		funList.addItemDecoration(new GridSpaceItemDecoration(5, QMUIDisplayHelper.dp2px(mActivity,0), QMUIDisplayHelper.dp2px(mActivity,24)));

		funAdapter = new ImageFunAdapter(BtnModel.getData());
		funList.setAdapter(funAdapter);
		funAdapter.setOnItemClickListener(this::onFunClick);

		rv1.setLayoutManager(new LinearLayoutManager(c, LinearLayoutManager.HORIZONTAL, false));

		horAdapter = new ImageHorAdapter();
		rv1.setAdapter(horAdapter);
		horAdapter.setOnItemClickListener(this::onHorClick);

		rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

		stagAdapter = new StagAdapter();
		rv.setAdapter(stagAdapter);
		stagAdapter.setOnItemClickListener(this::onStagClick);

		loadImagesDeferred();
	}

	@Override
	protected void onAdDismissed() {
		// Deferred with post so the preview or search starts after the dismissal callback returns.
		flFeed.post(this::openImageOrSearch);
	}
}
