/*
 * Gathers the data for one item at one store from a start date: its current and old codes,
 * description, unit, a system balance, a physical balance and the tag rows that belong to it. Each
 * value is stored and returned as given; no balance is worked out from the tags here.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

import java.util.List;

public class TagsResponse {

    private String ItemCode;
    private String FromDate;
    private String StoreCode;

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        this.StoreCode = storeCode;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        this.FromDate = fromDate;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        this.ItemCode = itemCode;
    }

    private String OldItemCode;

    public String getOldItemCode() {
        return OldItemCode;
    }

    public void setOldItemCode(String oldItemCode) {
        this.OldItemCode = oldItemCode;
    }

    private String ItemDesc;

    public String getItemDesc() {
        return ItemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.ItemDesc = itemDesc;
    }

    private String Unit;

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        this.Unit = unit;
    }

    /**
     * Both balances are boxed Integers, so either may be null until set.
     */
    private Integer SysBalance;

    public Integer getSysBalance() {
        return SysBalance;
    }

    public void setSysBalance(Integer sysBalance) {
        this.SysBalance = sysBalance;
    }

    private Integer PhyBalance;

    public Integer getPhyBalance() {
        return PhyBalance;
    }

    public void setPhyBalance(Integer phyBalance) {
        this.PhyBalance = phyBalance;
    }

    /**
     * Tags starts null, not empty, and the getter hands back the same list object passed to
     * setTags, so changes through either reference show in both.
     */
    private List<TagsList> Tags = null;

    public List<TagsList> getTags() {
        return Tags;
    }

    public void setTags(List<TagsList> tags) {
        this.Tags = tags;
    }


}
