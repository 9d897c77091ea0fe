// Stand-in for the support library's FileProvider, which is not served: it hands out a content URI
// for a file under the given authority, and opens the file behind such a URI for reading.
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class FileProvider extends ContentProvider {

	/**
	 * This takes any file, whereas the library throws for unconfigured paths.
	 */
	public static Uri getUriForFile(android.content.Context context, String authority, File file) {
		return new Uri.Builder().scheme("content").authority(authority)
				.path(file.getAbsolutePath()).build();
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(new File(uri.getPath()),
				ParcelFileDescriptor.MODE_READ_ONLY);
	}

	public boolean onCreate() { return true; }
	public String getType(Uri uri) { return null; }
	public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
	public Uri insert(Uri uri, ContentValues values) { return null; }
	public int delete(Uri uri, String s, String[] a) { return 0; }
	public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }

}
