package com.sybenex;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.midelio.SMContants;
import com.midelio.SMDeviceAdminReceiver;
import com.midelio.SMLockService;
import com.midelio.SMPKGManager;
import com.sybenex.adapter.NavDrawerListAdapter;
import com.sybenex.model.NavDrawerItem;
import com.teldalio.chatlock.R;

import java.util.ArrayList;

/**
 * The main screen: a drawer of settings over the app list, or the intro pages while no PIN is set.
 */
public class MainActivity extends ActionBarActivity {
	public static String PASSWORD;
	public static Context mcontext;
	public static DevicePolicyManager device_manager;
	public static ComponentName SMDeviceAdmin;
	/**
	 * Drawer rows in order; rows 1 and 3 carry NavDrawerListAdapter's two checkboxes.
	 */
	private static final int[] ICONS = { R.drawable.icon, R.drawable.locked, R.drawable.ttry, R.drawable.unlocked,
			R.drawable.gallery, R.drawable.message, R.drawable.timer, R.drawable.gray };
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext = this;
		PASSWORD = SMPKGManager.GetPrefString(SMContants.USER_PASSWORD, this, null);
		device_manager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		SMDeviceAdmin = new ComponentName(this, SMDeviceAdminReceiver.class);
		startService(new Intent(this, SMLockService.class));

		setContentView(R.layout.main_activity);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		mPager = (ViewPager) findViewById(R.id.intro_pager);
		mPager.setAdapter(new MyPagerAdapter());

		String[] titles = getResources().getStringArray(R.array.nav_drawer_items);
		ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
		for (int i = 0; i < titles.length; i++)
			navDrawerItems.add(new NavDrawerItem(titles[i], ICONS[i], i == 1 || i == 3, false));
		NavDrawerListAdapter adapter = new NavDrawerListAdapter(this, navDrawerItems);
		mDrawerList.setAdapter(adapter);
		// Row 1 writes "Status", which the app list reads without a default: bind it first
		adapter.getView(1, null, mDrawerList);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				displayView(position);
			}
		});
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (PASSWORD == null) {
			displayView(6);
		} else {
			displayView(0);
		}
	}

	/**
	 * Opens what a drawer row stands for; the checkbox rows 1 and 3 act through their checkbox.
	 */
	void displayView(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new HomeFragment();
			break;
		case 2:
			fragment = new ChangeSecurityFragment();
			break;
		case 4:
			startActivity(new Intent(this, InterducerPrefereances.class));
			break;
		case 5:
			fragment = new ChatHeadsFragment();
			break;
		case 6:
			// Help: the intro pages
			Fragment shown = getSupportFragmentManager().findFragmentById(R.id.frame_container);
			if (shown != null)
				getSupportFragmentManager().beginTransaction().remove(shown).commit();
			mPager.setVisibility(View.VISIBLE);
			break;
		case 7:
			fragment = new DisclaimerFragment();
			break;
		}
		if (fragment != null) {
			mPager.setVisibility(View.GONE);
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
		}
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	/**
	 * The device-admin prompt of drawer row 3 was answered: a yes is stored as the receiver stores
	 * it, before the row is bound again from the stored value.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == NavDrawerListAdapter.ACTIVATION_REQUEST) {
			if (resultCode == RESULT_OK)
				SMPKGManager.SetPrefString(SMContants.PREVEANT_STATUS_KEY, SMContants.PREVEANT_ENABLE, this);
			((BaseAdapter) mDrawerList.getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (mDrawerLayout.isDrawerOpen(mDrawerList))
				mDrawerLayout.closeDrawer(mDrawerList);
			else
				mDrawerLayout.openDrawer(GravityCompat.START);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
