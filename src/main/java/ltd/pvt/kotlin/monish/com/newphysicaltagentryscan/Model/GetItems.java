/*
 * One search hit from GetItems, found by store code and search text. It carries item code, part
 * number, description, balance and source.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

public class GetItems {

    private String ItemCode;
    private String PartNo;
    private String ItemDesc;
    /**
     * Boxed Float, so a missing balance stays null and unboxing it would throw
     * NullPointerException.
     */
    private Float BalanceQty;
    private String ItemSource;

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        this.ItemCode = itemCode;
    }

    public String getPartNo() {
        return PartNo;
    }

    public void setPartNo(String partNo) {
        this.PartNo = partNo;
    }

    public String getItemDesc() {
        return ItemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.ItemDesc = itemDesc;
    }

    public Float getBalanceQty() {
        return BalanceQty;
    }

    public void setBalanceQty(Float balanceQty) {
        this.BalanceQty = balanceQty;
    }

    public String getItemSource() {
        return ItemSource;
    }

    public void setItemSource(String itemSource) {
        this.ItemSource = itemSource;
    }
}
