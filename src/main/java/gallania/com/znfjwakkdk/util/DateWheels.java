/*
 * Sets up a date wheel with a fixed window of whole years around today and a unit suffix on each
 * column.
 */
package gallania.com.znfjwakkdk.util;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

/** The date wheel of the basic settings and of 添加倒数日: this year ± 30, labelled 年, 月 and 号. */
public final class DateWheels {

    private DateWheels() {
    }

    public static void setUp(DateWheelLayout wheel) {
        // 设置可以选择的日期范围
        DateEntity startDate = DateEntity.today();
        // Example: in year Y, the range runs from 1 January of Y-30 to 31 December of Y+30,
        // whatever today's month and day are. Resetting month and day makes the edges cover full
        // years.
        startDate.setYear(startDate.getYear() - 30);
        startDate.setMonth(1);
        startDate.setDay(1);
        DateEntity endDate = DateEntity.today();
        endDate.setYear(endDate.getYear() + 30);
        endDate.setMonth(12);
        endDate.setDay(31);
        wheel.setRange(startDate, endDate);
        // The formatter changes only the text shown, so 2024 displays as 2024年 while the picked
        // values stay plain numbers.
        wheel.setDateFormatter(new DateFormatter() {
            @Override
            public String formatYear(int year) {
                return year + "年";
            }

            @Override
            public String formatMonth(int month) {
                return month + "月";
            }

            @Override
            public String formatDay(int day) {
                return day + "号";
            }
        });
    }
}
