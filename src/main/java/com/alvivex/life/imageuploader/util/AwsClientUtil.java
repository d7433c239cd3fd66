package com.alvivex.life.imageuploader.util;

import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;

/**
 * Sends a client to the endpoint named by AWS_ENDPOINT_URL, signed for REGION, when that variable
 * is set; otherwise the client is built from REGION alone.
 */
public class AwsClientUtil {

	/**
	 * No instances; only the static method is used.
	 */
	private AwsClientUtil() {
	}

	/**
	 * The bound hands back the caller's own builder type, so calls can still be chained.
	 */
	public static <T extends AwsClientBuilder<T, ?>> T withRegion(T builder) {
		String endpoint = System.getenv("AWS_ENDPOINT_URL");
		// An empty value counts as unset, so AWS_ENDPOINT_URL= falls back to the regional
		// endpoint.
		if (endpoint == null || endpoint.isEmpty()) {
			return builder.withRegion(System.getenv("REGION"));
		}
		return builder.withEndpointConfiguration(new EndpointConfiguration(endpoint, System.getenv("REGION")));
	}
}
