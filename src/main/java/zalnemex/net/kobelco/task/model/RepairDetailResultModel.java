/*
 * Models a repair-detail response as a tree of mutable beans. The outer object pairs a StatusBean,
 * which carries an int code and a detail text, with a DataBean, which carries the record. DataBean
 * in turn holds a list of DetailcheckBean entries, and each of those holds its own list of
 * ImageBean entries. Every class in the tree implements Serializable, so the whole graph can be
 * serialized together, provided the list and map implementations and all values placed in them are
 * serializable too. Nothing is computed or checked: each getter returns the stored reference and
 * each setter replaces it.
 */
package zalnemex.net.kobelco.task.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java derives one from each
 * class's structure; adding, removing or retyping a field changes it, and instances serialized
 * before such a change can no longer be read back.
 */
public class RepairDetailResultModel implements Serializable {

    /**
     * Both fields start as null, so callers must check getData() and getStatus() for null before
     * reading into them.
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
     * Static nested class, so it can be created without an outer instance and serialized on its
     * own.
     */
    public static class StatusBean implements Serializable {

        /**
         * code is a primitive int, so a status whose code was never set reads as 0 and cannot be
         * told apart from an explicit 0.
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

    /**
     * Every scalar field is a String with no default, so unset values read as null, and fees,
     * counts and times are carried as text that callers must parse before doing arithmetic.
     */
    public static class DataBean implements Serializable {

        /**
         * iscomplete : 是否维修完成
         */

        private String vcl_id;
        private String vcl_no;
        private String vcl_type;
        private String vcl_worktime;
        private String vcl_egnno;
        private String vcl_prodate;
        private String vcl_saledate;
        /**
         * vcl_lo and vcl_la are separate strings; nothing here checks that both are set together
         * or that they parse as numbers.
         */
        private String vcl_lo;
        private String vcl_la;
        private String vcl_des;
        private String placetempt;
        private String projecttype;
        /**
         * partsfee, repairfee, runkmfee, specialfee and repairhours are independent strings; no
         * total is derived from them here, so any sum must be computed by the caller after parsing
         * each one.
         */
        private String partsfee;
        private String repairfee;
        private String runkm;
        private String runkmfee;
        private String clntopinion;
        private String faultsurvey;
        private String repairguide;
        private String prereason;
        private String clntrequest;
        private String lkmman;
        private String lkmmobile;
        private String device_other;
        private String worktype_other;
        private String endworktime;
        /**
         * endworktime and worktimematch also exist in RepairReportInfoModel under the same names,
         * so copying by matching names carries them across directly.
         */
        private String worktimematch;
        private String log_id;
        /**
         * The doc note above vcl_id describes this field; iscomplete itself is a plain String and
         * this class fixes no set of allowed values for it.
         */
        private String iscomplete;
        /**
         * Each audit_ field shares a suffix with clntopinion, faultsurvey, repairguide, prereason
         * or clntrequest, but the pairs are stored separately and setting one never touches its
         * partner.
         */
        private String audit_clntopinion;
        private String audit_faultsurvey;
        private String audit_repairguide;
        private String audit_prereason;
        private String audit_clntrequest;
        private String svccontent;
        /**
         * worktype and device are lists of Integer here, whereas RepairReportInfoModel holds the
         * same-named fields as String arrays, so moving data between the two needs an
         * element-by-element conversion.
         */
        private List<Integer> worktype;
        private List<Integer> device;
        /**
         * fault and parts are lists of untyped maps: this class fixes no key names or value types,
         * so readers must cast each value and handle missing keys, and for serialization every
         * stored value must itself be Serializable.
         */
        private List<Map<String, Object>> fault;
        private List<Map<String, Object>> parts;
        private String noreason;
        private String clntname;
        private String clntmobile;
        private String specialfee;//特殊费用
        private String specialtype;//特殊费用类型
        private String repairhours;//工时费
        private String sale;

        /**
         * detailcheck starts as null rather than an empty list, so iterate it only after a null
         * check.
         */
        private List<DetailcheckBean> detailcheck;
        /**
         * gpskm is kept apart from runkm; nothing here compares or reconciles the two values.
         */
        private String gpskm;
        private String endtime;

        private String auditResult;
        private String applyWarranty;
        private String warrantyType;
        /**
         * mrmodel also appears in RepairReportInfoModel under the same name and type.
         */
        private String mrmodel;

        public String getAuditResult() {
            return auditResult;
        }

        public void setAuditResult(String auditResult) {
            this.auditResult = auditResult;
        }

        public String getApplyWarranty() {
            return applyWarranty;
        }

        public void setApplyWarranty(String applyWarranty) {
            this.applyWarranty = applyWarranty;
        }

        public String getWarrantyType() {
            return warrantyType;
        }

        public void setWarrantyType(String warrantyType) {
            this.warrantyType = warrantyType;
        }

        public String getEndworktime() {
            return endworktime;
        }

        public void setEndworktime(String endworktime) {
            this.endworktime = endworktime;
        }

        public String getWorktimematch() {
            return worktimematch;
        }

        public void setWorktimematch(String worktimematch) {
            this.worktimematch = worktimematch;
        }

        public String getMrmodel() {
            return mrmodel;
        }

        public void setMrmodel(String mrmodel) {
            this.mrmodel = mrmodel;
        }

        public String getGpskm() {
            return gpskm;
        }

        public void setGpskm(String gpskm) {
            this.gpskm = gpskm;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * bean directly.
         */
        public List<DetailcheckBean> getDetailcheck() {
            return detailcheck;
        }

        public void setDetailcheck(List<DetailcheckBean> detailcheck) {
            this.detailcheck = detailcheck;
        }

        public String getLog_id() {
            return log_id;
        }

        public void setLog_id(String log_id) {
            this.log_id = log_id;
        }

        public String getIscomplete() {
            return iscomplete;
        }

        public void setIscomplete(String iscomplete) {
            this.iscomplete = iscomplete;
        }

        public String getNoreason() {
            return noreason;
        }

        public void setNoreason(String noreason) {
            this.noreason = noreason;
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

        public String getLkmman() {
            return lkmman;
        }

        public void setLkmman(String lkmman) {
            this.lkmman = lkmman;
        }

        public String getLkmmobile() {
            return lkmmobile;
        }


        public String getRepairhours() {
            return repairhours;
        }

        public void setRepairhours(String repairhours) {
            this.repairhours = repairhours;
        }


        public String getRunkmfee() {
            return runkmfee;
        }

        public void setRunkmfee(String runkmfee) {
            this.runkmfee = runkmfee;
        }


        public String getSpecialfee() {
            return specialfee;
        }

        public void setSpecialfee(String specialfee) {
            this.specialfee = specialfee;
        }

        public String getSpecialtype() {
            return specialtype;
        }

        public void setSpecialtype(String specialtype) {
            this.specialtype = specialtype;
        }

        public void setLkmmobile(String lkmmobile) {
            this.lkmmobile = lkmmobile;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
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

        public String getVcl_type() {
            return vcl_type;
        }

        public void setVcl_type(String vcl_type) {
            this.vcl_type = vcl_type;
        }

        public String getVcl_worktime() {
            return vcl_worktime;
        }

        public void setVcl_worktime(String vcl_worktime) {
            this.vcl_worktime = vcl_worktime;
        }

        public String getVcl_egnno() {
            return vcl_egnno;
        }

        public void setVcl_egnno(String vcl_egnno) {
            this.vcl_egnno = vcl_egnno;
        }

        public String getVcl_prodate() {
            return vcl_prodate;
        }

        public void setVcl_prodate(String vcl_prodate) {
            this.vcl_prodate = vcl_prodate;
        }

        public String getVcl_saledate() {
            return vcl_saledate;
        }

        public void setVcl_saledate(String vcl_saledate) {
            this.vcl_saledate = vcl_saledate;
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

        public String getPlacetempt() {
            return placetempt;
        }

        public void setPlacetempt(String placetempt) {
            this.placetempt = placetempt;
        }

        public String getProjecttype() {
            return projecttype;
        }

        public void setProjecttype(String projecttype) {
            this.projecttype = projecttype;
        }

        public List<Integer> getWorktype() {
            return worktype;
        }

        public void setWorktype(List<Integer> worktype) {
            this.worktype = worktype;
        }

        public List<Integer> getDevice() {
            return device;
        }

        public void setDevice(List<Integer> device) {
            this.device = device;
        }

        public String getDevice_other() {
            return device_other;
        }

        public void setDevice_other(String device_other) {
            this.device_other = device_other;
        }

        public String getWorktype_other() {
            return worktype_other;
        }

        public void setWorktype_other(String worktype_other) {
            this.worktype_other = worktype_other;
        }

        public String getSvccontent() {
            return svccontent;
        }

        public void setSvccontent(String svccontent) {
            this.svccontent = svccontent;
        }

        public String getPartsfee() {
            return partsfee;
        }

        public void setPartsfee(String partsfee) {
            this.partsfee = partsfee;
        }

        public String getRepairfee() {
            return repairfee;
        }

        public void setRepairfee(String repairfee) {
            this.repairfee = repairfee;
        }

        public String getRunkm() {
            return runkm;
        }

        public void setRunkm(String runkm) {
            this.runkm = runkm;
        }

        public String getClntopinion() {
            return clntopinion;
        }

        public void setClntopinion(String clntopinion) {
            this.clntopinion = clntopinion;
        }

        public String getFaultsurvey() {
            return faultsurvey;
        }

        public void setFaultsurvey(String faultsurvey) {
            this.faultsurvey = faultsurvey;
        }

        public String getRepairguide() {
            return repairguide;
        }

        public void setRepairguide(String repairguide) {
            this.repairguide = repairguide;
        }

        public String getPrereason() {
            return prereason;
        }

        public void setPrereason(String prereason) {
            this.prereason = prereason;
        }

        public String getClntrequest() {
            return clntrequest;
        }

        public void setClntrequest(String clntrequest) {
            this.clntrequest = clntrequest;
        }

        public String getAudit_clntopinion() {
            return audit_clntopinion;
        }

        public void setAudit_clntopinion(String audit_clntopinion) {
            this.audit_clntopinion = audit_clntopinion;
        }

        public String getAudit_faultsurvey() {
            return audit_faultsurvey;
        }

        public void setAudit_faultsurvey(String audit_faultsurvey) {
            this.audit_faultsurvey = audit_faultsurvey;
        }

        public String getAudit_repairguide() {
            return audit_repairguide;
        }

        public void setAudit_repairguide(String audit_repairguide) {
            this.audit_repairguide = audit_repairguide;
        }

        public String getAudit_prereason() {
            return audit_prereason;
        }

        public void setAudit_prereason(String audit_prereason) {
            this.audit_prereason = audit_prereason;
        }

        public String getAudit_clntrequest() {
            return audit_clntrequest;
        }

        public void setAudit_clntrequest(String audit_clntrequest) {
            this.audit_clntrequest = audit_clntrequest;
        }

        /**
         * Returns the stored list, not a copy, so changes made through it are seen by every holder
         * of this bean.
         */
        public List<Map<String, Object>> getFault() {
            return fault;
        }

        public void setFault(List<Map<String, Object>> fault) {
            this.fault = fault;
        }

        /**
         * Same as getFault: the list is shared, and its maps carry whatever keys the producer put
         * in.
         */
        public List<Map<String, Object>> getParts() {
            return parts;
        }

        public void setParts(List<Map<String, Object>> parts) {
            this.parts = parts;
        }

        /**
         * Its four string fields start as "" instead of null, so an instance built with the
         * default constructor yields non-null strings until they are replaced. images has no
         * initializer and reads as null until set.
         */
        public static class DetailcheckBean implements Serializable {
            private String groupid = "";
            private String itemid = "";
            private String select = "";
            private String content = "";

            private List<ImageBean> images;

            public String getGroupid() {
                return groupid;
            }

            public void setGroupid(String groupid) {
                this.groupid = groupid;
            }

            public String getItemid() {
                return itemid;
            }

            public void setItemid(String itemid) {
                this.itemid = itemid;
            }

            public String getSelect() {
                return select;
            }

            public void setSelect(String select) {
                this.select = select;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<ImageBean> getImages() {
                return images;
            }

            /**
             * Stores the list as given; later changes to that list by the caller show up here too.
             */
            public void setImages(List<ImageBean> images) {
                this.images = images;
            }

            /**
             * Both fields default to "", so an image entry whose id or url was never set yields
             * empty strings rather than null.
             */
            public static class ImageBean implements Serializable {
                private String img_id = "";
                private String img_url = "";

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
