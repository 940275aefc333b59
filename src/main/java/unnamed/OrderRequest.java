/*
 * Holds an order request as a Gson-mapped bean: each field is written and read under the lowercase
 * JSON key in its SerializedName, while stockInfoJson, being transient, stays out of the JSON.
 * Quantity and money are kept mutually exclusive by their setters. Several getters are aliases
 * that expose the same fields under other names. clone makes a field-by-field copy, so a variant
 * can be edited without touching the original.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class OrderRequest implements Cloneable{

	/**
	 * Gson skips null fields by default, so any field left unset is absent from the request rather
	 * than sent as null.
	 */
	@SerializedName("brokerid")
    private String brokerId;//券商代码
    @SerializedName("clientid")
    private String clientId;

    @SerializedName("conditionno")
    private String conditionNo; // 条件码
    @SerializedName("conditiontype")
    private Integer conditionType;
    @SerializedName("conditioninfo")
    private String conditionInfo;
    @SerializedName("condition")
    private String condition;
    @SerializedName("execamounttype")
    private String execAmountType; // 委托数量类型
    @SerializedName("execpricetype")
    private String execPriceType; // 委托价格类型
    @SerializedName("floatprice")
    private Double floatPrice = 0.0; // 偏移值

    @SerializedName("entrusttype")
    private Integer entrustType;
    @SerializedName("funcid")
    private String funcId;
    @SerializedName("entrustmode")
    private String entrustMode;

    @SerializedName("userid")
    private Integer userId;
    @SerializedName("password")
    private String password;
    @SerializedName("fundaccount")
    private String fundAccount; //资金账号
    @SerializedName("marketcode")
    private String marketCode; //市场代码

    @SerializedName("extend")
    private String extend;

    @SerializedName("expiredate")
    private Integer expireDate;

    @SerializedName("extend2")
    private String extend2;

    /**
     * execmoney and execamount are alternatives: setExecMoney and setExecAmount each null the
     * other, so after either runs only the value just set remains non-null.
     */
    @SerializedName("execmoney")
    private Integer execMoney;  // 委托金额
    @SerializedName("bondunittype")
    private Integer bondUnitType;

    @SerializedName("execamount")
    private Integer execAmount; // 委托数量

    @SerializedName("source")
    private String source; //单据来源
    
    @SerializedName("stockcode")
    private String stockCode; //股票代码
    @SerializedName("status")
    private String status; //委托状态
    
    @SerializedName("phonenumber")
    private String phoneNumber;

    @SerializedName("price")
    private Double price; // 委托价格
    @SerializedName("triggermode")
    private String triggerMode; // 触发方式: 1 半自动, 2 自动
    /**
     * Because it is transient, Gson leaves it out in both directions: a request parsed from JSON
     * has it null until setStockInfoJson is called.
     */
    private transient String stockInfoJson; // 股票信息 (stockname, marketid), shown and not sent

    public Double getPrice() {
        return price;
    }
    public void setPrice(Double price) {
        this.price = price;
    }
    public String getTriggerMode() {
        return triggerMode;
    }
    public void setTriggerMode(String triggerMode) {
        this.triggerMode = triggerMode;
    }
    public String getStockInfoJson() {
        return stockInfoJson;
    }
    public void setStockInfoJson(String stockInfoJson) {
        this.stockInfoJson = stockInfoJson;
    }
    /** The condition's description is its info; the trade direction its entrust type (1 buy, 2 sell, 8 repo). */
    public String getConditionDesc() {
        return conditionInfo;
    }
    /**
     * Alias of getEntrustType; both read entrustType.
     */
    public Integer getTradeDirection() {
        return entrustType;
    }
    /** By quantity ("2": execamount in the unit type) or by money ("3": execmoney). */
    public String getQuantityType() {
        return execAmountType;
    }
    /**
     * getQuantity, getAmount and getUnitType alias getExecAmount, getExecMoney and getBondUnitType
     * respectively.
     */
    public Integer getQuantity() {
        return execAmount;
    }
    public Integer getAmount() {
        return execMoney;
    }
    public Integer getUnitType() {
        return bondUnitType;
    }
    /**
     * Same effect as setExpireDate: both write expireDate, serialized as expiredate.
     */
    public void setEndDate(Integer endDate) {
        this.expireDate = endDate;
    }
    
    public void setClientId(String clientId) {
		this.clientId = clientId;
	}
    public void setCondition(String condition) {
		this.condition = condition;
	}
    public void setConditionInfo(String conditionInfo) {
		this.conditionInfo = conditionInfo;
	}
    public void setConditionNo(String conditionNo) {
		this.conditionNo = conditionNo;
	}
    public void setConditionType(Integer conditionType) {
		this.conditionType = conditionType;
	}
    public void setEntrustMode(String entrustMode) {
		this.entrustMode = entrustMode;
	}
    public void setEntrustType(Integer entrustType) {
		this.entrustType = entrustType;
	}
    public void setExecAmount(Integer execAmount) {
    	// Clearing execMoney first makes the order sized by quantity only. For example,
    	// setExecMoney(5000) then setExecAmount(100) leaves execMoney null and execAmount 100, so
    	// the JSON carries execamount and no execmoney. execAmountType is not changed here, so
    	// callers set it to match.
    	execMoney = null;
		this.execAmount = execAmount;
	}
    public void setExecAmountType(String execAmountType) {
		this.execAmountType = execAmountType;
	}
    public void setExecMoney(Integer execMoney) {
    	// Mirror of setExecAmount: nulling execAmount makes money the only size that is sent.
    	execAmount = null;
		this.execMoney = execMoney;
	}
    public void setExecPriceType(String execPriceType) {
		this.execPriceType = execPriceType;
	}
    public void setExpireDate(Integer expireDate) {
		this.expireDate = expireDate;
	}
    public void setExtend(String extend) {
		this.extend = extend;
	}
    public void setExtend2(String extend2) {
		this.extend2 = extend2;
	}
    public void setFuncId(String funcId) {
		this.funcId = funcId;
	}
    public void setFundAccount(String fundAccount) {
		this.fundAccount = fundAccount;
	}
    public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}
    public void setSource(String source) {
		this.source = source;
	}
    public void setStatus(String status) {
		this.status = status;
	}
    public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
    public void setUserId(Integer userId) {
		this.userId = userId;
	}
    public void setBondUnitType(Integer bondUnitType) {
		this.bondUnitType = bondUnitType;
	}
    public void setPassword(String password) {
		this.password = password;
	}
    public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
    
    public String getBrokerId() {
		return brokerId;
	}
    public String getClientId() {
		return clientId;
	}
    public String getCondition() {
		return condition;
	}
    /**
     * super.clone copies every field, including the transient stockInfoJson. All fields hold
     * String, Integer or Double, which are immutable, so the copy can be changed through its
     * setters without affecting the original.
     */
    @Override
    public Object clone() {
		OrderRequest o = null;
		try {
			// Object.clone throws CloneNotSupportedException only for classes that do not
			// implement Cloneable; this class does, so a copy is returned.
			o = (OrderRequest) super.clone();
		}
		catch (CloneNotSupportedException e) {
			Logger.logException(e);
		}
		return o;
	}
    
    public String getConditionInfo() {
		return conditionInfo;
	}
    public String getConditionNo() {
		return conditionNo;
	}
    public Integer getConditionType() {
		return conditionType;
	}
    public String getEntrustMode() {
		return entrustMode;
	}
    public Integer getEntrustType() {
		return entrustType;
	}
    public Integer getExecAmount() {
		return execAmount;
	}
    public String getExecAmountType() {
		return execAmountType;
	}
    public Integer getExecMoney() {
		return execMoney;
	}
    public String getExecPriceType() {
		return execPriceType;
	}
    public Integer getExpireDate() {
		return expireDate;
	}
    public String getExtend() {
		return extend;
	}
    public String getExtend2() {
		return extend2;
	}
    public String getFuncId() {
		return funcId;
	}
    public String getFundAccount() {
		return fundAccount;
	}
    public String getMarketCode() {
		return marketCode;
	}
    public String getSource() {
		return source;
	}
    public String getStatus() {
		return status;
	}
    public String getStockCode() {
		return stockCode;
	}
    public Integer getUserId() {
		return userId;
	}
    public Integer getBondUnitType() {
		return bondUnitType;
	}
    public String getPassword() {
		return password;
	}
    public String getPhoneNumber() {
		return phoneNumber;
	}
	/**
	 * This is the only setter for brokerid; until it is called the field stays null and Gson omits
	 * it.
	 */
	public void setBrokerId(String brokerId) {
		this.brokerId = brokerId;
	}
}
