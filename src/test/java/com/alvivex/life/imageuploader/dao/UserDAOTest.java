/*
 * Exercises UserDAO on the user table. A save followed by updateById must read back equal, with
 * pan_number stored as binary and campaign_name as plain text. Lookups by campaign, through scan
 * and through query, must return exactly the users stored under it. Random ids keep each test's
 * rows apart.
 */
package com.alvivex.life.imageuploader.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alvivex.life.imageuploader.dto.User;
import com.alvivex.life.imageuploader.util.DBConUtil;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Runs on the stand-ins of stubs/ (stubs/run mvn package).
 */
class UserDAOTest {

	private final UserDAO userDao = new UserDAO();

	/**
	 * Saves count pending users under one campaign and returns their ids in a sorted set, so
	 * comparisons do not depend on the order the DAO returns them in.
	 */
	private Set<String> storeUsers(String campaignName, int count) {
		Set<String> ids = new TreeSet<>();
		for (int i = 0; i < count; i++) {
			User user = new User();
			user.setUserId("C-" + UUID.randomUUID());
			user.setCampaignName(campaignName);
			user.setStatus("pending");
			userDao.save(user);
			ids.add(user.getUserId());
		}
		return ids;
	}

	private static Set<String> ids(List<User> users) {
		return users.stream().map(User::getUserId).collect(Collectors.toCollection(TreeSet::new));
	}

	@Test
	void updatedUserRoundTripsThroughClientSideEncryption() {
		User user = new User();
		user.setUserId("C-" + UUID.randomUUID());
		user.setCampaignName("camp-" + UUID.randomUUID());
		user.setPanNumber("ABCDE1234F");
		user.setStatus("pending");
		userDao.save(user);
		user.setStatus("submitted");
		user.setKycDocsKeys(Arrays.asList("kyc/a/pan.pdf", "kyc/a/cheque.jpeg"));
		user.setDocumentSubmissionDate(1700000000000L);
		// The update must carry the new status, the document keys and the submission date; the
		// date is also compared on its own below.
		userDao.updateById(user);

		User read = userDao.getUserByUserId(user.getUserId());
		assertEquals(user.toString(), read.toString());
		assertEquals(user.getDocumentSubmissionDate(), read.getDocumentSubmissionDate());

		Map<String, AttributeValue> item = DBConUtil.getConnection().getItem("Prod-bitly-user-table",
				Collections.singletonMap("user_id", new AttributeValue(user.getUserId()))).getItem();
		// The raw item holds pan_number as binary with no string value, so the DAO writes that
		// field encrypted while campaign_name stays readable.
		assertNull(item.get("pan_number").getS());
		assertNotNull(item.get("pan_number").getB());
		assertEquals(user.getCampaignName(), item.get("campaign_name").getS());
	}

	@Test
	void usersOfOneCampaignByScanAndByIndexInPagesOf100() throws Exception {
		String small = "camp-" + UUID.randomUUID();
		String large = "camp-" + UUID.randomUUID();
		Set<String> smallIds = storeUsers(small, 3);
		// The 105 users pass one page of 100, so the query path must follow on to later pages to
		// return all of them.
		Set<String> largeIds = storeUsers(large, 105);

		assertEquals(smallIds, ids(userDao.getUserByCampaign(small)));
		assertEquals(smallIds, ids(userDao.getUserByCampaignbyQuery(small)));
		assertEquals(largeIds, ids(userDao.getUserByCampaignbyQuery(large)));
	}
}
