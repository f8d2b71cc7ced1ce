package gallania.com.znfjwakkdk.entity;

import org.litepal.crud.LitePalSupport;

/** A kind of important day (生活, 学习, 纪念日, 节日…); imageRes is an asset path. */
public class TypeBean extends LitePalSupport {

    private long id;
    private String name;
    private String imageRes;

    public TypeBean() {
    }

    public TypeBean(String name, String imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageRes() {
        return imageRes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageRes(String imageRes) {
        this.imageRes = imageRes;
    }
}
