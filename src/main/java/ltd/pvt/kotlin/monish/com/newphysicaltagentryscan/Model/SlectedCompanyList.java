/*
 * Holds a site code and a site name as plain strings; both start null and are stored and returned
 * without checks.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

public  class SlectedCompanyList {
    private String SiteCode;
    private String SiteName;


    public String getSiteCode() {
        return SiteCode;
    }

    public void setSiteCode(String siteCode) {
        this.SiteCode = siteCode;
    }

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String siteName) {
        this.SiteName = siteName;
    }
}
