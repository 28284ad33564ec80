/*
 * Backs a list of lockable apps with a BaseAdapter over a static list and icon map, so every
 * instance shares the same data. getView binds each row, reads the lock-status and password
 * preferences, and sets the toggle and padlock image from the item's status via getStatusmethod. A
 * row click does one of three things: it opens the password setup screen when no password is
 * stored, flips the item's status and saves it through SMPKGManager when the global lock
 * preference is on, or shows an alert otherwise. Rows 0 and 1 get fixed titles and icons, and also
 * write their own gallery and SMS preferences.
 */
package com.sybenex;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.midelio.LockAppInfo;
import com.midelio.SMContants;
import com.midelio.SMPKGManager;
import com.teldalio.chatlock.R;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class AppListAdaptermain extends BaseAdapter {
	/**
	 * Static and shared by all adapters; the two-argument constructor and setListItems replace it,
	 * and it must be set before the list asks for getCount, which reads its size.
	 */
	public static ArrayList<LockAppInfo> mApps;
	/**
	 * Keyed by package name; may be null, in which case rows past index 1 fall back to mStdImg.
	 */
	public static Map<String, Drawable> mIcons;
	private LayoutInflater mInflater;
	private Drawable mStdImg;
	private Drawable GALLERY_PURPOSE;
	private Drawable SMS_PURPOSE;
	public Context context;
	/**
	 * Both fields are refreshed on every getView call, so the click handler sees the password as
	 * read by the latest bind.
	 */
	public String check_box_all_apps_1;
	public String PASSWORD;
	Fragment frag;
	/**
	 * Written as a side effect of every getStatusmethod call.
	 */
	public boolean statusbool = false;
	ToggleButton toggle_button;
	public boolean onOffStatus;

	LockAppInfo app;
	public String package_name;
	LockAppInfo lock;

	/**
	 * Loads the default icon and the two fixed-row icons once; does not set mApps, so the shared
	 * list keeps whatever value it already had.
	 */
	public AppListAdaptermain(Context context) {

		mInflater = LayoutInflater.from(context);
		this.context = context;
		mStdImg = context.getResources().getDrawable(R.drawable.icon);
		GALLERY_PURPOSE = context.getResources().getDrawable(R.drawable.gallery);
		SMS_PURPOSE = context.getResources().getDrawable(R.drawable.message);

	}

	protected void UpdateChatAppStatus(LockAppInfo lock2, Context context2) {

	}

	/**
	 * Sets up the inflater and the three drawables as the other constructor does, then replaces the
	 * shared list.
	 */
	public AppListAdaptermain(Context context, ArrayList<LockAppInfo> items) {
		this(context);
		mApps = items;

	}

	public int getCount() {
		return mApps.size();
	}

	public Object getItem(int position) {
		return mApps.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/*
	 * Reuses convertView when given, but binds a fresh holder and re-reads
	 * the preferences on every call.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		AppViewHolder holder = new AppViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mainlist, null);
		}
		System.out.println("BIJNOR " + convertView);
		holder.mTitle = (TextView) convertView.findViewById(R.id.apptitle);
		holder.mIcon = (ImageView) convertView.findViewById(R.id.appicon);
		holder.locked = (ImageView) convertView.findViewById(R.id.lock_on_off_1);
		holder.toggle_button = (ToggleButton) convertView.findViewById(R.id.lock_on_off_2);
		// Both preferences default to null when unset.
		check_box_all_apps_1 = SMPKGManager.GetPrefString(SMContants.KPREF_LOCK_STATUS, context, null);
		PASSWORD = SMPKGManager.GetPrefString(SMContants.USER_PASSWORD, context, null);
		convertView.setTag(holder);
		// Three cases: status ON with global lock ON gives a checked toggle and unlocked image;
		// status ON with global lock off gives unchecked, text "ON" and gray; any other status
		// gives unchecked and, for a non-null item, the locked image.
		onOffStatus = getStatusmethod(position);
		if (onOffStatus == true) {
			if (check_box_all_apps_1.equalsIgnoreCase(SMContants.KPREF_STATUS_ON)) {
				holder.toggle_button.setChecked(true);
				System.out.println("ChatLock In adapter true");
				holder.locked.setImageResource(R.drawable.unlocked);

			} else {
				System.out.println("ChatLock In adapter false");
				holder.toggle_button.setChecked(false);
				holder.toggle_button.setText("ON");
				holder.locked.setImageResource(R.drawable.gray);
			}
		} else {
			holder.toggle_button.setChecked(false);
			holder.locked
					.setImageResource(mApps.get(position) != null ? R.drawable.locked : R.drawable.unlocked);
		}
		// A new listener per bind captures this row's final position; the holder is read back from
		// the view tag set above.
		convertView.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v) {

				AppViewHolder holder = (AppViewHolder) v.getTag();
				// No stored password means the lock can't be used yet, so the setup screen is
				// opened instead of toggling.
				if (PASSWORD == null) {
					Intent intent = new Intent(context, passwordsetActivity.class);
					context.startActivity(intent);
				} else {
					// Re-read at click time because the preference may have changed since the row
					// was bound.
					String check_box_all_apps_1 = SMPKGManager.GetPrefString(SMContants.KPREF_LOCK_STATUS, context, null);
					if (check_box_all_apps_1.equalsIgnoreCase(SMContants.KPREF_STATUS_ON)) {
						// False means the current status is not ON, so this branch turns it ON;
						// row 0 also marks the gallery preference on and row 1 the SMS preference.
						if (ONCLICKBUTTONTOGGLE(position) == false) {
							if (position == 0) {
								SMPKGManager.SetPrefString(SMContants.KPREF_GALLERYSTATUS,
										SMContants.KPREF_STATUS_ON, context);
							} else if (position == 1) {
								SMPKGManager.SetPrefString(SMContants.KPREF_SMSSTATUS,
										SMContants.KPREF_STATUS_ON, context);
							}
							holder.toggle_button.setChecked(false);
							System.out.println("VINOD" + mApps.get(position).toString());
							mApps.get(position).setStatus(SMContants.KPREF_STATUS_ON);
							SMPKGManager.UpdateChatAppStatus(mApps.get(position), context);
							holder.locked
									.setImageResource(mApps.get(position) != null ? R.drawable.locked
											: R.drawable.unlocked);
							// Rebinding makes getView recompute the toggle and image from the
							// saved status, overriding the direct changes above.
							notifyDataSetChanged();
						} else {
							System.out.println("position in true" + position);
							if (position == 0) {
								SMPKGManager.SetPrefString(SMContants.KPREF_GALLERYSTATUS,
										SMContants.KPREF_STATUS_OFF, context);
							} else if (position == 1) {
								SMPKGManager.SetPrefString(SMContants.KPREF_SMSSTATUS,
										SMContants.KPREF_STATUS_OFF, context);
							}
							holder.toggle_button.setChecked(true);
							mApps.get(position).setStatus(SMContants.KPREF_STATUS_OFF);
							SMPKGManager.UpdateChatAppStatus(mApps.get(position), context);
							holder.locked
									.setImageResource(mApps.get(position) == null ? R.drawable.locked
											: R.drawable.unlocked);
							notifyDataSetChanged();
						}
					} else {
						// Global lock is off, so the row can't be toggled and the user is asked to
						// enable it first.
						Show_dialog_Box_Answer(v);
					}

				}
			}

		});
		// Row titles: 0 is "Gallery", 1 is "SMS Lock", and any other row uses the item's own
		// title.
		LockAppInfo app = mApps.get(position);
		if (position == 0) {
			holder.setTitle("Gallery");
		} else {
			if (position == 1) {
				holder.setTitle("SMS Lock");
			} else {
				holder.setTitle(app.getTitle());
			}
		}

		// Fixed icons for rows 0 and 1; other rows use the map entry for the package, else the
		// default icon.
		if (position == 0) {
			holder.setIcon(GALLERY_PURPOSE);
		} else if (position == 1) {
			holder.setIcon(SMS_PURPOSE);
		} else if (mIcons != null && mIcons.get(app.getPkgName()) != null) {
			holder.setIcon(mIcons.get(app.getPkgName()));
		} else {
			holder.setIcon(mStdImg);
		}

		return convertView;
	}

	public void setListItems(ArrayList<LockAppInfo> list) {
		mApps = list;
	}

	public void setIcons(Map<String, Drawable> icons) {
		mIcons = icons;
	}

	public Map<String, Drawable> getIcons() {
		return mIcons;
	}

	public class AppViewHolder {
		private TextView mTitle;
		private ImageView mIcon;
		public ImageView locked;
		private ToggleButton toggle_button;

		public void setTitle(String title) {
			mTitle.setText(title);
		}

		public void setIcon(Drawable img) {
			// A null drawable leaves the previous image, which on a reused row may belong to
			// another app.
			if (img != null)
				mIcon.setImageDrawable(img);
		}
	}

	/**
	 * Returns true only when the item's status equals ON, ignoring case; for example "on" gives
	 * true and "OFF" gives false.
	 */
	public boolean getStatusmethod(int position_k) {
		String status = mApps.get(position_k).getStatus();
		System.out.println("Status " + status);
		if (status.equalsIgnoreCase(SMContants.KPREF_STATUS_ON)) {
			statusbool = true;
		} else {
			statusbool = false;
		}

		return statusbool;

	}

	/**
	 * Returns the same value as getStatusmethod for that position.
	 */
	public boolean ONCLICKBUTTONTOGGLE(int position_BT) {
		boolean status = true;
		boolean onOffStatus = getStatusmethod(position_BT);
		System.out.println("STatus_ok" + onOffStatus);
		if (onOffStatus == false) {
			status = false;
		}
		return status;

	}

	public void Show_dialog_Box_Answer(View v) {
		// Built on the root view's context; the neutral button only dismisses the dialog.
		AlertDialog.Builder alertbox = new AlertDialog.Builder(v.getRootView().getContext());
		alertbox.setMessage(R.string.Plese_Select_All_Apps_Lock_Options);
		alertbox.setTitle(R.string.Alert);
		alertbox.setIcon(R.drawable.ic_launcher);
		alertbox.setNeutralButton(R.string.TRY_AGAIN, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}

		});
		alertbox.show();

	}

}
