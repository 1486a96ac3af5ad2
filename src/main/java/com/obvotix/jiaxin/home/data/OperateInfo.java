/*
 * Holds one period's operating figures as BigDecimal values with plain getters and setters, to be
 * filled from JSON by Gson. Most fields match their JSON keys by name. The four card fields at the
 * end are renamed through @SerializedName: personCardCount arrives in openCardCount,
 * personCardNumRate in cardPercent, companyCardCount in openCampanyCardCount, and
 * companyCardNumRate in companyCardPercent. A key missing from the JSON leaves its field null, so
 * readers must check for null before doing arithmetic.
 */
package com.obvotix.jiaxin.home.data;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OperateInfo {
    /**
     * amount 收进金额
     * consumption 消费金额
     * perConsumption 人均消费
     *
     * cardCommission 卡佣总量
     * cardNumRate 卡号获取率
     * commissionNums 获取卡佣数
     * cardCount 绑定卡数量
     *
     * newConsumers	新增消费者
     * oldConsumers	老会员
     * oldGrowthRates	会员拉动新客率
     * newGrowthRates	拉新量爆炸
     * perTotalConsumption	有效会员总数
     * totalConsumption	有效会员消费金额
     */
    private BigDecimal amount;
    private BigDecimal newConsumers;
    private BigDecimal oldConsumers;
    private BigDecimal oldGrowthRates;

    private BigDecimal newGrowthRates;
    private BigDecimal consumption;
    private BigDecimal totalConsumption;
    private BigDecimal perTotalConsumption;
    /**
     * totalAmount is not in the field notes above. It is filled from a JSON key with the same
     * name.
     */
    private BigDecimal totalAmount;
    private BigDecimal perConsumption;

    private BigDecimal cardCommission;
    private BigDecimal cardNumRate;
    private BigDecimal commissionNums;
    private BigDecimal cardCount;

    /**
     * The getter and setter keep the Java name, so callers use getOpenCardCount while the JSON
     * sends personCardCount. Renaming the field without changing the annotation does not change
     * the key that is read.
     */
    @SerializedName("personCardCount")
    private BigDecimal openCardCount;

    /**
     * @description 私人卡开卡占比
     */
    @SerializedName("personCardNumRate")
    private BigDecimal cardPercent;

    /**
     * @description 开公司卡数量
     */
    @SerializedName("companyCardCount")
    private BigDecimal openCampanyCardCount;

    /**
     * @description 公司卡开卡占比
     */
    @SerializedName("companyCardNumRate")
    private BigDecimal companyCardPercent;

    /**
     * Each of the eighteen fields has exactly one getter and one setter, and none of them converts
     * the value or supplies a default. BigDecimal is immutable, so handing out the stored
     * reference cannot let a caller change the figures held here.
     */
    public BigDecimal getNewConsumers() {
        return newConsumers;
    }

    public void setNewConsumers(BigDecimal newConsumers) {
        this.newConsumers = newConsumers;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns null when the JSON had no amount key, because no default is assigned.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getNewGrowthRates() {
        return newGrowthRates;
    }

    public void setNewGrowthRates(BigDecimal newGrowthRates) {
        this.newGrowthRates = newGrowthRates;
    }

    public BigDecimal getConsumption() {
        return consumption;
    }

    public void setConsumption(BigDecimal consumption) {
        this.consumption = consumption;
    }
    public BigDecimal getTotalConsumption() {
        return totalConsumption;
    }

    public void setTotalConsumption(BigDecimal totalConsumption) {
        this.totalConsumption = totalConsumption;
    }

    public BigDecimal getOldConsumers() {
        return oldConsumers;
    }

    public void setOldConsumers(BigDecimal oldConsumers) {
        this.oldConsumers = oldConsumers;
    }

    public BigDecimal getPerTotalConsumption() {
        return perTotalConsumption;
    }

    public void setPerTotalConsumption(BigDecimal perTotalConsumption) {
        this.perTotalConsumption = perTotalConsumption;
    }

    public BigDecimal getOldGrowthRates() {
        return oldGrowthRates;
    }

    public void setOldGrowthRates(BigDecimal oldGrowthRates) {
        this.oldGrowthRates = oldGrowthRates;
    }

    public BigDecimal getPerConsumption() {
        return perConsumption;
    }

    public void setPerConsumption(BigDecimal perConsumption) {
        this.perConsumption = perConsumption;
    }


    public BigDecimal getCardCommission() {
        return cardCommission;
    }

    public void setCardCommission(BigDecimal cardCommission) {
        this.cardCommission = cardCommission;
    }

    public BigDecimal getCardNumRate() {
        return cardNumRate;
    }

    public void setCardNumRate(BigDecimal cardNumRate) {
        this.cardNumRate = cardNumRate;
    }

    public BigDecimal getCommissionNums() {
        return commissionNums;
    }

    public void setCommissionNums(BigDecimal commissionNums) {
        this.commissionNums = commissionNums;
    }

    public BigDecimal getCardCount() {
        return cardCount;
    }

    public void setCardCount(BigDecimal cardCount) {
        this.cardCount = cardCount;
    }

    /**
     * Returns the value read from personCardCount, or null if that key was absent.
     */
    public BigDecimal getOpenCardCount() {
        return openCardCount;
    }

    public void setOpenCardCount(BigDecimal openCardCount) {
        this.openCardCount = openCardCount;
    }

    /**
     * Returns the value read from personCardNumRate. It is stored as sent, with no scaling to a
     * percentage.
     */
    public BigDecimal getCardPercent() {
        return cardPercent;
    }

    public void setCardPercent(BigDecimal cardPercent) {
        this.cardPercent = cardPercent;
    }

    /**
     * Returns the value read from companyCardCount, or null if that key was absent.
     */
    public BigDecimal getOpenCampanyCardCount() {
        return openCampanyCardCount;
    }

    public void setOpenCampanyCardCount(BigDecimal openCampanyCardCount) {
        this.openCampanyCardCount = openCampanyCardCount;
    }

    /**
     * Returns the value read from companyCardNumRate. Like cardPercent, it is passed through
     * unchanged.
     */
    public BigDecimal getCompanyCardPercent() {
        return companyCardPercent;
    }

    public void setCompanyCardPercent(BigDecimal companyCardPercent) {
        this.companyCardPercent = companyCardPercent;
    }
}
