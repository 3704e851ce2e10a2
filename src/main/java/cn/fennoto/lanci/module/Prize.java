/*
 * Holds one flat record of nine string fields, among them Id, EmpId, PrizeName, QRCode, Status and
 * Phone, with no nested types or envelope; setters store and getters return the values unchanged,
 * and all start null.
 */
package cn.fennoto.lanci.module;

public class Prize {

    private String Id;
    private String EmpId;
    private String ImgUrl;
    private String PrizeName;
    /**
     * QRCode is held as a plain string exactly as received; nothing in this class renders or
     * checks it.
     */
    private String QRCode;
    private String CreateTime;
    /**
     * Status is free text: this class defines and checks no set of allowed values, so callers must
     * agree on what it means.
     */
    private String Status;
    private String Contents;
    private String Phone;

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setEmpId(String EmpId) {
        this.EmpId = EmpId;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public void setPrizeName(String PrizeName) {
        this.PrizeName = PrizeName;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setContents(String Contents) {
        this.Contents = Contents;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getId() {
        return Id;
    }

    public String getEmpId() {
        return EmpId;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getPrizeName() {
        return PrizeName;
    }

    public String getQRCode() {
        return QRCode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getStatus() {
        return Status;
    }

    public String getContents() {
        return Contents;
    }

    public String getPhone() {
        return Phone;
    }
}
