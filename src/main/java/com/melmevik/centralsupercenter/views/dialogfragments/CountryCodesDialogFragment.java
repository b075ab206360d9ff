/*
 * Shows a full-screen, searchable list of countries read from a bundled JSON resource. setupViews
 * builds the list, replaces the base close icon with a back icon and passes each change of the
 * search text to the adapter's filter. The data is loaded on the main thread each time the views
 * are set up, before the adapter is attached.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Country;
import com.melmevik.centralsupercenter.views.adapters.CountriesListAdapter;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class CountryCodesDialogFragment extends BaseDialogFragment {
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CountriesListAdapter adapter;

    /**
     * Reads the whole raw resource as UTF-8 text in 1024-char chunks, parses it as a JSON array
     * and turns each element into a Country with Gson. An empty resource gives an empty list. An
     * I/O or JSON error is logged and the countries parsed before it are returned, so the result
     * may be partial but is never null.
     */
    private List<Country> loadCountries() {
        List<Country> countries = new ArrayList<>();
        InputStream is = getResources().openRawResource(R.raw.countries_data);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            is.close();
            String jsonString = writer.toString();
            if (jsonString != null && !jsonString.isEmpty()) {
                JSONArray jsonArray = new JSONArray(jsonString);
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getString hands each element to Gson as text; for an object element that
                    // text is its JSON form.
                    countries.add(gson.fromJson(jsonArray.getString(i), Country.class));
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        return countries;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialogfragment_country_code;
    }

    @Override
    public void setupViews() {
        tvTitle.setText(getString(R.string.select_country_code));
        // This runs after the base class set the close icon, so the back icon wins; tapping it
        // still dismisses through the base listener.
        toolbar.setNavigationIcon(R.drawable.ic_backicon);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.colorDivider)
                .sizeResId(R.dimen.divider_height)
                .showLastDivider()
                .margin(0, 0)
                .build();

        recyclerView.addItemDecoration(itemDecoration);
        adapter = new CountriesListAdapter(this, loadCountries());
        recyclerView.setAdapter(adapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Trimmed and lowercased, so "  Fr" reaches the filter as "fr".
                adapter.filter(newText.trim().toLowerCase());
                // Returning false on both callbacks leaves the SearchView's default handling in
                // place; submitting does nothing extra.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
    }
}
