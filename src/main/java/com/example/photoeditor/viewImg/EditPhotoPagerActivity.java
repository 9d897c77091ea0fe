/*
 * Full-screen pager over the image paths passed in the intent under "ImageArray", opening at the
 * index under "pos" (0 when absent). Each page is an ImageView built when the pager asks for it
 * and removed when the pager drops it. As a result, only pages near the current one hold decoded
 * bitmaps.
 */
package com.example.photoeditor.viewImg;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the images of the list in "ImageArray", one a page, opened on the page at "pos".
 */
public class EditPhotoPagerActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		final ArrayList<String> imageList = getIntent().getStringArrayListExtra("ImageArray");
		ViewPager vpImages = new ViewPager(this);
		vpImages.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return imageList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the view itself as the page key, so an identity check is
				// enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(EditPhotoPagerActivity.this);
				// Decoded at full size, unlike the grid's quarter-scale thumbnails.
				imageView.setImageBitmap(BitmapFactory.decodeFile(imageList.get(position)));
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Comes after setAdapter, because the pager needs the page count to place the starting
		// item.
		vpImages.setCurrentItem(getIntent().getIntExtra("pos", 0));
		setContentView(vpImages);
	}

}
