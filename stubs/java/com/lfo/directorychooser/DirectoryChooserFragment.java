/*
 * Stand-in for the directory chooser library's dialog (not served by a registry): it lists the
 * folders under the current one; a click steps into a folder, OK chooses the current folder and
 * Cancel gives up. It reports to its target fragment.
 */
package com.lfo.directorychooser;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DirectoryChooserFragment extends DialogFragment {

    private DirectoryChooserConfig config;
    private File current;
    private ArrayAdapter<String> folders;

    public static DirectoryChooserFragment newInstance(DirectoryChooserConfig config) {
        DirectoryChooserFragment fragment = new DirectoryChooserFragment();
        fragment.config = config;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        current = new File(config.initialDirectory);
        folders = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(current.getAbsolutePath())
                .setSingleChoiceItems(folders, -1, (d, which) -> {
                    current = new File(current, folders.getItem(which));
                    ((AlertDialog) d).setTitle(current.getAbsolutePath());
                    ((AlertDialog) d).getListView().clearChoices();
                    listFolders();
                })
                .setPositiveButton(android.R.string.ok,
                        (d, which) -> listener().onSelectDirectory(current.getAbsolutePath()))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener().onCancelChooser())
                .create();
        listFolders();
        return dialog;
    }

    private void listFolders() {
        List<String> names = new ArrayList<>();
        File[] files = current.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    names.add(file.getName());
                }
            }
        }
        Collections.sort(names);
        folders.clear();
        folders.addAll(names);
    }

    private OnFragmentInteractionListener listener() {
        return (OnFragmentInteractionListener) getTargetFragment();
    }

    public interface OnFragmentInteractionListener {
        void onSelectDirectory(String path);

        void onCancelChooser();
    }
}
