/*
 * One company from SelectCompany, pairing its code, the kind of value the pstrCoCode parameters
 * take, with its display name.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

public class CompanyList {


    private String CoCode;
    private String CoName;

    public String getCoCode() {
        return CoCode;
    }

    public void setCoCode(String coCode) {
        CoCode = coCode;
    }

    public String getCoName() {
        return CoName;
    }

    public void setCoName(String coName) {
        CoName = coName;
    }
}
