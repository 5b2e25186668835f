/*
 * Maps the login response and is also the object KobelcoSharePreference stores as JSON, so these
 * fields are what survives between launches. Both classes implement Serializable so the object can
 * go into intents or bundles. Two getters normalize their values: getFun_list creates and keeps an
 * empty list, and getGesture reports null or "0" as "".
 */
package zalnemex.net.kobelco.login.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录返回的用户信息
 */
public class LoginInfo implements Serializable {

    /**
     * Unlike CheckInfo, no default is created, so getData() is null when the response had no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String login_result; // "1" 登录成功
        private String token;
        private String acntid;
        private String userid;
        private String saleid;       // 经销商编码，以 "D" 分级
        private String userrole;     // "1"/"2" 服务商，"4" 客户
        private String depttype;
        private List<String> fun_list; // 功能权限编码
        private String isSerGroup;
        private String outtime;      // 非空时提示修改密码
        private String uname;
        private String user_img;
        private String user_mobile;
        private String gesture;      // 手势密码，"" 表示未开启

        public String getLogin_result() {
            return login_result;
        }

        public void setLogin_result(String login_result) {
            this.login_result = login_result;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAcntid() {
            return acntid;
        }

        public void setAcntid(String acntid) {
            this.acntid = acntid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getSaleid() {
            return saleid;
        }

        public void setSaleid(String saleid) {
            this.saleid = saleid;
        }

        public String getUserrole() {
            return userrole;
        }

        public void setUserrole(String userrole) {
            this.userrole = userrole;
        }

        public String getDepttype() {
            return depttype;
        }

        public void setDepttype(String depttype) {
            this.depttype = depttype;
        }

        /**
         * 从不为 null
         */
        public List<String> getFun_list() {
            // The created list is stored, so entries added to the returned list stay in the object
            // and are saved with it.
            if (fun_list == null) {
                fun_list = new ArrayList<String>();
            }
            return fun_list;
        }

        public void setFun_list(List<String> fun_list) {
            this.fun_list = fun_list;
        }

        public String getIsSerGroup() {
            return isSerGroup;
        }

        public void setIsSerGroup(String isSerGroup) {
            this.isSerGroup = isSerGroup;
        }

        public String getOuttime() {
            return outtime;
        }

        public void setOuttime(String outtime) {
            this.outtime = outtime;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        /**
         * 未设置（null 或 "0"）时为 ""
         */
        public String getGesture() {
            // Only the returned value is normalized, and the field keeps null or "0". Gson
            // serializes fields, so a saved "0" stays "0" and is normalized again on each read.
            return gesture == null || "0".equals(gesture) ? "" : gesture;
        }

        public void setGesture(String gesture) {
            this.gesture = gesture;
        }
    }
}
