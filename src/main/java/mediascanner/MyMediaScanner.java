package mediascanner;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Asks the system's media scanner to scan a path.
 */
public class MyMediaScanner {

	private Context context;

	public MyMediaScanner(Context context) {
		this.context = context;
	}

	public void startScan(File file) {
		// No mime type and no callback are given, so the end of the scan is never reported.
		MediaScannerConnection.scanFile(context,
				new String[] { file.getAbsolutePath() }, null, null);
	}

}
