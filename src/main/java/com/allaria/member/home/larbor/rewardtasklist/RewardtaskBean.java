/*
 * Serializable holder for one reward task's data, in which every field is a String with a plain
 * getter and setter. Being Serializable lets a whole instance travel in an Intent extra. Values
 * are stored as given, with no parsing or checks, so callers that need numbers or dates must
 * convert the text themselves.
 */
package com.allaria.member.home.larbor.rewardtasklist;

import java.io.Serializable;

public class RewardtaskBean implements Serializable{

	/**
	 * A fixed value, so the serialized form's version does not depend on a hash computed from the
	 * class; changing it makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 50001L;
	
	/**
	 * Each field stays null until its setter runs, and the getters return whatever was last set,
	 * null included.
	 */
	private String id;
	private String title;
	private String info;
	private String releaseId;
	private String contents;
	private String hits;
	private String payEGD;
	private String expecNum;
	private String beginTime;
	private String endTime;
	private String laborType;
	private String type;
	private String createTime;
	private String isShow;
	private String code;
	private String sumLabor;
	private String sumIntegral;
	private String percentage;
	private String integralRate;
	private String hitsRight;
	private String answer;
	public String getHitsRight() {
		return hitsRight;
	}
	public void setHitsRight(String hitsRight) {
		this.hitsRight = hitsRight;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getSumLabor() {
		return sumLabor;
	}
	public void setSumLabor(String sumLabor) {
		this.sumLabor = sumLabor;
	}
	public String getSumIntegral() {
		return sumIntegral;
	}
	public void setSumIntegral(String sumIntegral) {
		this.sumIntegral = sumIntegral;
	}
	public String getPercentage() {
		return percentage;
	}
	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}
	public String getIntegralRate() {
		return integralRate;
	}
	public void setIntegralRate(String integralRate) {
		this.integralRate = integralRate;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getReleaseId() {
		return releaseId;
	}
	public void setReleaseId(String releaseId) {
		this.releaseId = releaseId;
	}
	public String getContents() {
		return contents;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getHits() {
		return hits;
	}
	public void setHits(String hits) {
		this.hits = hits;
	}
	public String getPayEGD() {
		return payEGD;
	}
	public void setPayEGD(String payEGD) {
		this.payEGD = payEGD;
	}
	public String getExpecNum() {
		return expecNum;
	}
	public void setExpecNum(String expecNum) {
		this.expecNum = expecNum;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getLaborType() {
		return laborType;
	}
	public void setLaborType(String laborType) {
		this.laborType = laborType;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * These accessors read and write the createTime field; callers and any reflection-based
	 * mapping must use these exact method names.
	 */
	public String getCeateTime() {
		return createTime;
	}
	public void setCeateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getIsShow() {
		return isShow;
	}
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
}
