/*
 * Persistable record of one app the user picked, stored through LitePal with its display name,
 * package name, a list position and hour and minute wheel positions. The AppModel constructor
 * copies the name, logo and package name and leaves all three int positions at 0, so callers set
 * them afterwards.
 */
package gallania.com.znfjwakkdk.entity;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public final class WhiteModel extends LitePalSupport {
	private long id;
	private int position;
	@NonNull private String name = "";
	/**
	 * Excluded from the table, so a row read back from the database has a null logo until setLogo
	 * is called.
	 */
	@Column(ignore = true) private Bitmap logo;
	@NonNull private String packageName = "";
	private int hourPosition;
	private int minutePosition;

	public WhiteModel() {
	}

	public WhiteModel(@NonNull AppModel app) {
		this();
		// Fails fast on a null app before any field is copied.
		Intrinsics.checkNotNullParameter(app, "app");
		name = app.getName();
		logo = app.getLogo();
		packageName = app.getPackageName();
	}

	public final int getHourPosition() {
		return hourPosition;
	}

	public final void setHourPosition(int hourPosition) {
		this.hourPosition = hourPosition;
	}

	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}

	@Nullable public final Bitmap getLogo() {
		return logo;
	}

	public final void setLogo(@Nullable Bitmap logo) {
		this.logo = logo;
	}

	public final int getMinutePosition() {
		return minutePosition;
	}

	public final void setMinutePosition(int minutePosition) {
		this.minutePosition = minutePosition;
	}

	@NonNull public final String getName() {
		return name;
	}

	public final void setName(@NonNull String name) {
		// Rejects null so the name keeps its non-null contract; setPackageName below applies the
		// same check.
		Intrinsics.checkNotNullParameter(name, "<set-?>");
		this.name = name;
	}

	@NonNull public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(@NonNull String packageName) {
		Intrinsics.checkNotNullParameter(packageName, "<set-?>");
		this.packageName = packageName;
	}

	public final int getPosition() {
		return position;
	}

	public final void setPosition(int position) {
		this.position = position;
	}
}
