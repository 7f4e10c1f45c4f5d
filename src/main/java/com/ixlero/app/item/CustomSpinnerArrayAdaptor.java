/*
 * Spinner adapter over a list of regions, where top-level regions (parent id 0) act as headers and
 * child regions as checkable entries. For each row, names come in English or the other language
 * depending on the locale service, and setSelectedPosition decides which child row shows a check
 * mark.
 */
package com.ixlero.app.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ixlero.app.R;
import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.pojo.Region;
import com.ixlero.app.service.impl.LocaleServiceImpl;

import java.util.List;

public class CustomSpinnerArrayAdaptor extends ArrayAdapter<Region> implements SpinnerAdapter {
	private Context mContext;
	public int count;
	private List<Region> listContent;
	/**
	 * Compared with each row index in getDropDownView to set the check mark.
	 */
	public int selectedPosition;

	public CustomSpinnerArrayAdaptor(Context context, int textViewResourceId, List<Region> objects) {
		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.listContent = objects;
	}

	@Override
	public int getCount() {
		return this.listContent.size();
	}

	@Override
	public Region getItem(int position) {
		return this.listContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell regions apart.
		return 0;
	}

	public void setSelectedPosition(int pos) {
		this.selectedPosition = pos;

	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Only the drop-down rows are customized; the closed spinner view comes from
			// ArrayAdapter using the constructor's resource.
			v = vi.inflate(R.layout.simple_spinner_dropdown_item, null);
		}
		TextView tv = (TextView) v.findViewById(R.id.spinner_text_view);
		CheckedTextView ctv = (CheckedTextView) v.findViewById(R.id.spinner_checked_text_view);

		if (GeneralServiceFactory.getLocaleService().getCurrentLanguageType().equals(LocaleServiceImpl.LANGUAGE_TYPE.EN)) {

			tv.setText("--- " + this.listContent.get(position).getNameEn() + " ---");
			ctv.setText(this.listContent.get(position).getNameEn());
		} else {
			tv.setText("--- " + this.listContent.get(position).getNameTc() + " ---");
			ctv.setText(this.listContent.get(position).getNameTc());
		}
		// Both views are hidden first because convertView may be a reused row of the other kind;
		// the right one is shown again below.
		tv.setVisibility(View.GONE);
		ctv.setVisibility(View.GONE);
		v.setClickable(true);
		// Example: a region with parent id 0 shows "--- name ---" and is marked clickable, so the
		// row takes the touch itself; a region with parent id 5 shows its plain name, checked only
		// when its position equals selectedPosition.
		if (this.listContent.get(position).getParentRegionId() == 0) {
			tv.setVisibility(View.VISIBLE);
		} else {
			v.setClickable(false);
			ctv.setVisibility(View.VISIBLE);
			if (position == this.selectedPosition) {
				ctv.setChecked(true);
			} else {
				ctv.setChecked(false);
			}
		}
		return v;
	}
}
