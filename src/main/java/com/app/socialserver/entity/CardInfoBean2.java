/*
 * Holds personal identity fields, all as strings, so dates and sex arrive unparsed, exactly as
 * sent.
 */
package com.app.socialserver.entity;

public class CardInfoBean2 {
    public String CitizenIDnumber;
    public String DateofBirth;
    public String Ethnicity;
    public String Name;
    public String ResidentialAddress;
    public String Sex;
}
