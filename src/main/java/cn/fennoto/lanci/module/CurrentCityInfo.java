/*
 * Wraps a single city record in the same envelope fields the list models use; its ContentEntity
 * mirrors the Id, Name and Alphabet of a CityList top-level entry but has no Childs. All values
 * pass through the setters and getters unchanged and start null, so getContent returns null until
 * it is set.
 */
package cn.fennoto.lanci.module;

public class CurrentCityInfo {

    private String ReturnNo;
    private String ReturnInfo;
    private String TimeLine;
    private ContentEntity Content;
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

    public void setContent(ContentEntity Content) {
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

    public ContentEntity getContent() {
        return Content;
    }

    public String getSecure() {
        return Secure;
    }

    /**
     * This type is separate from CityList.ContentEntity despite the shared fields, so moving a
     * city between the two models needs a field-by-field copy.
     */
    public static class ContentEntity {
        private String Id;
        private String Name;
        private String Alphabet;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setAlphabet(String Alphabet) {
            this.Alphabet = Alphabet;
        }

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getAlphabet() {
            return Alphabet;
        }
    }
}
