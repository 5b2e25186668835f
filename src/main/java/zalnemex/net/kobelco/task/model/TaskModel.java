/*
 * Holds task data as a three-level tree: a TaskModel wraps one DataBean, which carries two
 * strings, repair and sc, and a list of ServiceListBean entries, each of which may in turn carry a
 * list of ImagesBean records. Nothing is computed or checked; each getter returns what its setter
 * last stored, and a field never set keeps its initializer or the Java default. Lists are kept by
 * reference, so edits made through a returned list change the model itself. Only the two innermost
 * types implement Serializable, so one service entry with its images can go through Java
 * serialization without the outer wrappers.
 */
package zalnemex.net.kobelco.task.model;

import java.io.Serializable;
import java.util.List;

public class TaskModel {

    /**
     * Null until setData is called; nothing here creates a DataBean, so a reader must check for
     * null before going down to the service list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload holder; unlike the service entries it holds, it does not implement Serializable, so
     * Java serialization applies to its entries and not to it.
     */
    public static class DataBean {
        /**
         * repair and sc are opaque strings here; the class gives them no meaning or format.
         */
        private String repair;
        private String sc;
        /**
         * Null, not empty, when never set, so callers looping over it need a null check first; the
         * getter returns the very list object that was stored.
         */
        private List<ServiceListBean> service_list;

        /**
         * The underscore is kept in the accessor names, so under JavaBeans naming the property is
         * service_list, the same as the field.
         */
        public List<ServiceListBean> getService_list() {
            return service_list;
        }

        public void setService_list(List<ServiceListBean> service_list) {
            this.service_list = service_list;
        }

        public String getSc() {
            return sc;
        }

        public void setSc(String sc) {
            this.sc = sc;
        }

        public String getRepair() {
            return repair;
        }

        public void setRepair(String repair) {
            this.repair = repair;
        }

        /**
         * One service entry. It implements Serializable, and so does ImagesBean, so an entry with
         * its images list can be serialized as a whole, provided the List object given to
         * setImages is itself serializable.
         */
        public static class ServiceListBean implements Serializable {
            private String fault_des;
            private String clnt_name;
            private String clnt_mobile;
            private String vcl_no;
            private String type;
            private String matntype;
            private String matntypename;
            /**
             * status, substatus and followerstatus start at "0" rather than null, so a new entry
             * reads "0" for each until a setter replaces it; passing null to a setter drops that
             * default.
             */
            private String status = "0";
            private String substatus = "0";
            private String followerstatus = "0";
            private String svco_id;
            private String svcc_no;//工单号
            private String vcl_id;
            private String vcl_des;
            /**
             * ischecked starts as an empty string, as do applywarranty, version, mrmodel and
             * dostatustimes, so these read as "" on a new entry while the other String fields read
             * null.
             */
            private String ischecked = "";
            private String applywarranty = "";
            private String complainpersontype;
            private String complainperson;
            private String service_type;
            private String svcc_type;
            private String svcc_id;
            private String log_id;
            /**
             * prostarttime and vcl_worktime are kept as raw strings with no format check, so
             * sorting or time arithmetic on them needs parsing by the caller.
             */
            private String prostarttime;
            private String vcl_worktime;
            private String version = "";
            /**
             * isusercreate and ismain are ints, unlike the String status fields, so an entry whose
             * setters were never called reads 0 for both, never null.
             */
            private int isusercreate;
            private int ismain;
            /**
             * vcl_lo and vcl_la are plain text; nothing here parses or range-checks them, so any
             * string set comes back unchanged.
             */
            private String vcl_lo;
            private String vcl_la;
            private String emisstatus;
            private String mrtype;
            private String mrmodel = "";
            private String dostatustimes = "";
            private String ordertype;
            private String auditResult;
            /**
             * Null until set; getImages returns this same list, so changes made through it alter
             * the entry.
             */
            private List<ImagesBean> images;

            public String getAuditResult() {
                return auditResult;
            }

            public void setAuditResult(String auditResult) {
                this.auditResult = auditResult;
            }


            public String getOrdertype() {
                return ordertype;
            }

            public void setOrdertype(String ordertype) {
                this.ordertype = ordertype;
            }

            public String getDostatustimes() {
                return dostatustimes;
            }

            public void setDostatustimes(String dostatustimes) {
                this.dostatustimes = dostatustimes;
            }

            public String getMrtype() {
                return mrtype;
            }

            public void setMrtype(String mrtype) {
                this.mrtype = mrtype;
            }

            public String getMrmodel() {
                return mrmodel;
            }

            public void setMrmodel(String mrmodel) {
                this.mrmodel = mrmodel;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getApplywarranty() {
                return applywarranty;
            }

            public void setApplywarranty(String applywarranty) {
                this.applywarranty = applywarranty;
            }

            public String getComplainpersontype() {
                return complainpersontype;
            }

            public void setComplainpersontype(String complainpersontype) {
                this.complainpersontype = complainpersontype;
            }

            public String getService_type() {
                return service_type;
            }

            public void setService_type(String service_type) {
                this.service_type = service_type;
            }

            public String getComplainperson() {
                return complainperson;
            }

            public void setComplainperson(String complainperson) {
                this.complainperson = complainperson;
            }

            public String getVcl_worktime() {
                return vcl_worktime;
            }

            public void setVcl_worktime(String vcl_worktime) {
                this.vcl_worktime = vcl_worktime;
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

            public int getIsmain() {
                return ismain;
            }

            public void setIsmain(int ismain) {
                this.ismain = ismain;
            }

            public int getIsusercreate() {
                return isusercreate;
            }

            public void setIsusercreate(int isusercreate) {
                this.isusercreate = isusercreate;
            }

            public String getProstarttime() {
                return prostarttime;
            }

            public void setProstarttime(String prostarttime) {
                this.prostarttime = prostarttime;
            }

            public String getLog_id() {
                return log_id;
            }

            public void setLog_id(String log_id) {
                this.log_id = log_id;
            }

            public String getSvcc_type() {
                return svcc_type;
            }

            public void setSvcc_type(String svcc_type) {
                this.svcc_type = svcc_type;
            }

            public String getSvcc_id() {
                return svcc_id;
            }

            public void setSvcc_id(String svcc_id) {
                this.svcc_id = svcc_id;
            }

            public String getSvco_id() {
                return svco_id;
            }

            public String getEmisstatus() {
                return emisstatus;
            }

            public void setEmisstatus(String emisstatus) {
                this.emisstatus = emisstatus;
            }

            /**
             * The setter for svco_id sits after the emisstatus accessors but still writes the
             * field read by getSvco_id above.
             */
            public void setSvco_id(String svco_id) {
                this.svco_id = svco_id;
            }

            /**
             * The matching setter, setSvcc_no, comes after the matntypename accessors further
             * down.
             */
            public String getSvcc_no() {
                return svcc_no;
            }

            public void setMatntypename(String matntypename) {
                this.matntypename = matntypename;
            }

            public String getMatntypename() {
                return matntypename;
            }

            public void setSvcc_no(String svcc_no) {
                this.svcc_no = svcc_no;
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

            public String getIschecked() {
                return ischecked;
            }

            public void setIschecked(String ischecked) {
                this.ischecked = ischecked;
            }

            public String getVcl_des() {
                return vcl_des;
            }

            public void setVcl_des(String vcl_des) {
                this.vcl_des = vcl_des;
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

            public String getMatntype() {
                return matntype;
            }

            public void setMatntype(String matntype) {
                this.matntype = matntype;
            }

            public String getFault_des() {
                return fault_des;
            }

            public void setFault_des(String fault_des) {
                this.fault_des = fault_des;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Accepts any string, including null, which replaces the "0" default; no set of
             * allowed status codes is checked here.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public String getSubstatus() {
                return substatus;
            }

            public void setSubstatus(String substatus) {
                this.substatus = substatus;
            }

            public String getFollowerstatus() {
                return followerstatus;
            }

            public void setFollowerstatus(String followerstatus) {
                this.followerstatus = followerstatus;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public void setImages(List<ImagesBean> images) {
                this.images = images;
            }

            /**
             * One picture record: img_id and img_url as plain strings with no checks; Serializable
             * so that an entry's images list can be serialized together with the entry.
             */
            public static class ImagesBean implements Serializable {
                private String img_id;
                private String img_url;

                public String getImg_id() {
                    return img_id;
                }

                public void setImg_id(String img_id) {
                    this.img_id = img_id;
                }

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }
            }
        }
    }
}
