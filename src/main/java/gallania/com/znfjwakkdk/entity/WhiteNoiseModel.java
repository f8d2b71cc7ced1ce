/*
 * Catalog of white-noise tracks in which each entry pairs a large and a small mipmap image id with
 * a title and a music path. Three fixed lists of six entries each are built on demand. Each
 * companion load method creates a new ArrayList of new entries on every call, so a caller may
 * reorder or remove items without affecting later calls. The static methods at the bottom forward
 * to the companion and give Java callers a direct entry point. Entries cannot change after
 * construction.
 */
package gallania.com.znfjwakkdk.entity;

import androidx.annotation.NonNull;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import gallania.com.znfjwakkdk.R;

public final class WhiteNoiseModel {
	public static final Companion Companion = new Companion(null);

	/**
	 * Mipmap resource id of the full-size image; imgs holds the id of its small variant.
	 */
	private final int img;
	private final int imgs;

	@NonNull private final String title;

	/**
	 * Relative path built as music/ plus the title plus .mp3; for example, the entry titled
	 * Schlummerlied uses music/Schlummerlied.mp3. Nothing here checks that the file exists.
	 */
	@NonNull private final String music;

	public WhiteNoiseModel(int img, int imgs, @NonNull String title, @NonNull String music) {
		// Both strings are checked before any field is assigned, so a null title or music stops
		// construction.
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

		public final ArrayList<WhiteNoiseModel> loadAbsorbed() {
			// The array size of six matches the six assignments below, and the order of assignment
			// is the order of the returned list.
			WhiteNoiseModel[] models = new WhiteNoiseModel[6];
			models[0] = new WhiteNoiseModel(R.mipmap.noise_qingchen, R.mipmap.noise_qingchen_small, "清晨", "music/清晨.mp3");
			models[1] = new WhiteNoiseModel(R.mipmap.noise_chuntian, R.mipmap.noise_chuntian_small, "春天", "music/春天.mp3");
			models[2] = new WhiteNoiseModel(R.mipmap.noise_xiatian, R.mipmap.noise_xiatian_small, "夏天", "music/夏天.mp3");
			models[3] = new WhiteNoiseModel(R.mipmap.noise_chuanguoshuyin, R.mipmap.noise_chuanguoshuyin_small, "穿过树荫", "music/穿过树荫.mp3");
			models[4] = new WhiteNoiseModel(R.mipmap.noise_qingxin, R.mipmap.noise_qingxin_small, "清新", "music/清新.mp3");
			models[5] = new WhiteNoiseModel(R.mipmap.noise_shuqing, R.mipmap.noise_shuqing_small, "抒情", "music/抒情.mp3");
			// Returns the six entries as a mutable ArrayList in array order.
			return CollectionsKt.arrayListOf(models);
		}

		public final ArrayList<WhiteNoiseModel> loadMeditation() {
			WhiteNoiseModel[] models = new WhiteNoiseModel[6];
			models[0] = new WhiteNoiseModel(R.mipmap.noise_fengling, R.mipmap.noise_fengling_small, "风铃", "music/风铃.mp3");
			models[1] = new WhiteNoiseModel(R.mipmap.noise_wenhe, R.mipmap.noise_wenhe_small, "温和", "music/温和.mp3");
			models[2] = new WhiteNoiseModel(R.mipmap.noise_wennuan, R.mipmap.noise_wennuan_small, "温暖", "music/温暖.mp3");
			models[3] = new WhiteNoiseModel(R.mipmap.noise_lingdong, R.mipmap.noise_lingdong_small, "灵动", "music/灵动.mp3");
			models[4] = new WhiteNoiseModel(R.mipmap.noise_shuhuan, R.mipmap.noise_shuhuan_small, "舒缓", "music/舒缓.mp3");
			models[5] = new WhiteNoiseModel(R.mipmap.noise_qingrou, R.mipmap.noise_qingrou_small, "轻柔", "music/轻柔.mp3");
			return CollectionsKt.arrayListOf(models);
		}

		public final ArrayList<WhiteNoiseModel> loadSleep() {
			WhiteNoiseModel[] models = new WhiteNoiseModel[6];
			models[0] = new WhiteNoiseModel(R.mipmap.noise_fangsong, R.mipmap.noise_fangsong_small, "放松", "music/放松.mp3");
			models[1] = new WhiteNoiseModel(R.mipmap.noise_qinghuan, R.mipmap.noise_qinghuan_small, "轻缓", "music/轻缓.mp3");
			models[2] = new WhiteNoiseModel(R.mipmap.noise_yeming, R.mipmap.noise_yeming_small, "夜明", "music/夜明.mp3");
			models[3] = new WhiteNoiseModel(R.mipmap.noise_schlummerlied, R.mipmap.noise_schlummerlied_small, "Schlummerlied", "music/Schlummerlied.mp3");
			models[4] = new WhiteNoiseModel(R.mipmap.noise_xiayusheng, R.mipmap.noise_xiayusheng_small, "下雨声", "music/下雨声.mp3");
			models[5] = new WhiteNoiseModel(R.mipmap.noise_xiayudaleisheng, R.mipmap.noise_xiayudaleisheng_small, "下雨打雷声", "music/下雨打雷声.mp3");
			return CollectionsKt.arrayListOf(models);
		}

		private Companion() {
		}

		/**
		 * Constructor that takes a marker, used for the single Companion instance created above;
		 * it only delegates to the private constructor.
		 */
		public /* synthetic */ Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * Static forwarder to the companion; loadMeditation and loadSleep below follow the same
	 * pattern, and each returns a new list.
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
