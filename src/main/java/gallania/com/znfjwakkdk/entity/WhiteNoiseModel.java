package gallania.com.znfjwakkdk.entity;

import androidx.annotation.NonNull;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * One playable track: two image resource ids, a display title and a path to its mp3. All fields
 * are final, and title and music may not be null.
 */
public final class WhiteNoiseModel {
	public static final Companion Companion = new Companion(null);

	private final int img;
	private final int imgs;

	@NonNull private final String title;

	@NonNull private final String music;

	public WhiteNoiseModel(int img, int imgs, @NonNull String title, @NonNull String music) {
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(music, "music");
		this.img = img;
		this.imgs = imgs;
		this.title = title;
		this.music = music;
	}

	public final int getImg() {
		return img;
	}

	public final int getImgs() {
		return imgs;
	}

	@NonNull public final String getMusic() {
		return music;
	}

	@NonNull public final String getTitle() {
		return title;
	}

	public static final class Companion {

		/**
		 * Each loader builds six new models on every call, in a fixed display order.
		 */
		public final ArrayList<WhiteNoiseModel> loadAbsorbed() {
			WhiteNoiseModel[] models = new WhiteNoiseModel[6];
			// The music path is always "music/" plus the title plus ".mp3". Keep the two in step
			// when a track is added or renamed.
			models[0] = new WhiteNoiseModel(2131558436, 2131558442, "清晨", "music/清晨.mp3");
			models[1] = new WhiteNoiseModel(2131558437, 2131558443, "春天", "music/春天.mp3");
			models[2] = new WhiteNoiseModel(2131558438, 2131558444, "夏天", "music/夏天.mp3");
			models[3] = new WhiteNoiseModel(2131558439, 2131558445, "穿过树荫", "music/穿过树荫.mp3");
			models[4] = new WhiteNoiseModel(2131558440, 2131558446, "清新", "music/清新.mp3");
			models[5] = new WhiteNoiseModel(2131558441, 2131558447, "抒情", "music/抒情.mp3");
			return CollectionsKt.arrayListOf(models);
		}

		public final ArrayList<WhiteNoiseModel> loadMeditation() {
			WhiteNoiseModel[] models = new WhiteNoiseModel[6];
			models[0] = new WhiteNoiseModel(2131558456, 2131558462, "风铃", "music/风铃.mp3");
			models[1] = new WhiteNoiseModel(2131558457, 2131558463, "温和", "music/温和.mp3");
			models[2] = new WhiteNoiseModel(2131558458, 2131558464, "温暖", "music/温暖.mp3");
			models[3] = new WhiteNoiseModel(2131558459, 2131558465, "灵动", "music/灵动.mp3");
			models[4] = new WhiteNoiseModel(2131558460, 2131558466, "舒缓", "music/舒缓.mp3");
			models[5] = new WhiteNoiseModel(2131558461, 2131558467, "轻柔", "music/轻柔.mp3");
			return CollectionsKt.arrayListOf(models);
		}

		public final ArrayList<WhiteNoiseModel> loadSleep() {
			WhiteNoiseModel[] models = new WhiteNoiseModel[6];
			models[0] = new WhiteNoiseModel(2131558481, 2131558487, "放松", "music/放松.mp3");
			models[1] = new WhiteNoiseModel(2131558482, 2131558488, "轻缓", "music/轻缓.mp3");
			models[2] = new WhiteNoiseModel(2131558483, 2131558489, "夜明", "music/夜明.mp3");
			models[3] = new WhiteNoiseModel(2131558484, 2131558490, "Schlummerlied", "music/Schlummerlied.mp3");
			models[4] = new WhiteNoiseModel(2131558485, 2131558491, "下雨声", "music/下雨声.mp3");
			models[5] = new WhiteNoiseModel(2131558486, 2131558492, "下雨打雷声", "music/下雨打雷声.mp3");
			return CollectionsKt.arrayListOf(models);
		}

		private Companion() {
		}

		/**
		 * The argument is ignored. This only forwards to the private constructor so that the
		 * static Companion field can be created.
		 */
		public /* synthetic */ Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * Static shortcuts that forward to Companion, so Java callers can use
	 * WhiteNoiseModel.loadSleep() directly.
	 */
	public static final ArrayList<WhiteNoiseModel> loadAbsorbed() {
		return Companion.loadAbsorbed();
	}

	public static final ArrayList<WhiteNoiseModel> loadMeditation() {
		return Companion.loadMeditation();
	}

	public static final ArrayList<WhiteNoiseModel> loadSleep() {
		return Companion.loadSleep();
	}
}
