/*
 * Models a service response made of a status block and a data block. The data block carries a list
 * of faults and a list of parts, each entry kept as strings, and no class here is Serializable.
 * Because StatusBean.code is a primitive int, a response with no code reads back as 0 rather than
 * null, so a missing code looks the same as a zero one.
 */
package zalnemex.net.kobelco.task.model;

import java.util.List;

public class FaultServiceBackListModel {

    private DataBean data;
    private StatusBean status;




    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * Both lists stay null until set; a response without them gives null, not an empty list.
     */
    public static class DataBean {
        private List<FaultlistBean> faultlist;
        private List<PartsBean> parts;

        public List<FaultlistBean> getFaultlist() {
            return faultlist;
        }

        public void setFaultlist(List<FaultlistBean> faultlist) {
            this.faultlist = faultlist;
        }

        public List<PartsBean> getParts() {
            return parts;
        }

        public void setParts(List<PartsBean> parts) {
            this.parts = parts;
        }

        /**
         * This entry uses fltworktime where FaultBean and CheckOtherModel use fltworkhour, and it
         * has no dealdes or dealresult, so copying into those classes means mapping fltworktime to
         * fltworkhour by hand and leaving the handling fields unset.
         */
        public static class FaultlistBean {
            private String fltcode;
            private String fltname;
            private String flttimes;
            private String fltworktime;
            private String fltid;


            public String getFltid() {
                return fltid;
            }

            public void setFltid(String fltid) {
                this.fltid = fltid;
            }

            public String getFltcode() {
                return fltcode;
            }

            public void setFltcode(String fltcode) {
                this.fltcode = fltcode;
            }

            public String getFltname() {
                return fltname;
            }

            public void setFltname(String fltname) {
                this.fltname = fltname;
            }

            public String getFlttimes() {
                return flttimes;
            }

            public void setFlttimes(String flttimes) {
                this.flttimes = flttimes;
            }

            public String getFltworktime() {
                return fltworktime;
            }

            public void setFltworktime(String fltworktime) {
                this.fltworktime = fltworktime;
            }
        }

        /**
         * Shares four field names with CheckDetailResultModel's PartBean but has no price, count
         * or image fields, so a copy into PartBean leaves those null.
         */
        public static class PartsBean {

            private String partid;
            private String partname;
            private String standardcount;
            private String partcode;

            public String getPartid() {
                return partid;
            }

            public void setPartid(String partid) {
                this.partid = partid;
            }

            public String getStandardcount() {
                return standardcount;
            }

            public void setStandardcount(String standardcount) {
                this.standardcount = standardcount;
            }

            public String getPartname() {
                return partname;
            }

            public void setPartname(String partname) {
                this.partname = partname;
            }

            public String getPartcode() {
                return partcode;
            }

            public void setPartcode(String partcode) {
                this.partcode = partcode;
            }
        }
    }

    public static class StatusBean {
        /**
         * A primitive int defaults to 0 when never set, unlike the String fields here, which
         * default to null.
         */
        private int code;
        /**
         * The status detail is a free string, set independently of code.
         */
        private String detail;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
