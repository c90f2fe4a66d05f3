/*
 * Holds one financial-period row from the SelectControl call. The JSON keys fill the capitalized
 * fields by matching name, and the start and end dates stay unparsed strings, so callers must
 * parse them themselves.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

public class AccountingResponse {

    private Integer PKId;
    private String StartDate;
    private String EndDate;
    private String FinPeriod;

    public Integer getPKId() {
        return PKId;
    }

    public void setPKId(Integer pKId) {
        this.PKId = pKId;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    public String getFinPeriod() {
        return FinPeriod;
    }

    public void setFinPeriod(String finPeriod) {
        this.FinPeriod = finPeriod;
    }
}
