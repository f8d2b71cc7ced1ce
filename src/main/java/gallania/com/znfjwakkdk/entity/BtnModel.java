package gallania.com.znfjwakkdk.entity;

import java.util.ArrayList;
import java.util.List;

import gallania.com.znfjwakkdk.R;

/** A button: icon and title, or selected/normal images. */
public class BtnModel {

    public int img;
    public String title;
    public int imgSel;
    public int imgNor;

    public BtnModel(int img, String title) {
        this.img = img;
        this.title = title;
    }

    /** The wallpaper categories; each title names a category in assets/wallpaper/data.json. */
    public static List<BtnModel> getData() {
        List<BtnModel> list = new ArrayList<>();
        list.add(new BtnModel(R.mipmap.ic_cat_beauty, "美女"));
        list.add(new BtnModel(R.mipmap.ic_cat_scenery, "风景"));
        list.add(new BtnModel(R.mipmap.ic_cat_anime, "动漫"));
        list.add(new BtnModel(R.mipmap.ic_cat_pet, "萌宠"));
        list.add(new BtnModel(R.mipmap.ic_cat_car, "汽车"));
        return list;
    }
}
