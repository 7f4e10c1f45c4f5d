/*
 * Shows each Category's localized name in a list_view_row layout. Rows are recycled through a
 * holder kept in the view's tag, so findViewById runs only when a new row is inflated.
 */
package com.ixlero.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlero.app.R;
import com.ixlero.app.pojo.Category;

import java.util.List;

public class MerchantCateListViewAdapter extends ArrayAdapter<Category> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<Category> category;
    /**
     * Holds whichever holder the current getView call is using; it is reassigned on every call and
     * means nothing between calls.
     */
    private ViewHolder viewHolder;
    private List<String> cate_name_list;

    public MerchantCateListViewAdapter(Context context, int resource, int textViewResourceId, List<Category> objects) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
        this.category = objects;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads from the same list reference that was passed to the superclass constructor.
        Category item = category.get(position);
        View contentView;

        // With no recycled row, a new one is inflated and its text view is cached in the tag. A
        // recycled row instead supplies its cached holder.
        if (convertView == null) {
            RelativeLayout list_row_layout = (RelativeLayout) layoutInflater.inflate(R.layout.list_view_row, null);

            TextView textView = (TextView) list_row_layout.findViewById(R.id.list_view_text);

            viewHolder = new ViewHolder();
            viewHolder.cellTextView = textView;

            contentView = list_row_layout;

            contentView.setTag(viewHolder);
        } else {
            contentView = convertView;

            viewHolder = (ViewHolder) contentView.getTag();
        }

        viewHolder.cellTextView.setText(item.localizedName());

        return contentView;
    }

    private class ViewHolder {
        TextView cellTextView;

    }
}
