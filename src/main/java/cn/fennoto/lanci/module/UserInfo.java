/*
 * Carries one user's account, company, contract and profile data as a mutable bean. Every value is
 * kept as a String, and each field has a plain setter and getter that store or return it with no
 * checks or conversion. Instances start with every field null from the implicit no-argument
 * constructor and are filled by setter calls in any order; no method depends on another.
 */
package cn.fennoto.lanci.module;

/**
 * No equals, hashCode or toString is declared, so two instances holding the same values compare
 * unequal and print only the class name and identity hash.
 */
public class UserInfo {

    /**
     * Fields start with a capital, so field-based mapping sees names like LoginName while bean
     * introspection of the accessors sees loginName; IDCardPic keeps its capitals either way
     * because its first two letters are upper case.
     */
    private String Id;
    private String LoginName;
    private String Password;
    private String Phone;
    private String CompanyName;
    private String Province;
    private String City;
    private String Area;
    private String Address;
    private String Distributor;
    /**
     * The amount is text, not a number: nothing parses or rounds it, so a value such as 1000.50
     * comes back exactly as set, and any arithmetic needs the caller to parse it first.
     */
    private String ContractAmount;
    private String Contactor;
    private String ContactTel;
    private String ContactEmail;
    private String BusinessLicensePic;
    private String IDCardPic;
    private String TaxRegisterCertificatePic;
    private String OrganizationCertificatePic;
    /**
     * ContractStatus, Status and MemberType are free text; no set of allowed values is enforced,
     * so any string, empty or null, is kept.
     */
    private String ContractStatus;
    private String Status;
    private String MemberType;
    /**
     * Stored as unparsed text with no format checked.
     */
    private String CreateTime;
    private String Avatar;
    private String Sex;
    private String RealName;
    private String NickName;
    private String Birthday;


    public void setId(String Id) {
        this.Id = Id;
    }

    public void setLoginName(String LoginName) {
        this.LoginName = LoginName;
    }

    /**
     * Stores the argument as given, and getPassword returns that same value.
     */
    public void setPassword(String Password) {
        this.Password = Password;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setDistributor(String Distributor) {
        this.Distributor = Distributor;
    }

    public void setContractAmount(String ContractAmount) {
        this.ContractAmount = ContractAmount;
    }

    public void setContactor(String Contactor) {
        this.Contactor = Contactor;
    }

    public void setContactTel(String ContactTel) {
        this.ContactTel = ContactTel;
    }

    public void setContactEmail(String ContactEmail) {
        this.ContactEmail = ContactEmail;
    }

    public void setBusinessLicensePic(String BusinessLicensePic) {
        this.BusinessLicensePic = BusinessLicensePic;
    }

    public void setIDCardPic(String IDCardPic) {
        this.IDCardPic = IDCardPic;
    }

    public void setTaxRegisterCertificatePic(String TaxRegisterCertificatePic) {
        this.TaxRegisterCertificatePic = TaxRegisterCertificatePic;
    }

    public void setOrganizationCertificatePic(String OrganizationCertificatePic) {
        this.OrganizationCertificatePic = OrganizationCertificatePic;
    }

    public void setContractStatus(String ContractStatus) {
        this.ContractStatus = ContractStatus;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setMemberType(String MemberType) {
        this.MemberType = MemberType;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    /**
     * Each getter returns the current field value, or null for any field never set.
     */
    public String getId() {
        return Id;
    }

    public String getLoginName() {
        return LoginName;
    }

    public String getPassword() {
        return Password;
    }

    public String getPhone() {
        return Phone;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getProvince() {
        return Province;
    }

    public String getCity() {
        return City;
    }

    public String getArea() {
        return Area;
    }

    public String getAddress() {
        return Address;
    }

    public String getDistributor() {
        return Distributor;
    }

    public String getContractAmount() {
        return ContractAmount;
    }

    public String getContactor() {
        return Contactor;
    }

    public String getContactTel() {
        return ContactTel;
    }

    public String getContactEmail() {
        return ContactEmail;
    }

    public String getBusinessLicensePic() {
        return BusinessLicensePic;
    }

    public String getIDCardPic() {
        return IDCardPic;
    }

    public String getTaxRegisterCertificatePic() {
        return TaxRegisterCertificatePic;
    }

    public String getOrganizationCertificatePic() {
        return OrganizationCertificatePic;
    }

    public String getContractStatus() {
        return ContractStatus;
    }

    public String getStatus() {
        return Status;
    }

    public String getMemberType() {
        return MemberType;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getAvatar() {
        return Avatar;
    }

    public String getSex() {
        return Sex;
    }

    public String getRealName() {
        return RealName;
    }

    public String getNickName() {
        return NickName;
    }

    /**
     * Birthday, like CreateTime, comes back as stored text, so comparing or sorting dates needs
     * parsing first; string order matches date order only for fixed-width formats such as
     * year-month-day.
     */
    public String getBirthday() {
        return Birthday;
    }
}
