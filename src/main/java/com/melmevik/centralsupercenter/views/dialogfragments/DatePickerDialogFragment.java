/*
 * Shows a date-picker dialog whose start date and allowed range come from the arguments bundle
 * built by newInstance. The picked date goes to dateSetListener, which has to be set before the
 * dialog is created. Without arguments, it falls back to a fixed date with no range limits.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class DatePickerDialogFragment extends DialogFragment {
    /**
     * Kept only in this field and not in the arguments bundle, so it is null unless
     * setDateSetListener ran before onCreateDialog.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * The month is zero-based, as DatePickerDialog expects. minDate and maxDate are unboxed by
     * putLong, so both must be non-null.
     */
    public static DatePickerDialogFragment newInstance(int year, int month, int day,
                                                       Long minDate, Long maxDate) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putInt("day", day);
        bundle.putLong("minDate", minDate);
        bundle.putLong("maxDate", maxDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog dialog;
        if (getArguments() != null) {
            // The date comes from the arguments, and the range is applied to the inner DatePicker
            // after the dialog is built.
            dialog = new DatePickerDialog(getActivity(), dateSetListener,
                    getArguments().getInt("year"),
                    getArguments().getInt("month"), getArguments().getInt("day"));
            dialog.getDatePicker().setMinDate(getArguments().getLong("minDate", 0L));

            dialog.getDatePicker().setMaxDate(getArguments().getLong("maxDate", 0L));
        } else {
            // Month 1 is zero-based, so this fallback opens on 1 February 1971, with no min or max
            // applied.
            dialog = new DatePickerDialog(getActivity(), dateSetListener, 1971, 1, 1);
        }

        return dialog;
    }
}
