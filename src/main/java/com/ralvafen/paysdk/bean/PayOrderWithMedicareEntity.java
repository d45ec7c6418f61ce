/*
 * Holds a payment order that can combine medical insurance with other payment, with every amount
 * and flag stored as a string. Two fields, businessPayTypes and medicarePayTypes, carry JSON array
 * text. getBusinessTypes and getMedicareTypes parse that text with Gson on each call into
 * BusinessTypes and MedicareTypes lists and cache the result in businessTypes and medicareTypes. A
 * list stored by a setter lasts only while the matching JSON field is null or empty, because the
 * next getter call with non-empty JSON replaces it.
 */
package com.ralvafen.paysdk.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PayOrderWithMedicareEntity extends BaseEntity {
private String accountId; //用户id
	private String payTimes; //交易支付次序
	private String payOrderId;  //支付订单号
	private String merOrderId;   //商户订单号
	private String merchantName; //商户名字
	private String goodsDesc;   //商品描述
	private String skDesc;      // 款项描述
	/**
	 * Amounts are kept as text, so this class does no parsing, rounding or range check on any of
	 * them.
	 */
	private String totalPayMoney;   //商品金额
	private String serviceLineType; // 服务线类型
	private String workSpActId; // 工伤活动账号
	private String transBusiType; // 交易类型
	private String medicarePersonPayMoney; // 医保个人支付金额
	private String insuranceFundPayMoney; // 其他保险支付金额
	private String personalPayMoney; //个人实际支付金额
	private String usePayChannelType;
	/**
	 * JSON array text of payment channels, read only by getBusinessTypes; the keys of each object
	 * map by name to BusinessTypes fields.
	 */
	private String businessPayTypes;

	/**
	 * JSON array text of bound medical insurance cards, which getMedicareTypes turns into
	 * MedicareTypes items.
	 */
	private String medicarePayTypes;
	private String goodsExpenseDetail;
	private String transSecBusiType;
	private String createOrderTime;

	/**
	 * Results of the last parse; they hold whatever the setters stored until a getter parses
	 * non-empty JSON over them.
	 */
	private List<BusinessTypes> businessTypes;
	private List<MedicareTypes> medicareTypes;

	private String payChannelProcFlag; // 收银台是否处理跳转
	private String interactiveCode;  //交互场景码
	private String interactiveDesc; //交互场景码对应的描述
	private String getGpsFlag;  //获取gps位置标识
	

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getPayTimes() {
		return payTimes;
	}

	public void setPayTimes(String payTimes) {
		this.payTimes = payTimes;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public String getMerOrderId() {
		return merOrderId;
	}

	public void setMerOrderId(String merOrderId) {
		this.merOrderId = merOrderId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public String getSkDesc() {
		return skDesc;
	}

	public void setSkDesc(String skDesc) {
		this.skDesc = skDesc;
	}

	public String getTotalPayMoney() {
		return totalPayMoney;
	}

	public void setTotalPayMoney(String totalPayMoney) {
		this.totalPayMoney = totalPayMoney;
	}

	public String getServiceLineType() {
		return serviceLineType;
	}

	public void setServiceLineType(String serviceLineType) {
		this.serviceLineType = serviceLineType;
	}

	public String getWorkSpActId() {
		return workSpActId;
	}

	public void setWorkSpActId(String workSpActId) {
		this.workSpActId = workSpActId;
	}

	public String getTransBusiType() {
		return transBusiType;
	}

	public void setTransBusiType(String transBusiType) {
		this.transBusiType = transBusiType;
	}

	public String getMedicarePersonPayMoney() {
		return medicarePersonPayMoney;
	}

	public void setMedicarePersonPayMoney(String medicarePersonPayMoney) {
		this.medicarePersonPayMoney = medicarePersonPayMoney;
	}

	public String getInsuranceFundPayMoney() {
		return insuranceFundPayMoney;
	}

	public void setInsuranceFundPayMoney(String insuranceFundPayMoney) {
		this.insuranceFundPayMoney = insuranceFundPayMoney;
	}

	public String getPersonalPayMoney() {
		return personalPayMoney;
	}

	public void setPersonalPayMoney(String personalPayMoney) {
		this.personalPayMoney = personalPayMoney;
	}

	public String getUsePayChannelType() {
		return usePayChannelType;
	}

	public void setUsePayChannelType(String usePayChannelType) {
		this.usePayChannelType = usePayChannelType;
	}

	public String getBusinessPayTypes() {
		return businessPayTypes;
	}

	public void setBusinessPayTypes(String businessPayTypes) {
		this.businessPayTypes = businessPayTypes;
	}

	public String getMedicarePayTypes() {
		return medicarePayTypes;
	}

	public void setMedicarePayTypes(String medicarePayTypes) {
		this.medicarePayTypes = medicarePayTypes;
	}

	public String getGoodsExpenseDetail() {
		return goodsExpenseDetail;
	}

	public void setGoodsExpenseDetail(String goodsExpenseDetail) {
		this.goodsExpenseDetail = goodsExpenseDetail;
	}

	public String getCreateOrderTime() {
		return createOrderTime;
	}

	public void setCreateOrderTime(String createOrderTime) {
		this.createOrderTime = createOrderTime;
	}

	public String getTransSecBusiType() {
		return transSecBusiType;
	}

	public void setTransSecBusiType(String transSecBusiType) {
		this.transSecBusiType = transSecBusiType;
	}
	
	/**
	 * Declared non-static, unlike BusinessTypes, so code outside this class needs an enclosing
	 * PayOrderWithMedicareEntity instance to construct one with new.
	 */
	public   class MedicareTypes implements Serializable{

		private String bindCardId; // 绑定卡编号
		private String bindCardName; // 绑定卡名
		private String iconUrl; // 绑定卡图标地址
		private String isMain; // 是否为主卡
		private String miIdentityValidateMode; // 身份核验方式

		public String getBindCardId() {
			return bindCardId;
		}

		public void setBindCardId(String bindCardId) {
			this.bindCardId = bindCardId;
		}

		public String getBindCardName() {
			return bindCardName;
		}

		public void setBindCardName(String bindCardName) {
			this.bindCardName = bindCardName;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public String getIsMain() {
			return isMain;
		}

		public void setIsMain(String isMain) {
			this.isMain = isMain;
		}

		public String getMiIdentityValidateMode() {
			return miIdentityValidateMode;
		}

		public void setMiIdentityValidateMode(String miIdentityValidateMode) {
			this.miIdentityValidateMode = miIdentityValidateMode;
		}
		
		

	}

	/**
	 * One payment channel entry. Gson fills it by field name, so renaming a field stops it
	 * matching its JSON key.
	 */
	public static class BusinessTypes implements Serializable {
		private String iconUrl;
		private String channelCode;
		private String channelName;
		private String channelUrl;

		private String fundId;

		public String getIconUrl() {
			return iconUrl;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public String getChannelCode() {
			return channelCode;
		}

		public void setChannelCode(String channelCode) {
			this.channelCode = channelCode;
		}

		public String getChannelName() {
			return channelName;
		}

		public void setChannelName(String channelName) {
			this.channelName = channelName;
		}

		public String getChannelUrl() {
			return channelUrl;
		}

		public void setChannelUrl(String channelUrl) {
			this.channelUrl = channelUrl;
		}

		public String getFundId() {
			return fundId;
		}

		public void setFundId(String fundId) {
			this.fundId = fundId;
		}

	

	}
	
	/**
	 * Parses again on every call and returns a new list each time. Example: businessPayTypes =
	 * [{"channelCode":"A","channelName":"Card"}] yields one BusinessTypes with channelCode "A" and
	 * channelName "Card", with the other fields null. Null or empty text skips parsing and returns
	 * the cached list, which may be null. Malformed JSON makes Gson throw JsonSyntaxException.
	 */
	public List<BusinessTypes> getBusinessTypes() {
		if (!TextUtils.isEmpty(businessPayTypes)) {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic element type that erasure would
			// otherwise drop; without it Gson would build maps instead of BusinessTypes objects.
			Type type = new TypeToken<ArrayList<BusinessTypes>>() {
			}.getType();
			businessTypes = gson.fromJson(businessPayTypes, type);
		}
		return businessTypes;
	}

	/**
	 * A list set here is replaced by the next getBusinessTypes call whenever businessPayTypes is
	 * non-empty.
	 */
	public void setBusinessTypes(List<BusinessTypes> businessTypes) {
		this.businessTypes = businessTypes;
	}
	
	/**
	 * Follows the same rules as getBusinessTypes, applied to medicarePayTypes; the JSON text null
	 * parses to null and replaces the cached list.
	 */
	public List<MedicareTypes> getMedicareTypes() {
		if(!TextUtils.isEmpty(medicarePayTypes)){
		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<MedicareTypes>>() {}.getType();
		medicareTypes = gson.fromJson(medicarePayTypes,type);
		}
		return medicareTypes;
	}

	/**
	 * A list set here is replaced by the next getMedicareTypes call whenever medicarePayTypes is
	 * non-empty.
	 */
	public void setMedicareTypes(List<MedicareTypes> medicareTypes) {
		this.medicareTypes = medicareTypes;
	}



	public String getPayChannelProcFlag() {
		return payChannelProcFlag;
	}

	public void setPayChannelProcFlag(String payChannelProcFlag) {
		this.payChannelProcFlag = payChannelProcFlag;
	}

	public String getInteractiveCode() {
		return interactiveCode;
	}

	public void setInteractiveCode(String interactiveCode) {
		this.interactiveCode = interactiveCode;
	}
	public String getInteractiveDesc() {
		return interactiveDesc;
	}

	public void setInteractiveDesc(String interactiveDesc) {
		this.interactiveDesc = interactiveDesc;
	}

	/**
	 * The prefix appears twice because the field itself is named getGpsFlag, so bean tools read
	 * this getter as property getGpsFlag.
	 */
	public String getGetGpsFlag() {
		return getGpsFlag;
	}

	public void setGetGpsFlag(String getGpsFlag) {
		this.getGpsFlag = getGpsFlag;
	}
	
	

}
