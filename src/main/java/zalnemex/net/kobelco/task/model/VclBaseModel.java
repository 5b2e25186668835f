/*
 * Wraps a list of item records, each an itemid with a vasevalue string, inside a DataBean held by
 * the outer model. Access is plain get and set with no lookup by itemid, so duplicate ids are kept
 * as given.
 */
package zalnemex.net.kobelco.task.model;

import java.io.Serializable;
import java.util.List;

public class VclBaseModel implements Serializable{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class BaseBean {

        private String itemid;
        private String vasevalue;

        public String getItemid() {
            return itemid;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public String getVasevalue() {
            return vasevalue;
        }

        public void setVasevalue(String vasevalue) {
            this.vasevalue = vasevalue;
        }
    }

    public static class DataBean {
        /**
         * Package-private, so classes in this package can reach baselist directly without the
         * setter.
         */
        List<BaseBean> baselist;

        public List<BaseBean> getBaselist() {
            return baselist;
        }

        public void setBaselist(List<BaseBean> baselist) {
            this.baselist = baselist;
        }
    }
}
