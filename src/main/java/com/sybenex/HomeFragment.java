/*
 * Shows a list of lockable entries and lets the user step a relock policy through three choices.
 * onCreateView reads the stored relock policy and password, builds the list from
 * SMPKGManager.GetPkgForChatLock with two fixed entries, "gallery" and "SMSLOCK", put in front,
 * binds it to AppListAdaptermain, and starts LoadIconsTask to fill in icons in the background. The
 * next and previous arrows move current_index within 0..2, update the label and background through
 * change_image, and store the choice through saveposition, which also notifies a running
 * SMLockService. Without a stored password, the arrows open passwordsetActivity instead and finish
 * the host activity.
 */
package com.sybenex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midelio.LockAppInfo;
import com.midelio.SMContants;
import com.midelio.SMLockService;
import com.midelio.SMPKGManager;
import com.teldalio.chatlock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment implements OnItemClickListener, OnSharedPreferenceChangeListener {

	public Context context;
	public Dialog alertDialog;
	public ArrayList<PackageInfo> packs;
	/**
	 * Backs the list adapter: index 0 is the gallery entry, index 1 the SMS entry, then the
	 * packages returned by SMPKGManager.
	 */
	public ArrayList<LockAppInfo> package_name;

	public Drawable ico = null;
	public String check_status;
	SMPKGManager obj;
	public NotificationManager mNM;

	/**
	 * Labels in policy order (0 every time, 1 until screen off, 2 until 60 seconds); the positions
	 * match the cases in saveposition and the values returned by Relock_options.
	 */
	public ArrayList<String> Relock_polacy;
	public RelativeLayout rLayout;
	/**
	 * Read once in onCreateView; null means no password is set, and both arrow handlers test it
	 * before changing the policy.
	 */
	public String PASSWORD;
	View lastView;
	public Drawable drawable_screen_off;
	public Drawable drawable_untilltime;
	public Drawable drawable1;
	public Resources res;

	String options;
	String current_position;
	String[] strArray;
	SharedPreferences sharedPreferences;
	/**
	 * Position in Relock_polacy; Relock_options sets it from the stored preference and the arrows
	 * move it, always rolling back so it stays within 0..2.
	 */
	int current_index = 0;
	private static final boolean INCLUDE_SYSTEM_APPS = false;

	private List<LockAppInfo> mApps;
	private AppListAdaptermain mAdapter;

	private ListView mAppsList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("ChatLock On create home fragment");
		// The registered callback only reacts to KPREF_LOCK_STATUS, and there it only logs.
		PreferenceManager.getDefaultSharedPreferences(this.getActivity())
				.registerOnSharedPreferenceChangeListener(this);
		View rootView = inflater.inflate(R.layout.home, container, false);
		initFonts(rootView);
		context = getActivity();
		ImageView next_button = (ImageView) rootView
				.findViewById(R.id.Next_button);
		ImageView previos_button = (ImageView) rootView
				.findViewById(R.id.previos_botton);
		TextView relock = (TextView) rootView
				.findViewById(R.id.Relock_polacy_options);
		rLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout1);
		res = getResources();
		drawable_screen_off = res.getDrawable(R.drawable.ttry);
		drawable1 = res.getDrawable(R.color.list_divider);
		drawable_untilltime = res.getDrawable(R.drawable.timer);
		// Stored relock policy string, or null if none was saved; Relock_options turns it into an
		// index.
		options = SMPKGManager.GetPrefString(SMContants.KPREF_RELOCKPOLICY,
				getActivity(), null);
		PASSWORD = SMPKGManager.GetPrefString(SMContants.USER_PASSWORD,
				getActivity(), null);
		// Logs only whether a password exists, never its value.
		System.out.println(" ChatLock Password_Home_Fragment" + (PASSWORD != null));
		mAppsList = (ListView) rootView.findViewById(R.id.LIST_APP_LOCK);
		SMPKGManager obj = new SMPKGManager(context);
		package_name = obj.GetPkgForChatLock(getActivity());
		// Pseudo-entry whose status comes from KPREF_GALLERYSTATUS and defaults to off; inserting
		// at 0 keeps it ahead of the installed packages.
		LockAppInfo app_Gallery_Lock_new = new LockAppInfo();
		app_Gallery_Lock_new.setPkgName("gallery");
		app_Gallery_Lock_new.setStatus(SMPKGManager.GetPrefString(
				SMContants.KPREF_GALLERYSTATUS, getActivity(),
				SMContants.KPREF_STATUS_OFF));
		package_name.add(0,app_Gallery_Lock_new);

		// Inserted at 1, after the gallery entry and before the installed packages.
		LockAppInfo app_SMS_Lock_new = new LockAppInfo();
		app_SMS_Lock_new.setPkgName("SMSLOCK");
		app_SMS_Lock_new.setStatus(SMPKGManager.GetPrefString(
				SMContants.KPREF_SMSSTATUS, getActivity(),
				SMContants.KPREF_STATUS_OFF));
		package_name.add(1,app_SMS_Lock_new);

		mAdapter = new AppListAdaptermain(getActivity());
		mAdapter.setListItems(package_name);

		mAppsList.setAdapter(mAdapter);

		Relock_polacy = new ArrayList<String>();
		Relock_polacy.add(getString(R.string.Every_Time));
		Relock_polacy.add(getString(R.string.Untill_Screen_Off));
		Relock_polacy.add(getString(R.string.Untill_60_sec));
		// Relock_options also sets current_index, so the label, background and index start out
		// consistent; for example, a stored KPREF_RP_TILLSCREENOFF gives 1, the "until screen off"
		// label and the screen-off background.
		relock.setText(Relock_polacy.get(Relock_options()));
		change_image(current_index, rootView);
		// At creation only index 0 is written back, which also stores KPREF_RP_ALWAYS when the
		// preference was null or unrecognised, since Relock_options maps both to 0.
		if (current_index == 0) {
			saveposition(current_index);
		}
		// The icon lookup runs off the UI thread on a snapshot array of the list, including the
		// two pseudo-entries.
		new LoadIconsTask().execute(package_name.toArray(new LockAppInfo[] {}));

		next_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PASSWORD != null) {
					TextView relock = (TextView) rootView
							.findViewById(R.id.Relock_polacy_options);
					// Increments first and undoes it on overflow: pressing next at 2 gives 3,
					// which fails the size check (3), so the index returns to 2 and nothing is
					// saved.
					current_index++;

					if (current_index < Relock_polacy.size()) {
						relock.setText(Relock_polacy.get(current_index));
						change_image(current_index, rootView);
						saveposition(current_index);
					} else {

						current_index--;

					}

				} else {
					// With no password set, opens password setup and finishes the host activity
					// instead of changing the policy.
					Intent intent = new Intent(getActivity(),
							passwordsetActivity.class);
					getActivity().startActivity(intent);
					getActivity().finish();
				}

			}

		});
		previos_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PASSWORD != null) {
					TextView relock = (TextView) rootView
							.findViewById(R.id.Relock_polacy_options);

					// Mirrors the next button: at index 0, pressing previous gives -1, fails the
					// check and is restored to 0 without saving.
					current_index--;

					if (current_index >= 0) {
						relock.setText("" + Relock_polacy.get(current_index));
						change_image(current_index, rootView);
						saveposition(current_index);
					} else {
						current_index++;
					}
				} else {
					Intent intent = new Intent(getActivity(),
							passwordsetActivity.class);
					getActivity().startActivity(intent);
					getActivity().finish();
				}

			}
		});

		OnItemClickListener itemClickListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				ListView lView = (ListView) l;
				AppListAdaptermain adp = (AppListAdaptermain) lView
				.getAdapter();
				RelativeLayout layout = (RelativeLayout) v;
			}
		};
		mAppsList.setOnItemClickListener(itemClickListener);
		return rootView;
	}

	/**
	 * Applies the fonts/Amperzand.ttf asset font to the Comapny_name text view; it needs the
	 * inflated root view and the fragment's activity for its assets.
	 */
	public void initFonts(View rootView) {
		TextView free_version = (TextView) rootView
				.findViewById(R.id.Comapny_name);
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Amperzand.ttf");
		free_version.setTypeface(font);

	}

	/**
	 * Expects LockAppInfo items. The dialog's OK tries the package's launch intent first, then the
	 * package name used as an intent action.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final LockAppInfo app = (LockAppInfo) parent.getItemAtPosition(position);

		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		// Message is the title, then "Version name (code)", then the description only when it is
		// non-null, e.g. "Title\n\nVersion 1.2 (12)".
		String msg = new StringBuilder()
				.append(app.getTitle())
				.append("\n\n")
				.append("Version ")
				.append(app.getVersionName())
				.append(" (")
				.append(app.getVersionCode())
				.append(")")
				.append(app.getDescription() != null ? "\n\n"
						+ app.getDescription() : "").toString();
		// The icon comes from the adapter's map and may be null if LoadIconsTask has not finished
		// or found no launch intent for the package.
		builder.setMessage(msg)
				.setCancelable(true)
				.setTitle(app.getTitle())
				.setIcon(mAdapter.getIcons().get(app.getPkgName()))
				.setPositiveButton(getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {

								// If the package has no launch intent, the package name is tried
								// as an intent action; an ActivityNotFoundException from either
								// attempt is swallowed, so the dialog just closes.
								Intent i = context.getPackageManager()
										.getLaunchIntentForPackage(
												app.getPkgName());

								try {
									if (i != null)
										HomeFragment.this.startActivity(i);
									else {

										Intent i1 = new Intent(app.getPkgName());
										try {
											HomeFragment.this.startActivity(i1);
										} catch (ActivityNotFoundException e) {
										}

									}
								} catch (ActivityNotFoundException e) {
								}
							}
						}).setNegativeButton(getString(R.string.CANCEL),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	protected void onPostExecute(Void result) {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds a package-name to icon map in the background, then refreshes the adapter on the UI
	 * thread. The package manager comes from the fragment's activity.
	 */
	private class LoadIconsTask extends AsyncTask<LockAppInfo, Void, Void> {

		@Override
		protected Void doInBackground(LockAppInfo... apps) {
			String pkgName;
			Map<String, Drawable> icons = new HashMap<String, Drawable>();
			PackageManager manager = context.getPackageManager();
			for (LockAppInfo app : apps) {
				pkgName = app.getPkgName();
				Drawable ico = null;
				try {
					// Only packages with a launch intent get an icon; the rest still get a key
					// mapped to null, so every entry appears in the map.
					Intent i = manager.getLaunchIntentForPackage(pkgName);
					if (i != null) {
						ico = manager.getActivityIcon(i);
					}
				} catch (NameNotFoundException e) {
					Log.e("ERROR",
							"Unable to find icon for package '" + pkgName
									+ "': " + e.getMessage());
				}
				icons.put(app.getPkgName(), ico);
			}

			// The map is handed to the adapter from the background thread, and the list is redrawn
			// only in onPostExecute on the UI thread.
			mAdapter.setIcons(icons);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Returns KPREF_STATUS_ON as soon as any entry's status matches it, ignoring case; otherwise
	 * it returns OFF. For example, [off, on] gives ON. An empty list leaves check_status at its
	 * previous value, which starts as null.
	 */
	public String GETSTATUSOFINSTALLEDAPPLICATIOJN(ArrayList<LockAppInfo> lock) {
		for (int i = 0; i < lock.size(); i++) {

			LockAppInfo s = lock.get(i);

			String status = s.getStatus();
			if (status.equalsIgnoreCase(SMContants.KPREF_STATUS_ON)) {
				check_status = SMContants.KPREF_STATUS_ON;
				break;
			} else {
				check_status = SMContants.KPREF_STATUS_OFF;

			}

		}

		return check_status;

	}

	/**
	 * Writes one string to the default preferences; commit saves synchronously before returning.
	 */
	public void savePreferences(String key, String value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();

	}

	/**
	 * Maps an index to its policy constant (0 always, 1 till screen off, 2 till time); any other
	 * value falls back to KPREF_RP_ALWAYS.
	 */
	public void saveposition(int position) {

		switch (position) {
		case 0:
			SMPKGManager.SetPrefString(SMContants.KPREF_RELOCKPOLICY,
					SMContants.KPREF_RP_ALWAYS, getActivity()
							.getApplicationContext());

			System.out.println("RELOCK_______EVERY");

			break;

		case 1:

			SMPKGManager.SetPrefString(SMContants.KPREF_RELOCKPOLICY,
					SMContants.KPREF_RP_TILLSCREENOFF, getActivity()
							.getApplicationContext());

			System.out.println("RELOCK_______SCREENOFF");

			break;

		case 2:

			SMPKGManager.SetPrefString(SMContants.KPREF_RELOCKPOLICY,
					SMContants.KPREF_RP_TILL_TIME, getActivity()
							.getApplicationContext());

			System.out.println("RELOCK_______TILL_TIME");

			break;

		default:
			SMPKGManager.SetPrefString(SMContants.KPREF_RELOCKPOLICY,
					SMContants.KPREF_RP_ALWAYS, getActivity()
							.getApplicationContext());

			System.out.println("RELOCK_______EVERY");

		}

		// A running lock service is told to reread the policy; when no instance exists, the stored
		// preference is the only change.
		if (SMLockService.GetInstance() != null) {
			SMLockService.GetInstance().upDateRelockPolicy();
		}
	}

	/**
	 * Inverse of saveposition: null or unknown values give 0. It also assigns current_index, so
	 * calling it resets the arrow position.
	 */
	public int Relock_options() {

		if (options == null || options.equals(SMContants.KPREF_RP_ALWAYS))

		{
			current_index = 0;

		} else if (options.equals(SMContants.KPREF_RP_TILLSCREENOFF)) {
			current_index = 1;

		} else if (options.equals(SMContants.KPREF_RP_TILL_TIME)) {
			current_index = 2;

		} else {
			current_index = 0;
		}
		return current_index;

	}

	/**
	 * Index 0 shows the company name, logo and email over the list_divider color; 1 and 2 hide
	 * them and use the screen-off or timer drawable; any other index changes nothing.
	 */
	public void change_image(int index, View rootView) {

		TextView free_version = (TextView) rootView
				.findViewById(R.id.Comapny_name);
		ImageView company_logo = (ImageView) rootView
				.findViewById(R.id.company_logo);
		TextView Comapny_Email = (TextView) rootView
				.findViewById(R.id.Comapny_Email);

		if (index == 0) {
			free_version.setVisibility(View.VISIBLE);
			company_logo.setVisibility(View.VISIBLE);
			Comapny_Email.setVisibility(View.VISIBLE);
			rLayout.setBackgroundDrawable(drawable1);

		} else if (index == 1) {
			rLayout.setBackgroundDrawable(drawable_screen_off);
			free_version.setVisibility(View.GONE);
			company_logo.setVisibility(View.GONE);
			Comapny_Email.setVisibility(View.GONE);

		} else if (index == 2) {
			rLayout.setBackgroundDrawable(drawable_untilltime);
			free_version.setVisibility(View.GONE);
			company_logo.setVisibility(View.GONE);
			Comapny_Email.setVisibility(View.GONE);

		}

	}

	/**
	 * Keeps a single gray highlight: the previous view in lastView goes back to white before the
	 * new one turns gray, and passing the same view twice leaves it gray.
	 */
	public void COLOR_BACKGROUND(View view) {

		if (lastView == null) {
			view.setBackgroundColor(Color.GRAY);
			lastView = view;
		} else {
			lastView.setBackgroundColor(Color.WHITE);
			view.setBackgroundColor(Color.GRAY);
			lastView = view;
		}

	}

	@Override
	public void onStart() {
		System.out.println("ChatLock  onStart Home frage");
		super.onStart();
	}
	/**
	 * Rebuilds the adapter over the same package_name list and reuses the icons held statically in
	 * AppListAdaptermain.mIcons instead of reloading them.
	 */
	public void updateList()
	{
		mAdapter = new AppListAdaptermain(getActivity());
		mAdapter.setListItems(package_name);
		mAdapter.setIcons(AppListAdaptermain.mIcons);
		mAppsList.setAdapter(mAdapter);
		System.out.println("ChatLock updateList ");
		
		
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if(key.equalsIgnoreCase(SMContants.KPREF_LOCK_STATUS))
		{
			System.out.println("ChatLock onSharedPreferenceChanged ");
			
		}
		
	}
	public void Dilong_box()
	{
		// Shows the chat_heads_layout in a dialog with the PauseDialog style and keeps it in
		// alertDialog.
		alertDialog = new Dialog(getActivity(),
				R.style.PauseDialog);
		alertDialog.setContentView(R.layout.chat_heads_layout);
		alertDialog.show();
		
	}

}
