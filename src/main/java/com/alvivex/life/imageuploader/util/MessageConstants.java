/*
 * Collects HTTP status codes and user-facing message texts so that response builders can refer to
 * them by name instead of repeating literals.
 */
package com.alvivex.life.imageuploader.util;

public class MessageConstants {

	/**
	 * Each RESPONSE_CODE value equals the standard HTTP status named by its suffix, so 404 is not
	 * found and 500 is a server error.
	 */
	public static final int RESPONSE_CODE_200 = 200;

	public static final int RESPONSE_CODE_403 = 403;
	
	public static final int RESPONSE_CODE_401 = 401;

	public static final int RESPONSE_CODE_402 = 402;
	
	public static final int RESPONSE_CODE_400 = 400;

	public static final int RESPONSE_CODE_404 = 404;

	public static final int RESPONSE_CODE_500 = 500;

	public static final String CAMPAIGN_NOT_FOUND = "Campaign Name Not found.";
	
	public static final String USER_NOT_FOUND = "User Not found.";
	
	/**
	 * Differs from Constants.INVALID_USER in capitalization and in its trailing period, so the two
	 * produce different texts.
	 */
	public static final String INVALID_USER = "Invalid User.";

	public static final String CAMPAIGN_EXPIRED = "Link Expired";

	public static final String SUCCESS_MSG = "Success";

	public static final String FAILED_MSG = "Failure";

	public static final String INVALID_DATA = "Invalid Data";

	public static final String INVALID_USER_DATA = "Invalid username or password";

	public static final String INTERNAL_SERVER_ERROR = "Internal Server";
	
	public static final String INVALID_REQUEST = "Null Request";


	public static final String INVALID_CUSTOMER_CODE = "Invalid Customer Code";

	public static final String INVALID_OTP = "Invalid OTP";

	/**
	 * Lowercase status words, unlike the sentence-style messages around them.
	 */
	public static final String USER_STATUS_SUBMITTED = "submitted";

	public static final String FILES_ALREADY_UPLOADED = "Ekyc Documents already uploaded";

	public static final String CAMPAIGN_NAME_EMPTY = "Campaign Name Cannot be null.";
	
	public static final String NO_DOCUMENTS = "No document to Upload.";
	
	public static final String NO_DOCUMENTS_NAME = "Document Name Not found";
	
	public static final String CAMPAIGN_STATUS_COMPLETED="complete";
	
	public static final String MULTIPLE_ATTEMPTS="Entered Invalid OTP multiple times ";
	
	/**
	 * CROSSED_LIMIT and CROSSED_LIMIT_OTP hold identical text. The 30-minute wait named in the
	 * message is only text and is not enforced anywhere in this class.
	 */
	public static final String CROSSED_LIMIT = "Maximum number of OTP request excedded, Please try after 30 mins";
	
	public static final String CROSSED_LIMIT_OTP = "Maximum number of OTP request excedded, Please try after 30 mins";

}
