/*
 * Models the reply of the device search used when uploading devices: a data object with a list of
 * vehicle entries, plus a status object with a numeric code and a detail text.
 * ManagerServiceImpl.searchVcl_No fills it with a default Gson instance only when the network
 * result code is NET_OK, and otherwise hands its listener null. Default Gson maps JSON keys to
 * field names exactly, so renaming a field here stops that key from being parsed, while accessor
 * names do not matter.
 */
package zalnemex.net.kobelco.manager.model;

import java.io.Serializable;
import java.util.List;

/**
 * 上传设备查询设备
 **/
@SuppressWarnings("all")
public class SearchModel implements Serializable {
    /**
     * Either field stays null when its key is missing from the reply, so check both before use.
     */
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
     * code is a primitive int, so a reply without it reads as 0 rather than null.
     */
    public static class StatusBean {
        /**
         * code : 200
         * detail : success
         */

        private int code;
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

    public static class DataBean {
        /**
         * This is the same java.util.List as the imported one, written fully qualified.
         */
        private java.util.List<VclListBean> vcl_list;

        public List<VclListBean> getVcl_list() {
            return vcl_list;
        }

        public void setVcl_list(List<VclListBean> vcl_list) {
            this.vcl_list = vcl_list;
        }

        /**
         * One search hit; every field is a string, and any key absent from the reply leaves its
         * field null.
         */
        public static class VclListBean implements Serializable {

            private String vcl_type;
            private String clnt_id;
            private String clnt_mobile;
            /**
             * Coordinates arrive as strings here, unlike the doubles in NearVclListModel, so
             * callers parse them and must handle null or non-numeric text.
             */
            private String lo;
            private String la;
            private String clnt_name;
            private String vcl_id;
            private String vcl_no;
            /**
             * Work hours are kept as text, with no numeric parsing here.
             */
            private String worktimes;
            /**
             * Mixed-case key: the JSON must spell it pstnDes exactly, or the field stays null.
             */
            private String pstnDes;
            private String mrtype;
            private String matntypeid;

            public String getVcl_type() {
                return vcl_type;
            }

            public void setVcl_type(String vcl_type) {
                this.vcl_type = vcl_type;
            }

            public String getClnt_id() {
                return clnt_id;
            }

            public void setClnt_id(String clnt_id) {
                this.clnt_id = clnt_id;
            }

            public String getClnt_name() {
                return clnt_name;
            }

            public void setClnt_name(String clnt_name) {
                this.clnt_name = clnt_name;
            }

            public String getClnt_mobile() {
                return clnt_mobile;
            }

            public void setClnt_mobile(String clnt_mobile) {
                this.clnt_mobile = clnt_mobile;
            }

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

            public String getWorktimes() {
                return worktimes;
            }

            public void setWorktimes(String worktimes) {
                this.worktimes = worktimes;
            }

            public String getLo() {
                return lo;
            }

            public void setLo(String lo) {
                this.lo = lo;
            }

            public String getLa() {
                return la;
            }

            public void setLa(String la) {
                this.la = la;
            }

            public String getPstnDes() {
                return pstnDes;
            }

            public void setPstnDes(String pstnDes) {
                this.pstnDes = pstnDes;
            }

            public String getMrtype() {
                return mrtype;
            }

            public void setMrtype(String mrtype) {
                this.mrtype = mrtype;
            }

            public String getMatntypeid() {
                return matntypeid;
            }

            public void setMatntypeid(String matntypeid) {
                this.matntypeid = matntypeid;
            }
        }
    }

}
