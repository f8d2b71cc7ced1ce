/*
 * Shows a full-width dialog at the bottom of the screen that offers image, video and audio
 * choices, and reports the pick to a listener as an int code. onCreate inflates the layout and
 * calls initView, which makes this dialog the click handler of the three icons. onClick maps the
 * clicked view's id to a code and passes it to the listener set through setImgListener. The
 * listener has to be set before the user taps, because onClick calls it without a null check.
 */
package gallania.com.znfjwakkdk.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import gallania.com.znfjwakkdk.R;

public class DialogOld extends Dialog implements View.OnClickListener {
    private ImageView audio;
    private View contentView;
    private ImageView img;
    private ImgListener mImgListener;
    private final Context mContext;
    private TextView addCancel;
    private ImageView video;

    public interface ImgListener {
        void onClick(int type);
    }

    public DialogOld(Context context) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
    }

    @SuppressLint({"SetTextI18n"})
    private void initView() {
        // contentView has to be inflated first, which is why initView runs only from onCreate
        // after setContentView.
        this.img = this.contentView.findViewById(R.id.iv_img);
        this.video = this.contentView.findViewById(R.id.iv_video);
        this.audio = this.contentView.findViewById(R.id.iv_audio);
        this.img.setOnClickListener(this);
        this.video.setOnClickListener(this);
        this.audio.setOnClickListener(this);
    }

    // Reports 0 for image, 1 for video and 2 for audio.
    @Override
    @OnClick
    public void onClick(View view) {
        ImgListener imgListener;
        int type;
        int id = view.getId();
        if (id == R.id.iv_img) {
            imgListener = this.mImgListener;
            type = 0;
        } else if (id == R.id.iv_video) {
            imgListener = this.mImgListener;
            type = 1;
        } else if (id != R.id.iv_audio) {
            // Clicks from any other view return here and never reach the listener.
            return;
        } else {
            imgListener = this.mImgListener;
            type = 2;
        }
        imgListener.onClick(type);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.contentView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_media_type, null);
        setContentView(this.contentView);
        initView();
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public DialogOld setImgListener(ImgListener imgListener) {
        this.mImgListener = imgListener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // 80 is Gravity.BOTTOM, -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog spans the
        // screen width at the bottom and is as tall as its content.
        attributes.gravity = 80;
        attributes.width = -1;
        attributes.height = -2;
        // Clearing the decor view's padding lets the content reach the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }
}
