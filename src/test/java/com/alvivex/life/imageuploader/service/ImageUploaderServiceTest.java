package com.alvivex.life.imageuploader.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvivex.life.imageuploader.dao.CampaignDAO;
import com.alvivex.life.imageuploader.dao.UserDAO;
import com.alvivex.life.imageuploader.dto.Campaign;
import com.alvivex.life.imageuploader.dto.User;
import com.alvivex.life.imageuploader.requests.UserRequest;
import com.alvivex.life.imageuploader.response.BaseResponse;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * Runs on the stand-ins of stubs/ (stubs/run mvn package).
 */
class ImageUploaderServiceTest {

	private final ImageUploaderService service = new ImageUploaderService();

	static User storeUser(String campaignName, String status) {
		User user = new User();
		user.setUserId("C-" + UUID.randomUUID());
		user.setCampaignName(campaignName);
		user.setStatus(status);
		new UserDAO().save(user);
		return user;
	}

	static UserRequest request(String campaignName, String customerCode, String... documentNames) {
		UserRequest request = new UserRequest();
		request.setCampaignName(campaignName);
		request.setCustomerCode(customerCode);
		request.seteKYCDocumentName(documentNames == null ? null : Arrays.asList(documentNames));
		return request;
	}

	@Test
	@SuppressWarnings("unchecked")
	void storedUserGetsOneUploadLinkPerDocumentAndKeepsTheKeys() throws Exception {
		String campaign = "camp-" + UUID.randomUUID();
		User user = storeUser(campaign, "pending");

		BaseResponse response = service.generatePresignedEKYCDocsURL(
				request(campaign, user.getUserId(), "pan.pdf", "cheque.jpeg"), null);

		assertEquals(200, response.getStatusCode());
		List<String> urls = ((Map<String, List<String>>) response.getData()).get("preSignedUrl");
		String prefix = System.getenv("KYC_ROOT_DIR") + "/" + campaign + "/" + user.getUserId() + "/";
		assertEquals(2, urls.size());
		assertTrue(urls.get(0).contains(prefix + "pan.pdf?"), urls.get(0));
		assertTrue(urls.get(1).contains(prefix + "cheque.jpeg?"), urls.get(1));

		HttpURLConnection put = (HttpURLConnection) new URL(urls.get(0)).openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		try (OutputStream out = put.getOutputStream()) {
			out.write("%PDF-1.4 test".getBytes("UTF-8"));
		}
		assertEquals(200, put.getResponseCode());

		User stored = new UserDAO().getUserByUserId(user.getUserId());
		assertEquals(2, stored.getKycDocsKeys().size());
		assertTrue(stored.getKycDocsKeys().containsAll(Arrays.asList(prefix + "pan.pdf", prefix + "cheque.jpeg")));
		assertNotNull(stored.getDocumentSubmissionDate());
	}

	@Test
	void invalidRequestsGetTheValidationMessage() {
		String[][] cases = { { "", "C1", "pan.pdf", "Campaign Name Cannot be null." },
				{ "../camp", "C1", "pan.pdf", "Invalid Campaign Name" },
				{ "camp", "", "pan.pdf", "Invalid Customer Code" },
				{ "camp", "C1", "../pan.pdf", "Invalid Document Name" } };
		for (String[] c : cases) {
			BaseResponse response = service.generatePresignedEKYCDocsURL(request(c[0], c[1], c[2]), null);
			assertEquals(404, response.getStatusCode());
			assertEquals(c[3], response.getData());
		}
		BaseResponse response = service.generatePresignedEKYCDocsURL(request("camp", "C1", (String[]) null), null);
		assertEquals(404, response.getStatusCode());
		assertEquals("Document Name Not found", response.getData());
	}

	@Test
	void customerNotStoredGets404() {
		BaseResponse response = service.generatePresignedEKYCDocsURL(
				request("camp", "C-" + UUID.randomUUID(), "pan.pdf"), null);
		assertEquals(404, response.getStatusCode());
		assertEquals("Failure", response.getMessage());
	}

	@Test
	void unsupportedExtensionGets415() {
		User user = storeUser("camp-" + UUID.randomUUID(), "pending");
		BaseResponse response = service.generatePresignedEKYCDocsURL(
				request(user.getCampaignName(), user.getUserId(), "pan.pdf", "photo.jpg"), null);
		assertEquals(415, response.getStatusCode());
		assertEquals("File Format Not supported", response.getMessage());
	}

	@Test
	void campaignIsCompleteOnlyWhenAllItsUsersHaveSubmitted() {
		CampaignDAO campaignDao = new CampaignDAO();
		String done = "camp-" + UUID.randomUUID();
		String open = "camp-" + UUID.randomUUID();
		for (String name : Arrays.asList(done, open)) {
			Campaign campaign = new Campaign();
			campaign.setCampaignName(name);
			campaign.setStatus("sent");
			campaignDao.saveCampaign(campaign);
		}
		User submitted = storeUser(done, "submitted");
		storeUser(done, "Submitted");
		User stillSubmitting = storeUser(open, "submitted");
		storeUser(open, "pending");

		service.generatePresignedEKYCDocsURL(request(done, submitted.getUserId(), "pan.pdf"), null);
		service.generatePresignedEKYCDocsURL(request(open, stillSubmitting.getUserId(), "pan.pdf"), null);

		assertEquals("complete", campaignDao.getCampaign(done).getStatus());
		assertEquals("sent", campaignDao.getCampaign(open).getStatus());
	}
}
