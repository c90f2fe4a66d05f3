/*
 * Pairs a message with a list of CompanyList entries. Both fields are public as well as reachable
 * through the accessors.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

import java.util.ArrayList;

public class CompanyResponse {
    public String Message;
    public  ArrayList<CompanyList> cCompanyArryList;

    /**
     * The list starts out null, not empty, so check it before iterating.
     */
    public CompanyResponse() {
        cCompanyArryList = null;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public ArrayList<CompanyList> getcCompanyArryList() {
        return cCompanyArryList;
    }

    public void setcCompanyArryList(ArrayList<CompanyList> cCompanyArryList) {
        this.cCompanyArryList = cCompanyArryList;
    }

}
