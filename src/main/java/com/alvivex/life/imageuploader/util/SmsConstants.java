/*
 * SMS templates and gateway URLs with angle-bracket placeholder tokens, which callers replace with
 * a mobile number, an OTP or a short code before sending.
 */
package com.alvivex.life.imageuploader.util;

public class SmsConstants {

	public static final String OTP_SMS_VAR_OTP = "<OTP_PLACE_HOLDER>";

    public static final String OTP_SMS_CONTENT = "One Time Password is <OTP_PLACE_HOLDER> Do Not disclose OTP to anyone/officials.";

    public static final String UTF = "UTF-8";

    /**
     * 160 characters is the length of a single standard SMS.
     */
    public static final int MAX_MESSAGE_SIZE = 160;    
	   
    public static final String OTP_SMS_VAR_MOBILE = "<Mobile>";

    /**
     * The same template appears inline in SMSConfigUtil.sendOTP, and its placeholders match
     * OTP_SMS_VAR_MOBILE and OTP_SMS_VAR_OTP.
     */
    public static final String OTP_SMS_URL = "https://otp2.maccesssmspush.com/OTP_ACL_Web/OtpRequestListener?"
    		+ "enterpriseid=ENTERPRISE_ID&subEnterpriseid=SUB_ENTERPRISE_ID&pusheid=PUSH_ID"
    		+ "&pushepwd=PUSH_PASSWORD&msisdn=<Mobile>&sender=SENDER_ID&msgtext=One Time Password"
    		+ " is <OTP_PLACE_HOLDER> Do Not disclose OTP to anyone/officials.";
    
    public static final String CAMPAIGN_SMS_VAR_SHORT_CODE = "<SHORTCODE>";
    
    public static final String CAMPAIGN_SMS_DOMAIN = "https://www.insurer.example/h/";
    
    /**
     * The link is CAMPAIGN_SMS_DOMAIN followed by the CAMPAIGN_SMS_VAR_SHORT_CODE token, so
     * putting in a short code completes it.
     */
    public static final String CAMPAIGN_SMS_CONTENT = "Your Example Life policy has reached Maturity/Discontinuance Status and is eligible for Payout. Please submit your KYC documents by clicking on https://www.insurer.example/h/<SHORTCODE> to assist us in releasing your payout. T&C apply-PS_Example Life. ";

    /**
     * Both <Mobile> and <SHORTCODE> must be replaced, and its text parameter repeats
     * CAMPAIGN_SMS_CONTENT word for word.
     */
    public static final String CAMPAIGN_OTP_URL = "https://push3.maccesssmspush.com/servlet/com.aclwireless.pushconnectivity.listeners.TextListener?userId=USER_ID"
    		+ "&pass=PASSWORD&appid=APP_ID&subappid=SUB_APP_ID&contenttype=1&to=<Mobile>&from=SENDER_ID&text=Your Example Life policy has reached Maturity/Discontinuance Status "
    		+ "and is eligible for Payout. Please submit your KYC documents by clicking on https://www.insurer.example/h/<SHORTCODE> to assist us in releasing your payout. T&C apply-PS_Example Life. &selfid=true&alert=1&dlrreq=true&intflag=false";
    
}
