/*
 * Looks up the ICP filing record for an app name and shows the result in a text view. init takes
 * the name from the "provider" extra, fills the search box with it and queries at once, and the
 * search button replaces it with the trimmed box text and queries again. queryIcp sends the name
 * to the icp endpoint. On success it shows five fields of the returned record in blue, and on a
 * non-200 code, missing data or an unparseable list it shows a red not-registered message. Request
 * errors retry through retryCount.
 */
package gallania.com.znfjwakkdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.ad.AdActivity;
import gallania.com.znfjwakkdk.entity.ProviderModel;
import gallania.com.znfjwakkdk.util.AppServicesInitializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备案查询
 */
public class ProviderActivity extends AdActivity {


    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.result)
    TextView result;

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;
    /**
     * Current search name, shared by init, onSearchClick and every retry in queryIcp.
     */
    private String keyword = "";

    /**
     * Request attempt counter, starting at 1. onError retries while it is at most 2, so a failing
     * query is tried three times in all. Each search from the search box starts it again.
     */
    private int retryCount = 1;


    public static void start(Context context, String provider) {
        Intent intent = new Intent(context, ProviderActivity.class);
        intent.putExtra("provider", provider);
        context.startActivity(intent);
    }

    private void queryIcp() {
        showLoading("正在查询");
        // The base URL comes from the icp_base_url setting, and keyword is appended to the query
        // string as is, with no encoding.
        RxHttpNoBodyParam request = RxHttp.get(AppServicesInitializer.getSetting(this, R.string.icp_base_url) + "api/icp?type=6&&name=" + keyword);
        request.asClass(ProviderModel.class)
                .as(RxLife.as(this))
                .subscribe(new DisposableObserver<ProviderModel>() {
                    @Override
                    public void onNext(ProviderModel providerModel) {
                        hideLoading();
                        // A non-200 code, null data or a list that does not parse falls through to
                        // the not-registered message.
                        if (providerModel.getCode() == 200) {
                            Map<String, String> objMap = providerModel.getData();
                            if (objMap != null) {
                                try {
                                    // The list value arrives as JSON array text; stripping every
                                    // bracket turns a one-item list such as [{...}] into the
                                    // object text {...} that JSONObject can parse.
                                    String dataStr = objMap.get("list");
                                    //替换掉[]再转json
                                    String dataStr1 = dataStr.replace("[", "");
                                    String dataStr2 = dataStr1.replace("]", "");
                                    JSONObject jsonObject = new JSONObject(dataStr2);
                                    result.setText("App名称: " + jsonObject.getString("serviceName") + "\n\n"
                                            + "网站备案/许可证号:" + jsonObject.getString("serviceLicence") + "\n\n"
                                            + "主办单位名称:" + jsonObject.getString("unitName") + "\n\n"
                                            + "审核日期:" + jsonObject.getString("updateRecordTime") + "\n\n"
                                            + "主办单位性质:" + jsonObject.getString("natureName")
                                    );
                                    result.setTextColor(Color.parseColor("#2E00E5"));
                                    // Returning here skips the failure lines below, which every
                                    // other path reaches.
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        showToast("查询失败，请稍候再试");
                        result.setText("App未备案/备案号填写错误");
                        result.setTextColor(Color.parseColor("#FF0606"));
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Trace: the first failure sees 1 and retries with 2, the second sees 2
                        // and retries with 3, and the third sees 3 and only shows the toast. The
                        // result text keeps whatever it showed before.
                        if (retryCount > 2) {
                            showToast("查询失败，请稍候再试");
                        } else {
                            retryCount++;
                            queryIcp();
                        }
                    }
                });

    }


    private void onBackClick(View view) {
        finish();
    }

    private void onSearchClick(View view) {
        keyword = search.getText().toString().trim();
        // Resets the attempt counter so a new search gets its full three tries.
        retryCount = 1;
        queryIcp();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_provider;
    }

    @Override
    protected void init() {
        keyword = getIntent().getStringExtra("provider");
        search.setText(keyword);
        topBar.setTitle("备案查询");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        qibSearch.setOnClickListener(this::onSearchClick);
        queryIcp();
    }
}
