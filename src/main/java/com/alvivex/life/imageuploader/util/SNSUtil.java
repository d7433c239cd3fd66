package com.alvivex.life.imageuploader.util;

import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNS;
import com.amazonaws.services.sns.AmazonSNSClientBuilder;

/**
 * The snsClient field is never set here; only the static sns is used.
 */
public class SNSUtil {

    AmazonSNS snsClient = null;

    protected static AmazonSNS sns = null;

    public SNSUtil() {
        sns = null;
    }

    public static AmazonSNS getSNSConnection() {
        if (sns == null) {
            // Regions.valueOf expects the enum constant name (for example AP_SOUTH_1), not the
            // "ap-south-1" form the other helpers pass to withRegion.
            sns = AmazonSNSClientBuilder.standard().withRegion(Regions.valueOf(System.getenv("REGION"))).build();
        }
        return sns;
    }
}
