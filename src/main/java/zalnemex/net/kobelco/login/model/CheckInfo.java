/*
 * Maps the version check response. getData creates and keeps an empty DataBean when the response
 * had none, so callers can read fields without a null check and get isexist 0, null strings and
 * zero versions.
 */
package zalnemex.net.kobelco.login.model;

/**
 * 版本检查结果
 */
public class CheckInfo {

    private DataBean data;

    /**
     * 从不为 null
     */
    public DataBean getData() {
        // The created object is stored, so setters called on it persist.
        if (data == null) {
            data = new DataBean();
        }
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * isexist is an int while constraint is a string, so they are compared as 1 and as
     * "1".equals(constraint) respectively.
     */
    public static class DataBean {
        private int isexist;           // 0 已是最新，1 有新版本
        private String constraint;     // "0" 非强制更新，"1" 强制更新
        private String url;            // 下载地址
        private String version;        // 新版本号
        private int protocols_version; // 协议版本
        private int faultcode_version; // 故障代码版本

        public int getIsexist() {
            return isexist;
        }

        public void setIsexist(int isexist) {
            this.isexist = isexist;
        }

        public String getConstraint() {
            return constraint;
        }

        public void setConstraint(String constraint) {
            this.constraint = constraint;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getProtocols_version() {
            return protocols_version;
        }

        public void setProtocols_version(int protocols_version) {
            this.protocols_version = protocols_version;
        }

        public int getFaultcode_version() {
            return faultcode_version;
        }

        public void setFaultcode_version(int faultcode_version) {
            this.faultcode_version = faultcode_version;
        }
    }
}
