/*
 * Backs a grid of image file paths. Each cell is an ImageView, reused when the grid passes one
 * back, that shows the file at that position decoded at reduced size. Because the adapter keeps
 * the caller's list rather than a copy, changes the caller makes to that list appear after
 * notifyDataSetChanged without a new adapter.
 */
package com.example.photoeditor.viewImg;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The grid's adapter over the very list it is given, not a copy.
 */
public class AllImageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> imageList;

	public AllImageAdapter(Context context, ArrayList<String> imageList) {
		this.context = context;
		this.imageList = imageList;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public Object getItem(int position) {
		return imageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not stay fixed when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// Each cell is a fixed 300 pixels high and as wide as its column; CENTER_CROP fills
			// the cell and crops the overflow.
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 300));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Keeps every fourth pixel on each side, so a 4000 by 3000 photo becomes 1000 by 750, a
		// sixteenth of the memory. The file is decoded again on every getView call; if it can't be
		// decoded, decodeFile returns null and the cell stays blank.
		options.inSampleSize = 4;
		imageView.setImageBitmap(BitmapFactory.decodeFile(imageList.get(position), options));
		return imageView;
	}

}
