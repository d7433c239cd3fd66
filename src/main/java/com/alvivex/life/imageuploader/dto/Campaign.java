/*
 * Maps one campaign item of the table named in @DynamoDBTable. The mapper reads the annotated
 * getters to pair each field with a stored attribute, and uses campaign_name as the hash key that
 * CampaignDAO loads by. The mapper creates the object through the no-argument constructor and
 * fills it through the setters when loading an item. The four Integer counters are filled only
 * through setters or a load.
 */
package com.alvivex.life.imageuploader.dto;

import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBAttribute;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBHashKey;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBTable;

@DynamoDBTable(tableName = "Prod-bitly-campaign-table")
public class Campaign {

	/**
	 * The fields carry no annotations; the mapping comes only from the annotations on the getters.
	 */
	private String campaignName;
	private String csvFileName;
	private Long createdDate;
	private Long lastReminderSent;
	private String bucketName;
	private String status;
	/**
	 * The counters are boxed Integers, so an item that lacks the attribute loads as null rather
	 * than 0. Callers doing arithmetic must check for null first.
	 */
	private Integer smsSentTo;
	private Integer detailsSaved;
	private Integer docsSubmitted;
	private Integer badRecords;
	private String downloadReportUrl;
	private Integer totalUserRecords;
	private String outputBucketName;
	private String downloadFileLocation;

	public Campaign() {
	}

	/**
	 * Sets ten fields; smsSentTo, detailsSaved, docsSubmitted and badRecords stay null until their
	 * setters run.
	 */
	public Campaign(String campaignName, String csvFileName, Long createdDate, Long lastReminderSent, String bucketName,
			String status, String downloadReportUrl, Integer totalUserRecords, String outputBucketName,
			String downloadFileLocation) {
		super();
		this.campaignName = campaignName;
		this.csvFileName = csvFileName;
		this.createdDate = createdDate;
		this.lastReminderSent = lastReminderSent;
		this.bucketName = bucketName;
		this.status = status;
		this.downloadReportUrl = downloadReportUrl;
		this.totalUserRecords = totalUserRecords;
		this.outputBucketName = outputBucketName;
		this.downloadFileLocation = downloadFileLocation;
	}

	/**
	 * Each attribute name below is the stored column name. Renaming one makes existing items load
	 * with that field null.
	 */
	@DynamoDBAttribute(attributeName = "output_bucket_name")
	public String getOutputBucketName() {
		return outputBucketName;
	}

	public void setOutputBucketName(String outputBucketName) {
		this.outputBucketName = outputBucketName;
	}

	@DynamoDBAttribute(attributeName = "download_file_location")
	public String getDownloadFileLocation() {
		return downloadFileLocation;
	}

	public void setDownloadFileLocation(String downloadFileLocation) {
		this.downloadFileLocation = downloadFileLocation;
	}

	@DynamoDBAttribute(attributeName = "total_user_records")
	public Integer getTotalUserRecords() {
		return totalUserRecords;
	}

	public void setTotalUserRecords(Integer totalUserRecords) {
		this.totalUserRecords = totalUserRecords;
	}

	/**
	 * Unlike the other attributes, this one is stored in camelCase, exactly as written.
	 */
	@DynamoDBAttribute(attributeName = "downloadReportUrl")
	public String getDownloadReportUrl() {
		return downloadReportUrl;
	}

	public void setDownloadReportUrl(String downloadReportUrl) {
		this.downloadReportUrl = downloadReportUrl;
	}

	/**
	 * This is the hash key. Saving a Campaign whose name matches an existing item writes to that
	 * item rather than adding a new one, and the mapper rejects a save whose name is null.
	 */
	@DynamoDBHashKey(attributeName = "campaign_name")
	public String getCampaignName() {
		return campaignName;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	/**
	 * The field is called csvFileName, but the stored attribute is csv_file_path; code that reads
	 * the table directly must use the attribute name.
	 */
	@DynamoDBAttribute(attributeName = "csv_file_path")
	public String getCsvFileName() {
		return csvFileName;
	}

	public void setCsvFileName(String csvFileName) {
		this.csvFileName = csvFileName;
	}

	@DynamoDBAttribute(attributeName = "created_date")
	public Long getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Long createdDate) {
		this.createdDate = createdDate;
	}

	@DynamoDBAttribute(attributeName = "reminder_sent_on")
	public Long getLastReminderSent() {
		return lastReminderSent;
	}

	public void setLastReminderSent(Long lastReminderSent) {
		this.lastReminderSent = lastReminderSent;
	}

	@DynamoDBAttribute(attributeName = "bucket_name")
	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	/**
	 * The stored attribute name is spelled camapaign_status; values stored under any other
	 * spelling will not load into this field.
	 */
	@DynamoDBAttribute(attributeName = "camapaign_status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@DynamoDBAttribute(attributeName = "sms_sent_to")
	public Integer getSmsSentTo() {
		return smsSentTo;
	}

	public void setSmsSentTo(Integer smsSentTo) {
		this.smsSentTo = smsSentTo;
	}

	@DynamoDBAttribute(attributeName = "details_saved")
	public Integer getDetailsSaved() {
		return detailsSaved;
	}

	public void setDetailsSaved(Integer detailsSaved) {
		this.detailsSaved = detailsSaved;
	}

	@DynamoDBAttribute(attributeName = "docs_submitted")
	public Integer getDocsSubmitted() {
		return docsSubmitted;
	}

	public void setDocsSubmitted(Integer docsSubmitted) {
		this.docsSubmitted = docsSubmitted;
	}

	@DynamoDBAttribute(attributeName = "bad_records")
	public Integer getBadRecords() {
		return badRecords;
	}

	public void setBadRecords(Integer badRecords) {
		this.badRecords = badRecords;
	}

	/**
	 * Prints all fourteen fields in a fixed order, with null values shown as the text null.
	 */
	@Override
	public String toString() {
		return "Campaign [campaignName=" + campaignName + ", csvFileName=" + csvFileName + ", createdDate="
				+ createdDate + ", lastReminderSent=" + lastReminderSent + ", bucketName=" + bucketName + ", status="
				+ status + ", smsSentTo=" + smsSentTo + ", detailsSaved=" + detailsSaved + ", docsSubmitted="
				+ docsSubmitted + ", badRecords=" + badRecords + ", downloadReportUrl=" + downloadReportUrl
				+ ", totalUserRecords=" + totalUserRecords + ", outputBucketName=" + outputBucketName
				+ ", downloadFileLocation=" + downloadFileLocation + "]";
	}

}
