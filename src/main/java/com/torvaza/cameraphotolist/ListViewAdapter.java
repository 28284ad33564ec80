package com.torvaza.cameraphotolist;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalio.chatlock.R;

import java.util.List;

/**
 * A row per photo: a small copy of the picture with its date and time.
 */
public class ListViewAdapter extends ArrayAdapter<photo_data> {
	private int resource;

	public ListViewAdapter(Context context, int resource, List<photo_data> items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		photo_data item = getItem(position);

		// Decoded at an eighth of its size: a row needs no more.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 8;
		ImageView thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
		thumbnail.setImageBitmap(BitmapFactory.decodeFile(item.fPath, options));

		TextView date = (TextView) convertView.findViewById(R.id.date);
		date.setText(item.fName);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		time.setText(item.fTime);
		return convertView;
	}
}
