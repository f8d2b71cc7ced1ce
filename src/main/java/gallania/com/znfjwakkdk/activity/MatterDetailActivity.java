package gallania.com.znfjwakkdk.activity;

import android.content.Context;

import java.util.List;

import gallania.com.znfjwakkdk.ad.AdActivity;
import gallania.com.znfjwakkdk.entity.Matter;

public class MatterDetailActivity extends AdActivity {

    public static void start(Context context, Matter matter, List<Matter> matters, int position) {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init() {
    }
}
