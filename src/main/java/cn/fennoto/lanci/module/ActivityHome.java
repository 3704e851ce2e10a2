/*
 * Models a response envelope whose Content is a list of activity entries, each with text fields
 * and its own list of image entries. The outer status fields and every entry field are plain
 * storage: setters assign the argument without validation and getters hand back the same
 * reference. All fields begin null, so an envelope with no content set yields null from
 * getContent, not an empty list.
 */
package cn.fennoto.lanci.module;

import java.util.List;

public class ActivityHome {

    private String ReturnNo;
    private String ReturnInfo;
    private String TimeLine;
    private String Secure;
    /**
     * The list is kept by reference, so adding to or clearing the list returned by getContent
     * changes this envelope's content directly.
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
        /**
         * Author is a String here, whereas ActivityDetail types it as Object, so values cannot be
         * copied between the two models without a conversion.
         */
        private String Author;
        private String EndTime;
        private String CreateTime;
        private String Content;
        private String Attachment;
        private String Recommend;
        private String City;
        /**
         * Price is held as text and nothing here parses it, so any caller doing arithmetic must
         * parse it and handle text that is not a number.
         */
        private String Price;
        /**
         * Entries of this list are ActivityHome.ContentEntity.ImageUrlEntity, a type separate from
         * the like-named classes elsewhere in the package, and the list may be null if never set.
         */
        private List<ImageUrlEntity> ImageUrl;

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
