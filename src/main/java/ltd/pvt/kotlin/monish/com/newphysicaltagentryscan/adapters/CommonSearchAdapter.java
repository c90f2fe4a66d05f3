/*
 * Tells SearchAutoAdapter how to show and match a CommonSearch: rows read code then description,
 * and typed text is tried against code, description and part number.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters;

import android.content.Context;

import java.util.ArrayList;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.CommonSearch;

/**
 * Autocomplete of the shearing store items that matched a size search.
 */
public class CommonSearchAdapter extends SearchAutoAdapter<CommonSearch> {

    public CommonSearchAdapter(Context context, ArrayList<CommonSearch> objects) {
        super(context, objects);
    }

    @Override
    protected String getRowText(CommonSearch item) {
        return item.getItemCode() + " - " + item.getItemDesc();
    }

    @Override
    protected String[] getSearchTexts(CommonSearch item) {
        // A null entry is skipped by the filter, so an item without a part number still matches on
        // its code or description.
        return new String[]{item.getItemCode(), item.getItemDesc(), item.getPartNo()};
    }
}
