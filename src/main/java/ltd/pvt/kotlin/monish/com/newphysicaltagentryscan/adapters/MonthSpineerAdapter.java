/*
 * Draws each GetMonths as a plain TextView of its text, in both the closed spinner and its
 * dropdown; holding and returning items stays with ArrayAdapter.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.GetMonths;

/**
 * Month spinner adapter over the caller's list; rows show each month's text.
 */
public class MonthSpineerAdapter extends ArrayAdapter<GetMonths> {

    public MonthSpineerAdapter(Context context, int textViewResourceId, List<GetMonths> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed view and the dropdown rows look the same. The layout id given to the
        // constructor is never inflated, since both views are built in code.
        return getMonthView(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getMonthView(position);
    }

    private View getMonthView(int position) {
        // A new TextView is made on each call; convertView is never reused.
        TextView lblMonth = new TextView(getContext());
        lblMonth.setText(getItem(position).getText());
        lblMonth.setPadding(10, 10, 10, 10);
        lblMonth.setTextSize(15);
        return lblMonth;
    }
}
