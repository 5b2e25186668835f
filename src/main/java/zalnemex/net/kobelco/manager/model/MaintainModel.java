/*
 * Serializable tree whose root holds a DataBean carrying a maintain_date string and a list of
 * MaintainListBean entries, each a maintain_cycle with its maintain_cycle_id. Each nested class
 * also implements Serializable, since serializing the root walks every field and would fail on a
 * member type that does not.
 */
package zalnemex.net.kobelco.manager.model;

import java.io.Serializable;
import java.util.List;

public class MaintainModel implements Serializable{

    /**
     * Null until setData, so a caller reading getData().getMaintain_list() must handle both levels
     * being null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        private String maintain_date;
        private List<MaintainListBean> maintain_list;

        public List<MaintainListBean> getMaintain_list() {
            return maintain_list;
        }

        public void setMaintain_list(List<MaintainListBean> maintain_list) {
            this.maintain_list = maintain_list;
        }

        public String getMaintain_date() {
            return maintain_date;
        }

        public void setMaintain_date(String maintain_date) {
            this.maintain_date = maintain_date;
        }

        /**
         * Static nested, so entries can be created without an enclosing DataBean instance.
         */
        public static class MaintainListBean implements Serializable{

            private String maintain_cycle;
            private String maintain_cycle_id;

            public String getMaintain_cycle_id() {
                return maintain_cycle_id;
            }

            public void setMaintain_cycle_id(String maintain_cycle_id) {
                this.maintain_cycle_id = maintain_cycle_id;
            }

            public String getMaintain_cycle() {
                return maintain_cycle;
            }

            public void setMaintain_cycle(String maintain_cycle) {
                this.maintain_cycle = maintain_cycle;
            }
        }
    }
}
