/*
 * Turns a validated upload request into presigned S3 PUT URLs and records the matching storage
 * keys on the stored user. For each document name it builds a key of the form
 * root/campaign/customer/name and checks the extension. It then merges the key into the user's key
 * list and signs a URL that is valid for one hour. After the loop it saves the user and marks the
 * campaign complete if every user in it is submitted. generateCsvFileByUserId works separately: it
 * writes one user's details to a CSV under /tmp and uploads it beside that user's documents.
 */
package com.alvivex.life.imageuploader.service;

import com.amazonaws.HttpMethod;
import com.amazonaws.SdkClientException;
import com.amazonaws.services.lambda.runtime.Context;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.alvivex.life.imageuploader.dao.CampaignDAO;
import com.alvivex.life.imageuploader.dao.UserDAO;
import com.alvivex.life.imageuploader.dto.Campaign;
import com.alvivex.life.imageuploader.dto.User;
import com.alvivex.life.imageuploader.requests.UserRequest;
import com.alvivex.life.imageuploader.response.BaseResponse;
import com.alvivex.life.imageuploader.util.MessageConstants;
import com.alvivex.life.imageuploader.util.S3ConUtil;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageUploaderService {

	static final long MEGABYTE = 1024L * 1024L;
	private static final Logger LOGGER = LoggerFactory.getLogger(ImageUploaderService.class);

	/**
	 * Return codes: 404 when validation fails or no matching user exists, 415 for an unsupported
	 * extension, 500 for any thrown exception, and 200 with data {"preSignedUrl": [urls]} on
	 * success.
	 */
	public BaseResponse generatePresignedEKYCDocsURL(UserRequest input, Context context) {
		LOGGER.info("INFO : In generatePresignedEKYCDocs Service");
		BaseResponse response = new BaseResponse();
		try {
			String validationError = validateRequest(input, context);

			// validateRequest returns this same "" literal only when every check passes. Any other
			// value is an error message.
			if (validationError == "") {

				String extension = null;
				String keyName = null;
				String url;
				List<String> preSignedUrlList = new ArrayList<>();

				User user = new User();

				user.setUserId(input.getCustomerCode());
				User existingUser = getExistingData(user);

				// The lookup is keyed on the customer code alone. The stored id must also match
				// that code, ignoring case.
				if (existingUser != null
						&& existingUser.getUserId().equalsIgnoreCase(input.getCustomerCode())) {
					LOGGER.info("IN SERVICE - User FOUND");

					// The loop stops at the first bad extension, before anything is saved. For
					// example, with ["a.pdf", "b.png"] the key and URL for a.pdf are made in
					// memory, then b.png returns 415, and the user is never stored.
					for (int i = 0; i < input.geteKYCDocumentName().size(); i++) {
						// With KYC_ROOT_DIR "kyc", campaign "C1", customer "U7" and document
						// "id.pdf", the key is "kyc/C1/U7/id.pdf" where File.separator is "/".
						keyName = System.getenv("KYC_ROOT_DIR") + File.separator + input.getCampaignName()
								+ File.separator + input.getCustomerCode() + File.separator
								+ input.geteKYCDocumentName().get(i);
						LOGGER.info("****************keyName *************** => {}", keyName);
						// The extension is the text after the last dot, compared ignoring case.
						// "scan.JPEG" passes. "scan.jpg", "scan.png" and a name with no dot
						// (extension "") all fail.
						extension = FilenameUtils.getExtension(input.geteKYCDocumentName().get(i));
						if (!(extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("pdf")
								|| extension.equalsIgnoreCase("tiff") || extension.equalsIgnoreCase("gif"))) {
							response.setData(validationError);
							response.setStatusCode(415);
							response.setMessage("File Format Not supported");
							LOGGER.info("File Format Not supported");
							return response;
						}
						if (existingUser.getKycDocsKeys() != null && !existingUser.getKycDocsKeys().isEmpty()) {
							// The keys pass through a Set, so submitting the same document name
							// again adds no duplicate key. The Set does not keep the stored list
							// order.
							Set<String> ekycDocsDB = existingUser.getKycDocsKeys().stream().collect(Collectors.toSet());
							ekycDocsDB.add(keyName);
							existingUser.setKycDocsKeys(ekycDocsDB.stream().collect(Collectors.toList()));
						} else {

							List<String> key = new ArrayList<String>();
							key.add(keyName);
							existingUser.setKycDocsKeys(key);
						}
						// A failed URL signing throws, so nothing is stored and the reply is 500.
						url = generatePresignedUrl(keyName);
						LOGGER.info("*******************generatePresignedUrl *************=> {}", url);
						preSignedUrlList.add(url);

					}

					// The submission time is stamped once, after every document has been accepted.
					existingUser.setDocumentSubmissionDate(System.currentTimeMillis());
					// The user is saved first because updateCampaignStatus queries all users of
					// the campaign from the store and must see this user's saved record.
					updateUserData(existingUser);
					updateCampaignStatus(context, existingUser);
					LOGGER.info("********************existingUser ******************* => {}", existingUser);
					Map<String, List<String>> map = new HashMap<>();
					map.put("preSignedUrl", preSignedUrlList);
					response.setData(map);
					response.setStatusCode(MessageConstants.RESPONSE_CODE_200);
					response.setMessage("Success");

					return response;

				}
				// Reached only after validation passed but no user matched, so data is the empty
				// string.
				response.setData(validationError);
				response.setStatusCode(MessageConstants.RESPONSE_CODE_404);
				response.setMessage("Failure");
				LOGGER.info("Request Validation Failed: {}", validationError);

				return response;
			}
			response.setData(validationError);
			LOGGER.info("Request Validation Failed: {}", validationError);
			response.setStatusCode(MessageConstants.RESPONSE_CODE_404);
			response.setMessage("Failure");
			return response;
		} catch (Exception e) {
			LOGGER.info(e.getMessage());
			e.printStackTrace();
			response.setData("Internal Server");
			response.setStatusCode(MessageConstants.RESPONSE_CODE_500);
			response.setMessage("Failure");

			return response;

		}
	}


	/**
	 * Nothing is returned. When no user is found, nothing happens, and all failures are only
	 * logged.
	 */
	public void generateCsvFileByUserId(String userId) {
		try {
			LOGGER.info("IN Generate CSV");
			CampaignDAO campaignDao = new CampaignDAO();
			UserDAO userDao = new UserDAO();
			User user = userDao.getUserByUserId(userId);
			LOGGER.info("USER {}", user);
			if (user != null) {
				LOGGER.info("User Found");
				String Id = user.getUserId();
				String PolicyNumber = user.getPolicyNumber();
				// String concatenation turns a null name part into "null", so first name "A" with
				// a null last name gives "A null".
				String PolicyHolderName = user.getPolicyHolderFirstName()+" "+user.getPolicyHolderLastName();
				String AccountNumber = user.getAccountNumber();
				String MobileNumber = user.getMobileNumber();
				String IfscCode = user.getIfscCode();
				String BankName = user.getBankName();
				String PanNumber = user.getPanNumber();
				String PayeeName = user.getPayeeFirstName()+" "+user.getPayeeLastName();

				// Every call for the same user id reuses /tmp/<userId>.csv, and the write
				// overwrites it.
				String localPath = fileCreateLocal(Id);
				// The CSV goes in the same folder as the user's KYC documents and is named after
				// the policy number.
				String keyName = System.getenv("KYC_ROOT_DIR") + File.separator + user.getCampaignName() + File.separator
						+ userId + File.separator + "UserInfo_" + PolicyNumber + ".csv";
				// Two rows are written, the header and the user's values, with their columns in
				// the same order.
				List<String[]> listFinal = new ArrayList<String[]>();
				String[] header = new String[8];
				header[0] = "Policy Number";
				header[1] = "Policy Holder Name";
				header[2] = "Payee Name";
				header[3] = "Bank Name";
				header[4] = "Ifsc Code";
				header[5] = "Account Number";
				header[6] = "Mobile Number";
				header[7] = "Pan Number";
				listFinal.add(header);

				String[] userData = new String[8];
				userData[0] = PolicyNumber;
				userData[1] = PolicyHolderName;
				userData[2] = PayeeName;
				userData[3] = BankName;
				userData[4] = IfscCode;
				userData[5] = AccountNumber;
				userData[6] = MobileNumber;
				userData[7] = PanNumber;

				listFinal.add(userData);

				
				LOGGER.info("USER ADDED");
				
				
				// The writers are closed before the upload, so the file is complete on disk. If
				// writing fails, the method returns without uploading.
				try (FileOutputStream fos = new FileOutputStream(localPath);
						OutputStreamWriter osw = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
						CSVWriter writer = new CSVWriter(osw)) {
					writer.writeAll(listFinal);
				} catch (IOException e) {
					LOGGER.info("****************Error ************ {}", e.getMessage());
					return;
				}
				Campaign cmp = campaignDao.getCampaign(user.getCampaignName());
				// When the campaign has no bucket set, the bucket_name environment variable is
				// used instead.
				if (cmp.getBucketName() == null) {
					cmp.setBucketName(System.getenv("bucket_name"));
				}

				LOGGER.info("BucketName => {}", cmp.getBucketName());
				LOGGER.info("KeyName => {}", keyName);
				LOGGER.info("LocalPath => {}", localPath);
				uploadCSVFileInS3(localPath, keyName, cmp.getBucketName());
			}

		} catch (Exception e) {
			LOGGER.error("Error----------------------- : {}", e.getMessage());
			e.printStackTrace();
		}
	}



	/**
	 * Only builds the path string. The file itself is created when generateCsvFileByUserId opens
	 * it for writing.
	 */
	public String fileCreateLocal(String userId) {
		File file = new File("/tmp/" + userId + ".csv");
		return file.getAbsolutePath();
	}



	/**
	 * The returned read URL is not used by generateCsvFileByUserId.
	 */
	public String uploadCSVFileInS3(String localFileUrl, String keyName, String bucketName) {
		LOGGER.info("In UploadCSVFile--------");
		AmazonS3 s3Client = S3ConUtil.getS3Client();
		s3Client.putObject(bucketName, keyName, new File(localFileUrl));
		// The returned URL reads the object just uploaded, for one hour.
		return s3Client.generatePresignedUrl(bucketName, keyName, new Date(System.currentTimeMillis() + 1000 * 60 * 60))
				.toString();

	}

	/**
	 * Exceptions here are logged and swallowed, so the upload response stays 200 even if this
	 * check fails.
	 */
	protected void updateCampaignStatus(Context context, User existingUser) {
		UserDAO userDao = new UserDAO();
		CampaignDAO campaignDao = new CampaignDAO();
		try {

			// Status "submitted" is compared ignoring case. An empty user list gives 0 == 0, which
			// still marks the campaign complete.
			List<User> userCampaignList = userDao.getUserByCampaignbyQuery(existingUser.getCampaignName());
			int submittedCount = 0;
			for (User user : userCampaignList) {
				if (user.getStatus().equalsIgnoreCase("submitted"))
					submittedCount++;
			}
			if (submittedCount == userCampaignList.size()) {
				Campaign campaign = campaignDao.getCampaign(existingUser.getCampaignName());
				campaign.setStatus("complete");
				campaignDao.saveCampaign(campaign);
			}

		} catch (Exception e) {
			LOGGER.error(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Document URLs always use the bucket_name environment variable, unlike the CSV upload, which
	 * prefers the campaign's bucket. The expiry is now plus 3,600,000 ms.
	 */
	public static String generatePresignedUrl(String key) {
		// Set the pre-signed URL to expire after one hour
		Date expiration = new Date();
		long expTimeMillis = expiration.getTime();
		expTimeMillis += 1000 * 60 * 60;
		expiration.setTime(expTimeMillis);

		try {
			GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(
					System.getenv("bucket_name"), key).withExpiration(expiration);
			generatePresignedUrlRequest.setMethod(HttpMethod.PUT);
			URL url = S3ConUtil.getS3Client().generatePresignedUrl(generatePresignedUrlRequest);
			return url.toString();

		} catch (SdkClientException e) {
			LOGGER.error("In generate presigned url {}", e.getMessage());
			e.printStackTrace();
			// Rethrown so the caller's catch turns it into a 500 response before the user is
			// saved.
			throw e;

		}
	}

	protected void updateUserData(User input) {
		UserDAO customerDao = new UserDAO();
		// Saves the whole User object, including the merged keys and the submission date.
		customerDao.save(input);

	}

	private User getExistingData(User user) {

		UserDAO userDao = new UserDAO();
		// The probe User carries only the user id.
		return userDao.getDetails(user);

	}

	/**
	 * Checks the campaign name, then the customer code, then the document names, and returns the
	 * first failure message. It returns "" only when all checks pass.
	 */
	private String validateRequest(UserRequest request, Context context) {

		String result = "";
		LOGGER.info("Campaign Name => {}", request.getCampaignName());
		LOGGER.info("User Id => {}", request.getCustomerCode());
		LOGGER.info("DOCUMENT NAME => {}", request.geteKYCDocumentName());
		try {
			if (request.getCampaignName() == null || request.getCampaignName().isEmpty()) {
				LOGGER.error("Error String {}", result);
				return "Campaign Name Cannot be null.";
			}
			if (!isPlainName(request.getCampaignName())) {
				LOGGER.error("Error String {}", result);
				return "Invalid Campaign Name";
			}

		} catch (NullPointerException e) {
			context.getLogger().log("Error String {}" + e.getMessage());
		}
		// To Validate CustomerCode
		try {
			if (request.getCustomerCode() == null || request.getCustomerCode().isEmpty()) {
				LOGGER.error("Error String {}", result);
				return "Invalid Customer Code";
			}

		} catch (NullPointerException e) {
			context.getLogger().log("Error String {}" + e.getMessage());
		}

		try {
			if (request.geteKYCDocumentName() == null || request.geteKYCDocumentName().isEmpty()) {
				LOGGER.error("Error String {}", result);
				return "Document Name Not found";
			}
			// Each entry must be a plain file name, so a name cannot add folders to the storage
			// key.
			for (String documentName : request.geteKYCDocumentName()) {
				if (!isPlainName(documentName)) {
					LOGGER.error("Error String {}", result);
					return "Invalid Document Name";
				}
			}
		} catch (NullPointerException e) {
			LOGGER.error("Error String {}", e.getMessage());
		}
		return result;

	}

	/**
	 * FilenameUtils.getName drops everything up to the last "/" or "\", so "a/b.pdf" gives
	 * "b.pdf", which does not equal the input, and the name is rejected.
	 */
	private static boolean isPlainName(String name) {
		return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
				&& FilenameUtils.getName(name).equals(name);
	}

}
