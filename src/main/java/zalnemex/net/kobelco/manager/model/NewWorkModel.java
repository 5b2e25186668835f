/*
 * Two-level bean: the outer object holds a DataBean, which holds only svcc_id; either level stays
 * null until its setter runs.
 */
package zalnemex.net.kobelco.manager.model;

/**
 * 创建工单返回：data.svcc_id为新工单id
 */
public class NewWorkModel {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String svcc_id;

        public String getSvcc_id() { return svcc_id; }
        public void setSvcc_id(String svcc_id) { this.svcc_id = svcc_id; }
    }
}
