/*
 * Fixed request metadata for the login and logout web service: content and response types, device
 * and build identity, source, channel and the two endpoints.
 */
package com.alvivex.life.imageuploader.util;

public class LoginConstants {

	public static final String LOGIN_CONTENT_TYPE = "\"Accept-Language\", SmsConstants.UTF";

	public static final String LOGIN_RESPONSE_TYPE = "application/json";

	public static final String LOGIN_DEVICE_ID = "test86260768176782";

	public static final String LOGIN_DEVICE_TYPE = "x86_64";

	public static final String LOGIN_OS = "windows";

	public static final String LOGIN_VERSION = "4.0";

	public static final String LOGIN_SOURCE = "k.insurer.example";

	public static final String LOGIN_BUILD_VERSION_NAME = "4.4";

	public static final String LOGIN_BUILD_VERSION_CODE = "1.0";

	public static final String LOGIN_POSID = "";

	public static final String LOGIN_POSROWID = "";

	public static final String LOGIN_CHANNEL_ID = "HDFC Bank";
	
	/**
	 * The login and logout endpoints share a host and service path and differ only in the last
	 * path segment.
	 */
	public static final String LOGIN_URL = "https://magent.insurer.example/MobilityWrapperWS/Authenticate";

	public static final String LOGOUT_URL = "https://magent.insurer.example/MobilityWrapperWS/Logout";

	
}
