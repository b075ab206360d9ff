/*
 * A RecyclerView adapter over a filtered copy of the countries. filter rebuilds the shown list
 * from the full one, and onBindViewHolder prints each row as the name with its dial code in
 * brackets. A row tap sends the result straight to the dialog's target fragment through
 * onActivityResult rather than through an activity.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries of the country-code picker, narrowed by filter. Tapping a country hands its
 * dialling code to the dialog's target fragment as the "countryCode" extra and closes the dialog.
 */
public class CountriesListAdapter extends RecyclerView.Adapter<CountriesListAdapter.ViewHolder> {
    private DialogFragment dialog;
    private List<Country> allCountries;
    private List<Country> countries;

    public CountriesListAdapter(DialogFragment dialog, List<Country> countries) {
        this.dialog = dialog;
        // The caller's list is kept as the source for every filter, while countries is a separate
        // copy, so clearing it in filter never empties the source.
        this.allCountries = countries;
        this.countries = new ArrayList<>(countries);
    }

    /**
     * Keeps the countries whose name (lower-cased) or dialling code contains the query; an empty
     * query shows them all.
     */
    public void filter(String query) {
        // The list is rebuilt from scratch on each call, in source order; for example, the query
        // "ind" keeps a country named India through its lower-cased name.
        countries.clear();
        for (Country country : allCountries) {
            if (country.getName().toLowerCase().contains(query) || country.getDialCode().contains(query)) {
                countries.add(country);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Country country = countries.get(position);
        holder.tvCountry.setText(country.getName() + " (" + country.getDialCode() + ")");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCountry;

        public ViewHolder(View itemView) {
            super(itemView);
            // The list_item layout's root must be a TextView, because the whole row is cast to
            // one.
            tvCountry = (TextView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION comes back when the row is no longer bound to a position, so a
                    // tap at that moment is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position indexes the filtered list, so the country picked is the one
                    // shown on the row.
                    Country country = countries.get(getAdapterPosition());
                    if (dialog.getTargetFragment() != null) {
                        dialog.getTargetFragment().onActivityResult(dialog.getTargetRequestCode(), Activity.RESULT_OK,
                                new Intent().putExtra("countryCode", country.getDialCode()));
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
