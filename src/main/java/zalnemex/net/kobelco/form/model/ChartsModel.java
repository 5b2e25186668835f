/*
 * Maps the chart response's data object with its two URL strings; FormFragment appends size
 * parameters to charts_url before loading it.
 */
package zalnemex.net.kobelco.form.model;

/**
 * 统计图地址：data.charts_url
 */
public class ChartsModel {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String charts_url;
        private String help_url;

        public String getCharts_url() { return charts_url; }
        public void setCharts_url(String charts_url) { this.charts_url = charts_url; }
        public String getHelp_url() { return help_url; }
        public void setHelp_url(String help_url) { this.help_url = help_url; }
    }
}
