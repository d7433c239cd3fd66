/*
 * Sends an OTP through SMSConfigUtil and checks it against the last line the gateway recorded. The
 * response message must echo the recorded id and number, and the recorded text must contain the
 * OTP.
 */
package com.alvivex.life.imageuploader.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvivex.life.imageuploader.response.BaseResponse;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Runs on the SMS gateway stand-in of stubs/ (stubs/run mvn package), which records each message
 * as a line of SMS_RECORD_FILE.
 */
class SMSConfigUtilTest {

	@Test
	void otpReachesTheGatewayAndItsReplyIsTheMessage() throws Exception {
		BaseResponse response = SMSConfigUtil.sendOTP("482913", "9876543210");

		List<String> records = Files.readAllLines(Paths.get(System.getenv("SMS_RECORD_FILE")),
				StandardCharsets.UTF_8);
		String record = records.get(records.size() - 1);
		// Pulls the id out of the recorded line with a regex; if no id is present, replaceAll
		// returns the whole line and the next assertion fails.
		String id = record.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		assertEquals("Accepted id=" + id + " msisdn=9876543210", response.getMessage());
		assertTrue(record.contains("\"msisdn\":\"9876543210\""), record);
		assertTrue(record.matches(".*\"msgtext\":\"[^\"]*482913[^\"]*\".*"), record);
	}
}
