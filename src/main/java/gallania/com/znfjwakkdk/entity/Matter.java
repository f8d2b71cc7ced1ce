/*
 * A record stored through LitePal. It is also Serializable, so it can be put whole into an Intent
 * or Bundle. The content starts as an empty string rather than null. Both dates start as null and
 * the type id as 0 until their setters are called.
 */
package gallania.com.znfjwakkdk.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.Date;

/** An important day: what it is, when it falls, when it was added and its type. */
public class Matter extends LitePalSupport implements Serializable {

    private long id;
    /**
     * Defaults to an empty string, so reading the content of a fresh record never gives null.
     */
    private String matterContent = "";
    private Date targetDate;
    private Date createDate;
    private long typeId;

    public long getId() {
        return id;
    }

    public String getMatterContent() {
        return matterContent;
    }

    public void setMatterContent(String matterContent) {
        this.matterContent = matterContent;
    }

    public Date getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(Date targetDate) {
        this.targetDate = targetDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }
}
