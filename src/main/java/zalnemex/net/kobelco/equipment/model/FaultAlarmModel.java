/*
 * Holds the parsed form of a fault-alarm response, nested as data, then faultlist, then one
 * FaultlistBean per fault. Each fault has six String fields with plain getters and setters, and
 * nothing here parses, checks or sets defaults on them.
 */
package zalnemex.net.kobelco.equipment.model;

import java.io.Serializable;
import java.util.List;

public class FaultAlarmModel implements Serializable {


    /**
     * Stays null until setData is called, so a caller must check it before reading the list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept by reference without copying, and may be null or empty.
         */
        private List<FaultlistBean> faultlist;

        public List<FaultlistBean> getFaultlist() {
            return faultlist;
        }

        public void setFaultlist(List<FaultlistBean> faultlist) {
            this.faultlist = faultlist;
        }

        public static class FaultlistBean {
            /**
             * fltid : 12466018
             * fltcode : P219-C
             * fltname : 5分钟平均车速小于4km/h
             * happentime : 20180321235326
             * cleartime :
             * iscomplain : 0
             */

            private String fltid;
            /**
             * Each value is kept as raw text. Sorting or showing the times needs the caller to
             * parse them and to cope with an empty cleartime.
             */
            private String fltcode;
            private String fltname;
            private String happentime;
            private String cleartime;
            private String iscomplain;

            /**
             * Getters return the stored value unchanged, so an unset field comes back as null.
             */
            public String getFltid() {
                return fltid;
            }

            /**
             * Setters take any text, including null, and make no check on format.
             */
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

            public String getHappentime() {
                return happentime;
            }

            public void setHappentime(String happentime) {
                this.happentime = happentime;
            }

            public String getCleartime() {
                return cleartime;
            }

            public void setCleartime(String cleartime) {
                this.cleartime = cleartime;
            }

            public String getIscomplain() {
                return iscomplain;
            }

            public void setIscomplain(String iscomplain) {
                this.iscomplain = iscomplain;
            }
        }
    }
}
