/*
 * Serializable tree for a service listing. The root wraps one DataBean, which holds three plain
 * strings and a list of ServiceListBean records. Each record has many string fields plus one
 * WorkorderBean, which carries its own ServicerListBean list, and a list of ImagesBean. Every
 * nested type is static and implements Serializable, so Java serialization can write the whole
 * tree, and a field of a non-serializable type would make it throw NotSerializableException.
 * Except for a few fields that start as "" and isEvaluate starting at 0, fields are null until
 * set.
 */
package zalnemex.net.kobelco.manager.model;

import java.io.Serializable;
import java.util.List;

public class ManagerModel implements Serializable {
    /**
     * Null until setData, so a reader must check it before reaching DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * tbc, tba and tbype are plain strings with no initializer, null until their setters run.
     */
    public static class DataBean implements Serializable {
        private String tbc;
        private String tba;
        private String tbype;
        /**
         * Null until set, and getService_list returns this exact list, so changes made through it
         * alter the model.
         */
        private List<ServiceListBean> service_list;

        public List<ServiceListBean> getService_list() {
            return service_list;
        }

        public void setService_list(List<ServiceListBean> service_list) {
            this.service_list = service_list;
        }

        public String getTbc() {
            return tbc;
        }

        public void setTbc(String tbc) {
            this.tbc = tbc;
        }

        public String getTba() {
            return tba;
        }

        public void setTba(String tba) {
            this.tba = tba;
        }

        public String getTbype() {
            return tbype;
        }

        public void setTbype(String tbype) {
            this.tbype = tbype;
        }


        /**
         * One entry of service_list. Accessors sometimes sit before their field, so search by name
         * rather than by position when editing.
         */
        public static class ServiceListBean implements Serializable {
            /**
             * ordertype starts as null, unlike the fields below that are initialized to an empty
             * string.
             */
            private String ordertype;

            public String getOrdertype() {
                return ordertype;
            }
            public void setOrdertype(String ordertype) {
                this.ordertype = ordertype;
            }

            /**
             * The only primitive field here: it defaults to 0 and cannot be null, so an unset
             * value reads the same as an explicit 0.
             */
            private int isEvaluate;
            public int getIsEvaluate() {
                return isEvaluate;
            }

            public void setIsEvaluate(int isEvaluate) {
                this.isEvaluate = isEvaluate;
            }
            /**
             * 机械类型
             */
            private String mrtype = "";

            /**
             * Returns "" rather than null until set, because the field is initialized to an empty
             * string.
             */
            public String getMrtype() {
                return mrtype;
            }

            public void setMrtype(String mrtype) {
                this.mrtype = mrtype;
            }

            /**
             * Reads mrmodel, which is declared after this accessor but still starts as "", since
             * field order does not affect initialization.
             */
            public String getMrmodel() {
                return mrmodel;
            }

            public void setMrmodel(String mrmodel) {
                this.mrmodel = mrmodel;
            }

            /**
             * 机械型号
             */
            private String mrmodel = "";

            /**
             * version, dostatustimes, applywarranty, complainperson and complainpersontype also
             * start as "", so they read as empty rather than null when never set.
             */
            private String version = "";

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }


            private String dostatustimes = "";

            public String getDostatustimes() {
                return dostatustimes;
            }

            public void setDostatustimes(String dostatustimes) {
                this.dostatustimes = dostatustimes;
            }


            /**
             * 是否申请了保修
             */
            private String applywarranty = "";


            /**
             * Held as a String although the field comment describes a yes/no state, so callers
             * compare its text rather than test a boolean.
             */
            public String getApplywarranty() {
                return applywarranty;
            }

            public void setApplywarranty(String applywarranty) {
                this.applywarranty = applywarranty;
            }

            /**
             * 报修人
             */
            private String complainperson = "";

            public String getComplainperson() {
                return complainperson;
            }

            public void setComplainperson(String complainperson) {
                this.complainperson = complainperson;
            }

            /**
             * 报修人类型
             */
            private String complainpersontype = "";

            public String getComplainpersontype() {
                return complainpersontype;
            }

            public void setComplainpersontype(String complainpersontype) {
                this.complainpersontype = complainpersontype;
            }

            public String getVcl_worktime() {
                return vcl_worktime;
            }

            public void setVcl_worktime(String vcl_worktime) {
                this.vcl_worktime = vcl_worktime;
            }

            /**
             * No initializer, so unlike the fields above it is null until set.
             */
            private String vcl_worktime;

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

            /**
             * These are Strings here, whereas CheckModel stores la and lo as Double, so moving a
             * value between the two needs parsing.
             */
            private String vcl_lo;
            private String vcl_la;

            public String getH_date() {
                return h_date;
            }

            public void setH_date(String h_date) {
                this.h_date = h_date;
            }

            public String getAm_pm() {
                return am_pm;
            }

            public void setAm_pm(String am_pm) {
                this.am_pm = am_pm;
            }

            /**
             * h_date and am_pm, like fault_time and vcl_isstop below, match same-named CheckModel
             * fields but start as null here rather than "".
             */
            private String h_date;
            private String am_pm;

            public String getFault_time() {
                return fault_time;
            }

            public void setFault_time(String fault_time) {
                this.fault_time = fault_time;
            }

            public String getVcl_isstop() {
                return vcl_isstop;
            }

            public void setVcl_isstop(String vcl_isstop) {
                this.vcl_isstop = vcl_isstop;
            }

            private String fault_time;
            private String vcl_isstop;

            /*logitem*/
            private String lasttitle;

            /**
             * lasttitle and lasttime sit under the logitem marker, and both stay null until set,
             * as does log_id below.
             */
            public String getLasttitle() {
                return lasttitle;
            }

            public void setLasttitle(String lasttitle) {
                this.lasttitle = lasttitle;
            }

            public String getLasttime() {
                return lasttime;
            }

            public void setLasttime(String lasttime) {
                this.lasttime = lasttime;
            }

            private String lasttime;

            public WorkorderBean getWorkorder() {
                return workorder;
            }

            public void setWorkorder(WorkorderBean workorder) {
                this.workorder = workorder;
            }

            /**
             * Nested work-order data that is null until setWorkorder, so callers must check it
             * before reading service fields or servicer_list.
             */
            private WorkorderBean workorder;


            private String log_id;

            public String getLog_id() {
                return log_id;
            }

            public void setLog_id(String log_id) {
                this.log_id = log_id;
            }

            /**
             * Scalar fields of the record, all null until set. svcc_type, svcc_id, svco_id,
             * vcl_id, vcl_no, clnt_name, clnt_mobile, fault_des and matntype line up with
             * same-named CheckModel fields.
             */
            private String svcc_type;
            private String svcc_id;
            private String svco_id;
            private String svcc_no;
            private String vcl_id;
            private String vcl_no;
            private String vcl_des;
            private String clnt_name;
            private String clnt_mobile;
            private String fault_des;
            /**
             * Three separate status strings; nothing in this class ties their values together, so
             * each must be set on its own.
             */
            private String status;
            private String substatus;
            private String emisstatus;
            private String matntype;
            private String matntypename;
            private String complaintime;
            /**
             * Null until set, and getImages returns the held list itself, not a copy.
             */
            private List<ImagesBean> images;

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

            public void setSvco_id(String svco_id) {
                this.svco_id = svco_id;
            }

            public String getSvcc_no() {
                return svcc_no;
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

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSubstatus() {
                return substatus;
            }

            public void setSubstatus(String substatus) {
                this.substatus = substatus;
            }

            public String getEmisstatus() {
                return emisstatus;
            }

            public void setEmisstatus(String emisstatus) {
                this.emisstatus = emisstatus;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public void setImages(List<ImagesBean> images) {
                this.images = images;
            }

            public String getMatntypename() {
                return matntypename;
            }

            public void setMatntypename(String matntypename) {
                this.matntypename = matntypename;
            }

            public String getComplaintime() {
                return complaintime;
            }

            public void setComplaintime(String complaintime) {
                this.complaintime = complaintime;
            }


            /**
             * Holds the service_content, service_title, service_type and start_time strings plus a
             * servicer list, all null until set.
             */
            public static class WorkorderBean implements Serializable {

                private String service_content;
                private String service_title;
                private String service_type;
                private String start_time;
                /**
                 * Holds ServicerListBean entries, so a work order can carry several
                 * servicer_id/servicer pairs, whereas CheckModel keeps a single flat pair.
                 */
                private List<ServicerListBean> servicer_list;

                public String getService_content() {
                    return service_content;
                }

                public void setService_content(String service_content) {
                    this.service_content = service_content;
                }

                public String getService_type() {
                    return service_type;
                }

                public void setService_type(String service_type) {
                    this.service_type = service_type;
                }

                public String getStart_time() {
                    return start_time;
                }

                public void setStart_time(String start_time) {
                    this.start_time = start_time;
                }

                public List<ServicerListBean> getServicer_list() {
                    return servicer_list;
                }

                public void setServicer_list(List<ServicerListBean> servicer_list) {
                    this.servicer_list = servicer_list;
                }

                public String getService_title() {
                    return service_title;
                }

                public void setService_title(String service_title) {
                    this.service_title = service_title;
                }

                /**
                 * One servicer_id/servicer pair, with both strings null until set.
                 */
                public static class ServicerListBean implements Serializable {

                    private String servicer_id;
                    private String servicer;

                    public String getServicer_id() {
                        return servicer_id;
                    }

                    public void setServicer_id(String servicer_id) {
                        this.servicer_id = servicer_id;
                    }

                    public String getServicer() {
                        return servicer;
                    }

                    public void setServicer(String servicer) {
                        this.servicer = servicer;
                    }
                }
            }

            /**
             * One image as an img_id and img_url pair, both null until set.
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
