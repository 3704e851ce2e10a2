/*
 * Holds four strings, UserId, ActivityId, Phone and RedenvelopesVal, each stored by its setter and
 * returned by its getter unchanged; nothing checks them, so null or empty values pass through as
 * given.
 */
package cn.fennoto.lanci.module;

public class ActivityJoin {

    private String UserId;
    private String ActivityId;
    private String Phone;
    private String RedenvelopesVal;

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public void setActivityId(String ActivityId) {
        this.ActivityId = ActivityId;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setRedenvelopesVal(String RedenvelopesVal) {
        this.RedenvelopesVal = RedenvelopesVal;
    }

    public String getUserId() {
        return UserId;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public String getPhone() {
        return Phone;
    }

    public String getRedenvelopesVal() {
        return RedenvelopesVal;
    }
}
