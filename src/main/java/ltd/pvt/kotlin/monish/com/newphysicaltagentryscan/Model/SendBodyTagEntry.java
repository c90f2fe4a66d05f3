/*
 * Carries one tag entry: store code, start date, item code, tag number, quantity and operation,
 * each with a plain getter and setter and no checks on any value.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

public class SendBodyTagEntry {

    private String StoreCode;

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        this.StoreCode = storeCode;
    }
    private String FromDate;

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        this.FromDate = fromDate;
    }
    private String ItemCode;

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        this.ItemCode = itemCode;
    }

    private String TagNo;

    public String getTagNo() {
        return TagNo;
    }

    public void setTagNo(String tagNo) {
        this.TagNo = tagNo;
    }
    /**
     * Qty is a primitive double, so unlike the string fields it is never null and reads 0.0 until
     * set.
     */
    private double Qty;

    public double getQty() {
        return Qty;
    }

    public void setQty(double qty) {
        this.Qty = qty;
    }

    private String Operation;

    public String getOperation() {
        return Operation;
    }

    public void setOperation(String operation) {
        this.Operation = operation;
    }
}
