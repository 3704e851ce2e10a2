/*
 * Holds one activity record inside a response envelope. The outer class carries the ReturnNo,
 * ReturnInfo, TimeLine and Secure strings plus a single ContentEntity, and that entity holds an
 * ordered list of ImageUrlEntity items. Every setter stores its argument as given and every getter
 * returns the stored value, with no checks, copying or defaults. All fields start null, so a
 * caller reading a nested value must test each level before going down to the next.
 */
package cn.fennoto.lanci.module;

import java.util.List;

public class ActivityDetail {

    private String ReturnNo;
    private String ReturnInfo;
    private String TimeLine;
    /**
     * This is a single ContentEntity, unlike the list-valued Content of the other envelope classes
     * in this package, and it stays null until setContent is called.
     */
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

    public static class ContentEntity {
        private String Id;
        private String Title;
        /**
         * Author is typed Object, not String as in the list models, so the stored value comes back
         * unchanged and callers must check its type before casting it.
         */
        private Object Author;
        private String EndTime;
        private String CreateTime;
        private String Content;
        private String Attachment;
        private String Recommend;
        private String City;
        private String Price;
        /**
         * The list reference is stored and returned as is, so changes a caller makes to it show up
         * in this object; a list that was never set stays null rather than empty.
         */
        private List<ImageUrlEntity> ImageUrl;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setAuthor(Object Author) {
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

        public Object getAuthor() {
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

        /**
         * This nested type is distinct from the same-named classes in ActivityHome and
         * ActivityList, so entries cannot be moved between those models without copying the Url
         * across.
         */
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
