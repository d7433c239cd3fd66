/*
 * Maps one user item of the table named in @DynamoDBTable, keyed by user_id. It holds the user's
 * campaign, policy and payee details, bank and PAN data, KYC document keys, OTP state, and
 * reminder and submission times. Most attributes are annotated twice with the same name, once on
 * the field and once on its getter. campaign_name is also the hash key of the campaign_name-index
 * global secondary index that UserDAO queries. toString prints only the fields that are not null.
 */
package com.alvivex.life.imageuploader.dto;

import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBAttribute;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBHashKey;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBIndexHashKey;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBTable;
import com.amazonaws.services.dynamodbv2.datamodeling.encryption.DoNotTouch;

import java.util.List;

@DynamoDBTable(tableName = "Prod-bitly-user-table")
public class User {

	/**
	 * userId has no field annotation; its mapping as the user_id hash key comes only from its
	 * getter.
	 */
	private String userId;
	/**
	 * Each field annotation names the same attribute as its getter's annotation, so renaming one
	 * means changing both together.
	 */
	@DynamoDBAttribute(attributeName = "campaign_name")
	private String campaignName;
	@DynamoDBAttribute(attributeName = "policy_holder_client_id")
	private String policyHolderClientId;
	@DynamoDBAttribute(attributeName = "policy_number")
	private String policyNumber;
	@DynamoDBAttribute(attributeName = "policy_holder_first_name")
	private String policyHolderFirstName;
	@DynamoDBAttribute(attributeName = "policy_holder_last_name")
	private String policyHolderLastName;
	@DynamoDBAttribute(attributeName = "mobile_number")
	private String mobileNumber;
	@DynamoDBAttribute(attributeName = "payee_client_id")
	private String payeeClientId;
	@DynamoDBAttribute(attributeName = "payee_first_name")
	private String payeeFirstName;
	@DynamoDBAttribute(attributeName = "payee_last_name")
	private String payeeLastName;
	@DynamoDBAttribute(attributeName = "account_number")
	private String accountNumber;
	@DynamoDBAttribute(attributeName = "ifsc_code")
	private String ifscCode;
	@DynamoDBAttribute(attributeName = "pan_number")
	private String panNumber;
	@DynamoDBAttribute(attributeName = "bank_name")
	private String bankName;
	/**
	 * This attribute is called plain status, unlike Campaign's camapaign_status, so the two tables
	 * do not share a status column name.
	 */
	@DynamoDBAttribute(attributeName = "status")
	private String status;
	@DynamoDBAttribute(attributeName = "kyc_docs_s3_keys")
	private List<String> kycDocsKeys;
	@DynamoDBAttribute(attributeName = "otp")
	private String otp;
	/**
	 * The time fields are boxed Longs, so an item missing one of these attributes loads null for
	 * it.
	 */
	@DynamoDBAttribute(attributeName = "first_reminder_send_date")
	private Long firstReminderSentDate;
	@DynamoDBAttribute(attributeName = "reminder_send_date")
	private Long reminderSendDate;
	@DynamoDBAttribute(attributeName = "document_submission_date")
	private Long documentSubmissionDate;
	@DynamoDBAttribute(attributeName = "otp_sent_on")
	private Long otpSentOn;
	/**
	 * This is a primitive int, so an item without this attribute loads as 0 rather than null,
	 * unlike the Long fields above.
	 */
	@DynamoDBAttribute(attributeName = "otp_validation_attempts")
	private int otpValidationAttempts;

	/**
	 * This is the table's hash key. The load calls in UserDAO pass this value, and the mapper
	 * rejects a save whose userId is null.
	 */
	@DynamoDBHashKey(attributeName = "user_id")
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@DynamoDBIndexHashKey(globalSecondaryIndexName = "campaign_name-index", attributeName = "campaign_name")

	@DoNotTouch
	public String getCampaignName() {
		return campaignName;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	/**
	 * From here on, each getter annotation repeats the annotation on its field, attribute for
	 * attribute.
	 */
	@DynamoDBAttribute(attributeName = "policy_number")
	public String getPolicyNumber() {
		return policyNumber;
	}

	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}

	@DynamoDBAttribute(attributeName = "policy_holder_client_id")
	public String getPolicyHolderClientId() {
		return policyHolderClientId;
	}

	public void setPolicyHolderClientId(String policyHolderClientId) {
		this.policyHolderClientId = policyHolderClientId;
	}

	@DynamoDBAttribute(attributeName = "policy_holder_first_name")
	public String getPolicyHolderFirstName() {
		return policyHolderFirstName;
	}

	public void setPolicyHolderFirstName(String policyHolderFirstName) {
		this.policyHolderFirstName = policyHolderFirstName;
	}

	@DynamoDBAttribute(attributeName = "policy_holder_last_name")
	public String getPolicyHolderLastName() {
		return policyHolderLastName;
	}

	public void setPolicyHolderLastName(String policyHolderLastName) {
		this.policyHolderLastName = policyHolderLastName;
	}

	@DynamoDBAttribute(attributeName = "mobile_number")
	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	@DynamoDBAttribute(attributeName = "payee_client_id")
	public String getPayeeClientId() {
		return payeeClientId;
	}

	public void setPayeeClientId(String payeeClientId) {
		this.payeeClientId = payeeClientId;
	}

	@DynamoDBAttribute(attributeName = "payee_first_name")
	public String getPayeeFirstName() {
		return payeeFirstName;
	}

	public void setPayeeFirstName(String payeeFirstName) {
		this.payeeFirstName = payeeFirstName;
	}

	@DynamoDBAttribute(attributeName = "payee_last_name")
	public String getPayeeLastName() {
		return payeeLastName;
	}

	public void setPayeeLastName(String payeeLastName) {
		this.payeeLastName = payeeLastName;
	}

	@DynamoDBAttribute(attributeName = "account_number")
	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	@DynamoDBAttribute(attributeName = "ifsc_code")
	public String getIfscCode() {
		return ifscCode;
	}

	public void setIfscCode(String ifscCode) {
		this.ifscCode = ifscCode;
	}

	@DynamoDBAttribute(attributeName = "pan_number")
	public String getPanNumber() {
		return panNumber;
	}

	public void setPanNumber(String panNumber) {
		this.panNumber = panNumber;
	}

	@DynamoDBAttribute(attributeName = "bank_name")
	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	@DynamoDBAttribute(attributeName = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@DynamoDBAttribute(attributeName = "kyc_docs_s3_keys")
	public List<String> getKycDocsKeys() {
		return kycDocsKeys;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show up in
	 * this object.
	 */
	public void setKycDocsKeys(List<String> kycDocsKeys) {
		this.kycDocsKeys = kycDocsKeys;
	}

	@DynamoDBAttribute(attributeName = "otp")
	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	@DynamoDBAttribute(attributeName = "first_reminder_send_date")
	public Long getFirstReminderSentDate() {
		return firstReminderSentDate;
	}

	public void setFirstReminderSentDate(Long firstReminderSentDate) {
		this.firstReminderSentDate = firstReminderSentDate;
	}

	@DynamoDBAttribute(attributeName = "reminder_send_date")
	public Long getReminderSendDate() {
		return reminderSendDate;
	}

	public void setReminderSendDate(Long reminderSendDate) {
		this.reminderSendDate = reminderSendDate;
	}

	@DynamoDBAttribute(attributeName = "document_submission_date")
	public Long getDocumentSubmissionDate() {
		return documentSubmissionDate;
	}

	public void setDocumentSubmissionDate(Long documentSubmissionDate) {
		this.documentSubmissionDate = documentSubmissionDate;
	}

	@DynamoDBAttribute(attributeName = "otp_sent_on")
	public Long getOtpSentOn() {
		return otpSentOn;
	}

	public void setOtpSentOn(Long otpSentOn) {
		this.otpSentOn = otpSentOn;
	}

	@DynamoDBAttribute(attributeName = "otp_validation_attempts")
	public int getOtpValidationAttempts() {
		return otpValidationAttempts;
	}

	/**
	 * No bound is enforced here, so any limit on attempts has to be checked by the caller.
	 */
	public void setOtpValidationAttempts(int otpValidationAttempts) {
		this.otpValidationAttempts = otpValidationAttempts;
	}

	/**
	 * Appends each non-null field as name=value in field order, from userId through otp. The four
	 * Long time fields and otpValidationAttempts are never printed.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("User [");
		if (userId != null) {
			// The user id is labelled customerCode in this text, not userId.
			builder.append("customerCode=");
			builder.append(userId);
			builder.append(", ");
		}
		if (campaignName != null) {
			builder.append("campaignName=");
			builder.append(campaignName);
			builder.append(", ");
		}
		if (policyHolderClientId != null) {
			builder.append("policyHolderClientId=");
			builder.append(policyHolderClientId);
			builder.append(", ");
		}
		if (policyNumber != null) {
			builder.append("policyNumber=");
			builder.append(policyNumber);
			builder.append(", ");
		}
		if (policyHolderFirstName != null) {
			builder.append("policyHolderFirstName=");
			builder.append(policyHolderFirstName);
			builder.append(", ");
		}
		if (policyHolderLastName != null) {
			builder.append("policyHolderLastName=");
			builder.append(policyHolderLastName);
			builder.append(", ");
		}
		if (mobileNumber != null) {
			builder.append("mobileNumber=");
			builder.append(mobileNumber);
			builder.append(", ");
		}
		if (payeeClientId != null) {
			builder.append("payeeClientId=");
			builder.append(payeeClientId);
			builder.append(", ");
		}
		if (payeeFirstName != null) {
			builder.append("payeeFirstName=");
			builder.append(payeeFirstName);
			builder.append(", ");
		}
		if (payeeLastName != null) {
			builder.append("payeeLastName=");
			builder.append(payeeLastName);
			builder.append(", ");
		}
		if (accountNumber != null) {
			builder.append("accountNumber=");
			builder.append(accountNumber);
			builder.append(", ");
		}
		if (ifscCode != null) {
			builder.append("ifscCode=");
			builder.append(ifscCode);
			builder.append(", ");
		}
		if (panNumber != null) {
			builder.append("panNumber=");
			builder.append(panNumber);
			builder.append(", ");
		}
		if (bankName != null) {
			builder.append("bankName=");
			builder.append(bankName);
			builder.append(", ");
		}
		if (status != null) {
			builder.append("status=");
			builder.append(status);
			builder.append(", ");
		}
		// The KYC key list is printed under the label eKYCDocumentName, using the list's own
		// toString.
		if (kycDocsKeys != null) {
			builder.append("eKYCDocumentName=");
			builder.append(kycDocsKeys);
			builder.append(", ");
		}
		// Only otp gets no trailing separator, so when otp is null the last comma stays in place.
		// A user with only userId u1 and status NEW prints User [customerCode=u1, status=NEW, ].
		if (otp != null) {
			builder.append("otp=");
			builder.append(otp);
		}
		builder.append("]");
		return builder.toString();
	}

}
