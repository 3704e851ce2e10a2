/*
 * Holds a response envelope whose Content is a list of entries, each with just a title and one
 * image address; setters store and getters return the values unchanged, and all fields start null.
 */
package cn.fennoto.lanci.module;

import java.util.List;

public class Banner {

    private String ReturnNo;
    private String ReturnInfo;
    private String TimeLine;
    private String Secure;
    /**
     * The list is kept by reference and is null until set.
     */
    private List<ContentEntity> Content;

    public void setReturnNo(String ReturnNo) {
        this.ReturnNo = ReturnNo;
    }

    public void setReturnInfo(String ReturnInfo) {
        this.ReturnInfo = ReturnInfo;
    }

    public void setTimeLine(String TimeLine) {
        this.TimeLine = TimeLine;
    }

    public void setSecure(String Secure) {
        this.Secure = Secure;
    }

    public void setContent(List<ContentEntity> Content) {
        this.Content = Content;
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

    public String getSecure() {
        return Secure;
    }

    public List<ContentEntity> getContent() {
        return Content;
    }

    public static class ContentEntity {
        private String Title;
        /**
         * This is a single String, unlike the activity models whose ImageUrl is a list of
         * ImageUrlEntity objects, so a banner entry holds at most one image.
         */
        private String ImageUrl;

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getTitle() {
            return Title;
        }

        public String getImageUrl() {
            return ImageUrl;
        }
    }
}
