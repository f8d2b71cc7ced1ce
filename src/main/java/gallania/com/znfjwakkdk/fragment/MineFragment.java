/*
 * Tab whose text items open other activities and whose provider row shows a string resource only
 * when that resource is non-empty. initView sets the provider row's visibility and loads a feed
 * ad, and viewClick dispatches by view id.
 */
package gallania.com.znfjwakkdk.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import gallania.com.znfjwakkdk.App;
import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.activity.AdviceActivity;
import gallania.com.znfjwakkdk.activity.PrivacyActivity;
import gallania.com.znfjwakkdk.activity.ProviderActivity;
import gallania.com.znfjwakkdk.ad.AdFragment;

public class MineFragment extends AdFragment {
	private String providerInfo = "";
	@BindView(R.id.fl_feed) FrameLayout flFeed;
	@BindView(R.id.topBar) QMUITopBarLayout topBar;
	@BindView(R.id.tv_provider) TextView tvProvider;

	@Override
	protected int getLayoutId() {
		return R.layout.frag_mine;
	}

	@Override
	protected void initView() {
		// Read from the application's resources, so the value is fixed for a build; an empty
		// string hides the row.
		providerInfo = App.getInstance().getString(R.string.provider_info);
		if(TextUtils.isEmpty(providerInfo)){
			tvProvider.setVisibility(View.GONE);
		}else{
			tvProvider.setVisibility(View.VISIBLE);
			tvProvider.setText(String.valueOf(providerInfo));
		}
		showFeedAd(flFeed);
	}

	@OnClick
	public void viewClick(View view) {
		Context c;
		switch (view.getId()) {
			case R.id.tv_user:
				c = mContext;
				// tv_user and tv_privacy open the same activity and differ only in the int passed,
				// 1 or 0.
				PrivacyActivity.start(c,1);
				break;
			case R.id.tv_privacy:
				c = mContext;
				PrivacyActivity.start(c,0);
				break;
			case R.id.tv_provider:
				// Guards the launch as well as the visibility, so an empty value shows a toast
				// instead of opening ProviderActivity.
				if(TextUtils.isEmpty(providerInfo)){
					showToast("备案号为空");
					return;
				}
				ProviderActivity.start(mContext, providerInfo);
				break;
			case R.id.tv_advice:
				startActivity(new Intent(mContext, AdviceActivity.class));
				break;
			default:
				break;
		}
	}
}
