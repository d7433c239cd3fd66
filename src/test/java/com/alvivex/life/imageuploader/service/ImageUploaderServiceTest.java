/*
 * Tests ImageUploaderService against live storage and tables. generatePresignedEKYCDocsURL checks
 * the request and looks up the stored user. It then returns one upload URL per document under
 * KYC_ROOT_DIR/campaign/user/, stores those keys on the user, and can mark the campaign complete.
 * generateCsvFileByUserId writes a user's details as CSV to the campaign's bucket, or to
 * bucket_name when the campaign has none. Shared helpers store users and build requests.
 */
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
import com.alvivex.life.imageuploader.util.S3ConUtil;
import com.amazonaws.services.s3.AmazonS3;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.IOUtils;

import org.junit.jupiter.api.Test;

/**
 * Runs on the stand-ins of stubs/ (stubs/run mvn package).
 */
class ImageUploaderServiceTest {

	private final ImageUploaderService service = new ImageUploaderService();

	/**
	 * Saves a user with only id, campaign and status set, and returns it so its id can serve as
	 * the customer code.
	 */
	static User storeUser(String campaignName, String status) {
		User user = new User();
		user.setUserId("C-" + UUID.randomUUID());
		user.setCampaignName(campaignName);
		user.setStatus(status);
		new UserDAO().save(user);
		return user;
	}

	/**
	 * A null varargs array becomes a null document list, not a list holding null.
	 */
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
		// For campaign camp-x and user C-y, each URL must contain KYC_ROOT_DIR/camp-x/C-y/
		// followed by the document name and then the signature query, in request order.
		String prefix = System.getenv("KYC_ROOT_DIR") + "/" + campaign + "/" + user.getUserId() + "/";
		assertEquals(2, urls.size());
		assertTrue(urls.get(0).contains(prefix + "pan.pdf?"), urls.get(0));
		assertTrue(urls.get(1).contains(prefix + "cheque.jpeg?"), urls.get(1));

		// A real PUT on the first URL shows the storage endpoint accepts the signed link, not just
		// that it is well formed.
		HttpURLConnection put = (HttpURLConnection) new URL(urls.get(0)).openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		try (OutputStream out = put.getOutputStream()) {
			out.write("%PDF-1.4 test".getBytes("UTF-8"));
		}
		assertEquals(200, put.getResponseCode());

		// Both keys must be stored, although only pan.pdf was uploaded, together with a submission
		// date.
		User stored = new UserDAO().getUserByUserId(user.getUserId());
		assertEquals(2, stored.getKycDocsKeys().size());
		assertTrue(stored.getKycDocsKeys().containsAll(Arrays.asList(prefix + "pan.pdf", prefix + "cheque.jpeg")));
		assertNotNull(stored.getDocumentSubmissionDate());
	}

	@Test
	void invalidRequestsGetTheValidationMessage() {
		// Each row holds campaign, customer code, document name and the expected text in data;
		// empty values and names containing ../ are refused with 404.
		String[][] cases = { { "", "C1", "pan.pdf", "Campaign Name Cannot be null." },
				{ "../camp", "C1", "pan.pdf", "Invalid Campaign Name" },
				{ "camp", "", "pan.pdf", "Invalid Customer Code" },
				{ "camp", "C1", "../pan.pdf", "Invalid Document Name" } };
		for (String[] c : cases) {
			BaseResponse response = service.generatePresignedEKYCDocsURL(request(c[0], c[1], c[2]), null);
			assertEquals(404, response.getStatusCode());
			assertEquals(c[3], response.getData());
		}
		// Casting null to String[] passes a null array instead of an array holding one null, so
		// the request has no document list at all.
		BaseResponse response = service.generatePresignedEKYCDocsURL(request("camp", "C1", (String[]) null), null);
		assertEquals(404, response.getStatusCode());
		assertEquals("Document Name Not found", response.getData());
	}

	@Test
	void customerNotStoredGets404() {
		// A random customer code matches no stored user, giving 404 with message Failure instead
		// of a validation text.
		BaseResponse response = service.generatePresignedEKYCDocsURL(
				request("camp", "C-" + UUID.randomUUID(), "pan.pdf"), null);
		assertEquals(404, response.getStatusCode());
		assertEquals("Failure", response.getMessage());
	}

	@Test
	void unsupportedExtensionGets415() {
		User user = storeUser("camp-" + UUID.randomUUID(), "pending");
		// A .jpg next to a valid .pdf turns the whole response into 415, while .pdf and .jpeg pass
		// in the first test.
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
		// The second user of the done campaign has status Submitted with a capital S, yet the
		// campaign must become complete; the open campaign keeps a pending user and must stay
		// sent.
		User submitted = storeUser(done, "submitted");
		storeUser(done, "Submitted");
		User stillSubmitting = storeUser(open, "submitted");
		storeUser(open, "pending");

		service.generatePresignedEKYCDocsURL(request(done, submitted.getUserId(), "pan.pdf"), null);
		service.generatePresignedEKYCDocsURL(request(open, stillSubmitting.getUserId(), "pan.pdf"), null);

		assertEquals("complete", campaignDao.getCampaign(done).getStatus());
		assertEquals("sent", campaignDao.getCampaign(open).getStatus());
	}

	@Test
	void customerDetailsCsvGoesToTheCampaignsBucketOrToBucketName() throws Exception {
		AmazonS3 s3 = S3ConUtil.getS3Client();
		String ownBucket = "campaign-" + UUID.randomUUID();
		// SDK 1.x signs a bucket's path with a trailing slash that s3rver leaves out, so the
		// bucket is made by an unsigned request, which s3rver takes.
		HttpURLConnection create = (HttpURLConnection) new URL(System.getenv("AWS_ENDPOINT_URL") + "/" + ownBucket)
				.openConnection();
		create.setRequestMethod("PUT");
		assertEquals(200, create.getResponseCode());
		// The null run checks the fallback: a campaign without its own bucket gets its CSV in the
		// bucket named by bucket_name.
		for (String bucket : Arrays.asList(ownBucket, null)) {
			Campaign campaign = new Campaign();
			campaign.setCampaignName("camp-" + UUID.randomUUID());
			campaign.setBucketName(bucket);
			new CampaignDAO().saveCampaign(campaign);
			User user = storeUser(campaign.getCampaignName(), "submitted");
			user.setPolicyNumber("P77");
			user.setPolicyHolderFirstName("Asha");
			user.setPolicyHolderLastName("Rao");
			user.setPayeeFirstName("Vikram");
			user.setPayeeLastName("Mehta");
			user.setBankName("Bank");
			user.setIfscCode("IFSC0001");
			user.setAccountNumber("1234");
			user.setMobileNumber("9876543210");
			user.setPanNumber("ABCDE1234F");
			new UserDAO().save(user);

			service.generateCsvFileByUserId(user.getUserId());

			String key = System.getenv("KYC_ROOT_DIR") + "/" + campaign.getCampaignName() + "/" + user.getUserId()
					+ "/UserInfo_P77.csv";
			String csv = IOUtils.toString(s3.getObject(bucket == null ? System.getenv("bucket_name") : bucket, key)
					.getObjectContent(), "UTF-8");
			// Every field is quoted, each name is first and last name joined by one space, and
			// each row ends with a bare newline.
			assertEquals("\"Policy Number\",\"Policy Holder Name\",\"Payee Name\",\"Bank Name\",\"Ifsc Code\","
					+ "\"Account Number\",\"Mobile Number\",\"Pan Number\"\n\"P77\",\"Asha Rao\",\"Vikram Mehta\",\"Bank\","
					+ "\"IFSC0001\",\"1234\",\"9876543210\",\"ABCDE1234F\"\n", csv);
		}
	}
}
