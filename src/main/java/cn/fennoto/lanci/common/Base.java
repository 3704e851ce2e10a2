/*
 * Holds five string values (return number, return info, time line, content and secure) as a plain
 * bean whose setters store what they are given, null included, and whose getters hand it back
 * unchanged, with no checks or parsing.
 */
package cn.fennoto.lanci.common;

public class Base {
    private String ReturnNo;
    private String ReturnInfo;
    private String TimeLine;
    private String Content;
    private String Secure;

    public void setReturnNo(String ReturnNo) {
        this.ReturnNo = ReturnNo;
    }

    public void setReturnInfo(String ReturnInfo) {
        this.ReturnInfo = ReturnInfo;
    }

    public void setTimeLine(String TimeLine) {
        this.TimeLine = TimeLine;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setSecure(String Secure) {
        this.Secure = Secure;
    }

    public String getReturnNo() {
        return ReturnNo;
    }

    public String getReturnInfo() {
        return ReturnInfo;
    }

    public String getTimeLine() {
        return TimeLine;
    }

    public String getContent() {
        return Content;
    }

    public String getSecure() {
        return Secure;
    }
}
