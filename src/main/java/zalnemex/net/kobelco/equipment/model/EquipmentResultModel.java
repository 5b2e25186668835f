/*
 * Holds the parsed form of a response that carries a list of vehicle records, nested as data, then
 * vcl_list, then one VclListBean per vehicle. Every record field is a String with a plain getter
 * and setter, and no method here validates, converts or sets defaults. Both nested classes also
 * implement Serializable, which Java serialization needs for every object reachable from data, so
 * the tree can be written out as a whole if the list it holds is serializable too.
 */
package zalnemex.net.kobelco.equipment.model;

import java.io.Serializable;
import java.util.List;

public class EquipmentResultModel implements Serializable{


    /**
     * Stays null until setData is called, so callers reading getData().getVcl_list() must check
     * both levels for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{
        /**
         * Stored and returned as the same reference without copying, so edits to the returned list
         * change this bean. It may be null or empty.
         */
        private List<VclListBean> vcl_list;

        public List<VclListBean> getVcl_list() {
            return vcl_list;
        }

        public void setVcl_list(List<VclListBean> vcl_list) {
            this.vcl_list = vcl_list;
        }

        /**
         * All 23 fields are Strings, including values that read as counts, times or positions. A
         * caller that needs numbers must parse the text and also handle null or non-numeric input.
         */
        public static class VclListBean implements Serializable{

            private String vcl_id;
            private String vcl_no;
            private String vcl_type;
            private String vcl_egnno;
            private String clntname;
            private String clntmobile;
            private String buydate;
            /**
             * This field starts with a capital letter, unlike the others, but its accessors are
             * still named getCommFeeTime and setCommFeeTime. Renaming the field does not rename
             * them.
             */
            private String CommFeeTime;
            private String tworktime;
            private String iworktime;
            private String oillevel;
            private String ioilcons;
            private String iwalktime;
            private String iloadcount;
            /**
             * Stored as raw text. Turning either value into a number needs a parse that can fail
             * on empty or malformed input.
             */
            private String vcl_lo;
            private String vcl_la;
            private String vcl_des;
            /**
             * These values are plain strings, so tests on them must compare text; the text "1" and
             * an empty string are different values, and an unset field is null.
             */
            private String islock;
            private String isalarm;
            private String isform;
            private String software;
            private String msgtime;
            private String vcl_pstntime;

            /**
             * Each getter returns the field exactly as stored, so a value that was never set comes
             * back as null, not as an empty string.
             */
            public String getVcl_id() {
                return vcl_id;
            }

            /**
             * Setters accept any value, including null, and make no check on format.
             */
            public void setVcl_id(String vcl_id) {
                this.vcl_id = vcl_id;
            }

            public String getVcl_no() {
                return vcl_no;
            }

            public void setVcl_no(String vcl_no) {
                this.vcl_no = vcl_no;
            }

            public String getVcl_type() {
                return vcl_type;
            }

            public void setVcl_type(String vcl_type) {
                this.vcl_type = vcl_type;
            }

            public String getVcl_egnno() {
                return vcl_egnno;
            }

            public void setVcl_egnno(String vcl_egnno) {
                this.vcl_egnno = vcl_egnno;
            }

            public String getClntname() {
                return clntname;
            }

            public void setClntname(String clntname) {
                this.clntname = clntname;
            }

            public String getClntmobile() {
                return clntmobile;
            }

            public void setClntmobile(String clntmobile) {
                this.clntmobile = clntmobile;
            }

            public String getBuydate() {
                return buydate;
            }

            public void setBuydate(String buydate) {
                this.buydate = buydate;
            }

            public String getCommFeeTime() {
                return CommFeeTime;
            }

            public void setCommFeeTime(String CommFeeTime) {
                this.CommFeeTime = CommFeeTime;
            }

            public String getTworktime() {
                return tworktime;
            }

            public void setTworktime(String tworktime) {
                this.tworktime = tworktime;
            }

            public String getIworktime() {
                return iworktime;
            }

            public void setIworktime(String iworktime) {
                this.iworktime = iworktime;
            }

            public String getOillevel() {
                return oillevel;
            }

            public void setOillevel(String oillevel) {
                this.oillevel = oillevel;
            }

            public String getIoilcons() {
                return ioilcons;
            }

            public void setIoilcons(String ioilcons) {
                this.ioilcons = ioilcons;
            }

            public String getIwalktime() {
                return iwalktime;
            }

            public void setIwalktime(String iwalktime) {
                this.iwalktime = iwalktime;
            }

            public String getIloadcount() {
                return iloadcount;
            }

            public void setIloadcount(String iloadcount) {
                this.iloadcount = iloadcount;
            }

            public String getVcl_lo() {
                return vcl_lo;
            }

            public void setVcl_lo(String vcl_lo) {
                this.vcl_lo = vcl_lo;
            }

            public String getVcl_la() {
                return vcl_la;
            }

            public void setVcl_la(String vcl_la) {
                this.vcl_la = vcl_la;
            }

            public String getVcl_des() {
                return vcl_des;
            }

            public void setVcl_des(String vcl_des) {
                this.vcl_des = vcl_des;
            }

            public String getIslock() {
                return islock;
            }

            public void setIslock(String islock) {
                this.islock = islock;
            }

            public String getIsalarm() {
                return isalarm;
            }

            public void setIsalarm(String isalarm) {
                this.isalarm = isalarm;
            }

            public String getIsform() {
                return isform;
            }

            public void setIsform(String isform) {
                this.isform = isform;
            }

            public String getSoftware() {
                return software;
            }

            public void setSoftware(String software) {
                this.software = software;
            }

            public String getMsgtime() {
                return msgtime;
            }

            public void setMsgtime(String msgtime) {
                this.msgtime = msgtime;
            }

            public String getVcl_pstntime() {
                return vcl_pstntime;
            }

            public void setVcl_pstntime(String vcl_pstntime) {
                this.vcl_pstntime = vcl_pstntime;
            }
        }
    }
}
