/*
 * Plain data holder with a status flag and a list of address entries, each carrying only a
 * description string, read and written through getters and setters.
 */
package zalnemex.net.kobelco.main.model;

import java.util.List;

/**
 * 逆地理编码结果：descdata 与请求里的坐标一一对应，无结果的位置为 null
 */
public class LoationDecBean {

    private boolean status;
    private List<DescdataBean> descdata;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DescdataBean> getDescdata() {
        return descdata;
    }

    public void setDescdata(List<DescdataBean> descdata) {
        this.descdata = descdata;
    }

    public static class DescdataBean {
        private String description; // 地址描述

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
