/*
 * Models a response envelope whose Content is a list of entries with Id, ImageUrl, Title, Author,
 * CreateTime, Content, Attachment, ReadNum and Recommend fields. As in the other envelope classes,
 * every setter stores its argument and every getter returns the stored value, with no validation
 * or copying. Fields start null, so getContent returns null, not an empty list, until it is set.
 */
package cn.fennoto.lanci.module;

import java.util.List;

public class News {

    private String ReturnNo;
    private String ReturnInfo;
    private String TimeLine;
    private String Secure;
    /**
     * The list is stored and returned by reference, so edits to the returned list change this
     * envelope.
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
        /**
         * There is one image string per entry here, not a list of image objects as in the activity
         * models.
         */
        private String ImageUrl;
        private String Title;
        private String Author;
        private String CreateTime;
        private String Content;
        private String Attachment;
        /**
         * ReadNum is text, so incrementing or comparing it needs the caller to parse it, and
         * nothing here guards against a value that is not a number.
         */
        private String ReadNum;
        private String Recommend;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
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

        public void setReadNum(String ReadNum) {
            this.ReadNum = ReadNum;
        }

        public void setRecommend(String Recommend) {
            this.Recommend = Recommend;
        }

        public String getId() {
            return Id;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getTitle() {
            return Title;
        }

        public String getAuthor() {
            return Author;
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

        public String getReadNum() {
            return ReadNum;
        }

        public String getRecommend() {
            return Recommend;
        }
    }
}
