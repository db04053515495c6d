/*
 * onCreate rebuilds the document from its arguments and starts a DownloadTask right away. On a
 * background thread the task fetches the English copy and then the Polish copy. onPostExecute
 * passes the outcome to onDownloadFinished, which reports it to the FileManagerFragment shown
 * under CONTAINER_ABOVE_TAG.
 */
package com.lanrenix.usembassy.fragments.asyncTaskFragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.fragments2.FileManagerFragment;
import com.lanrenix.usembassy.objects.FileItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Headless fragment that downloads one document, both language copies, to "<id>_EN.pdf" and
 * "<id>_PL.pdf" in the files directory, then tells the file manager and removes itself.
 */
public class OneFileDownloaderFragment extends Fragment {
	private static final String KEY = "com.lanrenix.usembassy.fragments.asyncTaskFragments.OneFileDownloaderFragment.argumentsFile";

	private FileItem file;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained fragment is not created again when the activity is recreated, so the download
		// is not started a second time.
		setRetainInstance(true);
		Bundle args = getArguments();
		file = new FileItem(args.getInt(KEY + "IdKey"), args.getString(KEY + "NameEnKey"), args.getString(KEY + "NamePlKey"),
				args.getInt(KEY + "UpdatedDayKey"), args.getInt(KEY + "UpdatedMonthKey"), args.getInt(KEY + "UpdatedYearKey"),
				args.getInt(KEY + "VersionKey"), args.getDouble(KEY + "SizeKey"), args.getString(KEY + "UrlEnKey"),
				args.getString(KEY + "UrlPlKey"), args.getBoolean(KEY + "DownloadingKey"));
		// The application context outlives the activity, so the task does not keep a destroyed
		// activity alive.
		new DownloadTask(getActivity().getApplicationContext()).execute();
	}

	private static void download(String url, File target) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any response other than 200 counts as a failure, a redirect included.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(buffer)) > 0;)
					out.write(buffer, 0, n);
			} finally {
				// Both streams are closed even when a read or a write throws.
				out.close();
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	private void onDownloadFinished(boolean success) {
		// Without a fragment manager the fragment is detached, and the result is dropped.
		if (getFragmentManager() == null) return;
		Fragment shown = getFragmentManager().findFragmentByTag(MainActivity.CONTAINER_ABOVE_TAG);
		// If another screen is in the container, no one is told about the result.
		if (!(shown instanceof FileManagerFragment)) return;
		FileManagerFragment manager = (FileManagerFragment) shown;
		manager.dismissDownloadDialog();
		if (success)
			manager.onFileDownloaded(file);
		else
			manager.onFileDownloadFailed(file);
	}

	private class DownloadTask extends AsyncTask<Void, Void, Boolean> {
		private final Context context;

		DownloadTask(Context context) {
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(Void... nothing) {
			try {
				download(file.getUrlEn(), new File(context.getFilesDir(), file.getId() + "_EN.pdf"));
				// If the English copy fails, the Polish copy is not tried; if the Polish copy
				// fails, the English file stays and false is reported.
				download(file.getUrlPl(), new File(context.getFilesDir(), file.getId() + "_PL.pdf"));
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean success) {
			onDownloadFinished(success);
		}
	}
}
