/*
 * Immutable: the constructor sets it and getters only read it. The time is kept exactly as the
 * text given, and wd is a whole number.
 */
package gallania.com.znfjwakkdk.entity;

/** One hour of the forecast: icon, time and temperature. */
public class JwxsModel {

    private final int icnum;
    private final String time;
    private final int wd;

    public JwxsModel(int icnum, String time, int wd) {
        this.icnum = icnum;
        this.time = time;
        this.wd = wd;
    }

    public int getIcnum() {
        return icnum;
    }

    public String getTime() {
        return time;
    }

    public int getWd() {
        return wd;
    }
}
