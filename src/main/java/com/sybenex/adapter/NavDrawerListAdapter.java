/*
 * Builds navigation drawer rows from a list of NavDrawerItem, each with an icon, a title, and a
 * checkbox and toggle shown or hidden by item flags. Rows 1 and 3 are tied to app state: row 1
 * reads and writes the lock-status preference through SMPKGManager and pushes it to SMLockService,
 * while row 3 reflects the stored prevent status and device-admin activation through
 * MainActivity's static device_manager and SMDeviceAdmin. getView recomputes these states on every
 * render and attaches a fresh click listener that captures the row position. The context must be
 * an Activity, because row 3 casts it to launch the device-admin prompt.
 */
package com.sybenex.adapter;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.midelio.SMContants;
import com.midelio.SMLockService;
import com.midelio.SMPKGManager;
import com.sybenex.AppListAdaptermain;
import com.sybenex.MainActivity;
import com.sybenex.model.NavDrawerItem;
import com.teldalio.chatlock.R;

import java.util.ArrayList;
import java.util.List;

public class NavDrawerListAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener {
	/**
	 * When this equals "enable" (case-insensitive), row 3 renders unchecked whatever the stored
	 * preference says.
	 */
	public String Prevent_status = null;
    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;
    String[] status;
    DevicePolicyManager Dpm;
    ComponentName demoDeviceAdmin;
    /**
     * Request code for the device-admin prompt, so the activity's result handler can recognise the
     * answer.
     */
    public static final int ACTIVATION_REQUEST = 1001;
    /**
     * Set to true when this package appears among active admins; nothing in this class sets it
     * back to false.
     */
    boolean isDeviceAdminEnabled;
    ImageView iw;


    /**
     * Keeps the caller's list reference, so later changes to it appear after notifyDataSetChanged.
     */
    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;

    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    String PREVEANT_STAUS_CHECK;
    String check_box_all_apps;
    SharedPreferences sharedPreferences;
    AppListAdaptermain.AppViewHolder holder1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is passed in; otherwise the recycled row is rebound
        // below.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            // The layout depends on the platform: above HONEYCOMB (API 11) it uses
            // drawer_list_item, so API 11 itself and lower get drawer_list_item_2.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                convertView = mInflater.inflate(R.layout.drawer_list_item, null);
            }else {
                convertView = mInflater.inflate(R.layout.drawer_list_item_2, null);
            }
        }

        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.checkBox);
        ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.Toggle);
        imgIcon.setImageResource(navDrawerItems.get(position).getIcon());
        txtTitle.setText(navDrawerItems.get(position).getTitle());

        // The default is KPREF_STATUS_ON, so a missing preference reads as "on".
        check_box_all_apps= SMPKGManager.GetPrefString(SMContants.KPREF_LOCK_STATUS,context,SMContants.KPREF_STATUS_ON);
        if (MainActivity.PASSWORD!=null){
            System.out.println("PAssword_CHeck !=null"+check_box_all_apps);
        }else {
            System.out.println("PAssword_CHeck =null"+check_box_all_apps);
        }

        System.out.println("ChatLock Example_studio "+ check_box_all_apps);
        // Branches one and three give the same result. The row therefore ends unchecked only when
        // the stored value matches KPREF_STATUS_OFF and the first condition fails, and the outcome
        // is written back to the preference on every render.
        if(position == 1){
            if (MainActivity.PASSWORD!=null && check_box_all_apps.equalsIgnoreCase(SMContants.KPREF_STATUS_ON)){
                SMPKGManager.SetPrefString(SMContants.KPREF_LOCK_STATUS, SMContants.KPREF_STATUS_ON,context);
                System.out.println("ChatLockON");
                check.setChecked(true);
                // The null check skips the service update when GetInstance has no instance to
                // return.
                SMLockService ls = SMLockService.GetInstance();
                if(ls  != null)
                    ls.updateStatus(true);
            }else if (check_box_all_apps!=null && check_box_all_apps.equalsIgnoreCase(SMContants.KPREF_STATUS_OFF)){
                SMPKGManager.SetPrefString(SMContants.KPREF_LOCK_STATUS, SMContants.KPREF_STATUS_OFF,context);
                System.out.println("ChatLockOFF");
                check.setChecked(false);
                SMLockService ls = SMLockService.GetInstance();
                if(ls  != null)
                    ls.updateStatus(false);
            }else {
                SMPKGManager.SetPrefString(SMContants.KPREF_LOCK_STATUS, SMContants.KPREF_STATUS_ON,context);
                System.out.println("ChatLockON");
                check.setChecked(true);
                SMLockService ls = SMLockService.GetInstance();
                if(ls  != null)
                    ls.updateStatus(true);
            }
        }

        if(position == 3){
            // The result goes into the static uninstallstatus, so other classes see the value from
            // the latest row 3 render.
            uninstallstatus= SMPKGManager.GetPrefString(SMContants.PREVEANT_STATUS_KEY,context,SMContants.PREVEANT_DESIABLE);

            // Because && binds tighter than ||, either an enabled stored status or Prevent_status
            // of "enable" alone makes the row unchecked.
            if (uninstallstatus!=null && uninstallstatus.equalsIgnoreCase(SMContants.PREVEANT_ENABLE)
                    || Prevent_status!=null && Prevent_status.equalsIgnoreCase("enable")){
                check.setChecked(false);
            } else {
                check.setChecked(true);
                // In row 3 the checked state is the inverse of "enabled", and each render in the
                // not-enabled state also removes the admin.
                MainActivity.device_manager.removeActiveAdmin(MainActivity.SMDeviceAdmin);
            }
        }

        // A new listener replaces the old one on every bind, so a recycled view always acts for
        // its current position.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = new String[20];
                // Only positions 1 and 3 react to clicks; clicks on other rows do nothing.
                switch (position) {

                    case 1:
                        // A CheckBox toggles itself before its click listener runs, so isChecked
                        // is already the new state here.
                        if (!check.isChecked()){
                            SMPKGManager.SetPrefString(SMContants.KPREF_LOCK_STATUS, SMContants.KPREF_STATUS_OFF,context);
                            System.out.println("ChatLockOFF");
                            check.setChecked(false);
                            SMLockService ls = SMLockService.GetInstance();
                            if(ls  != null)
                                ls.updateStatus(false);
                        }else {
                            SMPKGManager.SetPrefString(SMContants.KPREF_LOCK_STATUS, SMContants.KPREF_STATUS_ON,context);
                            System.out.println("ChatLockON");
                            check.setChecked(true);
                            SMLockService ls = SMLockService.GetInstance();
                            if(ls  != null)
                                ls.updateStatus(true);
                        }
                        break;

                    case 3:
                        // startActivityForResult returns before the user answers the admin prompt.
                        // The admin list read right after still reflects the state from before this
                        // request; MainActivity.onActivityResult sets the row from the answer.
                        if (!check.isChecked()) {
                            System.out.println("Alex_________________morgan"+check.isChecked());
                            // This local Dpm hides the field of the same name; only the
                            // MainActivity manager is queried.
                            DevicePolicyManager Dpm = MainActivity.device_manager;
                            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, MainActivity.SMDeviceAdmin);
                            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, context.getString(R.string.app_message));
                            ((Activity) context).startActivityForResult(intent, ACTIVATION_REQUEST);

                            List<ComponentName> activeAdmins = Dpm.getActiveAdmins();
                            if (activeAdmins != null && !activeAdmins.isEmpty()) {
                                for (int i = 0; i < activeAdmins.size(); i++) {
                                    Log.i("", "flattenToShortString: "
                                            + activeAdmins.get(i).flattenToShortString());
                                    Log.i("", "flattenToString: " + activeAdmins.get(i).flattenToString());
                                    Log.i("", "getClassName: " + activeAdmins.get(i).getClassName());
                                    Log.i("", "getPackageName: " + activeAdmins.get(i).getPackageName());
                                    Log.i("",
                                            "getShortClassName: " + activeAdmins.get(i).getShortClassName());
                                    Log.i("", "toShortString: " + activeAdmins.get(i).toShortString());
                                    // Only the package is compared, so any admin component from
                                    // this app counts as enabled.
                                    if (activeAdmins.get(i).getPackageName().equalsIgnoreCase(context.getPackageName())) {
                                        isDeviceAdminEnabled = true;
                                        check.setChecked(false);
                                        notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // A null or empty admin list puts the row back to checked, removes
                                // the admin and refreshes.
                                check.setChecked(true);
                                Log.i("", "No Active Device Policy Manager");
                                MainActivity.device_manager.removeActiveAdmin(MainActivity.SMDeviceAdmin);
                                notifyDataSetChanged();
                            }
                        } else {
                            // The refresh that follows re-runs getView, which for
                            // PREVEANT_DESIABLE (with Prevent_status not "enable") sets row 3
                            // checked again.
                            check.setChecked(false);
                            SMPKGManager.SetPrefString(SMContants.PREVEANT_STATUS_KEY, SMContants.PREVEANT_DESIABLE,context);
                            MainActivity.device_manager.removeActiveAdmin(MainActivity.SMDeviceAdmin);
                            notifyDataSetChanged();
                        }
                        break;
                }
            }
        });

        // Visibility is set last, so a hidden checkbox still gets its state and listener.
        if (navDrawerItems.get(position).getischeck_box()) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.GONE);
        }

        if (navDrawerItems.get(position).getischeck_toggle()) {
            toggle.setVisibility(View.VISIBLE);
        } else {
            toggle.setVisibility(View.GONE);
        }


        return convertView;
    }


    /**
     * Static, so the value is shared by all adapter instances and read elsewhere through the
     * class.
     */
    public static String uninstallstatus,prevent_uninstallstatus;
    public static DevicePolicyManager devicepolicymanager;


    /**
     * Both selection callbacks have empty bodies; the interface is implemented with no behaviour.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Opens the same admin prompt as the row 3 click, but with startActivity, so no result comes
     * back; the context must be an Activity.
     */
    public void openAction_Window() {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, MainActivity.SMDeviceAdmin);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, context.getString(R.string.app_message));
        ((Activity) context).startActivity(intent);
    }

}
