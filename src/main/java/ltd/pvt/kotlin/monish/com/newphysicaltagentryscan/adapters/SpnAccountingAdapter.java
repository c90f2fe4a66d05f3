/*
 * Lists AccountingResponse records by their financial period string for a spinner. getCount,
 * getItem and both view methods index into the one list given to the constructor, and each row is
 * a TextView built in code rather than inflated from a layout.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.AccountingResponse;

public class SpnAccountingAdapter extends ArrayAdapter<AccountingResponse>{
    private Context context;

    private List<AccountingResponse> objects;

    public SpnAccountingAdapter(Context context, int textViewResourceId, List<AccountingResponse> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.objects = objects;
    }

    @Override
    public void add(AccountingResponse object) {
        // Writes into the constructor's list directly; a refresh needs notifyDataSetChanged.
        objects.add(object);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public AccountingResponse  getItem(int position) {
        return objects.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView lblFinPeriod;

        // Each call makes a new TextView showing getFinPeriod(), size 15 in scaled pixels, with
        // 10-pixel padding.
        lblFinPeriod = new TextView(context);
        lblFinPeriod.setText(objects.get(position).getFinPeriod());
        lblFinPeriod.setTextSize(15);
        lblFinPeriod.setPadding(10,10,10,10);
        return lblFinPeriod;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        TextView lblFinPeriod;

        // Drop-down rows match the closed view exactly.
        lblFinPeriod = new TextView(context);
        lblFinPeriod.setText(objects.get(position).getFinPeriod());
        lblFinPeriod.setTextSize(15);
        lblFinPeriod.setPadding(10,10,10,10);
        return lblFinPeriod;
    }
    @Override
    public long getItemId(int position)
    {
        // Position doubles as the item id.
        return position;
    }
}
