/*
 * Shows the list of downloadable PDF files for one screen layout and manages their local copies.
 * onCreateView inflates rootView, loads the layout record named in the arguments and wires up the
 * title bar and swipe list; every later view lookup depends on rootView being set there.
 * onLayoutReady fills the list from a FileListTask when a network is up, or from the file database
 * when it is not. showFiles binds that list to a new adapter and offers to delete stored files the
 * list no longer contains. Tapping a row opens the local PDF or starts a
 * OneFileDownloaderFragment, and onFileDownloaded or onFileDownloadFailed then update the shared
 * files list and the database.
 */
package com.lanrenix.usembassy.fragments2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.adapters.FileListAdapter;
import com.lanrenix.usembassy.database.FileDatabaseHelper;
import com.lanrenix.usembassy.database.FileManagerLayout;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.fragments.asyncTaskFragments.OneFileDownloaderFragment;
import com.lanrenix.usembassy.dialogs.FileManagerDeletingFilesDialog;
import com.lanrenix.usembassy.dialogs.ServerErrorDialog;
import com.lanrenix.usembassy.dialogs.ServerErrorDialogFragment;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.http.FileListTask;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.libraries.SwipeListView.SwipeListView;
import com.lanrenix.usembassy.objects.FileItem;
import com.lanrenix.usembassy.ui.LayoutCallback;
import com.lanrenix.usembassy.ui.StateCallback;
import com.radaee.reader.PDFReaderAct;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Layout manager for Files screen.
 */
public class FileManagerFragment extends Fragment implements LayoutCallback, StateCallback {
	
	/**
	 * Layout data object
	 */
	private FileManagerLayout layout;
	/**
	 * Downloading thread for file list from the server
	 */
	private FileListTask loadTask;
	/**
	 * List of loaded files
	 */
	private ArrayList files;
	
	/**
	 * The root view of this fragment
	 */
	View rootView;
	
	/**
	 * Returns the file records kept in the local database. They serve as the offline list and as
	 * the baseline for finding files the server list dropped.
	 */
	private ArrayList getStoredFiles() {
		FileDatabaseHelper dbHelper = new FileDatabaseHelper(this.getActivity());
		ArrayList files = dbHelper.getAllFiles();
		return files;
	}
	
	/**
	 * True only when an active network exists and is connected or connecting. With no active
	 * network, getActiveNetworkInfo gives null and the result is false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager conn = (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
	
	private void showNoInternetFilesMessage() {
		Toast.makeText(this.getActivity().getApplicationContext(),
				R.string.file_manager_no_internet_files_list, Toast.LENGTH_LONG).show();
	}
	
	public void showNoInternetDownloadMessage() {
		Toast.makeText(this.getActivity().getApplicationContext(),
				R.string.file_manager_no_internet_file_downloading, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Binds an empty list to the swipe list so the view has an adapter before any data arrives.
	 * The same list object goes to both files and the adapter, and showFiles later replaces both.
	 */
	private void setupFileList() {
		files = new ArrayList();
		FileListAdapter adapter = new FileListAdapter(
				this.getActivity(),
				R.layout.swipe_list_view_row_layout, files, this);
		SwipeListView swipeList = (SwipeListView) this.rootView.findViewById(R.id.file_manager_layout_swipe_list_view);
		if (swipeList == null) {
			return;
		} else {
			swipeList.setAdapter(adapter);
		}
	}
	
	/**
	 * Removes a server error dialog left over from an earlier view. It looks the dialog up by the
	 * same tag and in the same parent fragment manager that showServerErrorDialog uses.
	 */
	private void dismissServerErrorDialog() {
		FragmentManager fragmentManager;
		fragmentManager = this.getFragmentManager();
		String fragmentTag = "com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.tag";
		DialogFragment errorDialog = (DialogFragment) fragmentManager.findFragmentByTag(fragmentTag);
		if (errorDialog != null) {
			try {
				// Committing after the activity has saved its state throws IllegalStateException;
				// the exception is only logged and the dialog stays.
				fragmentManager.beginTransaction().remove(errorDialog).commit();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Works like dismissServerErrorDialog, but for the deleting-files dialog, which lives in the
	 * child fragment manager because showDeletingFilesDialog adds it there.
	 */
	private void dismissDeletingDialog() {
		FragmentManager fragmentManager;
		fragmentManager = this.getChildFragmentManager();
		String fragmentTag = "com.lanrenix.usembassy.fragments.dialogFragments.FileManagerDeletingFilesDialogFragment.tag";
		DialogFragment errorDialog = (DialogFragment) fragmentManager.findFragmentByTag(fragmentTag);
		if (errorDialog != null) {
			try {
				fragmentManager.beginTransaction().remove(errorDialog).commit();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shows a non-cancelable error dialog carrying the server error text. The tag must match the
	 * one dismissServerErrorDialog looks up.
	 */
	private void showServerErrorDialog() {
		ServerErrorDialogFragment dialog = new ServerErrorDialogFragment();
		dialog.setArguments(buildServerErrorArgs());
		dialog.setCancelable(false);
		
		FragmentManager fragmentManager;
		fragmentManager = FileManagerFragment.this.getFragmentManager();
		String fragmentTag = "com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.tag";
		try {
			fragmentManager.beginTransaction().add(dialog, fragmentTag).commit();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the file error dialog after a failed download; unlike the server error dialog, it gets
	 * no arguments.
	 */
	private void showFileErrorDialog() {
		ServerErrorDialog dialog = new ServerErrorDialog();
		dialog.setCancelable(false);
		
		FragmentManager fragmentManager;
		fragmentManager = FileManagerFragment.this.getFragmentManager();
		String fragmentTag = "com.lanrenix.usembassy.fragments.dialogFragments.FileErrorDialogFragment.tag";
		try {
			fragmentManager.beginTransaction().add(dialog, fragmentTag)
					.commit();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Packs the localized server error text into a Bundle under a single message key.
	 */
	private Bundle buildServerErrorArgs() {
		Bundle args;
		args = new Bundle();
		String key = "com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.messageKey";
		Resources resources = this.getResources();
		args.putString(key, resources.getString(R.string.file_manager_server_error_message));
		return args;
	}
	
	/**
	 * Sets the update and delete labels, registers offset listeners for both meter layouts, then
	 * closes open rows and redraws the list. A missing view ends the method at that step, so a
	 * missing update label also skips the delete label and everything after it.
	 */
	final void setupSwipeButtons() {
		CustomTextView updateView;
		updateView = (CustomTextView) this.rootView.findViewById(R.id.swipe_list_view_update_text_meter);
		if (updateView == null) {
			return;
		} else {
			updateView.setText(R.string.update);
		}
		CustomTextView deleteView;
		deleteView = (CustomTextView) this.rootView.findViewById(R.id.swipe_list_view_delete_text_meter);
		if (deleteView == null) {
			return;
		} else {
			deleteView.setText(R.string.delete);
		}
		// These are the same registrations setupSwipeList makes. Each listener acts only on its
		// first layout pass, so the offsets are computed once per registration.
		this.setupUpdateMeterLayout();
		this.setupDeleteMeterLayout();
		SwipeListView swipeList;
		swipeList = (SwipeListView) this.rootView.findViewById(R.id.file_manager_layout_swipe_list_view);
		if (swipeList == null) {
			return;
		} else {
			this.refreshSwipeList();
			FileListAdapter adapter = (FileListAdapter) swipeList.getAdapter();
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Linear scan by id; an empty list gives false.
	 */
	private boolean containsFileId(ArrayList storedFiles, int id) {
		Iterator iterator = storedFiles.iterator();
		FileItem file;
		while (iterator.hasNext()) {
			file = (FileItem) iterator.next();
			if (file.getId() == id) {
				return true;
			}
		}
		return false;
	}
	
	private void setupUpdateMeterLayout() {
		final RelativeLayout meterLayout;
		meterLayout = (RelativeLayout) this.rootView.findViewById(R.id.swipe_list_view_update_layout_meter);
		if (meterLayout == null) {
			return;
		} else {
			ViewTreeObserver vto = meterLayout.getViewTreeObserver();
			RightOffsetListener listener
					= new RightOffsetListener(this, meterLayout);
			vto.addOnGlobalLayoutListener(listener);
		}
	}
	
	/**
	 * Fraction of the screen width the swipe meter should span: all of it in portrait, two thirds
	 * otherwise. A 1920 px landscape width gives 1280 px.
	 */
	final double getMeterRatio() {
		final int orientation = this.getOrientation();
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			return 1;
		} else {
			return 0.666666666666666666666666666;
		}
	}
	
	private int getOrientation() {
		return this.getResources().getConfiguration().orientation;
	}
	
	private void setupDeleteMeterLayout() {
		final RelativeLayout meterLayout;
		meterLayout = (RelativeLayout) this.rootView.findViewById(
				R.id.swipe_list_view_delete_layout_meter);
		if (meterLayout == null) {
			return;
		} else {
			ViewTreeObserver vto = meterLayout.getViewTreeObserver();
			LeftOffsetListener listener
					= new LeftOffsetListener(this, meterLayout);
			vto.addOnGlobalLayoutListener(listener);
		}
	}
	
	/**
	 * Width of the default display in pixels, read by the offset listeners.
	 */
	final int getScreenWidth() {
		Activity activity = this.getActivity();
		Display display = activity.getWindowManager().getDefaultDisplay();
		// Display.getSize is unavailable before API 13, so the older getWidth is used there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			return display.getWidth();
		} else {
			Point size = new Point();
			display.getSize(size);
			return size.x;
		}
	}
	
	/**
	 * Attaches the row click and open listener, stops rows from opening on long press, and
	 * schedules the left and right offset calculation for the next layout pass.
	 */
	final void setupSwipeList() {
		this.attachSwipeListener();
		this.disableSwipeOpenOnLongPress();
		this.setupUpdateMeterLayout();
		this.setupDeleteMeterLayout();
	}
	
	private void disableSwipeOpenOnLongPress() {
		SwipeListView swipeList;
		swipeList = (SwipeListView) this.rootView.findViewById(
				R.id.file_manager_layout_swipe_list_view);
		if (swipeList == null) {
			return;
		} else {
			swipeList.setSwipeOpenOnLongPress(false);
		}
	}
	
	private void attachSwipeListener() {
		SwipeListView swipeList;
		swipeList = (SwipeListView) this.rootView.findViewById(
				R.id.file_manager_layout_swipe_list_view);
		if (swipeList == null) {
			return;
		} else {
			swipeList.setSwipeListViewListener(
					new SwipeActionListener(this, swipeList));
		}
	}
	
	/**
	 * Reads the chosen language code from the app's private preferences, defaulting to EN when
	 * none is stored. The code picks the title text and the PDF file suffix.
	 */
	private String getLanguage() {
		Activity activity = this.getActivity();
		SharedPreferences sharedPreferences;
		String appName;
		appName = "com.lanrenix.usembassy";
		sharedPreferences = activity.getSharedPreferences(appName, Context.MODE_PRIVATE);
		String languageKey = "com.lanrenix.usembassy.global.Global.language";
		String defLanguage = "EN";
		String language;
		language = sharedPreferences.getString(languageKey, defLanguage);
		return language;
	}
	
	/**
	 * Pushes the title view down via AppHelper. A missing view is only logged, so the screen still
	 * builds. The host activity must be a MainActivity, or the cast throws ClassCastException.
	 */
	private void setupTitleBar() {
		CustomTextView titleView;
		titleView = (CustomTextView) this.rootView.findViewById(
				R.id.titleBarGreyLayoutTitle);
		if (titleView == null) {
			try {
				throw new AppException("No title view");
			} catch (AppException e) {
				e.printStackTrace();
			}
		} else {
			AppHelper helper = AppHelper.getInstance(this.getActivity());
			MainActivity activity = (MainActivity) this.getActivity();
			helper.setTopMargin(titleView, activity);
		}
	}
	
	/**
	 * Uses the layout name when the language is EN and its description for any other language.
	 */
	final void setTitleText() {
		CustomTextView titleView;
		titleView = (CustomTextView) this.rootView.findViewById(
				R.id.titleBarGreyLayoutTitle);
		if (titleView == null) {
			try {
				throw new AppException("No title view");
			} catch (AppException e) {
				e.printStackTrace();
			}
		} else if (layout != null) {
			// layout is null when the factory failed in loadLayoutRecord; the title stays empty.
			if (this.getLanguage().equals("EN")) {
				titleView.setText(layout.getName());
			} else {
				titleView.setText(layout.getDescription());
			}
		}
	}
	
	private void setupBackButton() {
		ImageView backButton;
		backButton = (ImageView) this.rootView.findViewById(
				R.id.titleBarGreyLayoutBackButton);
		if (backButton == null) {
			try {
				throw new AppException("No back button");
			} catch (AppException e) {
				e.printStackTrace();
			}
		} else {
			backButton.setOnClickListener(new BackClickListener(this));
		}
	}
	
	/**
	 * INVISIBLE hides the progress overlay but keeps its space in the layout.
	 */
	final void hideProgress() {
		RelativeLayout progressLayout;
		progressLayout = (RelativeLayout) this.rootView.findViewById(
				R.id.file_manager_layout_main_progress_bar_layout);
		if (progressLayout == null) {
			return;
		} else {
			progressLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	private void showProgress() {
		RelativeLayout progressLayout;
		progressLayout = (RelativeLayout) this.rootView.findViewById(
				R.id.file_manager_layout_main_progress_bar_layout);
		if (progressLayout == null) {
			return;
		} else {
			progressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Fetches the layout record whose id is in the fragment arguments. On an AppException the
	 * failure is logged and layout keeps its earlier value.
	 */
	private void loadLayoutRecord() {
		LayoutFactory factory = new LayoutFactory(this.getActivity());
		Bundle args = this.getArguments();
		String id = "com.lanrenix.usembassy.fragments.FileManagerFragment.layoutIdKey";
		// Bundle.getInt gives 0 when the key is absent, so a missing id requests layout 0.
		int layoutId = args.getInt(id);
		try {
			layout = (FileManagerLayout) factory.getLayout(layoutId);
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Local copies are named by id and language, so file 42 is 42_PL.pdf in the app's files
	 * directory. The result of File.delete is not checked, so an absent file is skipped silently.
	 */
	private void deleteLocalPlFile(int fileId) {
		String fileName = fileId+"_PL.pdf";
		File file = new File(this.getActivity().getApplicationContext().getFilesDir(), fileName);
		file.delete();
	}

	private void deleteLocalEnFile(int fileId) {
		String fileName = fileId+"_EN.pdf";
		File file = new File(this.getActivity().getApplicationContext().getFilesDir(), fileName);
		file.delete();
	}
	
	/**
	 * When the fragment is recreated with saved state, reloads the file list straight away.
	 */
	private void reloadIfSaved(Bundle savedState) {
		if (savedState != null) {
			this.onLayoutReady();
		}
	}
	
	/**
	 * Puts the updated item at the position of the item with the same id. An id not found in files
	 * leaves the list unchanged.
	 */
	private void replaceFileInList(FileItem newFile) {		
		int position = this.indexOfFile(newFile.getId());
		if (position == -1) {
			return;
		} else {
			files.set(position, newFile);
		}
	}
	
	/**
	 * Finds stored files whose id is not in the given list and, if there are any, asks the user
	 * through a dialog to delete them. With stored ids 1, 2 and 3 and a list holding 1 and 3, only
	 * file 2 is passed on. On the offline path the list is the stored list itself, so nothing is
	 * missing and no dialog appears.
	 */
	private void promptDeleteMissingFiles(ArrayList files) {
		ArrayList storedFiles;
		storedFiles = getStoredFiles();
		Iterator iterator;
		iterator = storedFiles.iterator();
		FileItem file;
		ArrayList missingFiles;
		missingFiles = new ArrayList();
		while (iterator.hasNext()) {
			file = (FileItem) iterator.next();
			final int id = file.getId();
			if (!containsFileId(files, id)) {
				missingFiles.add(file);
			}
		}
		if (missingFiles.size() == 0) {
			return;
		} else {
			showDeletingFilesDialog(missingFiles);
		}
	}
	
	/**
	 * Flattens the files into parallel arrays, one per field, so index i of every array describes
	 * the same file, in the iteration order of missingFiles.
	 */
	private Bundle buildDeleteArgs(ArrayList missingFiles) {
		Bundle args;
		args = new Bundle();
		final String keyBase = "com.lanrenix.usembassy.fragments.dialogFragments.FileManagerDeletingFilesDialogFragment";
		final String idKey = keyBase + ".argumentsIdsKey";
		final String enNameKey = keyBase + ".argumentsNamesEnKey";
		final String plNameKey = keyBase + ".argumentsNamesPlKey";
		final String updatedDaysKey = keyBase + ".argumentsUpdatedDaysKey";
		final String updatedMonthsKey = keyBase + ".argumentsUpdatedMonthsKey";
		final String updatedYearsKey = keyBase + ".argumentsUpdatedYearsKey";
		final String versionsKey = keyBase + ".argumentsVersionsKey";
		final String sizesKey = keyBase + ".argumentsSizesKey";
		final String enUrlKey = keyBase + ".argumentsUrlsEnKey";
		final String plUrlKey = keyBase + ".argumentsUrlsPlKey";
		final String downloadingKey = keyBase + ".argumentsDownloadingKey";
		// Every array gets the same length, so an empty input gives empty arrays rather than
		// missing keys.
		int idList[] = new int[missingFiles.size()];
		String enNamesList[] = new String[missingFiles.size()];
		String plNamesList[] = new String[missingFiles.size()];
		int updatedDaysList[] = new int[missingFiles.size()];
		int updatedMonthsList[] = new int[missingFiles.size()];
		int updatedYearsList[] = new int[missingFiles.size()];
		int versionsList[] = new int[missingFiles.size()];
		double sizesList[] = new double[missingFiles.size()];
		String enUrlsList[] = new String[missingFiles.size()];
		String plUrlsList[] = new String[missingFiles.size()];
		boolean downloadingList[] = new boolean[missingFiles.size()];
		Iterator missingIterator;
		missingIterator = missingFiles.iterator();
		int count = 0;
		FileItem file;
		while (missingIterator.hasNext()) {
			file = (FileItem) missingIterator.next();
			idList[count] = file.getId();
			enNamesList[count] = file.getNameEn();
			plNamesList[count] = file.getNamePl();
			updatedDaysList[count] = file.getUpdatedDay();
			updatedMonthsList[count] = file.getUpdatedMonth();
			updatedYearsList[count] = file.getUpdatedYear();
			versionsList[count] = file.getVersion();
			sizesList[count] = file.getSize();
			enUrlsList[count] = file.getUrlEn();
			plUrlsList[count] = file.getUrlPl();
			downloadingList[count] = file.isDownloading();
			count += 1;
		}
		args.putIntArray(idKey, idList);
		args.putStringArray(enNameKey, enNamesList);
		args.putStringArray(plNameKey, plNamesList);
		args.putIntArray(updatedDaysKey, updatedDaysList);
		args.putIntArray(updatedMonthsKey, updatedMonthsList);
		args.putIntArray(updatedYearsKey, updatedYearsList);
		args.putIntArray(versionsKey, versionsList);
		args.putDoubleArray(sizesKey, sizesList);
		args.putStringArray(enUrlKey, enUrlsList);
		args.putStringArray(plUrlKey, plUrlsList);
		args.putBooleanArray(downloadingKey, downloadingList);
		return args;
	}

	/**
	 * Updates the row when the id already exists and inserts it otherwise, so saving one file
	 * twice still leaves a single row.
	 */
	private void saveFileToDb(FileItem file) {
		Context context;
		context = this.getActivity().getApplicationContext();
		FileDatabaseHelper dbHelper = new FileDatabaseHelper(context);
		final long id = file.getId();
		boolean exists = dbHelper.containsFile(id);
		if (exists) {
			dbHelper.updateFile(file);
		} else {
			dbHelper.addFile(file);
		}
	}
	
	private boolean isFileStored(int fileId) {
		FileDatabaseHelper dbHelper;
		dbHelper = new FileDatabaseHelper(this.getActivity());
		final long id = fileId;
		return dbHelper.containsFile(id);
	}
	
	/**
	 * Position in files of the first item with the given id, or -1 when none matches.
	 */
	private int indexOfFile(int fileId) {
		Iterator iterator;
		iterator = files.iterator();
		int count;
		count = 0;
		while (iterator.hasNext()) {
			final FileItem file;
			file = (FileItem) iterator.next();
			if (file.getId() == fileId) {
				return count;
			} else {
				count += 1;
			}
		}
		return -1;
	}
	
	private void removeFileFromDb(FileItem file) {
		FileDatabaseHelper dbHelper;
		dbHelper = new FileDatabaseHelper(this.getActivity().getApplicationContext());
		if (dbHelper.containsFile(file.getId())) {
			dbHelper.deleteFile(file.getId());
		}
	}

	/**
	 * Adds the deletion dialog to the child fragment manager, where dismissDeletingDialog looks
	 * for it by the same tag. The dialog cannot be cancelled, so the user must answer it.
	 */
	private void showDeletingFilesDialog(ArrayList files) {
		FileManagerDeletingFilesDialog dialog = new FileManagerDeletingFilesDialog();
		dialog.setArguments(buildDeleteArgs(files));
		dialog.setCancelable(false);
		
		FragmentManager fragmentManager;
		fragmentManager = FileManagerFragment.this.getChildFragmentManager();
		String fragmentTag = "com.lanrenix.usembassy.fragments.dialogFragments.FileManagerDeletingFilesDialogFragment.tag";
		try {
			fragmentManager.beginTransaction().add(dialog, fragmentTag)
					.commit();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A stored file that is not downloading opens in the viewer. A file that is downloading is
	 * ignored, whether stored or not. An unstored idle file is downloaded when a network is
	 * available; otherwise a toast is shown instead.
	 */
	void onFileClicked(int position) {
		// downloadFile saves a row before the download starts, so a stored file may still be
		// downloading. The isDownloading check keeps such a file from being opened.
		if (isFileStored(((FileItem)files.get(position)).getId())) {
			if (!((FileItem)files.get(position)).isDownloading()) {
				openPdfViewer(position);
			}
		} else {
			if (((FileItem)files.get(position)).isDownloading()) {
				return;
			} else {
				if (!isNetworkAvailable()) {
					showNoInternetDownloadMessage();
				} else {
					downloadFile(position);
				}
			}
		}
	}
	
	private void markDownloading(FileItem file) {
		file.setDownloading(true);
	}

	/**
	 * Builds the file name from the id and the current language and passes it to the PDF reader
	 * under the FileName extra. For example, id 42 with language EN gives 42_EN.pdf.
	 */
	private void openPdfViewer(int position) {
		final String name;
		name = ((FileItem)files.get(position)).getId()+"_"+getLanguage()+".pdf";
		Intent intent = new Intent(this.getActivity(), PDFReaderAct.class);
		intent.putExtra("FileName", name);
		startActivity(intent);
	}
	
	private void unmarkDownloading(FileItem file) {
		file.setDownloading(false);
	}
	
	/**
	 * Creates arguments for the one-file downloader fragment.
	 */
	private Bundle buildDownloadArgs(FileItem file) {
		Bundle args;
		args = new Bundle();
		final String base = "com.lanrenix.usembassy.fragments.asyncTaskFragments.OneFileDownloaderFragment";
		final String idKey = base + ".argumentsFileIdKey";
		final String enNameKey = base + ".argumentsFileNameEnKey";
		final String plNameKey = base + ".argumentsFileNamePlKey";
		final String updatedDayKey = base + ".argumentsFileUpdatedDayKey";
		final String updatedMonthKey = base + ".argumentsFileUpdatedMonthKey";
		final String updatedYearKey = base + ".argumentsFileUpdatedYearKey";
		final String versionKey = base + ".argumentsFileVersionKey";
		final String sizeKey = base + ".argumentsFileSizeKey";
		final String enUrlKey = base + ".argumentsFileUrlEnKey";
		final String plUrlKey = base + ".argumentsFileUrlPlKey";
		final String downloadingKey = base + ".argumentsFileDownloadingKey";
		args.putInt(idKey, file.getId());
		args.putString(enNameKey, file.getNameEn());
		args.putString(plNameKey, file.getNamePl());
		args.putInt(updatedDayKey, file.getUpdatedDay());
		args.putInt(updatedMonthKey, file.getUpdatedMonth());
		args.putInt(updatedYearKey, file.getUpdatedYear());
		args.putInt(versionKey, file.getVersion());
		args.putDouble(sizeKey, file.getSize());
		args.putString(enUrlKey, file.getUrlEn());
		args.putString(plUrlKey, file.getUrlPl());
		args.putBoolean(downloadingKey, file.isDownloading());
		return args;
	}

	/**
	 * Starts downloading thread for the specified file.
	 */
	private void downloadFile(int position) {
		SwipeListView swipeList;
		swipeList = (SwipeListView) this.rootView.findViewById(
				R.id.file_manager_layout_swipe_list_view);
		if (swipeList == null) {
			return;
		} else {
			// Marks and saves the item before the download starts. The list then shows it as
			// downloading, and later taps see it as stored but busy. The downloader is added last,
			// after the list is redrawn.
			markDownloading((FileItem) files.get(position));
			saveFileToDb((FileItem) files.get(position));
			this.refreshSwipeList();
			FileListAdapter adapter = (FileListAdapter) swipeList.getAdapter();
			adapter.notifyDataSetChanged();
			showDownloadDialog(position);
		}
	}

	/**
	 * Adds the downloader fragment under the tag that dismissDownloadDialog looks up, passing the
	 * file's fields as arguments.
	 */
	private void showDownloadDialog(int position) {		
		OneFileDownloaderFragment downloadFragment = new OneFileDownloaderFragment();
		downloadFragment.setArguments(buildDownloadArgs((FileItem) files.get(position)));
		FragmentManager fragmentManager;
		fragmentManager = this.getFragmentManager();
		try {
			fragmentManager.beginTransaction().add(downloadFragment,
					"com.lanrenix.usembassy.fragments.asyncTaskFragments.OneFileDownloaderFragment.tag").commit();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Online, starts a FileListTask. Offline, shows the stored files at once along with a toast
	 * about the missing connection.
	 */
	@Override
	public void onLayoutReady() {
		if (!isNetworkAvailable()) {
			showFiles(getStoredFiles());
			showNoInternetFilesMessage();
		} else {
			loadTask = new FileListTask(this);
			loadTask.execute();
		}
	}

	@Override
	public void release() {
	}
	
	/**
	 * Closes any row left swiped open. Callers run it before notifyDataSetChanged so a redrawn row
	 * does not stay open.
	 */
	public void refreshSwipeList() {
		SwipeListView swipeList;
		swipeList = (SwipeListView) this.rootView.findViewById(
				R.id.file_manager_layout_swipe_list_view);
		swipeList.closeOpenedItems();
	}
	
	/**
	 * Removes the downloader fragment found by its tag; when there is none, nothing happens.
	 */
	public void dismissDownloadDialog() {
		FragmentManager fragmentManager;
		fragmentManager = this.getFragmentManager();
		final String tag = "com.lanrenix.usembassy.fragments.asyncTaskFragments.OneFileDownloaderFragment.tag";
		Fragment dialog = fragmentManager.findFragmentByTag(tag);
		if (dialog == null) {
			return;
		} else {
			try {
				fragmentManager.beginTransaction().remove(dialog).commit();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Order matters here. rootView must be inflated before any lookup, leftover dialogs are
	 * removed before new ones can appear, and the layout record is loaded before setTitleText
	 * reads it.
	 */
	@Override
	@SuppressLint("UseSparseArrays")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.file_manager_layout, container, false);
		this.dismissDeletingDialog();
		this.dismissServerErrorDialog();
		this.loadLayoutRecord();
		this.setupTitleBar();
		this.setTitleText();
		this.setupBackButton();
		this.setupSwipeList();
		this.setupFileList();
		// Only a recreated fragment starts loading the list here; on first creation, nothing in
		// this method does.
		this.reloadIfSaved(savedInstanceState);
		return this.rootView;
	}

	/**
	 * Shows the progress overlay now and posts the title and swipe setup as a later message on
	 * this thread's looper, so the overlay appears before that work runs.
	 */
	@Override
	public void refresh() {
		this.showProgress();
		Handler handler = new Handler();
		DeferredSetupRunnable setup = new DeferredSetupRunnable(this);
		handler.post(setup);
	}

	/**
	 * On a failed download, shows an error, drops the row downloadFile saved, clears the
	 * downloading flag and redraws the list so the file can be tapped again.
	 */
	public void onFileDownloadFailed(FileItem file) {
		this.showFileErrorDialog();
		this.removeFileFromDb(file);
		this.unmarkDownloading(file);
		this.replaceFileInList(file);
		SwipeListView swipeListView;
		swipeListView = (SwipeListView) rootView.findViewById(
				R.id.file_manager_layout_swipe_list_view);
		if (swipeListView == null) {
			return;
		} else {
			this.refreshSwipeList();
			FileListAdapter adapter = (FileListAdapter) swipeListView.getAdapter();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A null list is treated as a failed load: an error dialog is shown and the progress overlay
	 * is hidden. Otherwise the list becomes files, is checked for stored files it no longer
	 * contains, and is bound to a fresh adapter.
	 */
	public void showFiles(ArrayList list) {
		if (list == null) {
			this.showServerErrorDialog();
			this.hideProgress();
		} else {
			files = list;
			this.promptDeleteMissingFiles(files);
			FileListAdapter adapter = new FileListAdapter(
					this.getActivity(), R.layout.swipe_list_view_row_layout, list, this);
			SwipeListView swipeListView;
			swipeListView = (SwipeListView) rootView.findViewById(
					R.id.file_manager_layout_swipe_list_view);
			if (swipeListView == null) {
				return;
			} else {
				swipeListView.setAdapter(adapter);
				this.hideProgress();
			}
		}
	}
	
	/**
	 * cancel(true) also interrupts the list task if it is running.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (loadTask != null) {
			loadTask.cancel(true);
		}
	}
	
	/**
	 * Clears the downloading flag before saving, so the stored row no longer marks the file as
	 * busy. Then swaps the item into files and redraws the list.
	 */
	public void onFileDownloaded(FileItem newFile) {
		this.unmarkDownloading(newFile);
		this.saveFileToDb(newFile);
		this.replaceFileInList(newFile);
		SwipeListView swipeListView;
		swipeListView = (SwipeListView) rootView.findViewById(
				R.id.file_manager_layout_swipe_list_view);
		if (swipeListView == null) {
			return;
		} else {
			this.refreshSwipeList();
			FileListAdapter adapter = (FileListAdapter) swipeListView.getAdapter();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * For each file, removes both the EN and PL copies and its database row, whichever language is
	 * currently selected.
	 */
	public void deleteFilesPermanently(ArrayList missingFiles) {
		FileDatabaseHelper db;
		db = new FileDatabaseHelper(this.getActivity().getApplicationContext());
		int id;
		for (Object object: missingFiles) {
			FileItem file = (FileItem) object;
			id = file.getId();
			this.deleteLocalEnFile(id);
			this.deleteLocalPlFile(id);
			db.deleteFile(id);
		}
	}
}
