/*
 * Lets the user pick an output format for the image whose path arrives in the "path" extra, then
 * writes a compressed copy and closes. start2 launches it, and init shows the image with Glide,
 * shows a banner ad and wires the format radio group to compressFormat and format. The save button
 * only calls showAd, and compression starts from onAdDismissed, which leads to compress.
 * doCompress runs on a new thread and hands back to onCompressDone on the UI thread, which hides
 * the loading dialog and finishes.
 */
package gallania.com.znfjwakkdk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.ImageUtils;
import com.quexin.pickmedialib.MediaUtils;

import gallania.com.znfjwakkdk.App;
import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.ad.AdActivity;
import gallania.com.znfjwakkdk.util.FileUtils;

/**
 * 图片压缩
 */
@SuppressLint("NonConstantResourceId")
public class PicCompressionActivity extends AdActivity {
 
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.type1)
    TextView type1;
    @BindView(R.id.type2)
    TextView type2;
    @BindView(R.id.type3)
    TextView type3;
    @BindView(R.id.type4)
    TextView type4;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.banner_view)
    FrameLayout bannerView;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.rb_main1)
    RadioButton rbMain1;
    @BindView(R.id.rb_main2)
    RadioButton rbMain2;
    @BindView(R.id.rb_main3)
    RadioButton rbMain3;
    /**
     * Source image path from the launching intent, read later by the worker thread in doCompress.
     */
    private String path;
    /**
     * File extension for the output, kept in step with compressFormat by the radio group listener
     * so the name matches the encoder; for example WEBP gives a .webp file.
     */
    private String format = "jpg";
    /**
     * Passed unchanged to ImageUtils.compress; in this class quality and scale keep their initial
     * 90 and 1f.
     */
    private int quality = 90;
    private float scale = 1f;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

 
    private void compress() {
        showLoading("正在压缩...");
        // The encode and file write run off the UI thread, and the loading dialog shown first
        // stays up until onCompressDone hides it.
        new Thread(this::doCompress).start();
    }

    private void saveAndQuit() {
        compress();
    }

    private void onCompressDone() {
        hideLoading();
        showToast("压缩完成~");
        finish();
    }

    private void doCompress() {
        // Output goes into App's getImgPath2 folder under a name from FileUtils.createFileName
        // plus the chosen extension, for example a name ending in .png when PNG is picked.
        String destPath = App.getInstance().getImgPath2() + "/" + FileUtils.createFileName() + "." + format;
        ImageUtils.compress(path, scale, compressFormat, quality, destPath);
        MediaUtils.scanFile(context, destPath);
        // This method runs on the worker thread, so the dialog, toast and finish must be posted
        // back with runOnUiThread.
        runOnUiThread(this::onCompressDone);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        // Saving waits for the ad: compression only starts once onAdDismissed fires.
        showAd();
    }
 
    /**
     * Returns all four type tags to the normal background and dark text, so onClick can then
     * highlight exactly one.
     */
    private void resetTypeSelection() {
        type1.setBackgroundResource(R.drawable.bg_tag_normal);
        type2.setBackgroundResource(R.drawable.bg_tag_normal);
        type3.setBackgroundResource(R.drawable.bg_tag_normal);
        type4.setBackgroundResource(R.drawable.bg_tag_normal);
        type1.setTextColor(Color.parseColor("#3D3D3D"));
        type2.setTextColor(Color.parseColor("#3D3D3D"));
        type3.setTextColor(Color.parseColor("#3D3D3D"));
        type4.setTextColor(Color.parseColor("#3D3D3D"));
    }

    public static void start2(Context context, String path) {
        Intent intent = new Intent(context, PicCompressionActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_compression;
    }

    @Override
    protected void onAdDismissed() {
        super.onAdDismissed();
        // Posted to type1's message queue, so it runs after the current callback returns rather
        // than inside onAdDismissed.
        type1.post(this::saveAndQuit);
    }

    @Override
    protected void init() {
        topbar.setTitle("图片压缩").setTextColor(Color.WHITE);
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topbar.addRightTextButton("保存", R.id.save).setOnClickListener(this::onSaveClick);
        path = getIntent().getStringExtra("path");
        Glide.with(context).load(path).into(iv);
        showBannerAd(bannerView, (ViewGroup) findViewById(R.id.feed));

        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to an encoder and its matching extension. Any other id
                // leaves the previous pair in place, which starts as JPEG and jpg.
                switch (checkedId) {
                    case R.id.rb_main1:
                        rbMain1.setChecked(true);
                        compressFormat = Bitmap.CompressFormat.JPEG;
                        format = "jpg";
                        break;
                    case R.id.rb_main2:
                        rbMain2.setChecked(true);
                        compressFormat = Bitmap.CompressFormat.PNG;
                        format = "png";
                        break;
                    case R.id.rb_main3:
                        rbMain3.setChecked(true);
                        compressFormat = Bitmap.CompressFormat.WEBP;
                        format = "webp";
                        break;
                }
            }
        });

    }

    @OnClick({R.id.type1, R.id.type2, R.id.type3, R.id.type4})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                showAd();
                break;
            case R.id.type1:
                resetTypeSelection();
                type1.setBackgroundResource(R.drawable.bg_tag_selected);
                type1.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.type2:
                resetTypeSelection();
                type2.setBackgroundResource(R.drawable.bg_tag_selected);
                type2.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.type3:
                resetTypeSelection();
                type3.setBackgroundResource(R.drawable.bg_tag_selected);
                type3.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.type4:
                resetTypeSelection();
                type4.setBackgroundResource(R.drawable.bg_tag_selected);
                type4.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }
    }
}
