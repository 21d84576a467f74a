/*
 * Shows a single-choice list of zone names taken from the "TIMEZONELIST" argument, with the row at
 * "TIMEZONEINDEX" preselected. Tapping a row only records selectedIndex. OK reports that index to
 * the parent fragment through Callback, both as resultCode and as a "TIMEZONEINDEX" extra, with
 * dialogContext 0. Cancel closes the dialog without a report.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class TimeZoneDialogFragment extends DialogFragment {
    /**
     * ダイアログの結果を受け取るインターフェース
     */
    public interface Callback {
        /**
         * Implemented by the parent fragment, which the OK handler casts to this type; a parent
         * that does not implement it causes ClassCastException.
         */
        void onDialogResult(int dialogContext, int resultCode, Intent data);
    }

    private int selectedIndex;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must have been set before the dialog is shown, or reading them throws
        // NullPointerException.
        String[] items = getArguments().getStringArray("TIMEZONELIST");
        selectedIndex = getArguments().getInt("TIMEZONEINDEX");

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.time_zone_select));
        alertDialogBuilder.setSingleChoiceItems(
                items,
                selectedIndex,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Just remembers the choice; nothing is reported until OK.
                        selectedIndex = which;
                    }
                });

        // ボタンクリック時の処理
        alertDialogBuilder.setPositiveButton(
                getString(R.string.cmd_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Callback callback = (Callback) getParentFragment();
                        Intent data = new Intent();
                        data.putExtra("TIMEZONEINDEX",selectedIndex);
                        // resultCode and the extra carry the same index, e.g. picking the fourth
                        // row sends 3 in both.
                        callback.onDialogResult(0,selectedIndex, data);
                        dismiss();
                    }
                });

        alertDialogBuilder.setNegativeButton(
                getString(R.string.cmd_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                });

        // AlertDialogを返す
        return alertDialogBuilder.create();
    }
}
