/*
 * Models the parsed reply of a nearby-vehicle query: an outer object holds one data object, whose
 * list has one entry per vehicle with its id, number, type, client name and mobile, a position
 * time, and a numeric longitude and latitude. Nothing here parses or checks values, and every
 * field stays null or 0.0 until a setter or a deserializer fills it.
 */
package zalnemex.net.kobelco.manager.model;

import java.io.Serializable;
import java.util.List;

//附近50公里 查询返回jsonBean类
@SuppressWarnings("all")
public class NearVclListModel implements Serializable {

    /**
     * Null until set, so callers must check it before reaching the vehicle list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<VclListBean> vcl_list;

        /**
         * Despite the svcer name, both accessors read and write vcl_list, and the result is null
         * when no list was set.
         */
        public List<VclListBean> getSvcer_list() {
            return vcl_list;
        }

        public void setSvcer_list(List<VclListBean> vcl_list) {
            this.vcl_list = vcl_list;
        }

        public static class VclListBean implements Serializable {

            private String vcl_id;
            private String vcl_no;
            private String vcl_type;
            private String clntname;
            private String clntmobile;
            /**
             * Kept as the raw string, with no time parsing here.
             */
            private String vcl_pstntime;
            /**
             * Primitive doubles default to 0.0, so an unset coordinate reads the same as a real
             * 0.0.
             */
            private double vcl_lo;
            private double vcl_la;

            public String getVcl_id() {
                return vcl_id;
            }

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

            public String getVcl_pstntime() {
                return vcl_pstntime;
            }

            public void setVcl_pstntime(String vcl_pstntime) {
                this.vcl_pstntime = vcl_pstntime;
            }

            public double getVcl_lo() {
                return vcl_lo;
            }

            public void setVcl_lo(double vcl_lo) {
                this.vcl_lo = vcl_lo;
            }

            public double getVcl_la() {
                return vcl_la;
            }

            public void setVcl_la(double vcl_la) {
                this.vcl_la = vcl_la;
            }
        }
    }
}
