/*
 * Models a response envelope holding a list of cities, each with an id, name, Alphabet string and
 * a list of child entries. The setters and getters only store and return values, and every field
 * starts null. The nesting is two levels deep: top entries hold a list of ChildsEntity, but a
 * ChildsEntity holds its own Childs as a plain String, so these types cannot represent a deeper
 * tree.
 */
package cn.fennoto.lanci.module;

import java.util.List;

public class CityList {

    private String ReturnNo;
    private String ReturnInfo;
    private String TimeLine;
    private String Secure;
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
        private String Name;
        /**
         * Alphabet is stored as given; nothing here sorts or groups by it, so any ordering by this
         * value is up to the caller.
         */
        private String Alphabet;
        /**
         * Like Content, this list is returned by reference and may be null when no children were
         * set.
         */
        private List<ChildsEntity> Childs;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setAlphabet(String Alphabet) {
            this.Alphabet = Alphabet;
        }

        public void setChilds(List<ChildsEntity> Childs) {
            this.Childs = Childs;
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

        public List<ChildsEntity> getChilds() {
            return Childs;
        }

        public static class ChildsEntity {
            private String Id;
            private String Name;
            private String Alphabet;
            /**
             * Childs is a String at this level, not a list, so code walking the tree must stop
             * here rather than recurse.
             */
            private String Childs;

            public void setId(String Id) {
                this.Id = Id;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setAlphabet(String Alphabet) {
                this.Alphabet = Alphabet;
            }

            public void setChilds(String Childs) {
                this.Childs = Childs;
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

            public String getChilds() {
                return Childs;
            }
        }
    }
}
