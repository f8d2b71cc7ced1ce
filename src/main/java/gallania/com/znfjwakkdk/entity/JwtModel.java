/*
 * An immutable value: every field is final and set once in the constructor, so a changed forecast
 * day means building a new instance.
 */
package gallania.com.znfjwakkdk.entity;

/** One day of the forecast: icon, weekday, date, high and low temperature. */
public class JwtModel {

    private final int icnum;
    private final String timeweek;
    private final String timedate;
    private final int zgwd;
    private final int zdwd;

    /**
     * The arguments come in the same order as the getters. The last two are ints, so fractional
     * values cannot be held.
     */
    public JwtModel(int icnum, String timeweek, String timedate, int zgwd, int zdwd) {
        this.icnum = icnum;
        this.timeweek = timeweek;
        this.timedate = timedate;
        this.zgwd = zgwd;
        this.zdwd = zdwd;
    }

    public int getIcnum() {
        return icnum;
    }

    public String getTimeweek() {
        return timeweek;
    }

    public String getTimedate() {
        return timedate;
    }

    public int getZgwd() {
        return zgwd;
    }

    public int getZdwd() {
        return zdwd;
    }
}
