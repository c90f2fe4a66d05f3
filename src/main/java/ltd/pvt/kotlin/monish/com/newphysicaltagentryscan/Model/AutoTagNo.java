/*
 * Wraps the single Boolean that CheckTagEntryDate returns; the flag stays null when the reply
 * omits it.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

public class AutoTagNo {


    private Boolean AutoTagNo;

    public Boolean getAutoTagNo() {
        return AutoTagNo;
    }

    public void setAutoTagNo(Boolean autoTagNo) {
        AutoTagNo = autoTagNo;
    }
}
