package gallania.com.znfjwakkdk.entity;

/** A wallpaper: img is its thumbnail, content the full image. */
public class DataModel {

    public String img;
    public String content;

    public DataModel(String img, String content) {
        this.img = img;
        this.content = content;
    }
}
