package gallania.com.znfjwakkdk.util;

import com.github.gzuliyujiang.wheelpicker.d.d_2;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

/** The date wheel of the basic settings and of 添加倒数日: this year ± 30, labelled 年, 月 and 号. */
public final class DateWheels {

    private DateWheels() {
    }

    public static void setUp(DateWheelLayout wheel) {
        // 设置可以选择的日期范围
        d_2 startDate = d_2.j();
        startDate.f(startDate.c() - 30);
        startDate.e(1);
        startDate.d(1);
        d_2 endDate = d_2.j();
        endDate.f(endDate.c() + 30);
        endDate.e(12);
        endDate.d(31);
        wheel.u(startDate, endDate);
        wheel.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.c.d_2() {
            @Override
            public String b(int year) {
                return year + "年";
            }

            @Override
            public String a(int month) {
                return month + "月";
            }

            @Override
            public String c(int day) {
                return day + "号";
            }
        });
    }
}
