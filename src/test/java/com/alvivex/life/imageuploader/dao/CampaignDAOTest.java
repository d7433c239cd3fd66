/*
 * Checks that CampaignDAO stores campaigns and reads them back by name and in the full listing,
 * and that a name never saved gives null. Each campaign gets a random name, so rows left by
 * earlier runs in the same table cannot match.
 */
package com.alvivex.life.imageuploader.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvivex.life.imageuploader.dto.Campaign;
import com.alvivex.life.imageuploader.util.DBConUtil;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Runs on the stand-ins of stubs/ (stubs/run mvn package).
 */
class CampaignDAOTest {

	private final CampaignDAO campaignDao = new CampaignDAO();

	@Test
	void savedCampaignsReadBackAndAreListed() {
		// Fills the constructor's fields and then docsSubmitted, so the toString comparison below
		// covers most attributes, with two of them left null.
		Campaign first = new Campaign("camp-" + UUID.randomUUID(), "in/users.csv", 1700000000000L, null, "bucket-a",
				"sent", null, 3, "out-bucket", "out/report.csv");
		first.setDocsSubmitted(2);
		// A campaign with only its name set must still save and still appear in getAllCampaign.
		Campaign second = new Campaign();
		second.setCampaignName("camp-" + UUID.randomUUID());
		campaignDao.saveCampaign(first);
		campaignDao.saveCampaign(second);

		Campaign read = campaignDao.getCampaign(first.getCampaignName());
		assertEquals(first.toString(), read.toString());
		// Reads the raw DynamoDB item without going through the DAO, so the assertion checks the
		// stored attribute name camapaign_status itself; renaming that attribute where it is
		// mapped would fail here.
		Map<String, AttributeValue> item = DBConUtil.getConnection().getItem("Prod-bitly-campaign-table",
				Collections.singletonMap("campaign_name", new AttributeValue(first.getCampaignName()))).getItem();
		assertTrue(item.containsKey("camapaign_status"));

		List<String> names = campaignDao.getAllCampaign().stream().map(Campaign::getCampaignName)
				.collect(Collectors.toList());
		assertTrue(names.contains(first.getCampaignName()) && names.contains(second.getCampaignName()));
	}

	@Test
	void campaignNeverSavedIsNull() {
		assertNull(campaignDao.getCampaign("camp-" + UUID.randomUUID()));
	}
}
