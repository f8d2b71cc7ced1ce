/*
 * A saved alarm row whose hour, minute and on/off switch decide when it rings. nextTime turns
 * these into the next trigger moment, and the alarm receiver schedules that moment.
 */
package gallania.com.znfjwakkdk.entity;

import org.litepal.crud.LitePalSupport;

import java.util.Calendar;

/** An alarm: rings every day at hour:minute while it is switched on. */
public class ClockModel extends LitePalSupport {

    private long id;
    private int hour;
    private int minute;
    private boolean open;

    public ClockModel() {
    }

    public ClockModel(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        // A new alarm starts switched on.
        this.open = true;
    }

    public long getId() {
        return id;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /** The first hour:minute after now (millis), today or tomorrow. */
    public long nextTime(long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: at 08:00, an alarm set for 07:30 gives today at 07:30, which is not after now,
        // so one day is added. An alarm for exactly now also moves to tomorrow, because the test
        // is <=.
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }
}
