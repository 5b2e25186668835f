/*
 * Models the reply of the service-person query, which ManagerServiceImpl.selectServicePerson
 * parses with Gson on a NET_OK result. The data object holds one entry per person with an id,
 * name, position time and description, service count, role flags and a grade. createWorkOrder
 * reads the isMain and isFuxiu flags of these entries to build the servicer list it sends.
 */
package zalnemex.net.kobelco.manager.model;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings("all")
public class ServicePersonModel implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<SvcerListBean> svcer_list;

        public List<SvcerListBean> getSvcer_list() {
            return svcer_list;
        }

        public void setSvcer_list(List<SvcerListBean> svcer_list) {
            this.svcer_list = svcer_list;
        }

        public static class SvcerListBean implements Serializable {

            private String svcer_id;
            private String uname;
            private String pstntime;
            private String pstndes;
            private String svccount;
            /**
             * createWorkOrder takes the first entry whose value is "1" as the main servicer and
             * skips entries where it is null.
             */
            private String isMain;
            /**
             * createWorkOrder adds entries whose value is "2" as extra servicers, unless their
             * name equals the main servicer's.
             */
            private String isFuxiu;
            private String grade;

            public String getGrade() {
                // isBlank treats null, empty and whitespace-only text alike, so for example a
                // grade of " " becomes "1". The default is written back to the field, so the
                // getter changes state and later reads also return "1".
                if (StringUtils.isBlank(grade)) {
                    grade = "1";
                }
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getSvcer_id() {
                return svcer_id;
            }

            public void setSvcer_id(String svcer_id) {
                this.svcer_id = svcer_id;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public String getPstntime() {
                return pstntime;
            }

            public void setPstntime(String pstntime) {
                this.pstntime = pstntime;
            }

            public String getPstndes() {
                return pstndes;
            }

            public void setPstndes(String pstndes) {
                this.pstndes = pstndes;
            }

            public String getSvccount() {
                return svccount;
            }

            public void setSvccount(String svccount) {
                this.svccount = svccount;
            }

            public String getIsMain() {
                return isMain;
            }

            public void setIsMain(String isMain) {
                this.isMain = isMain;
            }

            public String getIsFuxiu() {
                return isFuxiu;
            }

            public void setIsFuxiu(String isFuxiu) {
                this.isFuxiu = isFuxiu;
            }
        }
    }
}
