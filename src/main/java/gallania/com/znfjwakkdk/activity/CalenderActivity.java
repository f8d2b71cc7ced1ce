package gallania.com.znfjwakkdk.activity;

import gallania.com.znfjwakkdk.ad.AdActivity;

public class CalenderActivity extends AdActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init() {
    }
}
