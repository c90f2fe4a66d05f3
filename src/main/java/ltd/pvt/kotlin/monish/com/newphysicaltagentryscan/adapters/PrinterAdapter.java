/*
 * Shows PrinterList entries in a spinner-like view, each as a TextView made in code from
 * getText(). Count, lookup and add all use the list passed to the constructor, so the caller's
 * later changes to that list show up once the adapter is told to refresh.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.PrinterList;

public class PrinterAdapter extends ArrayAdapter<PrinterList> {
    private Context context;
    private List<PrinterList> objects;
    public PrinterAdapter(Context context, int textViewResourceId, List<PrinterList> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.objects = objects;
    }
    @Override
    public void add(PrinterList object) {
        // Adds straight to the shared list; call notifyDataSetChanged to redraw.
        objects.add(object);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public PrinterList getItem(int position) {
        return objects.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView for each row, with 10-pixel padding and text size 15 in scaled pixels.
        TextView lblStatus = new TextView(context);
        lblStatus.setText(objects.get(position).getText());
        lblStatus.setPadding(10,10,10,10);
        lblStatus.setTextSize(15);
        return lblStatus;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // Same look as getView, so the open list matches the closed field.
        TextView lblStatus = new TextView(context);
        lblStatus.setText(objects.get(position).getText());
        lblStatus.setPadding(10,10,10,10);
        lblStatus.setTextSize(15);
        return lblStatus;
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }
}
