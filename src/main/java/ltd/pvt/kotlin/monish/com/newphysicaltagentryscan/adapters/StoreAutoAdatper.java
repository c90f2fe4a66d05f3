/*
 * Backs an auto-complete field over GetStores, showing each store as "code - desc" and narrowing
 * the list as the user types. ListFilter copies the full list on its first run, matches the typed
 * prefix against that copy, and then swaps the adapter's dataList for the result, so getCount,
 * getItem and getView read whatever the latest filter published.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.GetStores;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.R;

public class StoreAutoAdatper extends ArrayAdapter {

    /**
     * Rows currently shown; replaced by each published filter result.
     */
    private List<GetStores> dataList;
    /**
     * Full store list, copied from dataList the first time filtering runs and not reassigned after
     * that.
     */
    private List<GetStores> dataListAllItems;
    private int itemLayout;
    private ListFilter listFilter = new ListFilter();
    private Context mContext;

    public StoreAutoAdatper(Context context, List<GetStores> objects) {
        // simple_list_item_1 goes to the superclass, but getView inflates my_auto_row itself.
        super(context, android.R.layout.simple_list_item_1, objects);
        this.dataList = objects;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public GetStores getItem(int position) {
        Log.d("CustomListAdapter", "" + String.valueOf(dataList.get(position)));
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetStores store = getItem(position);

        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);

        TextView tv_customer = (TextView) convertView.findViewById(R.id.tvCustomer);

        if (tv_customer != null)
        {
            // A store with code "S01" and description "Main" shows as "S01 - Main".
            tv_customer.setText(store.getStoreCode()+" - "+store.getStoreDesc());
        }

        return convertView;
    }

    @Override
    @NonNull
    public Filter getFilter() {
        return listFilter;
    }

    public class ListFilter extends Filter {
        private Object lock = new Object();

        /**
         * Filter runs this off the UI thread, which is why the lock guards the shared snapshot.
         */
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The snapshot is taken once, so it keeps the full list even after dataList has been
            // narrowed.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<GetStores>(dataList);
                }
            }

            // A null or empty prefix restores every store.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                // Matching ignores case and is anchored at the start: "ma" keeps code "MA7" or
                // description "Main Road" but not "Old Main".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<GetStores> filteredItems = new ArrayList<GetStores>();

                for (GetStores store : dataListAllItems) {
                    if (store.getStoreDesc().toLowerCase().startsWith(prefixString) ||
                    store.getStoreCode().toLowerCase().startsWith(prefixString)) {
                        filteredItems.add(store);
                    }
                }

                results.values = filteredItems;
                results.count = filteredItems.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            if (filterResults.values != null) {
                dataList = (ArrayList<GetStores>) filterResults.values;
            } else {
                dataList = null;
            }

            // A non-empty result redraws the list; zero matches invalidates the view.
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }
    }

}
