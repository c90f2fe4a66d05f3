/*
 * Holds one tag row: its number, quantity, remark and status, each stored and returned as given
 * with no checks.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

public class TagsList {


    private String Remark;
    private String Status;

    private String TagNo;
    /**
     * Boxed Integer, so Qty is null until set, and unboxing it to an int before then throws.
     */
    private Integer Qty;

    public String getTagNo() {
        return TagNo;
    }

    public void setTagNo(String tagNo) {
        this.TagNo = tagNo;
    }

    public Integer getQty() {
        return Qty;
    }

    public void setQty(Integer qty) {
        this.Qty = qty;
    }

    public String getRemark() {
        return Remark;
    }

    /**
     * @param remark The Remark
     */
    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * @param status The Status
     */
    public void setStatus(String status) {
        this.Status = status;
    }

}
