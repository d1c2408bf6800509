/*
 * Confirmation dialog shown before a volume is downloaded. The title is the current toolbarTitle.
 * Download starts DownloadService, which reads BOOK_URL and BOOK_NAME from GlobalVariable, so
 * those must already be set. Cancel has no listener and only dismisses the dialog.
 */
package com.soldavex.booksapp.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soldavex.booksapp.global.GlobalVariable;
import com.soldavex.booksapp.services.DownloadService;

import islamicbooks.jannatishahabi.R;

/**
 * Asks whether to download the current volume; Download starts DownloadService.
 */
public class DownloadDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(GlobalVariable.toolbarTitle)
                .setMessage(R.string.download_message)
                .setPositiveButton(R.string.download, (dialog, which) ->
                        requireContext().startService(new Intent(requireContext(), DownloadService.class)))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
