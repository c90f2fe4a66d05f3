/*
 * Holds one item record as plain getters and setters: where it comes from, its part number,
 * description and code, the remaining quantity and three size measures. Nothing is computed or
 * checked; every value is stored and returned exactly as given.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

public class NewSearchItem {

    private String ItemSource;
    private String PartNo;
    private String ItemDesc;
    private String ItemCode;
    /**
     * The quantity and the three size fields are boxed Float, so each stays null until set, and
     * unboxing a null one into a float throws.
     */
    private Float BalanceQty;
    private Float Length;
    private Float Width;
    private Float Thickness;

    public String getItemSource() {
        return ItemSource;
    }

    public void setItemSource(String itemSource) {
        this.ItemSource = itemSource;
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

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        this.ItemCode = itemCode;
    }

    public Float getBalanceQty() {
        return BalanceQty;
    }

    public void setBalanceQty(Float balanceQty) {
        this.BalanceQty = balanceQty;
    }

    public Float getLength() {
        return Length;
    }

    public void setLength(Float length) {
        this.Length = length;
    }

    public Float getWidth() {
        return Width;
    }

    public void setWidth(Float width) {
        this.Width = width;
    }

    public Float getThickness() {
        return Thickness;
    }

    public void setThickness(Float thickness) {
        this.Thickness = thickness;
    }

}
