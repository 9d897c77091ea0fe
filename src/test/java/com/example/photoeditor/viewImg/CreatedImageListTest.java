/*
 * Robolectric tests of the created-images screen against a real folder on the emulated external
 * storage. Before each test, setUp writes three small JPEGs with mixed-case extensions and an
 * empty PNG, and start() then builds the activity so it reads that folder. Helpers read the grid's
 * paths back as file names, drive a long press through the options dialog until its ripple ends,
 * and open activities by class name as the system would. The tests cover listing order and filter,
 * a missing folder, paging, sharing, deleting, back navigation and the more-apps link.
 */
package com.example.photoeditor.viewImg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.photoeditor.MainActivity;
import com.vancetee.picsmixphotocollageeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CreatedImageListTest {

	/**
	 * The folder the activity lists; every test puts its files here.
	 */
	private File folder = new File(Environment.getExternalStorageDirectory(), "TattooGallery");
	private CreatedImageList activity;
	private GridView grid;

	@Before
	public void setUp() throws Exception {
		folder.mkdirs();
		// Written out of order and mixing .jpg, .JPG and .jpeg, so the listing test checks both
		// the descending sort and extension matching that ignores case.
		for (String name : new String[] { "img_1.jpg", "img_3.JPG", "img_2.jpeg" }) {
			ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg",
					new File(folder, name));
		}
		// An empty PNG that must not appear in the grid.
		new File(folder, "img_4.png").createNewFile();
	}

	/**
	 * Must run after setUp has written the files, because the activity reads the folder while it
	 * is set up.
	 */
	private void start() {
		activity = Robolectric.buildActivity(CreatedImageList.class).setup().get();
		grid = activity.findViewById(R.id.gvAllImage);
	}

	private void assertNames(String... expected) {
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++) {
			// Items are absolute paths; comparing only names keeps the assertions independent of
			// the storage root.
			names.add(new File((String) grid.getItemAtPosition(i)).getName());
		}
		assertEquals(Arrays.asList(expected), names);
	}

	private String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	// A long press, then an option, whose ripple finishes.
	private Dialog choose(int position, int option) {
		// Calls the listener directly with a null view. The options dialog must show the chosen
		// file's name before an option is picked.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
		Dialog options = ShadowDialog.getLatestDialog();
		assertEquals(new File((String) grid.getItemAtPosition(position)).getName(),
				text(options, R.id.tvSaveFrame));
		options.findViewById(option).performClick();
		// Idling the main looper for one second lets the 300 ms ripple end, so the option's
		// completion callback has run and any dialog it opened is the latest one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return ShadowDialog.getLatestDialog();
	}

	private static Activity open(String name, Intent intent) throws Exception {
		// Building by name, rather than by class, repeats what the system does when it resolves an
		// intent.
		Activity opened = Robolectric.buildActivity(
				Class.forName(name).asSubclass(Activity.class), intent).setup().get();
		System.out.println("Opened " + name);
		return opened;
	}

	// The app's start, as a launcher does it; the README runs it.
	@Test
	public void launcherOpensMainThenCreatedImages() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity main = open(RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0).activityInfo.name, launch);
		assertEquals(MainActivity.class, main.getClass());
		((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CreatedImageList.class,
				open(next.getComponent().getClassName(), next).getClass());
	}

	@Test
	public void listsOnlyJpegsNamesDescending() {
		start();
		assertNames("img_3.JPG", "img_2.jpeg", "img_1.jpg");
	}

	@Test
	public void missingFolderIsCreatedAndSaysNoImages() {
		// Moved aside rather than deleted, so the activity finds no folder and must create it.
		folder.renameTo(new File(folder.getPath() + ".old"));
		start();
		assertTrue(folder.isDirectory());
		assertEquals(activity.getString(R.string.txt_img_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapOpensPagerOnImageAndReturnReloads() throws Exception {
		start();
		// Position 1 is img_2.jpeg under the descending order, and the pager must open on that
		// same index.
		grid.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		ViewGroup content = Robolectric.buildActivity(EditPhotoPagerActivity.class, intent)
				.setup().get().findViewById(android.R.id.content);
		assertEquals(1, ((ViewPager) content.getChildAt(0)).getCurrentItem());
		// Added while the pager is open; delivering the result must trigger a re-read, so this
		// new, highest name comes first.
		new File(folder, "img_9.jpg").createNewFile();
		shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
		assertNames("img_9.jpg", "img_3.JPG", "img_2.jpeg", "img_1.jpg");
	}

	@Test
	public void shareSendsContentUriThatReadsTheImage() throws Exception {
		start();
		choose(0, R.id.rlShareImage);
		Intent send = shadowOf(activity).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.share_subject_text),
				send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.share_extra_text),
				send.getStringExtra(Intent.EXTRA_TEXT));
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(activity.getPackageName() + ".provider", uri.getAuthority());
		// Reads the URI back through the content resolver to show it serves the same bytes as
		// img_3.JPG, the file at position 0.
		try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
			assertArrayEquals(Files.readAllBytes(new File(folder, "img_3.JPG").toPath()),
					in.readAllBytes());
		}
	}

	@Test
	public void deleteRemovesFileAndEntryAndRescans() {
		start();
		Dialog confirm = choose(1, R.id.rlDeleteImage);
		// The confirmation text must end with the file name and a question mark.
		assertTrue(text(confirm, R.id.tv_file_name).endsWith(" img_2.jpeg?"));
		confirm.findViewById(R.id.btn_delete).performClick();
		assertFalse(new File(folder, "img_2.jpeg").exists());
		assertNames("img_3.JPG", "img_1.jpg");
		assertEquals(activity.getString(R.string.toast_image_is_delete),
				ShadowToast.getTextOfLatestToast());
		// After a delete, the folder path, not the file's path, goes to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(folder.getPath()));
	}

	@Test
	public void deleteCancelledOrFailedKeepsEntry() throws Exception {
		// A folder that holds a file can't be deleted.
		File undeletable = new File(folder, "img_5.jpg");
		// Named like a JPEG, so it is listed and sorts first.
		undeletable.mkdir();
		new File(undeletable, "inside").createNewFile();
		start();
		choose(0, R.id.rlDeleteImage).findViewById(R.id.btn_cancel).performClick();
		assertTrue(undeletable.exists());
		// The second attempt confirms the delete; the failure toast must show and all four entries
		// must remain.
		choose(0, R.id.rlDeleteImage).findViewById(R.id.btn_delete).performClick();
		assertEquals(activity.getString(R.string.toast_Image_is_not_delete),
				ShadowToast.getTextOfLatestToast());
		assertNames("img_5.jpg", "img_3.JPG", "img_2.jpeg", "img_1.jpg");
	}

	@Test
	public void backButtonAndSystemBackOpenMainAsNewTask() {
		start();
		activity.findViewById(R.id.backBtn).performClick();
		// A second instance tests the system back key apart from the on-screen button.
		Activity other = Robolectric.buildActivity(CreatedImageList.class).setup().get();
		other.onBackPressed();
		for (Activity screen : new Activity[] { activity, other }) {
			Intent home = shadowOf(screen).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
			// Exactly these two flags, so the main screen starts in a fresh task with the list
			// screen cleared away.
			assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
					home.getFlags());
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void getMoreOpensStoreSearchForDeveloper() {
		start();
		activity.findViewById(R.id.imgGetMore).performClick();
		// The search URI must name the developer account exactly.
		assertEquals(Uri.parse("market://search?q=pub:Vancetee"),
				shadowOf(activity).getNextStartedActivity().getData());
	}

}
