/*
 * Tells SearchAutoAdapter how to show and match a GetItems, so the item fields share its prefix
 * filtering.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters;

import android.content.Context;

import java.util.ArrayList;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.GetItems;

/**
 * Item autocomplete of the entry screens; typed text matches an item's code, description or part
 * number.
 */
public class ItemSearchAdapter extends SearchAutoAdapter<GetItems> {

    public ItemSearchAdapter(Context context, ArrayList<GetItems> objects) {
        super(context, objects);
    }

    @Override
    protected String getRowText(GetItems item) {
        return item.getItemCode() + " - " + item.getItemDesc();
    }

    @Override
    protected String[] getSearchTexts(GetItems item) {
        // Null texts are skipped by the filter, so items lacking a part number still match on code
        // or description.
        return new String[]{item.getItemCode(), item.getItemDesc(), item.getPartNo()};
    }
}
