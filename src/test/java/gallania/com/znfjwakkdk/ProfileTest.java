/*
 * Tests the 个人 tab rows against a local ApiServer. Before each test the server starts, the
 * settings file's base URLs are pointed at it, and app services are set up again so they use those
 * URLs; after each test the server is stopped. tapRow opens MainActivity once on tab 3, then
 * clicks a row and returns the intent it started. Network results arrive off the main thread, so
 * each check waits with Await.until.
 */
package gallania.com.znfjwakkdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import api.ApiServer;
import gallania.com.znfjwakkdk.activity.AdviceActivity;
import gallania.com.znfjwakkdk.activity.PrivacyActivity;
import gallania.com.znfjwakkdk.activity.ProviderActivity;
import gallania.com.znfjwakkdk.util.AppServicesInitializer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private MainActivity main;

    @Before
    public void pointAtServer() throws Exception {
        // Port 0 lets the system pick a free port, and url() gives the base address.
        server = new ApiServer(0);
        // commit writes at once, so the init on the next line already sees the new URLs.
        app.getSharedPreferences("settings", 0).edit().putString("api_base_url", server.url())
                .putString("icp_base_url", server.url()).putString("policy_page_base_url", server.url() + "m/").commit();
        new AppServicesInitializer().init((App) app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps a row of the 个人 tab and returns the screen it opens. */
    private Intent tapRow(int id) {
        // Built lazily and reused for every tap in a test; the startup starts are drained so the
        // returned intent is the row's own.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((QMUITabSegment) main.findViewById(R.id.t0)).selectTab(3);
            shadowOf(Looper.getMainLooper()).idle();
            while (shadowOf(main).getNextStartedActivity() != null) ;
        }
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens a policy row's page and returns the address its web view loads. */
    private String openPolicy(int row, String title) throws InterruptedException {
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, tapRow(row)).setup().get();
        assertEquals(title, ((QMUITopBarLayout) page.findViewById(R.id.topBar)).getTitleView().getText().toString());
        WebView web = page.findViewById(R.id.webView);
        // The page's address is chosen off the main thread, so the test waits until the web view
        // has been told to load.
        Await.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void policyRowsLoadTheServedPageOrTheBundledOne() throws Exception {
        // A served policy page is loaded from the "m/" path of the server.
        assertEquals(server.url() + "m/privacy.html", openPolicy(R.id.tv_privacy, "隐私政策"));
        assertEquals(server.url() + "m/user.html", openPolicy(R.id.tv_user, "用户协议"));

        // With the policy entry removed, and later with the server down, the page falls back to
        // the bundled asset.
        server.policies.remove(app.getPackageName() + ".UserRule");
        assertEquals("file:///android_asset/user_agreement.html", openPolicy(R.id.tv_user, "用户协议"));
        server.stop();
        assertEquals("file:///android_asset/privacy_policy.html", openPolicy(R.id.tv_privacy, "隐私政策"));
    }

    @Test
    public void providerRowLooksUpTheIcpNumber() throws Exception {
        // The same string is expected as the row text and as the extra passed to ProviderActivity.
        String info = app.getString(R.string.provider_info);
        Intent intent = tapRow(R.id.tv_provider);
        assertEquals(info, ((TextView) main.findViewById(R.id.tv_provider)).getText().toString());
        assertEquals(ProviderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(info, intent.getStringExtra("provider"));
        ProviderActivity page = Robolectric.buildActivity(ProviderActivity.class, intent).setup().get();
        TextView result = page.findViewById(R.id.result);
        Await.until(() -> result.getText().length() > 0);
        assertEquals("App名称: 专注锁屏\n\n网站备案/许可证号:" + info + "\n\n主办单位名称:示例科技有限公司\n\n"
                + "审核日期:2026-01-15\n\n主办单位性质:企业", result.getText().toString());

        ((EditText) page.findViewById(R.id.search)).setText("浙ICP备20190001号-2A"); // a record without 主办单位性质
        page.findViewById(R.id.qib_search).performClick();
        Await.until(() -> result.getText().toString().equals("App未备案/备案号填写错误"));
        // Cleared so the next wait cannot pass on the earlier result.
        result.setText("");

        ((EditText) page.findViewById(R.id.search)).setText("粤ICP备00000000号");
        page.findViewById(R.id.qib_search).performClick();
        Await.until(() -> result.getText().toString().equals("App未备案/备案号填写错误"));
        // The not-found result is shown in red.
        assertEquals(Color.parseColor("#FF0606"), result.getCurrentTextColor());

        server.stop();
        // Old toasts are cleared so only the failure toast can satisfy the wait; on failure the
        // result stays empty.
        ShadowToast.reset();
        result.setText("");
        page.findViewById(R.id.qib_search).performClick();
        Await.until(() -> "查询失败，请稍候再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", result.getText().toString());
    }

    @Test
    public void feedbackIsRefusedEmptyAndReachesTheServer() throws Exception {
        Intent intent = tapRow(R.id.tv_advice);
        assertEquals(AdviceActivity.class.getName(), intent.getComponent().getClassName());
        AdviceActivity page = Robolectric.buildActivity(AdviceActivity.class, intent).setup().get();
        page.findViewById(R.id.btn_submit).performClick();
        // Empty input is refused with a tip and nothing reaches the server.
        assertEquals("请输入您的意见或建议", ((TextView) shadowOf(app).getLatestPopupWindow().getContentView()).getText());
        assertTrue(server.feedback.isEmpty());

        ((EditText) page.findViewById(R.id.et_advice)).setText(" 希望增加更多白噪音 ");
        page.findViewById(R.id.btn_submit).performClick();
        Await.until(page::isFinishing);
        // The surrounding spaces are trimmed before sending.
        assertEquals(List.of("希望增加更多白噪音"), server.feedback);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
