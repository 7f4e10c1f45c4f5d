/*
 * Lists merchants, showing each one's code and localized name, and filters them by text the user
 * types. merchantList is the full source and is never changed here, while displayList holds the
 * rows actually shown. The Filter's performFiltering builds a new matching list, and
 * publishResults replaces displayList with it and notifies the list so it redraws. A merchant
 * matches when the typed text appears, ignoring case, in its getNameTc, getNameEn or code value.
 */
package com.ixlero.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlero.app.R;
import com.ixlero.app.pojo.Merchant;
import com.ixlero.app.util.LogController;
import com.ixlero.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MerchantListAdapter extends ArrayAdapter<Merchant> {

    private LayoutInflater layoutInflater;
    /**
     * Full unfiltered list from the constructor; every filter pass searches all of it, not the
     * previous result.
     */
    private List<Merchant> merchantList;
    /**
     * Rows currently displayed. It starts as a copy of the full list and is replaced wholesale by
     * each filter result.
     */
    private List<Merchant> displayList = new ArrayList<Merchant>();


    private ViewHolder viewHolder;

    public MerchantListAdapter(Context context, int resource, int textViewResourceId, List<Merchant> objects) {
        super(context, resource, textViewResourceId, objects);
        this.merchantList = objects;

        resetFullList();

        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The size comes from displayList, so the count shrinks and grows with the filter.
        return merchantList != null ? this.displayList.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            RelativeLayout list_row_layout = (RelativeLayout) layoutInflater.inflate(R.layout.merchant_list_view_row, null);

            TextView merchant_code_textView = (TextView) list_row_layout.findViewById(R.id.list_view_merchant_code_text);
            TextView merchant_name_textView = (TextView) list_row_layout.findViewById(R.id.list_view_text);

            viewHolder.merchant_code_textView = merchant_code_textView;
            viewHolder.merchant_name_textView = merchant_name_textView;

            contentView = list_row_layout;
            contentView.setTag(viewHolder);
        } else {
            contentView = convertView;
            viewHolder = (ViewHolder) contentView.getTag();
        }

        // Position indexes displayList, not the superclass's list, so after filtering position 0
        // is the first match.
        Merchant merchant = this.displayList.get(position);

        LogController.log("List - " + merchant.localizedName());

        viewHolder.merchant_code_textView.setText(merchant.getCode());
        viewHolder.merchant_name_textView.setText(merchant.localizedName());

        return contentView;
    }


    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call. Under Android's Filter, performFiltering runs on
        // a worker thread and publishResults on the UI thread, so displayList is only changed on
        // the UI thread.
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is cleared and refilled in place rather than replaced, so the reference
                // held by this adapter stays the same.
                displayList.clear();

                displayList.addAll((List<Merchant>) results.values);

                refreshAdapter();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Merchant> filteredMerchantList = new ArrayList<Merchant>();
                for (Merchant merchant : merchantList) {
                    // Each merchant is added at most once even when several fields match. With
                    // "ab", a merchant with code "AB01" and English name "Abc" is added once.
                    Boolean isMatch = false;
                    if (checkIsMatch(constraint, merchant.getNameTc())) {
                        isMatch = true;
                    }
                    if (checkIsMatch(constraint, merchant.getNameEn())) {
                        isMatch = true;
                    }
                    if (checkIsMatch(constraint, merchant.getCode())) {
                        isMatch = true;
                    }

                    if (isMatch) {
                        filteredMerchantList.add(merchant);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredMerchantList;

                return filterResults;
            }
        };
    }

    private void resetFullList() {
        this.displayList.clear();
        this.displayList.addAll(merchantList);
    }

    private void refreshAdapter() {
        this.notifyDataSetChanged();
    }

    /**
     * A value that StringUtil reports as empty never matches. Otherwise both strings are
     * lowercased and a substring test is done: "cof" matches "Coffee Shop". An empty constraint
     * matches every non-empty value, because every string contains "".
     */
    private boolean checkIsMatch(CharSequence constraint, String value) {
        if (!StringUtil.isStringEmpty(value)) {
            String constraintString = constraint.toString().toLowerCase();
            String valueString = value.toLowerCase();

            if (valueString.contains(constraintString)) {
                return true;
            }
        }

        return false;
    }

    private class ViewHolder {
        TextView merchant_name_textView;
        TextView merchant_code_textView;
    }
}
