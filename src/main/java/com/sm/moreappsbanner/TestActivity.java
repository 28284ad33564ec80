package com.sm.moreappsbanner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.example.appnextbannerads.R;

public class TestActivity extends Activity {
	
	 MoreAppsBanner moBanner;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testlayout);
        
        LinearLayout layout1 = (LinearLayout) findViewById(R.id.test);
         moBanner = MoreAppsBanner.getInstance(getApplicationContext(), 1, Color.RED, Color.WHITE, Color.WHITE, 1, 2, MoreAppsBanner.portrait);
        moBanner.setCount(10);
        moBanner.hideUnhide(true);
        layout1.addView(moBanner);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(moBanner!=null){
			moBanner.onDestroy();
		}
		
	}
    
}
