package gallania.com.znfjwakkdk.activity;

import android.content.Context;

import gallania.com.znfjwakkdk.ad.AdActivity;

public class SearchActivity extends AdActivity {

    public static void start(Context context, int category) {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init() {
    }
}
