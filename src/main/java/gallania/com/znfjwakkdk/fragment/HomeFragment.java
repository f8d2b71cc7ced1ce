/*
 * Home screen that lets the user pick a duration in hours and minutes, stores it and signals the
 * rest of the app through EventHub. initView reads the last saved hour and minute positions from
 * the Absorbed preferences and wires four buttons. Three of them open other activities, and the
 * start button checks two permissions before calling onPermissionGranted, which posts
 * showTimeDialog to the button's message queue. The dialog is built once, reused afterwards, and
 * restores its wheels from the fields each time it is shown. Confirming writes the positions and
 * an incremented Count to preferences, then posts 1 to the lock-state event.
 */
package gallania.com.znfjwakkdk.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.activity.BasicsActivity;
import gallania.com.znfjwakkdk.activity.PermissionActivity;
import gallania.com.znfjwakkdk.activity.WhiteActivity;
import gallania.com.znfjwakkdk.ad.AdFragment;
import gallania.com.znfjwakkdk.util.EventHub;
import gallania.com.znfjwakkdk.util.SpUtils;
import gallania.com.znfjwakkdk.util.SharedState;

import org.jetbrains.anko.internals.AnkoInternals;

import permission.check.util.PermissionHelper;

public final class HomeFragment extends AdFragment {
	/**
	 * Cache of views keyed by layout id, created lazily by findCachedViewById and emptied in
	 * onDestroyView.
	 */
	private HashMap findViewCache;
	/**
	 * Index of the hour wheel; because that wheel lists 0 to 12 in order, the index is also the
	 * number of hours.
	 */
	private int hourPosition;
	/**
	 * Defaults to 0 h 30 min. initView replaces both values with stored ones when they exist.
	 */
	private int minutePosition = 30;
	/**
	 * Built on the first showTimeDialog call and kept after that; the accessor below throws if it
	 * is read before then.
	 */
	private Dialog mTimeDialog;
	/**
	 * Assigned at the start of initView; any read through the accessor below before that throws
	 * UninitializedPropertyAccessException.
	 */
	private SpUtils mSpUtils;

	/**
	 * These static accessors let the anonymous listeners in this class reach the private fields
	 * and methods; the two that return mSpUtils and mTimeDialog throw instead of returning null.
	 */
	public static final /* synthetic */ Context access$getContext$p(HomeFragment homeFragment) {
		return homeFragment.mContext;
	}

	public static final /* synthetic */ int access$getHourPosition$p(HomeFragment homeFragment) {
		return homeFragment.hourPosition;
	}

	public static final /* synthetic */ int access$getMinutePosition$p(HomeFragment homeFragment) {
		return homeFragment.minutePosition;
	}

	public static final /* synthetic */ SpUtils access$getMSpUtils$p(HomeFragment homeFragment) {
		SpUtils spUtils = homeFragment.mSpUtils;
		if (spUtils != null) {
			return spUtils;
		}
		Intrinsics.throwUninitializedPropertyAccessException("mSpUtils");
		throw null;
	}

	public static final /* synthetic */ Dialog access$getMTimeDialog$p(HomeFragment homeFragment) {
		Dialog dialog = homeFragment.mTimeDialog;
		if (dialog != null) {
			return dialog;
		}
		Intrinsics.throwUninitializedPropertyAccessException("mTimeDialog");
		throw null;
	}

	public static final /* synthetic */ void access$setHourPosition$p(HomeFragment homeFragment, int i) {
		homeFragment.hourPosition = i;
	}

	public static final /* synthetic */ void access$setMinutePosition$p(HomeFragment homeFragment, int i) {
		homeFragment.minutePosition = i;
	}

	public static final /* synthetic */ void access$showTip(HomeFragment homeFragment, View view, String message) {
		homeFragment.showTip(view, message);
	}

	public static final /* synthetic */ void access$showTimeDialog(HomeFragment homeFragment) {
		homeFragment.showTimeDialog();
	}

	private final void showTimeDialog() {
		// The dialog already exists, so it is shown again only if it is not on screen; repeated
		// taps never stack a second show call.
		if (this.mTimeDialog != null) {
			Dialog dialog = this.mTimeDialog;
			if (dialog == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mTimeDialog");
				throw null;
			} else if (!dialog.isShowing()) {
				Dialog dialog2 = this.mTimeDialog;
				if (dialog2 != null) {
					dialog2.show();
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("mTimeDialog");
					throw null;
				}
			}
		} else {
			// First call: build the dialog, fill both wheels, attach the listeners and show it.
			this.mTimeDialog = new Dialog(this.mContext, R.style.DialogTheme);
			Dialog dialog3 = this.mTimeDialog;
			if (dialog3 != null) {
				dialog3.setContentView(R.layout.dialog_timer);
				ArrayList arrayList = new ArrayList();
				// The inclusive bound gives 13 entries, 0 through 12, so position n displays n
				// hours.
				for (int i = 0; i <= 12; i++) {
					arrayList.add(String.valueOf(i));
				}
				Dialog dialog4 = this.mTimeDialog;
				if (dialog4 != null) {
					((OptionWheelLayout) dialog4.findViewById(R.id.owl_hour)).setData(arrayList);
					Dialog dialog5 = this.mTimeDialog;
					if (dialog5 != null) {
						OptionWheelLayout optionWheelLayout = (OptionWheelLayout) dialog5.findViewById(R.id.owl_hour);
						Intrinsics.checkNotNullExpressionValue(optionWheelLayout, "mTimeDialog.owl_hour");
						TextView labelView = optionWheelLayout.getLabelView();
						Intrinsics.checkNotNullExpressionValue(labelView, "mTimeDialog.owl_hour.labelView");
						labelView.setText("时");
						ArrayList arrayList2 = new ArrayList();
						// 60 entries, 0 through 59, so the minute position equals the number of
						// minutes.
						for (int i2 = 0; i2 <= 59; i2++) {
							arrayList2.add(String.valueOf(i2));
						}
						Dialog dialog6 = this.mTimeDialog;
						if (dialog6 != null) {
							((OptionWheelLayout) dialog6.findViewById(R.id.owl_minute)).setData(arrayList2);
							Dialog dialog7 = this.mTimeDialog;
							if (dialog7 != null) {
								OptionWheelLayout optionWheelLayout2 = (OptionWheelLayout) dialog7.findViewById(R.id.owl_minute);
								Intrinsics.checkNotNullExpressionValue(optionWheelLayout2, "mTimeDialog.owl_minute");
								TextView labelView2 = optionWheelLayout2.getLabelView();
								Intrinsics.checkNotNullExpressionValue(labelView2, "mTimeDialog.owl_minute.labelView");
								labelView2.setText("分");
								Dialog dialog8 = this.mTimeDialog;
								if (dialog8 != null) {
									((QMUIAlphaImageButton) dialog8.findViewById(R.id.qib_confirm)).setOnClickListener(new View.OnClickListener() {

										@Override
										public final void onClick(View view) {
											// Reads the wheels' current positions at the moment of
											// confirming, not the stored fields, so the user's new
											// choice is the one used.
											int currentPosition = ((OptionWheelLayout) HomeFragment.access$getMTimeDialog$p(HomeFragment.this).findViewById(R.id.owl_hour)).getWheelView().getCurrentPosition();
											int currentPosition2 = ((OptionWheelLayout) HomeFragment.access$getMTimeDialog$p(HomeFragment.this).findViewById(R.id.owl_minute)).getWheelView().getCurrentPosition();
											// a zero-length duration is rejected
											if (currentPosition == 0 && currentPosition2 == 0) {
												// The tip is anchored to the iv_time view in the
												// fragment's own layout, and the dialog stays open
												// so the user can adjust the wheels.
												HomeFragment.access$showTip(HomeFragment.this, (ImageView) HomeFragment.this.findCachedViewById(R.id.iv_time), "最少1分钟");
												return;
											}
											// The fields are updated before saving because the
											// putInt calls below read them back through the
											// accessors.
											HomeFragment.access$getMTimeDialog$p(HomeFragment.this).dismiss();
											HomeFragment.access$setHourPosition$p(HomeFragment.this, currentPosition);
											HomeFragment.access$setMinutePosition$p(HomeFragment.this, currentPosition2);
											HomeFragment.access$getMSpUtils$p(HomeFragment.this).putInt("HourPosition", HomeFragment.access$getHourPosition$p(HomeFragment.this));
											HomeFragment.access$getMSpUtils$p(HomeFragment.this).putInt("MinutePosition", HomeFragment.access$getMinutePosition$p(HomeFragment.this));
											// Count starts at 0 when absent, so the first
											// confirmed duration stores 1 and each later one adds
											// 1.
											int count = HomeFragment.access$getMSpUtils$p(HomeFragment.this).getInt("Count", 0) + 1;
											HomeFragment.access$getMSpUtils$p(HomeFragment.this).putInt("Count", count);
											// Posted last, after the dialog is dismissed and the
											// new hour, minute and count have been handed to
											// SpUtils.
											EventHub.lockState().postValue(1);
										}
									});
									Dialog dialog9 = this.mTimeDialog;
									if (dialog9 != null) {
										// Runs on every show, not just the first, so reopening the
										// dialog starts from the last confirmed values or from the
										// ones loaded in initView.
										dialog9.setOnShowListener(new DialogInterface.OnShowListener() {

											@Override
											public final void onShow(DialogInterface dialogInterface) {
												((OptionWheelLayout) HomeFragment.access$getMTimeDialog$p(HomeFragment.this).findViewById(R.id.owl_hour)).setDefaultPosition(HomeFragment.access$getHourPosition$p(HomeFragment.this));
												((OptionWheelLayout) HomeFragment.access$getMTimeDialog$p(HomeFragment.this).findViewById(R.id.owl_minute)).setDefaultPosition(HomeFragment.access$getMinutePosition$p(HomeFragment.this));
											}
										});
										Dialog dialog10 = this.mTimeDialog;
										if (dialog10 != null) {
											dialog10.show();
										} else {
											Intrinsics.throwUninitializedPropertyAccessException("mTimeDialog");
											throw null;
										}
									} else {
										Intrinsics.throwUninitializedPropertyAccessException("mTimeDialog");
										throw null;
									}
								} else {
									Intrinsics.throwUninitializedPropertyAccessException("mTimeDialog");
									throw null;
								}
							} else {
								Intrinsics.throwUninitializedPropertyAccessException("mTimeDialog");
								throw null;
							}
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("mTimeDialog");
							throw null;
						}
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("mTimeDialog");
						throw null;
					}
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("mTimeDialog");
					throw null;
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("mTimeDialog");
				throw null;
			}
		}
	}

	public void clearFindViewByIdCache() {
		HashMap hashMap = this.findViewCache;
		if (hashMap != null) {
			hashMap.clear();
		}
	}

	/**
	 * Returns the cached view for the id, or looks it up in the fragment's root view and caches
	 * it; returns null while the fragment has no view. A lookup that finds nothing stores null, so
	 * the next call searches again.
	 */
	public View findCachedViewById(int i) {
		if (this.findViewCache == null) {
			this.findViewCache = new HashMap();
		}
		View view = (View) this.findViewCache.get(Integer.valueOf(i));
		if (view == null) {
			View view2 = getView();
			if (view2 == null) {
				return null;
			}
			view = view2.findViewById(i);
			this.findViewCache.put(Integer.valueOf(i), view);
		}
		return view;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_home;
	}

	@Override
	protected void initView() {
		// The status bar height is taken as the larger of the system value and the notch height;
		// for example, 24 and 32 give 32.
		EventHub.setStatusBarHeight(Math.max(QMUIDisplayHelper.getStatusBarHeight(this.mActivity), SharedState.getNotchHeight(this.mActivity)));
		// The preferences file named Absorbed holds HourPosition, MinutePosition and Count for
		// this screen.
		this.mSpUtils = new SpUtils(this.mContext, "Absorbed");
		SpUtils spUtils = this.mSpUtils;
		if (spUtils != null) {
			// Each stored key falls back to the current field value, so a missing key leaves that
			// field unchanged.
			this.hourPosition = spUtils.getInt("HourPosition", this.hourPosition);
			SpUtils spUtils2 = this.mSpUtils;
			if (spUtils2 != null) {
				this.minutePosition = spUtils2.getInt("MinutePosition", this.minutePosition);
				((QMUIAlphaImageButton) findCachedViewById(R.id.qib_permission)).setOnClickListener(new View.OnClickListener() {

					@Override
					public final void onClick(View view) {
						AnkoInternals.internalStartActivity(requireActivity(), PermissionActivity.class, new Pair[0]);
					}
				});
				((QMUIAlphaImageButton) findCachedViewById(R.id.qib_basics)).setOnClickListener(new View.OnClickListener() {

					@Override
					public final void onClick(View view) {
						AnkoInternals.internalStartActivity(requireActivity(), BasicsActivity.class, new Pair[0]);
					}
				});
				((QMUIAlphaImageButton) findCachedViewById(R.id.qib_white)).setOnClickListener(new View.OnClickListener() {

					@Override
					public final void onClick(View view) {
						AnkoInternals.internalStartActivity(requireActivity(), WhiteActivity.class, new Pair[0]);
					}
				});
				((QMUIAlphaImageButton) findCachedViewById(R.id.qib_start)).setOnClickListener(new View.OnClickListener() {

					@Override
					public final void onClick(View view) {
						// Both the overlay and usage-stats permissions must be granted; with
						// either one missing, only a tip anchored to the tapped button is shown.
						if (PermissionHelper.isGranted(HomeFragment.access$getContext$p(HomeFragment.this), "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.PACKAGE_USAGE_STATS")) {
							HomeFragment.this.onPermissionGranted();
						} else {
							HomeFragment.access$showTip(HomeFragment.this, view, "请先去权限设置，授予基础权限");
						}
					}
				});
				return;
			}
			Intrinsics.throwUninitializedPropertyAccessException("mSpUtils");
			throw null;
		}
		Intrinsics.throwUninitializedPropertyAccessException("mSpUtils");
		throw null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops cached views so that, after the view is recreated, findCachedViewById looks them
		// up in the new layout instead of returning detached ones.
		clearFindViewByIdCache();
	}

	@Override
	protected void onPermissionGranted() {
		// The dialog is opened through post on the start button, so it runs after the current
		// click handling finishes rather than inside it.
		super.onPermissionGranted();
		((QMUIAlphaImageButton) findCachedViewById(R.id.qib_start)).post(new Runnable() {

			@Override
			public final void run() {
				HomeFragment.access$showTimeDialog(HomeFragment.this);
			}
		});
	}
}
