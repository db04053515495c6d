package com.lanrenix.usembassy.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.database.FileDatabaseHelper;
import com.lanrenix.usembassy.fragments2.FileManagerFragment;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.libraries.SwipeListView.SwipeListView;
import com.lanrenix.usembassy.objects.FileItem;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The documents of the file manager's swipe list: the front of a row shows the name in the
 * current language, the update date, the size and whether the document is stored or being
 * downloaded; its back offers "update" (download it again) and "delete" for a stored one.
 */
public class FileListAdapter extends ArrayAdapter {
	private final int rowLayout;
	private final FileManagerFragment fileManager;
	/**
	 * Last row view bound to each position; a recycled view may since show another position, which
	 * is why its tag is checked before use.
	 */
	private final SparseArray<View> rows = new SparseArray<View>();

	public FileListAdapter(Context context, int rowLayout, ArrayList files, FileManagerFragment fileManager) {
		super(context, rowLayout, files);
		this.rowLayout = rowLayout;
		this.fileManager = fileManager;
	}

	private boolean isEnglish() {
		// Any language other than "EN" shows the Polish name.
		return AppHelper.getInstance(getContext()).getLanguage().equals("EN");
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
		// Recorded with the position in its tag so onItemStartOpen can tell whether this view
		// still shows it.
		rows.put(position, row);
		row.setTag(position);
		final FileItem file = (FileItem) getItem(position);
		// Read from the database on every bind, so the back and the details reflect the current
		// stored state.
		boolean stored = new FileDatabaseHelper(getContext()).containsFile(file.getId());

		// A recycled view may have been swiped open; resetting the front shows the row closed.
		ViewHelper.setTranslationX(row.findViewById(R.id.swipe_list_view_front), 0);
		((TextView) row.findViewById(R.id.swipe_list_view_row_layout_name)).setText(isEnglish() ? file.getNameEn() : file.getNamePl());
		// Day 5, month 3, year 2014 give "05.03.2014"; Locale.US keeps ASCII digits in any device
		// language.
		String details = getContext().getString(R.string.file_list_details, String.format(Locale.US, "%02d.%02d.%d",
				file.getUpdatedDay(), file.getUpdatedMonth(), file.getUpdatedYear()), file.getSize());
		// A document being downloaded shows that state even if a copy is also stored.
		if (file.isDownloading())
			details += " · " + getContext().getString(R.string.file_list_downloading);
		else if (stored)
			details += " · " + getContext().getString(R.string.file_list_stored);
		((TextView) row.findViewById(R.id.swipe_list_view_row_layout_details)).setText(details);
		bindBack(row, stored);

		row.findViewById(R.id.swipe_list_view_row_layout_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is refreshed after the delete so the row no longer reads as stored.
				deleteStoredCopy(file);
				fileManager.refreshSwipeList();
				notifyDataSetChanged();
			}
		});
		row.findViewById(R.id.swipe_list_view_row_layout_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Offline the stored copy stays, and the user is told as on a tap on a row that isn't stored.
				if (!fileManager.isNetworkAvailable()) {
					fileManager.showNoInternetDownloadMessage();
					return;
				}
				// Without its stored copy a tap on the row downloads the document again.
				deleteStoredCopy(file);
				((SwipeListView) parent).onClickBackView(position);
			}
		});
		return row;
	}

	private void deleteStoredCopy(FileItem file) {
		// deleteFilesPermanently takes a list, so the single document is wrapped in one.
		ArrayList files = new ArrayList();
		files.add(file);
		fileManager.deleteFilesPermanently(files);
	}

	/**
	 * Only a stored document has something to update or delete.
	 */
	private void bindBack(View row, boolean stored) {
		// INVISIBLE, unlike GONE, keeps the buttons' space in the back layout.
		int visibility = stored ? View.VISIBLE : View.INVISIBLE;
		row.findViewById(R.id.swipe_list_view_row_layout_update).setVisibility(visibility);
		row.findViewById(R.id.swipe_list_view_row_layout_delete).setVisibility(visibility);
	}

	/**
	 * A row that starts to open shows the back for the document as it is stored now.
	 */
	public void onItemStartOpen(int position) {
		View row = rows.get(position);
		// The tag check skips a view that has been recycled for another position.
		if (row != null && Integer.valueOf(position).equals(row.getTag()))
			bindBack(row, new FileDatabaseHelper(getContext()).containsFile(((FileItem) getItem(position)).getId()));
	}
}
