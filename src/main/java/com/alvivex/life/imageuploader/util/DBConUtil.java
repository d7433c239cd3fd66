/*
 * Lazily builds one DynamoDB client and one DynamoDB mapper and caches both in static fields
 * shared by every caller. getMapper builds on getConnection, so the mapper always uses the cached
 * client. The mapper also encrypts attributes using KMS.
 */
package com.alvivex.life.imageuploader.util;

import com.amazonaws.services.dynamodbv2.AmazonDynamoDB;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClientBuilder;
import com.amazonaws.services.dynamodbv2.datamodeling.AttributeEncryptor;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBMapper;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBMapperConfig;
import com.amazonaws.services.dynamodbv2.datamodeling.encryption.DynamoDBEncryptor;
import com.amazonaws.services.dynamodbv2.datamodeling.encryption.providers.DirectKmsMaterialProvider;
import com.amazonaws.services.kms.AWSKMS;
import com.amazonaws.services.kms.AWSKMSClientBuilder;

public class DBConUtil {

	protected static AmazonDynamoDB amazonDynamoDB = null;
	protected static DynamoDBMapper dbMapper = null;

	/**
	 * Creating an instance clears both cached objects, so the next getter call builds them again.
	 */
	public DBConUtil() {
		amazonDynamoDB = null;
		dbMapper = null;
	}

	public static AmazonDynamoDB getConnection() {
		if (amazonDynamoDB == null) {
			// The builder passes through AwsClientUtil.withRegion before build, and the client is
			// then reused by all later calls.
			amazonDynamoDB = AwsClientUtil.withRegion(AmazonDynamoDBClientBuilder.standard()).build();
		}
		return amazonDynamoDB;
	}

	public static DynamoDBMapper getMapper() {
		if (dbMapper == null) {
			// The KMS key identifier is read from the kms_key_arn environment variable only when
			// the mapper is first built, so later changes are ignored until the cache is cleared.
			final String cmk = System.getenv("kms_key_arn");
			final AWSKMS awskms = AwsClientUtil.withRegion(AWSKMSClientBuilder.standard()).build();
			final DirectKmsMaterialProvider kmsMaterialProvider = new DirectKmsMaterialProvider(awskms, cmk);
			DynamoDBEncryptor encryptor = DynamoDBEncryptor.getInstance(kmsMaterialProvider);
			// PUT save behavior makes each save replace the whole item instead of updating only
			// the attributes that are set.
			DynamoDBMapperConfig config = DynamoDBMapperConfig.builder()
					.withSaveBehavior(DynamoDBMapperConfig.SaveBehavior.PUT).build();
			// AttributeEncryptor encrypts and signs attributes on save and decrypts and verifies
			// them on load, using key material from the KMS provider.
			dbMapper = new DynamoDBMapper(DBConUtil.getConnection(), config, new AttributeEncryptor(encryptor));
		}
		return dbMapper;
	}
}
