/*
 * Reads and writes Campaign items through the mapper from DBConUtil.getMapper(), which each method
 * asks for anew. It loads one item by its campaign name hash key, scans the table for every item,
 * or saves one.
 */
package com.alvivex.life.imageuploader.dao;

import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBScanExpression;
import com.alvivex.life.imageuploader.dto.Campaign;
import com.alvivex.life.imageuploader.util.DBConUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CampaignDAO {

	private static final Logger LOGGER = LoggerFactory.getLogger(CampaignDAO.class);

	public Campaign getCampaign(String campaignName) {

		try {
			// Returns null when no item has this key; a failure is logged and then rethrown
			// unchanged.
			return DBConUtil.getMapper().load(Campaign.class, campaignName);
		} catch (Exception e) {
			LOGGER.error("Error in getCampaign => {}", e.getMessage());
			throw e;
		}
	}

	public void saveCampaign(Campaign campaign) {
		DBConUtil.getMapper().save(campaign);
	}

	public List<Campaign> getAllCampaign() {

		try {
			return DBConUtil.getMapper().scan(Campaign.class, new DynamoDBScanExpression());

		} catch (Exception e) {
			LOGGER.info("Exception in getAllCampaign : {}", e.getMessage());
			throw e;
		}
	}
}
