/*
 * Holds shared message strings for responses and logs, plus display labels for policy and payout
 * fields, all as compile-time constants that other classes refer to by name.
 */
package com.alvivex.life.imageuploader.util;

public class Constants {


	/**
	 * The private constructor stops anyone creating an instance, since the class only carries
	 * static values.
	 */
	private Constants() {
	}
	public static final String BODY_NOT_FOUND="Body not found";
	
	public static final String INVALID_TOKEN="Invalid Token";
	public static final String SESSION_END="Session End";
	/**
	 * Contains an SLF4J {} placeholder, so it serves as a logger pattern taking one argument; with
	 * 3 it logs "attempts 3". ERROR_STRING works the same way.
	 */
	public static final String ATTEMPTS="attempts {}";
	
	public static final String ERROR_WHILE_PARSING_THE_REQUEST_BODY="Error while parsing the request body";
	public static final String BODY_ATTRIBUTES_NOT_FOUND="Body attributes not found";
	public static final String PRESIGNED_URL_SENT="Presigned URLs sent";
	public static final String SIGNATURE_DOESNOT_MATCH="Signature not matched";
	public static final String EKYCUPLOAD_ATTRIBUTES_NOT_FOUND="eKycUploadRequest attributes not found";

	public static final String FILE_FORMAT_NOT_SUPPORTED="File Format Not supported";

	public static final String ERROR_STRING="Error String {}";
	public static final String INVALID_USER="Invalid user";

	/**
	 * Readable labels for payout and identity fields, separate from the error texts above.
	 */
	public static final String POLICY_NUMBER="Policy Number";
	public static final String POLICY_HOLDER_NAME="Policy Holder Name";
	public static final String PAYEE_NAME="Payee Name";
	public static final String BANK_NAME="Bank Name";
	public static final String IFSC_CODE="Ifsc Code";
	public static final String ACCOUNT_NUMBER="Account Number";
	public static final String MOBILE_NUMBER="Mobile Number";
	public static final String PAN_NUMBER="Pan Number";
}
