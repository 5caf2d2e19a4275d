/*
 * Feeds a list of CountryCode entries to a list view, inflating country_list_row only when no
 * recycled row is offered, and fills the row's two text views with the entry's name and code. The
 * list is held by reference, so changes to it show only after the caller notifies the adapter.
 */
package com.solrario.ott.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrario.ott.R;
import com.solrario.ott.models.CountryCode;

import java.util.List;

/**
 * The sign-up country picker: one row per country with its name and dialling code.
 */
public class CountryListAdapter extends BaseAdapter {

    private final Context context;
    private final List<CountryCode> countryCodeList;

    public CountryListAdapter(Context context, List<CountryCode> countryCodeList) {
        this.context = context;
        this.countryCodeList = countryCodeList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no row is ever requested for it.
        return countryCodeList == null ? 0 : countryCodeList.size();
    }

    @Override
    public CountryCode getItem(int position) {
        return countryCodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; both text fields are set on every bind, so a
        // reused row never keeps an earlier country's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.country_list_row, parent, false);
        }
        CountryCode countryCode = getItem(position);
        ((TextView) convertView.findViewById(R.id.country_name)).setText(countryCode.name);
        ((TextView) convertView.findViewById(R.id.country_code)).setText(countryCode.code);
        return convertView;
    }
}
