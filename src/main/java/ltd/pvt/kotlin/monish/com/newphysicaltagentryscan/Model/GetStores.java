/*
 * One store from GetStores, holding its code, a description and a parent id.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

public class GetStores {
    private String StoreCode;
    private String StoreDesc;
    private Integer ParentId;

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    public String getStoreDesc() {
        return StoreDesc;
    }

    public void setStoreDesc(String storeDesc) {
        StoreDesc = storeDesc;
    }

    /**
     * 0 when the server's store record has no ParentId.
     */
    public int getParentId() {
        return ParentId == null ? 0 : ParentId;
    }

    /**
     * Takes a primitive int, so after this call ParentId is never null. A null ParentId can only
     * come from a reply that leaves the field unset.
     */
    public void setParentId(int parentId) {
        ParentId = parentId;
    }
}
