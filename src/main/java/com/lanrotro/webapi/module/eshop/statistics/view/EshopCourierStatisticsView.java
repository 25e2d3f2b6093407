/*
 * Collects one courier's performance figures. Add methods sum counts, record each delivery
 * duration and each rating, and collect distinct customer ids. The getters derive the averages,
 * the maximum and the customer count from that state at read time. The derived getters also write
 * their result back into the matching field, so those fields hold the latest value only after
 * their getter has run.
 */
package com.lanrotro.webapi.module.eshop.statistics.view;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.lanrotro.webapi.module.common.view.BaseVO;

import java.util.List;
import java.util.Map;

/**
 * 配送员绩效报表
 */
public class EshopCourierStatisticsView extends BaseVO {

    private Long courierId;
    private String courierName;
    private String courierTelephone;
    //客户数
    private Map<Long, Long> customers = Maps.newHashMap();
    private int customerCount = 0;
    private int realCount = 0;
    private int receiptCount = 0;
    private int ownCount = 0;
    private int distributeCount = 0;
    private int hourDistribute = 0;
    private int overDistribute = 0;
    private Long maxDistribute = 0L;
    private int averageDistribute = 0;
    private List<Long> distributeTime = Lists.newArrayList();
    private int fiveStartCount = 0;
    private int fourStartCount = 0;
    private Double averageStart = 0.0;
    private List<Integer> starts = Lists.newArrayList();

    public Long getCourierId() {
        return courierId;
    }

    public void setCourierId(Long courierId) {
        this.courierId = courierId;
    }

    public String getCourierName() {
        return courierName;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public String getCourierTelephone() {
        return courierTelephone;
    }

    public void setCourierTelephone(String courierTelephone) {
        this.courierTelephone = courierTelephone;
    }

    public void addCustomers(Long customerId) {
        customers.put(customerId, customerId);
    }

    public int getRealCount() {
        return realCount;
    }

    public void addRealCount(int realCount) {
        this.realCount += realCount;
    }

    public int getReceiptCount() {
        return receiptCount;
    }

    public void addReceiptCount(int receiptCount) {
        this.receiptCount += receiptCount;
    }

    public int getOwnCount() {
        return ownCount;
    }

    public void addOwnCount(int ownCount) {
        this.ownCount += ownCount;
    }

    public int getDistributeCount() {
        return distributeCount;
    }

    public void addDistributeCount(int distributeCount) {
        this.distributeCount += distributeCount;
    }

    public int getHourDistribute() {
        return hourDistribute;
    }

    public void addHourDistribute(int hourDistribute) {
        this.hourDistribute += hourDistribute;
    }

    public int getOverDistribute() {
        return overDistribute;
    }

    public void addOverDistribute(int overDistribute) {
        this.overDistribute += overDistribute;
    }

    public Long getMaxDistribute() {
        // Returns the largest recorded value divided by 60 × 1000 with integer division, so 150000
        // reads as 2; a null field is reset to 0 and returned as 0.
        if(maxDistribute == null){
            maxDistribute = 0L;
            return maxDistribute;
        }
        return maxDistribute / (60 * 1000);
    }

    /**
     * Keeps a running maximum instead of assigning. With the field starting at 0, calls with 90000
     * then 30000 leave 90000, and values at or below 0 are never stored. The argument is unboxed
     * for the comparison, so it must not be null.
     */
    public void setMaxDistribute(Long maxDistribute) {
        if (this.maxDistribute < maxDistribute)
            this.maxDistribute = maxDistribute;
    }

    //总时间/订单数  分钟为单位
    public int getAverageDistribute() {
        // With no recorded times it returns the stored field, which starts at 0.
        if (distributeTime.isEmpty())
            return averageDistribute;
        long time = 0;
        for (Long row : distributeTime) {
            if (row == null)
                row = 0L;
            time += row;
        }
        // Sum / count / 60000 in long arithmetic truncates at each step: times of 300000 and
        // 600000 give 900000 / 2 = 450000, then 7 minutes, not 7.5. Null entries add 0 but still
        // count toward the size.
        averageDistribute = (int) (time / distributeTime.size() / (1000 * 60));
        return averageDistribute;
    }

    public void addDistributeTime(Long distributeTime) {
        this.distributeTime.add(distributeTime);
    }

    public int getFiveStartCount() {
        return fiveStartCount;
    }

    public void addFiveStartCount(int fiveStartCount) {
        this.fiveStartCount += fiveStartCount;
    }

    public int getFourStartCount() {
        return fourStartCount;
    }

    public void addFourStartCount(int fourStartCount) {
        this.fourStartCount += fourStartCount;
    }

    public List<Integer> getStarts() {
        return starts;
    }

    public Double getAverageStart() {
        int all = 0;
        if(starts == null || starts.isEmpty())
            return 0.0;
        for (Integer item : starts) {
            if (item == null)
                item = 0;
            all += item;
        }
        // all / starts.size() is integer division done before scaling by 100, so ratings 450 and
        // 481 give 931 / 2 = 465, then 4.65.
        averageStart = (all / starts.size()) / 100.00;
        return averageStart;
    }

    public int getCustomerCount() {
        customerCount = customers.size();
        return customerCount;
    }

    /**
     * A null rating is stored as 0 and so lowers the average computed in getAverageStart.
     */
    public void addStarts(Integer start) {
        if(start == null)
            start = 0;
        this.starts.add(start);
    }
}
