/*
 * Holds one flat record of ten string fields, among them ActivityId, ActivityName, EmpId, Amount,
 * Balances, OpType and Status; each setter stores and each getter returns its value unchanged, and
 * every field starts null.
 */
package cn.fennoto.lanci.module;

public class RedEnvelopes {

    private String Id;
    private String ActivityId;
    private String ActivityName;
    private String EmpId;
    /**
     * Amount and Balances are both text, and nothing here parses them or checks that one follows
     * from the other, so any arithmetic is the caller's job and must handle values that are not
     * numbers.
     */
    private String Amount;
    private String Balances;
    /**
     * OpType is an unconstrained string: this class defines no codes for it and accepts any value,
     * including null.
     */
    private String OpType;
    private String CreateTime;
    private String Status;
    private String Phone;

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setActivityId(String ActivityId) {
        this.ActivityId = ActivityId;
    }

    public void setActivityName(String ActivityName) {
        this.ActivityName = ActivityName;
    }

    public void setEmpId(String EmpId) {
        this.EmpId = EmpId;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public void setBalances(String Balances) {
        this.Balances = Balances;
    }

    public void setOpType(String OpType) {
        this.OpType = OpType;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getId() {
        return Id;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public String getEmpId() {
        return EmpId;
    }

    public String getAmount() {
        return Amount;
    }

    public String getBalances() {
        return Balances;
    }

    public String getOpType() {
        return OpType;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getStatus() {
        return Status;
    }

    public String getPhone() {
        return Phone;
    }
}
