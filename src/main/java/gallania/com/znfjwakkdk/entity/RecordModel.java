package gallania.com.znfjwakkdk.entity;

import org.litepal.crud.LitePalSupport;

/** A note kept for one day of the calendar (day as yyyy-MM-dd). */
public class RecordModel extends LitePalSupport {

    private long id;
    private String content;
    private String day;

    public RecordModel() {
    }

    public RecordModel(String content, String day) {
        this.content = content;
        this.day = day;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getDay() {
        return day;
    }
}
