/*
 * Serializable holder for one user record, with a private field and a getter/setter pair per
 * property and a toString that prints them all. Int fields stay 0 and strings stay null until set,
 * since no constructor fills them. Each public string constant gives a key name for one property;
 * none of the methods here read them. LoginActivity2 receives an instance from
 * JsonToObjFactory.getLoginInfo.
 */
package com.allaria.member.login;

import java.io.Serializable;

public class UserObj implements Serializable {

	/**
	 * The fixed serialVersionUID keeps stored instances readable while the fields stay compatible;
	 * changing it makes earlier serialized objects fail to deserialize.
	 */
	private static final long serialVersionUID = 11L;
	/**
	 * Keys use the capitalized form, such as "UserId" for userId; the accessor names follow these
	 * keys rather than the fields where the two differ.
	 */
	public static final String ID = "Id";
	public static final String MARGIN = "Margin";
	public static final String USER_ID = "UserId";
	public static final String USER_SECOND_PWD = "UserSecondPwd";
	public static final String IPP_ID = "IppId";
	public static final String IPP_NAME = "IppName";
	public static final String FAMILY_ID = "FamilyId";
	public static final String R_NAME = "RName";
	public static final String USER_PHOTO = "UserPhoto";
	public static final String ID_NUM = "IDNum";
	public static final String USER_PHONE_NUM = "UserPhoneNum";
	public static final String USER_QQ = "UserQQ";
	public static final String USER_MSN = "UserMSN";
	public static final String USER_TYPE = "UserType";
	public static final String IS_BUSINESSES = "IsBusinesses";
	public static final String IS_FAMILY = "IsFamily";
	public static final String IS_SERVICE = "IsService";
	public static final String CREATE_TIME = "CreateTime";
	public static final String USER_NAME = "UserName";
	public static final String BANK_ADDRESS = "BankAddress";
	public static final String MY_ALL_SHOU_YI = "MyAllShouYi";
	public static final String MY_CONSUME = "MyConsume";
	public static final String MY_INTEGRAL = "MyIntegral";
	public static final String MY_LABOR = "MyLabor";
	public static final String MY_POUND = "MyPound";
	public static final String TRANS_FROZEN = "TransFrozen";
	public static final String EMAIL = "Email";
	// 是否是协调员
	public static final String IS_COORDINATE = "IsCoordinate";
	// 所属企业
	public static final String COMPANY_NAME = "CompanyName";
	/**
	 * Key for kValue, which is reached through getK and setK.
	 */
	public static final String K = "k";
	// 用户唯一标识
	public static final String GUID = "Guid";

	/**
	 * Ten properties are ints and the other twenty-one are strings.
	 */
	private int id;
	private int userId;
	private int ippId;
	private int familyId;
	private int userType;
	/**
	 * Flags such as isBusinesses, isFamily, isService and isCoordinate are ints, not booleans, so
	 * whatever value a setter gets is stored as is.
	 */
	private int isBusinesses;
	private int isFamily;
	private int isService;
	// 是否是协调员
	private int isCoordinate;
	/**
	 * Named kValue inside the class but exposed as getK/setK and printed as "k" in toString.
	 */
	private int kValue;
	private String guid;
	private String userSecondPwd;
	private String ippName;
	/**
	 * Reached through getRName/setRName, matching R_NAME rather than the field name.
	 */
	private String rName;
	private String userPhoto;
	/**
	 * Reached through getIDNum/setIDNum, matching ID_NUM.
	 */
	private String idNum;
	private String userPhoneNum;
	/**
	 * Reached through getUserQQ/setUserQQ, as userMsn is through getUserMSN/setUserMSN.
	 */
	private String userQq;
	private String userMsn;
	private String createTime;
	private String userName;
	private String bankAddress;
	/**
	 * These values are kept as the text they were set with; no number parsing or formatting
	 * happens in this class.
	 */
	private String myAllShouYi;
	private String myConsume;
	private String myIntegral;
	private String myLabor;
	private String myPound;
	private String transFrozen;
	private String email;
	/**
	 * Held as a string like the other values above, with no conversion in the setter.
	 */
	private String margin;
	// 所属的企业
	private String companyName;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public int getIsCoordinate() {
		return isCoordinate;
	}

	public void setIsCoordinate(int isCoordinate) {
		this.isCoordinate = isCoordinate;
	}

	public String getMargin() {
		return margin;
	}

	public void setMargin(String margin) {
		this.margin = margin;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIppName() {
		return ippName;
	}

	public void setIppName(String ippName) {
		this.ippName = ippName;
	}

	public String getUserSecondPwd() {
		return userSecondPwd;
	}

	public void setUserSecondPwd(String userSecondPwd) {
		this.userSecondPwd = userSecondPwd;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getIppId() {
		return ippId;
	}

	public void setIppId(int ippId) {
		this.ippId = ippId;
	}

	public int getFamilyId() {
		return familyId;
	}

	public void setFamilyId(int familyId) {
		this.familyId = familyId;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getIsBusinesses() {
		return isBusinesses;
	}

	public void setIsBusinesses(int isBusinesses) {
		this.isBusinesses = isBusinesses;
	}

	public int getIsFamily() {
		return isFamily;
	}

	public void setIsFamily(int isFamily) {
		this.isFamily = isFamily;
	}

	public int getIsService() {
		return isService;
	}

	public void setIsService(int isService) {
		this.isService = isService;
	}

	public String getRName() {
		return rName;
	}

	public void setRName(String rName) {
		this.rName = rName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getIDNum() {
		return idNum;
	}

	/**
	 * Assigns without this., which works because the parameter is named iDNum and does not shadow
	 * idNum.
	 */
	public void setIDNum(String iDNum) {
		idNum = iDNum;
	}

	public String getUserPhoneNum() {
		return userPhoneNum;
	}

	public void setUserPhoneNum(String userPhoneNum) {
		this.userPhoneNum = userPhoneNum;
	}

	public String getUserQQ() {
		return userQq;
	}

	public void setUserQQ(String userQQ) {
		this.userQq = userQQ;
	}

	public String getUserMSN() {
		return userMsn;
	}

	public void setUserMSN(String userMSN) {
		this.userMsn = userMSN;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getBankAddress() {
		return bankAddress;
	}

	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
	}

	public String getMyAllShouYi() {
		return myAllShouYi;
	}

	public void setMyAllShouYi(String myAllShouYi) {
		this.myAllShouYi = myAllShouYi;
	}

	public String getMyConsume() {
		return myConsume;
	}

	public void setMyConsume(String myConsume) {
		this.myConsume = myConsume;
	}

	public String getMyIntegral() {
		return myIntegral;
	}

	public void setMyIntegral(String myIntegral) {
		this.myIntegral = myIntegral;
	}

	public String getMyLabor() {
		return myLabor;
	}

	public void setMyLabor(String myLabor) {
		this.myLabor = myLabor;
	}

	public String getMyPound() {
		return myPound;
	}

	public void setMyPound(String myPound) {
		this.myPound = myPound;
	}

	public String getTransFrozen() {
		return transFrozen;
	}

	public void setTransFrozen(String transFrozen) {
		this.transFrozen = transFrozen;
	}

	public int getK() {
		return kValue;
	}

	public void setK(int kValue) {
		this.kValue = kValue;
	}

	/**
	 * Ints print bare, Guid prints unquoted, and every other string is wrapped in single quotes,
	 * so a fresh object shows "Id=0", "Guid=null" and "UserName='null'".
	 */
	@Override
	public String toString() {
		return "UserObj{" + "Id=" + id + ", UserId=" + userId + ", IppId="
				+ ippId + ", FamilyId=" + familyId + ", UserType=" + userType
				+ ", IsBusinesses=" + isBusinesses + ", IsFamily=" + isFamily
				+ ", IsService=" + isService + ", IsCoordinate=" + isCoordinate + ", k=" + kValue +
				 ", Guid=" + guid +
						  ", UserSecondPwd='" + userSecondPwd + '\''
				+ ", IppName='" + ippName + '\'' + ", RName='" + rName + '\''
				+ ", UserPhoto='" + userPhoto + '\'' + ", IDNum='" + idNum
				+ '\'' + ", UserPhoneNum='" + userPhoneNum + '\''
				+ ", UserQQ='" + userQq + '\'' + ", UserMSN='" + userMsn + '\''
				+ ", CreateTime='" + createTime + '\'' + ", UserName='"
				+ userName + '\'' + ", BankAddress='" + bankAddress + '\''
				+ ", MyAllShouYi='" + myAllShouYi + '\'' + ", MyConsume='"
				+ myConsume + '\'' + ", MyIntegral='" + myIntegral + '\''
				+ ", MyLabor='" + myLabor + '\'' + ", MyPound='" + myPound
				+ '\'' + ", TransFrozen='" + transFrozen + '\'' + ", Email='"
				+ email + '\'' + ", Margin='" + margin + '\'' + ", CompanyName='" + companyName + '\'' +
				'}';

	}
}
