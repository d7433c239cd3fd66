/*
 * Mutable request body for the KYC document upload flow. Each field has a plain getter and setter
 * that store and return the value exactly as given, with no checks and no copies, and toString
 * prints every field. ImageUploaderService reads the campaign name, the customer code and the
 * document name list from it, and it does all checking of those values itself.
 */
package com.alvivex.life.imageuploader.requests;

import java.util.List;

public class UserRequest {
	/**
	 * Serves as the user id for the stored-user lookup and as one folder of each storage key.
	 * Validation rejects null or empty values with "Invalid Customer Code".
	 */
	private String customerCode;
	/**
	 * Becomes a folder name inside each storage key, so validation requires a non-empty plain name
	 * with no path separators, "." or "..".
	 */
	private String campaignName;
	private String policyNumber;
	private String policyHolderClientId;
	private String policyHolderFirstName;
	private String policyHolderLastName;
	private String mobileNumber;

	private String payeeClientId;
	private String payeeFirstName;
	private String payeeLastName;
	private String accountNumber;
	private String ifscCode;
	private String panNumber;
	private String bankName;
	private String status;
	/**
	 * Holds one file name per document to upload, and the service builds one storage key and one
	 * upload URL per entry, in list order. A null or empty list fails validation, as does any
	 * entry that is not a plain file name.
	 */
	private List<String> eKYCDocumentName;
	private String otp;
	private String eKYCDocument;

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCampaignName() {
		return campaignName;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	public String getPolicyNumber() {
		return policyNumber;
	}

	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}

	public String getPolicyHolderClientId() {
		return policyHolderClientId;
	}

	public void setPolicyHolderClientId(String policyHolderClientId) {
		this.policyHolderClientId = policyHolderClientId;
	}

	public String getPolicyHolderFirstName() {
		return policyHolderFirstName;
	}

	public void setPolicyHolderFirstName(String policyHolderFirstName) {
		this.policyHolderFirstName = policyHolderFirstName;
	}

	public String getPolicyHolderLastName() {
		return policyHolderLastName;
	}

	public void setPolicyHolderLastName(String policyHolderLastName) {
		this.policyHolderLastName = policyHolderLastName;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getPayeeClientId() {
		return payeeClientId;
	}

	public void setPayeeClientId(String payeeClientId) {
		this.payeeClientId = payeeClientId;
	}

	public String getPayeeFirstName() {
		return payeeFirstName;
	}

	public void setPayeeFirstName(String payeeFirstName) {
		this.payeeFirstName = payeeFirstName;
	}

	public String getPayeeLastName() {
		return payeeLastName;
	}

	public void setPayeeLastName(String payeeLastName) {
		this.payeeLastName = payeeLastName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getIfscCode() {
		return ifscCode;
	}

	public void setIfscCode(String ifscCode) {
		this.ifscCode = ifscCode;
	}

	public String getPanNumber() {
		return panNumber;
	}

	public void setPanNumber(String panNumber) {
		this.panNumber = panNumber;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the stored list itself, so a change the caller makes to it also changes this
	 * request.
	 */
	public List<String> geteKYCDocumentName() {
		return eKYCDocumentName;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void seteKYCDocumentName(List<String> eKYCDocumentName) {
		this.eKYCDocumentName = eKYCDocumentName;
	}

	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public String geteKYCDocument() {
		return eKYCDocument;
	}

	public void seteKYCDocument(String eKYCDocument) {
		this.eKYCDocument = eKYCDocument;
	}

	/**
	 * The output holds every field as is, including otp, accountNumber and panNumber, so any log
	 * line that prints this request also prints those values.
	 */
	@Override
	public String toString() {
		return "UserRequest [customerCode=" + customerCode + ", campaignName=" + campaignName + ", policyNumber="
				+ policyNumber + ", policyHolderClientId=" + policyHolderClientId + ", policyHolderFirstName="
				+ policyHolderFirstName + ", policyHolderLastName=" + policyHolderLastName + ", mobileNumber="
				+ mobileNumber + ", payeeClientId=" + payeeClientId + ", payeeFirstName=" + payeeFirstName
				+ ", payeeLastName=" + payeeLastName + ", accountNumber=" + accountNumber + ", ifscCode=" + ifscCode
				+ ", panNumber=" + panNumber + ", bankName=" + bankName + ", status=" + status + ", eKYCDocumentName="
				+ eKYCDocumentName + ", otp=" + otp + ", eKYCDocument=" + eKYCDocument + "]";
	}

}
