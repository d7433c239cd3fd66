/*
 * Lazily creates one SNS client and keeps it in a static field for the whole process. Creating an
 * instance clears it, so the next call builds it again.
 */
package com.alvivex.life.imageuploader.util;

import com.amazonaws.services.sns.AmazonSNS;
import com.amazonaws.services.sns.AmazonSNSClientBuilder;

public class SNSUtil {

    AmazonSNS snsClient = null;

    protected static AmazonSNS sns = null;

    public SNSUtil() {
        sns = null;
    }

    public static AmazonSNS getSNSConnection() {
        if (sns == null) {
            sns = AwsClientUtil.withRegion(AmazonSNSClientBuilder.standard()).build();
        }
        return sns;
    }
}
