package gallania.com.znfjwakkdk.entity;

import java.util.ArrayList;
import java.util.List;

/** A button: icon and title, or selected/normal images. */
public class BtnModel {

    public int img;
    public String title;
    public int imgSel;
    public int imgNor;

    public static List<BtnModel> getData() {
        return new ArrayList<>();
    }
}
