/*
 * Holds the vehicle detail response's data object, with egnonoff and isegnon kept as raw strings.
 * Nothing here checks the 96-character length or the "0"/"1" values, so callers must.
 */
package zalnemex.net.kobelco.equipment.model;

/**
 * 车辆详情：egnonoff为96位"0"/"1"（每15分钟一段的开关机状态），isegnon "1"开机 "0"关机
 */
public class VclDetailResultModel {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String egnonoff;
        private String isegnon;

        public String getEgnonoff() { return egnonoff; }
        public void setEgnonoff(String egnonoff) { this.egnonoff = egnonoff; }
        public String getIsegnon() { return isegnon; }
        public void setIsegnon(String isegnon) { this.isegnon = isegnon; }
    }
}
