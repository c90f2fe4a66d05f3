/*
 * Keeps two lists: the full set, copied at construction, and the list currently shown. The filter
 * builds a new shown list from the full set on every text change. getCount, getItem and getView
 * read only the shown list, so any position the dropdown reports refers to a filtered row.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.R;

/**
 * Autocomplete adapter over a list of models, filtered as StoreAutoAdatper filters stores: rows
 * read "code - desc", and typed text matches the start of any of the model's search texts,
 * ignoring case. getItem returns the model of the row now shown at that position.
 */
public abstract class SearchAutoAdapter<T> extends ArrayAdapter<T> {

    /**
     * Starts as the caller's own list and is replaced by each filter result; filtering never
     * changes the list held inside ArrayAdapter.
     */
    private List<T> dataList;
    /**
     * Filtering always starts from this copy, so a shorter prefix widens the results again; items
     * added to the caller's list later are not seen.
     */
    private List<T> dataListAllItems;
    private Filter listFilter = new ListFilter();

    public SearchAutoAdapter(Context context, ArrayList<T> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.dataList = objects;
        this.dataListAllItems = new ArrayList<T>(objects);
    }

    /** The row text of an item. */
    protected abstract String getRowText(T item);

    /** The texts that typed text is matched against. */
    protected abstract String[] getSearchTexts(T item);

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is passed in.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        TextView tv_row = (TextView) convertView.findViewById(R.id.tvCustomer);
        tv_row.setText(getRowText(getItem(position)));
        return convertView;
    }

    @Override
    @NonNull
    public Filter getFilter() {
        return listFilter;
    }

    private class ListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            List<T> filteredItems = new ArrayList<T>();
            // A null prefix becomes "", which every non-null text starts with, so clearing the
            // field lists every item that has at least one non-null search text.
            String prefixString = prefix == null ? "" : prefix.toString().toLowerCase();
            for (T item : dataListAllItems) {
                for (String text : getSearchTexts(item)) {
                    // Both sides are lowercased and matched only at the start, so "rm10" matches
                    // code "RM1001" but "1001" does not; null texts are skipped.
                    if (text != null && text.toLowerCase().startsWith(prefixString)) {
                        filteredItems.add(item);
                        // break stops at the first matching text, so an item is added once even
                        // when several of its texts match.
                        break;
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredItems;
            results.count = filteredItems.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The shown list is swapped for the new result before observers are told.
            dataList = (List<T>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // An empty result tells observers the data is invalid rather than merely changed.
                notifyDataSetInvalidated();
            }
        }
    }
}
