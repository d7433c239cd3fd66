/*
 * Sends a one-time password by SMS with an HTTPS GET to a gateway URL whose query string carries
 * the credentials, the number and the message. sendOTP fills in the template and passes the
 * finished URL to sendAclSms. sendAclSms makes the request and returns the gateway's reply text
 * inside a BaseResponse.
 */
package com.alvivex.life.imageuploader.util;

import com.alvivex.life.imageuploader.response.BaseResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sun.net.www.protocol.https.Handler;

public class SMSConfigUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(SMSConfigUtil.class);


	public static BaseResponse sendOTP(String otp, String policyHolderMobile)
			throws ProtocolException, MalformedURLException, IOException, Exception {

		// The placeholders are the same tokens as SmsConstants.OTP_SMS_VAR_MOBILE and
		// OTP_SMS_VAR_OTP.
		String otpUrl = "https://otp2.maccesssmspush.com/OTP_ACL_Web/OtpRequestListener?"
				+ "enterpriseid=ENTERPRISE_ID&subEnterpriseid=SUB_ENTERPRISE_ID&pusheid=PUSH_ID"
				+ "&pushepwd=PUSH_PASSWORD&msisdn=<Mobile>&sender=SENDER_ID&msgtext=One Time Password"
				+ " is <OTP_PLACE_HOLDER> Do Not disclose OTP to anyone/officials.";

		otpUrl = otpUrl.replace("<Mobile>", policyHolderMobile);
		otpUrl = otpUrl.replace("<OTP_PLACE_HOLDER>", otp);
		// Spaces are replaced only after both substitutions, so any spaces inside the number or
		// the OTP also become plus signs; "is 4821 Do" becomes "is+4821+Do".
		otpUrl = otpUrl.replace(" ", "+");
		return sendAclSms(otpUrl);

	}

	protected static BaseResponse sendAclSms(String otpUrl)
			throws MalformedURLException, IOException, ProtocolException {
		// Passing the JDK's own https Handler makes the URL use that handler directly instead of
		// looking one up by protocol.
		URL obj = new URL(null, otpUrl, new Handler());
		HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
		con.setRequestMethod("GET");
		con.setRequestProperty("Accept-Language", SmsConstants.UTF);
		con.setDoOutput(true);
		// The full URL is also written as the request body, and the writer is closed before the
		// response code is read.
		OutputStreamWriter outputStreamWriter = new OutputStreamWriter(con.getOutputStream());
		outputStreamWriter.write(otpUrl);
		outputStreamWriter.flush();
		outputStreamWriter.close();

		BaseResponse otpResponse = new BaseResponse();
		// The message first holds the status code, such as "200", and is overwritten with the body
		// only if reading it succeeds.
		otpResponse.setMessage(Integer.toString(con.getResponseCode()));
		// getInputStream throws IOException for error statuses such as 4xx or 5xx, which leads
		// into the catch block below.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
			String inputLine;

			StringBuilder response = new StringBuilder();

			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
			otpResponse.setMessage(response.toString());
			System.out.println("response : " + response.toString());

		} catch (IOException e) {
			System.out.println("Error in sendAclSms()");
			LOGGER.error(e.getMessage());
			// The exception is rethrown after logging, so callers receive no response object on
			// read failure.
			throw e;
		}

		return otpResponse;
	}

}
