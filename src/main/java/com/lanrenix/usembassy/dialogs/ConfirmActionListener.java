/*
 * Confirm-button listener that permanently deletes the files listed by the deleting-files dialog.
 */
package com.lanrenix.usembassy.dialogs;

import android.content.DialogInterface;

import com.lanrenix.usembassy.fragments2.FileManagerFragment;

class ConfirmActionListener implements DialogInterface.OnClickListener {

	final FileManagerDeletingFilesDialog owner;
	
	ConfirmActionListener(FileManagerDeletingFilesDialog owner) {
		this.owner = owner;
	}
	
	/**
	 * The dialog must be shown as a child of a FileManagerFragment; the owner's filesToDelete list
	 * is passed on unchanged.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((FileManagerFragment) owner.getParentFragment()).deleteFilesPermanently(owner.filesToDelete);
	}
}
