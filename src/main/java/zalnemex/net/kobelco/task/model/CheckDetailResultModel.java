/*
 * Holds one inspection detail record as a tree of plain objects. An outer wrapper's data field
 * carries a DataBean, which has flat string fields for the machine, customer, location, timing and
 * audit state, plus lists of check items, current faults and replaced parts. Every class here
 * implements Serializable, so the whole tree can go through Java serialization as long as each
 * list element, including the ImageModel entries inside check items, is itself serializable. No
 * method validates, converts or computes anything: each getter returns exactly what its setter or
 * a deserializer stored, and a field never set reads back as null.
 */
package zalnemex.net.kobelco.task.model;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper whose only state is the data field; getData returns null until setData runs or a
 * deserializer fills it, so callers must check it before reaching any inner value.
 */
public class CheckDetailResultModel implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat record in which nearly every value is kept as a String, including ones that look
     * numeric such as kilometres, fees, coordinates and times. Any parsing or range check falls to
     * whoever reads it, and an empty or malformed number passes through here untouched.
     */
    public static class DataBean implements Serializable {
        private String area;//地区
        private String sale;//销售区域

        /**
         * The abnormal description and the isabnormal flag below are separate strings, and nothing
         * here requires one to be set when the other is.
         */
        private String abnormaldes;//	是否异常描述

        private String isabnormal;//	是否异常

        private String log_id;//	工作日志id

        private String trackwidth;//	履带宽度

        /**
         * Audit result and rejection reason are stored independently; setting auditResult does not
         * clear or fill noreason.
         */
        private String auditResult;//审核状态
        private String noreason;//审核不通过原因

        private String iscomplete;//是否检查完成
        /**
         * Running kilometres stay a string, so a caller must parse it before comparing or adding.
         */
        private String runkm;//运行公里数
        /**
         * Start time, log end time and the endtime field further down are free strings; no format
         * or ordering between them is enforced here.
         */
        private String vcl_worktime;//开始运行时间
        private String endworktime;//工作日志结束时间

        private String clntopinion;//服务报告-客户意见
        /**
         * The work-time match flag is stored as given, not worked out from the time fields in this
         * class.
         */
        private String worktimematch;//检查工作用时是否匹配
        private String checktime;//	检查时间字符串
        private String projecttype;//	检查类型
        private String isspecial;//	附加检查
        private String isreport;//	是否需要上报
        /**
         * The parts fee is stored as given and is not derived from the price and partcount values
         * in the parts list.
         */
        private String partsfee;//	备件金额
        private String clntname;//	客户名称

        private String vcl_type;//	机型
        private String vcl_no;//	机号
        private String vcl_id;//	车辆id
        private String gpskm;//	工时表
        private String lkmman;//	联系人
        private String lkmmobile;//	联系人电话

        /**
         * Longitude and latitude are strings with no range or format check, so an empty value is
         * accepted.
         */
        private String vcl_lo;//	经度
        private String vcl_la;//	纬度
        private String vcl_des;//	位置描述


        private String clntmobile;//	客户电话
        private String vcl_saledate;//	销售日期
        private String endtime;//	结束时间
        private String vcl_egnno;//	发动机编号

        /**
         * Work types are Integer codes here, while CheckReportBaseInfoModel holds the same-named
         * field as String[]. Copying between the two needs a per-element conversion, for example
         * Integer 3 to "3" with String.valueOf and back with Integer.parseInt.
         */
        private List<Integer> worktype;//	工作类型
        /**
         * Free-text work type description kept beside the code list; nothing links it to any
         * particular code.
         */
        private String worktype_other;//	其他工作类型描述

        /**
         * Machine changes use the same List<Integer> form as worktype and need the same conversion
         * to reach the String[] in CheckReportBaseInfoModel.
         */
        private List<Integer> vclchange;//	机器变动

        /**
         * Check items, faults and parts are null when never set, so loops over them need a null
         * check first.
         */
        private List<DetailcheckBean> detailcheck;//	检查项
        private List<FaultBean> fault;//当前故障
        private List<PartBean> parts;//更换备件
        /**
         * Because the field name itself starts with "get", its accessors are getGetWorkLog_mainten
         * and setGetWorkLog_mainten, and bean-style tools see a property named getWorkLog_mainten.
         */
        private String getWorkLog_mainten;

        /**
         * The accessors from here on are plain pass-throughs with no defaulting or trimming.
         */
        public String getAuditResult() {
            return auditResult;
        }

        public void setAuditResult(String auditResult) {
            this.auditResult = auditResult;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getAbnormaldes() {
            return abnormaldes;
        }

        public void setAbnormaldes(String abnormaldes) {
            this.abnormaldes = abnormaldes;
        }

        public String getIsabnormal() {
            return isabnormal;
        }

        public void setIsabnormal(String isabnormal) {
            this.isabnormal = isabnormal;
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

        public String getVcl_egnno() {
            return vcl_egnno;
        }

        public void setVcl_egnno(String vcl_egnno) {
            this.vcl_egnno = vcl_egnno;
        }

        public String getClntmobile() {
            return clntmobile;
        }

        public void setClntmobile(String clntmobile) {
            this.clntmobile = clntmobile;
        }

        public String getVcl_worktime() {
            return vcl_worktime;
        }

        public void setVcl_worktime(String vcl_worktime) {
            this.vcl_worktime = vcl_worktime;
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

        public String getVcl_saledate() {
            return vcl_saledate;
        }

        public void setVcl_saledate(String vcl_saledate) {
            this.vcl_saledate = vcl_saledate;
        }

        public String getLog_id() {
            return log_id;
        }

        public void setLog_id(String log_id) {
            this.log_id = log_id;
        }

        public String getNoreason() {
            return noreason;
        }

        public void setNoreason(String noreason) {
            this.noreason = noreason;
        }

        public String getIscomplete() {
            return iscomplete;
        }

        public void setIscomplete(String iscomplete) {
            this.iscomplete = iscomplete;
        }

        public String getVcl_id() {
            return vcl_id;
        }

        public void setVcl_id(String vcl_id) {
            this.vcl_id = vcl_id;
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

        public String getGpskm() {
            return gpskm;
        }

        public void setGpskm(String gpskm) {
            this.gpskm = gpskm;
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

        public void setLkmmobile(String lkmmobile) {
            this.lkmmobile = lkmmobile;
        }

        public String getChecktime() {
            return checktime;
        }

        public void setChecktime(String checktime) {
            this.checktime = checktime;
        }

        public String getIsspecial() {
            return isspecial;
        }

        public void setIsspecial(String isspecial) {
            this.isspecial = isspecial;
        }

        public String getIsreport() {
            return isreport;
        }

        public void setIsreport(String isreport) {
            this.isreport = isreport;
        }

        public String getProjecttype() {
            return projecttype;
        }

        public void setProjecttype(String projecttype) {
            this.projecttype = projecttype;
        }

        public String getPartsfee() {
            return partsfee;
        }

        public void setPartsfee(String partsfee) {
            this.partsfee = partsfee;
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

        /**
         * Returns the stored list itself rather than a copy, so adding or removing items through
         * it changes this record.
         */
        public List<DetailcheckBean> getDetailcheck() {
            return detailcheck;
        }

        public void setDetailcheck(List<DetailcheckBean> detailcheck) {
            this.detailcheck = detailcheck;
        }

        /**
         * Hands out the same list instance that setWorktype stored, so edits made by the caller
         * show through here.
         */
        public List<Integer> getWorktype() {
            return worktype;
        }

        public void setWorktype(List<Integer> worktype) {
            this.worktype = worktype;
        }

        public String getWorktype_other() {
            return worktype_other;
        }

        public void setWorktype_other(String worktype_other) {
            this.worktype_other = worktype_other;
        }

        public String getTrackwidth() {
            return trackwidth;
        }

        public void setTrackwidth(String trackwidth) {
            this.trackwidth = trackwidth;
        }

        public List<Integer> getVclchange() {
            return vclchange;
        }

        public void setVclchange(List<Integer> vclchange) {
            this.vclchange = vclchange;
        }

        /**
         * One check item, identified by the pair groupid and itemid, with a select string, free
         * content and attached images. It is Serializable, but serializing it with a non-empty
         * images list succeeds only if ImageModel is serializable too.
         */
        public static class DetailcheckBean implements Serializable {

            /**
             * The select value is kept as a raw string; nothing here checks it against a fixed set
             * of choices.
             */
            private String select;//	筛选条件
            private String content;//	描述内容
            private String groupid;//	组id
            private String itemid;//	检查项id

            /**
             * Images for this item; null until set, and the setter keeps the caller's list rather
             * than copying it.
             */
            private List<ImageModel> images;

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

            public List<ImageModel> getImages() {
                return images;
            }

            public void setImages(List<ImageModel> images) {
                this.images = images;
            }


        }

        /**
         * The doubled "get" comes from the field name; renaming the field or these methods changes
         * the property name that bean-style tools use.
         */
        public String getGetWorkLog_mainten() {
            return getWorkLog_mainten;
        }

        public void setGetWorkLog_mainten(String getWorkLog_mainten) {
            this.getWorkLog_mainten = getWorkLog_mainten;
        }

        /**
         * Returns the list stored by setFault. Under JavaBeans naming this getter exposes a
         * property called faultBean, while setFault writes one called fault.
         */
        public List<FaultBean> getFaultBean() {
            return fault;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list show through
         * getFaultBean.
         */
        public void setFault(List<FaultBean> fault) {
            this.fault = fault;
        }

        public List<PartBean> getParts() {
            return parts;
        }

        public void setParts(List<PartBean> parts) {
            this.parts = parts;
        }

        /**
         * One current fault entry. Its seven fields match CheckOtherModel name for name, but that
         * class is not Serializable, so moving data between the two means copying field by field.
         */
        public static class FaultBean implements Serializable {

            /**
             * Code, name, times and work hours are all strings; flttimes and fltworkhour must be
             * parsed before any arithmetic.
             */
            private String fltcode;
            private String fltname;
            private String flttimes;
            private String fltworkhour;
            private String dealdes;

            /**
             * Fault id and handling result are independent of dealdes; none of the three is filled
             * from the others.
             */
            private String fltid;
            private String dealresult;

            public String getFltid() {
                return fltid;
            }

            public void setFltid(String fltid) {
                this.fltid = fltid;
            }

            public String getDealdes() {
                return dealdes;
            }

            public void setDealdes(String dealdes) {
                this.dealdes = dealdes;
            }

            public String getDealresult() {
                return dealresult;
            }

            public void setDealresult(String dealresult) {
                this.dealresult = dealresult;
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

            public String getFltworkhour() {
                return fltworkhour;
            }

            public void setFltworkhour(String fltworkhour) {
                this.fltworkhour = fltworkhour;
            }
        }

        /**
         * One replaced part. Price and partcount are strings, and nothing here multiplies them, so
         * a caller wanting a line total must parse both; for example "12.5" and "2" give 25.0.
         */
        public static class PartBean implements Serializable {
            private String partcode;
            private String partname;
            private String price;
            private String partcount;
            /**
             * The three image fields for the part code are set separately; nothing keeps the id,
             * url and code consistent with each other.
             */
            private String partcode_imgid;
            private String partcode_imgurl;
            private String partcode_imgcode;
            /**
             * The standard count sits beside partcount and no comparison between them is made
             * here.
             */
            private String standardcount;
            private String partid;
            /**
             * The actual part code is held apart from partcode, so both values can be kept and
             * neither overwrites the other.
             */
            private String partcode_actual;

            public String getPartcode_actual() {
                return partcode_actual;
            }

            public void setPartcode_actual(String partcode_actual) {
                this.partcode_actual = partcode_actual;
            }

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPartcount() {
                return partcount;
            }

            public void setPartcount(String partcount) {
                this.partcount = partcount;
            }

            public String getPartcode_imgid() {
                return partcode_imgid;
            }

            public void setPartcode_imgid(String partcode_imgid) {
                this.partcode_imgid = partcode_imgid;
            }

            public String getPartcode_imgurl() {
                return partcode_imgurl;
            }

            public void setPartcode_imgurl(String partcode_imgurl) {
                this.partcode_imgurl = partcode_imgurl;
            }

            public String getPartcode_imgcode() {
                return partcode_imgcode;
            }

            public void setPartcode_imgcode(String partcode_imgcode) {
                this.partcode_imgcode = partcode_imgcode;
            }
        }

    }
}
