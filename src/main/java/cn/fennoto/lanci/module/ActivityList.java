/*
 * Models a response envelope listing activity entries, matching ActivityHome field for field
 * except that each entry also carries a Category string. Values come in only through the setters
 * and go out through the getters, with no validation, conversion or copying in between, and every
 * field is null until set. The nested types are declared separately here, so an ActivityList entry
 * is not an ActivityHome entry even when it holds the same data.
 */
package cn.fennoto.lanci.module;

import java.util.List;

public class ActivityList {

    private String ReturnNo;
    private String ReturnInfo;
    private String TimeLine;
    private String Secure;
    /**
     * This list is returned by reference from getContent, so callers that sort or filter the
     * returned list change the stored one.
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
        private String Id;
        private String Title;
        private String Author;
        /**
         * EndTime and CreateTime are plain strings, so ordering or comparing entries by time needs
         * parsing by the caller; string order matches time order only if the text format happens
         * to allow it.
         */
        private String EndTime;
        private String CreateTime;
        private String Content;
        private String Attachment;
        private String Recommend;
        private String City;
        private String Price;
        /**
         * Category is the only field this entry has beyond the ActivityHome entry, and it is a
         * free-form string with no fixed set of values enforced here.
         */
        private String Category;
        private List<ImageUrlEntity> ImageUrl;

        public String getCategory() {
            return Category;
        }

        /**
         * The parameter name is lower-case, so the assignment reaches the field without this;
         * renaming the parameter to Category would make the line assign the parameter to itself
         * and leave the field unchanged.
         */
        public void setCategory(String category) {
            Category = category;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setAttachment(String Attachment) {
            this.Attachment = Attachment;
        }

        public void setRecommend(String Recommend) {
            this.Recommend = Recommend;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public void setImageUrl(List<ImageUrlEntity> ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getAuthor() {
            return Author;
        }

        public String getEndTime() {
            return EndTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getContent() {
            return Content;
        }

        public String getAttachment() {
            return Attachment;
        }

        public String getRecommend() {
            return Recommend;
        }

        public String getCity() {
            return City;
        }

        public String getPrice() {
            return Price;
        }

        public List<ImageUrlEntity> getImageUrl() {
            return ImageUrl;
        }

        public static class ImageUrlEntity {
            private String Url;

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public String getUrl() {
                return Url;
            }
        }
    }
}
