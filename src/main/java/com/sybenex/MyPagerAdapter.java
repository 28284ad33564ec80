/*
 * Supplies four introduction pages to a ViewPager: instantiateItem inflates a layout chosen by
 * position, adds it to the pager and returns the view itself as the page key, and destroyItem
 * removes that view again. Pages 2 and 3 load HTML text from string resources in the Amperzand
 * asset font, using the static MainActivity.mcontext for assets. The last page depends on
 * MainActivity.PASSWORD: when it is null, it shows risk4 with a button that this adapter's onClick
 * turns into a start of passwordsetActivity; otherwise it shows risk5 without that wiring.
 */
package com.sybenex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.teldalio.chatlock.R;

public class MyPagerAdapter extends PagerAdapter  implements OnClickListener  {
	public Context mContext;
	/**
	 * Holds the most recently inflated page and is overwritten on each instantiateItem call.
	 */
	View view ;
	@Override
    public int getCount() {
        // Fixed at four, matching the cases 0..3 handled in instantiateItem.
        return 4;
    }
    OnClickListener viewclick = new OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			}

		}
	};

	@Override
    public Object instantiateItem(View collection, int position) {
		
		LayoutInflater inflater = (LayoutInflater)
        collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int resId = 0;
		switch (position) {
		
		case 0:
			resId = R.layout.risk;
			view= inflater.inflate(resId, null);
			((ViewPager) collection).addView(view, 0);
			TextView tv=(TextView) view.findViewById(R.id.textView1);
			tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.out.println("HEllo");
					
				}
			});
			view.setOnClickListener(viewclick);
			break;
		case 1:
			resId = R.layout.risk1;
			view = inflater.inflate(resId, null);
			((ViewPager) collection).addView(view, 0);
			break;
		case 2:
			resId = R.layout.risk3;
			view = inflater.inflate(resId, null);
			TextView title=(TextView) view.findViewById(R.id.textView1);
    		title.setText(Html.fromHtml(view.getResources().getString(R.string.Four_slide_screen_text)));
    		Typeface font = Typeface.createFromAsset(MainActivity.mcontext.getAssets(),
    				"fonts/Amperzand.ttf");
    		title.setTypeface(font);
			((ViewPager) collection).addView(view, 0);
			break;
		case 3:
			// Checked when the pager creates page 3, so a password set later only shows risk5 once
			// that page is created again.
			if(MainActivity.PASSWORD==null)
			{
			resId = R.layout.risk4;
			view = inflater.inflate(resId, null);
			 TextView title_five=(TextView) view.findViewById(R.id.textView1);
			 title_five.setText(Html.fromHtml(view.getResources().getString(R.string.Five_slide_screen_text)));
		    	Typeface font_five = Typeface.createFromAsset(MainActivity.mcontext.getAssets(),
		  				"fonts/Amperzand.ttf");
		    	title_five.setTypeface(font_five);
			Button b1 = (Button) view.findViewById(R.id.button1);
			b1.setOnClickListener(this);
			((ViewPager) collection).addView(view, 0);
			}
			else
			{
				resId = R.layout.risk5;
				view = inflater.inflate(resId, null);
				 TextView title_five=(TextView) view.findViewById(R.id.textView1);
				 title_five.setText(Html.fromHtml(view.getResources().getString(R.string.Five_slide_screen_text)));
			    	Typeface font_five = Typeface.createFromAsset(MainActivity.mcontext.getAssets(),
			  				"fonts/Amperzand.ttf");
			    	title_five.setTypeface(font_five);
			    	
				((ViewPager) collection).addView(view, 0);
				}
			break;

		}
		// The returned view is the key that isViewFromObject compares by identity.
		return view;
		
    }

    @Override
    public void destroyItem(View collection, int position, Object object) {
        ((ViewPager) collection).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter keeps no state for the pager to restore.
        return null;
    }

	@Override
	public void onClick(View v) {
		
	
			 switch (v.getId()) {
			
			// Only button1 on the no-password page is wired to this listener, and it starts
			// password setup through MainActivity's static context.
			case R.id.button1:
				Intent password_set_activity=new Intent(MainActivity.mcontext, passwordsetActivity.class);
				MainActivity.mcontext.startActivity(password_set_activity);
				break;
			
			
			}
		
	}
}
