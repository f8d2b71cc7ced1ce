/*
 * Collects a feedback text and sends it as the content query parameter of a GET to api/feedback,
 * resolved against whatever base URL RxHttp is configured with. init wires the back and submit
 * buttons. onSubmitClick checks the input, shows a loading overlay and subscribes, with RxLife
 * binding the request to this activity's lifecycle.
 */
package gallania.com.znfjwakkdk.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.ad.AdActivity;

/**
 * 意见反馈: the text goes to the API server's api/feedback.
 */
public class AdviceActivity extends AdActivity {

    private EditText etAdvice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        etAdvice = findViewById(R.id.et_advice);
        findViewById(R.id.btn_submit).setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        String content = etAdvice.getText().toString().trim();
        // Trimming first means input of only spaces counts as empty and never reaches the server.
        if (TextUtils.isEmpty(content)) {
            showTip(etAdvice, "请输入您的意见或建议");
            return;
        }
        showLoading("正在提交");
        RxHttp.get("api/feedback").add("content", content).asClass(Map.class).as(RxLife.as(this))
                .subscribe(new DisposableObserver<Map>() {
                    @Override
                    public void onNext(Map answer) {
                        hideLoading();
                        showToast("感谢您的反馈");
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext on success, and also covers a completion that delivers
                        // no item, so the overlay never stays up.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // The screen stays open with the text kept, so the user can submit again.
                        showToast("提交失败，请稍候再试");
                    }
                });
    }
}
