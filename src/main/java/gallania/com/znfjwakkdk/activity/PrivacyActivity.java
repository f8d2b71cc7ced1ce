/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the "type" extra
 * set in start. init configures the WebView and then calls one of two loaders, which ask the
 * api/getPolicyInfo endpoint for a page path. A 200 reply loads the remote page, while any other
 * reply code or a request error loads a bundled HTML asset instead. Whichever page finishes
 * loading, the WebViewClient then calls two JavaScript functions in it to insert the company and
 * app names.
 */
package gallania.com.znfjwakkdk.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.base.BaseActivity;
import gallania.com.znfjwakkdk.entity.ChannelIdConfig;
import gallania.com.znfjwakkdk.entity.PolicyInfoModel;
import gallania.com.znfjwakkdk.util.AppServicesInitializer;

/**
 * 隐私政策
 */
public class PrivacyActivity extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;


    /**
     * 隐私政策加载
     */
    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        // The umengid parameter picks the document: the package name here, and the same name with
        // a .UserRule suffix in loadUserAgreement.
        RxHttpNoBodyParam request = RxHttp.get("api/getPolicyInfo");
        request.add("umengid", "gallania.com.znfjwakkdk");
        request.add("channelId", ChannelIdConfig.getValue());

        // RxLife.as(this) ties the subscription to this activity's lifecycle, so the callbacks
        // stop once it is destroyed.
        request.asClass(PolicyInfoModel.class).as(RxLife.as(this))
                .subscribe(new DisposableObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel policyInfoModel) {
                        System.out.println("onNext: " + policyInfoModel);
                        // hideLoading is called again in onComplete, so on a normal success it
                        // runs twice.
                        hideLoading();
                        // Only code 200 loads the remote page, built from the page base setting followed by
                        // the returned pageUrl. Any other code, like onError, falls back to the
                        // bundled privacy asset.
                        if (policyInfoModel.getCode() == 200) {
                            String url = AppServicesInitializer.getSetting(context, R.string.policy_page_base_url) + policyInfoModel.getObj().getPageUrl();
                            webView.loadUrl(url);
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }
                });
    }

    /**
     * 用户协议加载
     */
    private void loadUserAgreement() {
        showLoading("加载中...");
        RxHttpNoBodyParam request = RxHttp.get("api/getPolicyInfo");
        request.add("umengid", "gallania.com.znfjwakkdk.UserRule");
        request.add("channelId", ChannelIdConfig.getValue());

        request.asClass(PolicyInfoModel.class).as(RxLife.as(this))
                .subscribe(new DisposableObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel policyInfoModel) {
                        System.out.println("onNext: " + policyInfoModel);
                        hideLoading();
                        // Same handling as the privacy loader; only the fallback asset differs,
                        // user_agreement.html instead of privacy_policy.html.
                        if (policyInfoModel.getCode() == 200) {
                            String url = AppServicesInitializer.getSetting(context, R.string.policy_page_base_url) + policyInfoModel.getObj().getPageUrl();
                            webView.loadUrl(url);
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }
                });
    }


    private void onBackClick(View view) {
        finish();
    }

    /**
     * @param type    0隐私政策，其他用户协议
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        // A missing extra reads as 0, so the privacy policy is the default; any nonzero value,
        // such as 1, shows the user agreement.
        int type = getIntent().getIntExtra("type", 0);
        WebSettings settings = webView.getSettings();
        // JavaScript must stay enabled for the setCompany and textModify calls made after each
        // page loads.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for remote and asset pages alike. Each name is spliced between single
                // quotes in the script text, so it must contain no single quote for the call to
                // parse. The returned value is ignored.
                webView.evaluateJavascript("setCompany('" + getString(R.string.company_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });

        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }
}
