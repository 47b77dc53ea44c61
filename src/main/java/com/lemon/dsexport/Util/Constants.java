/*
 * Shared constant strings plus one lookup that builds a certificate report address from the lab
 * name, the certificate number and the carat.
 */
package com.lemon.dsexport.Util;

/**
 * Fixed addresses and operation names the screens share.
 */
public class Constants {

    /** The add-to-hold operation of GenerelService.svc; the caller appends the query after it. */
    public static final String HOLD_ENDPOINT = "AddToHold?";

    // Social pages opened from Contact Us (placeholder hosts, like the service addresses).
    public static final String FACEBOOK_PAGE = "https://social.example/facebook";
    public static final String TWITTER_URL = "https://social.example/twitter";
    public static final String INSTAGRAM_URL = "https://social.example/instagram";
    public static final String LINKEDIN_URL = "https://social.example/linkedin";

    /**
     * The lab's report address for a certificate, as the report links of the detail and compare
     * screens build it: GIA by report number, HRD by record number and weight, IGI its search
     * page. Any other lab gives "".
     */
    public static String getCertificateUrl(String lab, String certificateNo, double carat) {
        // Lab names match ignoring case, and a null lab falls through to "". Only the second
        // branch uses the carat, written with two decimals, so 0.5 becomes "0.50". The third gives
        // a fixed page regardless of the number.
        if ("GIA".equalsIgnoreCase(lab)) {
            return "https://www.gia.edu/report-check?reportno=" + certificateNo;
        } else if ("HRD".equalsIgnoreCase(lab)) {
            return "http://www.hrdantwerplink.be/?record_number=" + certificateNo + "&weight=" + AppConstant.formatDecimal(carat) + "&L=";
        } else if ("IGI".equalsIgnoreCase(lab)) {
            return "http://www.igiworldwide.com/search_report.aspx";
        }
        return "";
    }
}
