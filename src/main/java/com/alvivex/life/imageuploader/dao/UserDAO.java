/*
 * Stores and looks up User items through the mapper from DBConUtil.getMapper(). Single users are
 * loaded by their user_id hash key. Users of one campaign are found either by scanning the whole
 * table with a filter or by querying the campaign_name-index global secondary index page by page.
 */
package com.alvivex.life.imageuploader.dao;

import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBQueryExpression;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBScanExpression;
import com.amazonaws.services.dynamodbv2.datamodeling.QueryResultPage;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.alvivex.life.imageuploader.dto.User;
import com.alvivex.life.imageuploader.util.DBConUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserDAO {

	private static final Logger LOGGER = LoggerFactory.getLogger(UserDAO.class);

	public void save(User user) {
		DBConUtil.getMapper().save(user);
	}

	/**
	 * Only the userId of the passed User is read, and getById does the same load. Both return null
	 * when no item has that key.
	 */
	public User getDetails(User user) {
		return DBConUtil.getMapper().load(User.class, user.getUserId());
	}

	public User getById(User user) {
		return DBConUtil.getMapper().load(User.class, user.getUserId());
	}

	public User getUserByUserId(String userId) {

		try {
			// Any failure is logged and turned into null, so a caller can't tell a missing user
			// from a failed read.
			return DBConUtil.getMapper().load(User.class, userId);
		} catch (Exception e) {
			LOGGER.error("Exception in getUserByUserId() {} ", e.getMessage());
			return null;
		}
	}

	public void updateById(User user) {
		DBConUtil.getMapper().save(user);
	}

	public List<User> getUserByCampaign(String campaignName) throws Exception {
		try {
			// create attribute map
			Map<String, String> expressionAttributesNames = new HashMap<>();
			// The #campaign_name placeholder stands for the real attribute. DynamoDB applies the
			// filter after reading each item, so the scan's cost grows with the whole table rather
			// than with one campaign.
			expressionAttributesNames.put("#campaign_name", "campaign_name");
			Map<String, AttributeValue> expressionAttributeValues = new HashMap<>();
			expressionAttributeValues.put(":campaign_name", new AttributeValue().withS(campaignName));

			// create scan expression
			DynamoDBScanExpression dynamoDBScanExpression = new DynamoDBScanExpression()
					.withFilterExpression("#campaign_name = :campaign_name")
					.withExpressionAttributeNames(expressionAttributesNames)
					.withExpressionAttributeValues(expressionAttributeValues).withConsistentRead(false);

			// scan table
			return DBConUtil.getMapper().scan(User.class, dynamoDBScanExpression);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;

		}

	}

	public List<User> getUserByCampaignbyQuery(String campaignName) throws Exception {
		List<User> batchListOfUser = new ArrayList<User>();
		LOGGER.info("SMS queryByGSIndex() running");

		Map<String, AttributeValue> eav = new HashMap<String, AttributeValue>();
		eav.put(":cn", new AttributeValue().withS(campaignName));

		// Reads must be eventually consistent because the query runs on a global secondary index;
		// each request returns at most 100 users.
		DynamoDBQueryExpression<User> queryPageExpression = new DynamoDBQueryExpression<User>()
				.withIndexName("campaign_name-index").withConsistentRead(false)
				.withKeyConditionExpression("campaign_name = :cn").withExpressionAttributeValues(eav).withLimit(100);

		do {
			QueryResultPage<User> queryPage = DBConUtil.getMapper().queryPage(User.class, queryPageExpression);
			// A page can be empty even though a key came back. With exactly 200 users the second
			// page fills the limit, so a third request returns nothing and a null key, which ends
			// the loop.
			if (queryPage.getResults() != null && !queryPage.getResults().isEmpty()) {
				batchListOfUser.addAll(queryPage.getResults());
			}
			LOGGER.info("LastEvaluatedKey=  {}" , queryPage.getLastEvaluatedKey());


			// Passing the last key back makes the next request start after it. This changes the
			// expression itself, so one expression shared across calls would make a later call
			// resume partway through the index.
			queryPageExpression.setExclusiveStartKey(queryPage.getLastEvaluatedKey());

		} while (queryPageExpression.getExclusiveStartKey() != null);

		return batchListOfUser;
	}

}
