/*
 * Builds a new S3 client, with its region set through AwsClientUtil.withRegion, on every call and
 * never caches it.
 */
package com.alvivex.life.imageuploader.util;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;

public class S3ConUtil {


    public static AmazonS3 getS3Client() {
        return AwsClientUtil.withRegion(AmazonS3ClientBuilder.standard()).build();
    }

}
