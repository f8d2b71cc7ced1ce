package gallania.com.znfjwakkdk.entity;

import android.graphics.Bitmap;

/** An installed app with a launcher entry: label, icon and package. */
public class AppModel {

    private final String name;
    private final Bitmap logo;
    private final String packageName;

    public AppModel(String name, Bitmap logo, String packageName) {
        this.name = name;
        this.logo = logo;
        this.packageName = packageName;
    }

    /** An app coming back from the white list. */
    public AppModel(WhiteModel model) {
        this(model.getName(), model.getLogo(), model.getPackageName());
    }

    public String getName() {
        return name;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public String getPackageName() {
        return packageName;
    }
}
