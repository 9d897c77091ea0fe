/*
 * Launcher screen whose whole content is a single button. A tap on that button starts the
 * CreatedImageList screen through an explicit intent, and the activity serves as its own click
 * listener.
 */
package com.example.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.photoeditor.viewImg.CreatedImageList;
import com.vancetee.picsmixphotocollageeditor.R;

/**
 * The launcher and home. Its button opens the created images.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The button itself becomes the content view, with no layout file, so it is the content
		// frame's only child.
		Button btnMyCreations = new Button(this);
		btnMyCreations.setText(R.string.my_creations);
		btnMyCreations.setOnClickListener(this);
		setContentView(btnMyCreations);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(MainActivity.this, CreatedImageList.class));
	}

}
