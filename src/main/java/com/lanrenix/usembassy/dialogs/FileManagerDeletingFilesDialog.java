/*
 * onCreateDialog rebuilds one FileItem for each index of the argument arrays, keeps them in
 * filesToDelete, and lists their names in the current language in a confirmation. Keep only closes
 * the dialog; Delete hands this fragment to ConfirmActionListener.
 */
package com.lanrenix.usembassy.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.objects.FileItem;

import java.util.ArrayList;

/**
 * Offers to delete the stored documents that the server no longer lists; its arguments carry them
 * as parallel arrays. Shown from the file manager's child fragment manager, which deletes them.
 */
public class FileManagerDeletingFilesDialog extends DialogFragment {
	/**
	 * Each argument key is this prefix plus a suffix such as "IdsKey", and it must match the key
	 * the caller used when writing the bundle.
	 */
	private static final String KEY = "com.lanrenix.usembassy.fragments.dialogFragments.FileManagerDeletingFilesDialogFragment.arguments";

	/**
	 * This is set only in onCreateDialog, so it stays null until the dialog has been built.
	 */
	ArrayList filesToDelete;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		int[] ids = args.getIntArray(KEY + "IdsKey");
		String[] namesEn = args.getStringArray(KEY + "NamesEnKey");
		String[] namesPl = args.getStringArray(KEY + "NamesPlKey");
		boolean english = AppHelper.getInstance(getActivity()).getLanguage().equals("EN");
		filesToDelete = new ArrayList();
		StringBuilder names = new StringBuilder();
		// The ids array sets the count, so every other array needs at least as many entries, and
		// index i of every array describes the same document.
		for (int i = 0; i < ids.length; i++) {
			filesToDelete.add(new FileItem(ids[i], namesEn[i], namesPl[i], args.getIntArray(KEY + "UpdatedDaysKey")[i],
					args.getIntArray(KEY + "UpdatedMonthsKey")[i], args.getIntArray(KEY + "UpdatedYearsKey")[i],
					args.getIntArray(KEY + "VersionsKey")[i], args.getDoubleArray(KEY + "SizesKey")[i],
					args.getStringArray(KEY + "UrlsEnKey")[i], args.getStringArray(KEY + "UrlsPlKey")[i],
					args.getBooleanArray(KEY + "DownloadingKey")[i]));
			// Each name starts on a new line, so the message shows one document per line; an empty
			// ids array leaves the list blank.
			names.append("\n").append(english ? namesEn[i] : namesPl[i]);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.file_manager_deleting_files_title);
		builder.setMessage(getString(R.string.file_manager_deleting_files_message, names));
		// With a null listener, Keep just dismisses the dialog.
		builder.setNegativeButton(R.string.keep, null);
		builder.setPositiveButton(R.string.delete, new ConfirmActionListener(this));
		return builder.create();
	}
}
