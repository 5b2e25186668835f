/*
 * Maps the manager list response, where data holds userlist and each entry pairs a userid with the
 * username that RegularlyAdapter displays. No default is supplied, so a missing list stays null
 * here, and RegularlyAdapter's getCount treats that as empty.
 */
package zalnemex.net.kobelco.form.model;

import java.util.List;

/**
 * 服务经理名单：data.userlist
 */
public class UserNameModel {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private List<UserlistBean> userlist;

        public List<UserlistBean> getUserlist() { return userlist; }
        public void setUserlist(List<UserlistBean> userlist) { this.userlist = userlist; }

        public static class UserlistBean {
            private String userid;
            private String username;

            public String getUserid() { return userid; }
            public void setUserid(String userid) { this.userid = userid; }
            public String getUsername() { return username; }
            public void setUsername(String username) { this.username = username; }
        }
    }
}
