/*
 * Shows GetOperations entries in a spinner-like view, each as a TextView built in code from the
 * item's getText(). Count, lookup and add all work on the list handed to the constructor.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.GetOperations;

public class OprationAdapter extends ArrayAdapter<GetOperations> {
    private Context context;
    private List<GetOperations> objects;
    public OprationAdapter(Context context, int textViewResourceId, List<GetOperations> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.objects = objects;
    }
    @Override
    public void add(GetOperations object) {
        // Appends to the constructor's list; the widget shows the new entry only after
        // notifyDataSetChanged is called.
        objects.add(object);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public GetOperations getItem(int position) {
        return objects.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a fresh TextView on every call instead of using convertView; padding is 10 pixels
        // per side and size 15 is in scaled pixels.
        TextView lblStatus = new TextView(context);
        lblStatus.setText(objects.get(position).getText());
        lblStatus.setPadding(10,10,10,10);
        lblStatus.setTextSize(15);
        return lblStatus;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // Drop-down rows use size 18, larger than the 15 of the closed view.
        TextView lblStatus = new TextView(context);
        lblStatus.setText(objects.get(position).getText());
        lblStatus.setPadding(10,10,10,10);
        lblStatus.setTextSize(18);
        return lblStatus;
    }
    @Override
    public long getItemId(int position)
    {
        // The id is the position itself.
        return position;
    }
}
