/*
 * Holds the app's shared constants and one helper for joining strings. The constants are the
 * preference key names and the request URL templates, in which angle-bracket tokens such as
 * <mobile_number> or <optr> stand in for values. Callers build a request by replacing those tokens
 * with real values. The templates are final, but the recharge mobile number, the recharge pin and
 * pagepos are plain mutable statics that every user of the class shares.
 */
package com.renverio.mmd;

public class Apputils {

    /**
     * Key names for stored user settings; any code that reads a value back must use the same key
     * that was used to write it.
     */
    public static final String USERID_PREFERENCE = "userid";
    public static final String PASSWORD_PREFERENCE = "password";
    public static final String API_KEY_PREFERENCE = "apikey";
    public static final String REMEMBERME_PREFERENCE = "rememberme";
    public static final String NEWS_PREFERENCE = "newspref";

    public static final String GETMYPROFILE_URL_PARAMETERS = "http://www.topup-portal.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    public static final String GETSTATE_URL_PARAMETERS = "http://www.topup-portal.example/ReCharge/AndroidApi.asmx/statelist?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    public static final String GETCITY_URL_PARAMETERS = "http://www.topup-portal.example/ReCharge/AndroidApi.asmx/citylist?MobileNo=<mobile_number>&PinNo=<pinnumber>&StateId=<stid>";
    /**
     * Compile-time concatenation of literals, so this is still one constant string; each <...>
     * token maps to one profile field, and <stid> is the same state token used by
     * GETCITY_URL_PARAMETERS.
     */
    public static final String UPDATEMYPROFILE_URL_PARAMETERS = "http://www.topup-portal.example/ReCharge/AndroidApi.asmx/UpdateUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>&UserName=" +
            "<usrnm>&PhoneNo=<usrmob>&FirstName=<usrfirstnm>&LastName=<usrlastnm>&" +
            "Email=<email>&PinNumber=<usrpin>&Address=<usraddress>&CompanyName=<usrcompany>&" +
            "AddharNo=<usraadhaar>&PanNo=<usrpan>&GSTNo=<usrgst>&StateId=<stid>&CityId=<ctid>";


    public static final String CREDIT_URL_PARAMETERS = "http://www.topup-portal.example/ReCharge/AndroidApi.asmx/MyTopUp?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    public static final String DEBIT_URL_PARAMETERS = "http://www.topup-portal.example/ReCharge/AndroidApi.asmx/MydownLinePayment?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    public static final String COMMISION_URL_PARAMETERS = "http://www.topup-portal.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    /**
     * Same as COMMISION_URL_PARAMETERS plus a <dt1> token for the date to filter on.
     */
    public static final String COMMISIONDATE_URL_PARAMETERS = "http://www.topup-portal.example/ReCharge/AndroidApi.asmx/DateWiseCommission?MobileNo=<mobile_number>&PinNo=<pinnumber>&Date=<dt1>";
    public static final String REFUND_URL_PARAMETERS = "http://www.topup-portal.example/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=<mobile_number>&PinNo=<pinnumber>";


    /**
     * Holds only query parameters, with no host and no leading "?"; RECHARGE_REQUEST_URL ends in
     * "?", so concatenating the two gives one complete URL.
     */
    public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";
    /**
     * Not final, so any code can reassign it at runtime and every reader sees the change; the same
     * holds for RECHARGE_REQUEST_PIN.
     */
    public static String RECHARGE_REQUEST_MOBILENO = "9000000000";
    public static String RECHARGE_REQUEST_PIN = "";

    /**
     * Its tokens differ from the templates above (<mobileno> rather than <mobile_number>), so
     * substitution code must use the exact tokens written here.
     */
    public static final String Reports = "http://www.topup-portal.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&" +
            "EndDate=<enddt>&Cmd=<cmd>&source=ANDROID";

    public static final String RECHARGE_REQUEST_URL = "http://www.topup-portal.example/ReCharge/APIs.aspx?";
    /**
     * Split into a base URL and a parameter string that starts with "?", so the full request is
     * the two concatenated.
     */
    public static final String DTH_PAYMENT_REQUEST_URL = "http://www.topup-portal.example/Recharge/APIAndroid.aspx";
    public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=BNM&source=ANDROID";

    /**
     * %7C is the URL encoding of "|", so the nested Url value carries pipe-separated key=value
     * pairs; <mobi> and <optr> are replaced before sending.
     */
    public static final String DTH_ROFFER_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/DTH_ROffer?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String DTH_INFO_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String DTH_HEAVYREFRESH_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/DTH_Heavy?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String DTH_PLANCHANNEL_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/DTHPLANS?Url=apikey=YOUR_API_KEY%7Coperator=<optr>";
    public static final String DTH_PLANSIMPLE_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>";

    // Jio
    public static final String JIONAME_INFO_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
    public static final String JIONAME_GETOTP_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/JIO_OTP?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>";
    public static final String JIONAME_SENDOTP_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>";
    // Plans
    public static final String SIMPLE_PLAN_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>";

    /**
     * Uses its own tokens <mobno>, <opr> and <cir>, not the <mobi>/<optr> pair used by the other
     * lookup templates.
     */
    public static final String Operator_Api1 = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>";
    public static final String Plan_Api1 = "https://www.freecharge.in/rds/plans/<opr>/<cir>/Mobile/<mobno>";

    // Validity and bill info
    public static final String VALIDATECHECK_VODAFONE_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";
    /**
     * Adds a <cir> token for the circle; the landline template below uses <stdcd> instead.
     */
    public static final String VALIDATECHECK_BSNL_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
    public static final String BSNLPREPAID_INFO_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
    public static final String BSNLLANDLINE_INFO_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlLL%7Cstdcode=<stdcd>";
    public static final String BSNLPOSTPAID_INFO_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
    public static final String ELECTRICITY_INFO_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String GAS_INFO_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/GAS_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String ROFFER_URL = "http://submplan.multilinkrecharge.com/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";


    /**
     * Mutable shared counter starting at 0; nothing in this class reads or changes it.
     */
    public static int pagepos = 0;


    /**
     * Joins the non-null, non-empty entries with commas, e.g. {"a", null, "", "b"} gives "a,b". A
     * null array throws NullPointerException at data.length, and an empty array gives "".
     */
    public static String arrayToString(String[] data) {
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<data.length;i++){
            // The comma goes before every element except index 0, so if data[0] is null or empty
            // the result starts with a comma: {"", "x"} gives ",x".
            if(i==0){
                if(data[i]!=null &&!data[i].equals(""))
                    sb.append(data[i]);
            }else{
                // Skipped entries add nothing, so runs of null or empty values never produce
                // doubled commas.
                if(data[i]!=null &&!data[i].equals(""))
                    sb.append("," + data[i]);
            }
        }
        return sb.toString();

    }
}
