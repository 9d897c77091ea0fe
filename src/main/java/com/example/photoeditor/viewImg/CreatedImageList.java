/*
 * Shows the JPEG files from one folder on external storage in a grid, sorted by path in reverse
 * order, and lets the user open, share or delete them. onCreate loads the ads, binds the views,
 * creates the list and its adapter, scans the folder, sorts the list, and only then attaches the
 * adapter. A tap opens the editor for that position, either directly or after a loaded
 * interstitial ad closes. When the editor returns, the list is rebuilt. Both back paths restart
 * MainActivity as the root of a fresh task.
 */
package com.example.photoeditor.viewImg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import checkablerelative.CheckableRelativeLayout;
import checkablerelative.RippleView;

import com.example.photoeditor.MainActivity;
import com.example.photoeditor.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.vancetee.picsmixphotocollageeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import mediascanner.MyMediaScanner;

public class CreatedImageList extends Activity implements View.OnClickListener {

	@SuppressWarnings("deprecation")
	public static final String FOLDER_PATH = Environment
			.getExternalStorageDirectory() + File.separator + "TattooGallery";
	/**
	 * The adapter holds this same list instance, so it must be cleared or edited in place and
	 * followed by notifyDataSetChanged, never reassigned.
	 */
	ArrayList<String> allImageList;
	private GridView gvAllImage;
	private AllImageAdapter allImageAdapter;
	private Typeface type;
	private TextView tvHeader;
	private InterstitialAd interstitial;
	/**
	 * Holds the tapped position while an interstitial is on screen, so the ad's close handler can
	 * open the right image.
	 */
	protected int pos;
	/**
	 * Reverses natural String order: compare("a", "b") returns "b".compareTo("a") > 0, so "b"
	 * sorts before "a" and paths come out in descending order.
	 */
	static Comparator<String> comparator = new Comparator<String>() {
		public int compare(String text, String other) {

			return other.compareTo(text);

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all_image);
		// The order matters: init must create the list before getAllImage fills it, and bindView
		// must set tvHeader before setFont styles it.
		loadAd();
		bindView();
		init();
		addListener();
		getAllImage();
		setFont();
		Collections.sort(allImageList, comparator);
		// With no images the adapter is never attached, so the grid stays empty and only the toast
		// appears.
		if (allImageList.size() > 0) {
			gvAllImage.setAdapter(allImageAdapter);
			allImageAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.txt_img_msg),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void setFont() {
		type = Typeface.createFromAsset(getAssets(), "roboto.regular.ttf");
		tvHeader.setTypeface(type);

	}

	private void bindView() {

		gvAllImage = (GridView) findViewById(R.id.gvAllImage);
		findViewById(R.id.backBtn).setOnClickListener(this);
		tvHeader = (TextView) findViewById(R.id.tvHeader);
		findViewById(R.id.imgGetMore).setOnClickListener(this);
	}

	private void addListener() {

		gvAllImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// show() returns before the ad is closed, so the position is saved here and
					// used later in onAdClosed.
					pos = position;
					if (interstitial != null && interstitial.isLoaded()) {
						interstitial.show();
					} else {
						loadEditPhoto(pos);
					}

				}
			});
		gvAllImage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int position, long id) {
					actionDialog(position);
					// Returning true consumes the long press, so no item click fires after the
					// dialog opens.
					return true;
				}

			});

	}

	private void init() {

		allImageList = new ArrayList<String>();
		allImageAdapter = new AllImageAdapter(this, allImageList);

	}

	// all image get
	private void getAllImage() {

		File imageDir = new File(Environment.getExternalStorageDirectory(),
				getResources().getString(R.string.directory));
		// A missing folder is created and the list stays empty; listFiles returns null when the
		// path is not a readable directory.
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		} else {
			File[] imgfiles = imageDir.listFiles();
			if (imgfiles == null) {
				return;
			}
			for (File fileObj : imgfiles) {
				if (isImageFile(fileObj)) {
					allImageList.add(fileObj.getAbsolutePath());
				}
			}
		}

	}

	@SuppressLint("DefaultLocale")
	private boolean isImageFile(File fileObj) {
		// The check ignores case, so "IMG.JPG" and "a.jpeg" pass while ".png" files are skipped.
		return (fileObj.getName().toLowerCase().endsWith(".jpg") || fileObj
				.getName().toLowerCase().endsWith(".jpeg"));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any returning result triggers a full rescan;
		// clearing first keeps entries from being added twice.
		allImageList.clear();
		getAllImage();
		Collections.sort(allImageList, comparator);
		allImageAdapter.notifyDataSetChanged();

	}

	private void loadAd() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		interstitial = new InterstitialAd(CreatedImageList.this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		interstitial.loadAd(new AdRequest.Builder().build());
		// Once the ad closes, the editor opens and a fresh ad is requested, so a later tap can
		// show another one.
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				loadEditPhoto(pos);
				requestNewInterstitialAd();
			}

		});

	}

	private void requestNewInterstitialAd() {
		interstitial.loadAd(new AdRequest.Builder().build());

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.backBtn:

			Intent in = new Intent(CreatedImageList.this, MainActivity.class);
			// Sets a shared static flag for MainActivity before starting it; NEW_TASK with
			// CLEAR_TASK removes every activity below it from the task.
			Utility.flag_from_create_img = true;
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(in);
			finish();
			break;
		case R.id.imgGetMore:
			loadGetMore();
			break;
		default:
			break;
		}

	}

	private void loadGetMore() {
		Intent intentG = new Intent(Intent.ACTION_VIEW);
		// Builds a market: search URI for the publisher name held in Utility.DEV_ACC_NAME.
		intentG.setData(Uri.parse("market://search?q=pub:"
				+ Utility.DEV_ACC_NAME));

		startActivity(intentG);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity, and MainActivity is then started the
		// same way as from the back button.
		super.onBackPressed();
		Intent in = new Intent(CreatedImageList.this, MainActivity.class);
		Utility.flag_from_create_img = true;
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(in);
		finish();

	}

	// share or delete image options
	private void actionDialog(final int position) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.stickydilog);
		dialog.show();
		CheckableRelativeLayout crDeleteImg = (CheckableRelativeLayout) dialog
				.findViewById(R.id.rlDeleteImage);
		TextView tvSaveFrame = (TextView) dialog.findViewById(R.id.tvSaveFrame);
		TextView tvShare = (TextView) dialog.findViewById(R.id.tvShare);
		TextView tvDelete = (TextView) dialog.findViewById(R.id.tvDelete);
		// Shows the bare file name of the long-pressed item as the dialog title.
		tvSaveFrame.setText(new File(allImageList.get(position)).getName());
		tvSaveFrame.setTypeface(type);
		tvShare.setTypeface(type);
		tvDelete.setTypeface(type);
		crDeleteImg.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

			@Override
			public void onComplete(RippleView rippleView) {
				showDeleteDialog(new File(allImageList.get(position)),
						position);
				dialog.dismiss();

			}
		});
		CheckableRelativeLayout crShareImg = (CheckableRelativeLayout) dialog
				.findViewById(R.id.rlShareImage);
		crShareImg.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

			@Override
			public void onComplete(RippleView rippleView) {
				Intent intent = new Intent(Intent.ACTION_SEND);

				File file = new File(allImageList.get(position));

				intent.setType("image/*");
				intent.putExtra(
						Intent.EXTRA_SUBJECT,
						getString(R.string.share_subject_text));
				Uri bmpUri = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT
						? Uri.fromFile(file)
						: FileProvider.getUriForFile(CreatedImageList.this,
								getPackageName() + ".provider", file);
				intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
				intent.putExtra(Intent.EXTRA_TEXT,
						getString(R.string.share_extra_text));
				startActivity(Intent.createChooser(intent,
						"Share image..."));
				dialog.dismiss();

			}
		});

	}

	// Delete image
	private void showDeleteDialog(final File mDeleteFile, final int position) {

		View deleteView = LayoutInflater.from(CreatedImageList.this).inflate(
				R.layout.custom_dialog, null);
		final AlertDialog deleteDialog = new AlertDialog.Builder(
				CreatedImageList.this).create();
		deleteDialog.setView(deleteView);
		TextView tvFileName = (TextView) deleteView
				.findViewById(R.id.tv_file_name);
		TextView tvTitle = (TextView) deleteView.findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.alert_delete_title));
		tvFileName.setText(getString(R.string.delete_dialog_text) + " "
				+ mDeleteFile.getName() + "?");
		Button btnOk = (Button) deleteView.findViewById(R.id.btn_delete);
		Button btnCancel = (Button) deleteView.findViewById(R.id.btn_cancel);

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// delete() returns false instead of throwing when the file cannot be removed.
				boolean isDelete = mDeleteFile.delete();

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// Rescans the parent folder so the system media index stops listing the
					// deleted file.
					new MyMediaScanner(CreatedImageList.this).startScan(mDeleteFile
							.getParentFile());
				}
				// The entry is removed only when the file is gone.
				if (isDelete) {
					// Removes by index, because the int overload of remove is chosen; the position
					// was captured when the long press opened the dialog.
					allImageList.remove(position);
					Toast.makeText(CreatedImageList.this,
							getString(R.string.toast_image_is_delete),
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(CreatedImageList.this,
							getString(R.string.toast_Image_is_not_delete),
							Toast.LENGTH_LONG).show();
				}

				// Runs in both branches, so the grid is redrawn whether or not the delete
				// succeeded.
				allImageAdapter.notifyDataSetChanged();
				deleteDialog.dismiss();

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();

			}
		});

		deleteDialog.show();

	}

	// load edit photo activity
	private void loadEditPhoto(int pos) {

		Intent i = new Intent(CreatedImageList.this,
				EditPhotoPagerActivity.class);
		// Sets the same static flag in two Utility classes before the editor starts.
		com.lyrebirdstudio.instasquare.lib.Utility.opengalleryfrommainpage = true;
		Utility.opengalleryfrommainpage = true;
		// Passes the whole sorted path list and the index, so the receiver gets the images in the
		// grid's order.
		i.putExtra("ImageArray", allImageList);
		i.putExtra("pos", pos);
		// The result of this launch reaches onActivityResult, which rebuilds the list.
		startActivityForResult(i, 1234);

	}

}
