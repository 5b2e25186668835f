/*
 * Maps one row of the xUtils table arrive_status_table: a work-order status record with longitude,
 * latitude, an address description and an operation time, all stored as strings that default to
 * empty.
 */
package zalnemex.net.kobelco.task.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "arrive_status_table")
public class ArriveStatusTable {
    /**
     * ID is marked autoGen, but SVCO_ID carries isId, so xUtils keys saves, updates and deletes on
     * the work-order id.
     */
    @Column(name = "ID", autoGen=true)
    private int id;

    @Column(name = "SVCO_ID", isId=true)
    private String svco_id = "";  //工单id
    @Column(name = "SVCC_ID")
    private String svcc_id = "";  //svcc_id
    @Column(name = "STATUS")
    private String status = "";//工单状态 3 到达施工地点 4 开始施工
    /**
     * Coordinates are kept as text, so any arithmetic needs the caller to parse them first.
     */
    @Column(name = "LO")
    private String lo = "";      //经度
    @Column(name = "LA")
    private String la = "";     //纬度
    @Column(name = "PSTN_DES")
    private String pstndes = "";     //地址描述
    @Column(name = "OPRT_TIME")
    private String oprttime = "";   //操作时间
    
    /**
     * Accessors store and return values as given, without checks; passing null replaces the empty
     * default.
     */
    public int getId() {  
        return id;  
    }  
      
    public void setId(int id) {  
        this.id = id;  
    }

    public String getSvco_id() {
        return svco_id;
    }

    public void setSvco_id(String svco_id) {
        this.svco_id = svco_id;
    }

    public String getSvcc_id() {
        return svcc_id;
    }

    public void setSvcc_id(String svcc_id) {
        this.svcc_id = svcc_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLo() {
        return lo;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    public String getLa() {
        return la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getPstndes() {
        return pstndes;
    }

    public void setPstndes(String pstndes) {
        this.pstndes = pstndes;
    }

    public String getOprttime() {
        return oprttime;
    }

    public void setOprttime(String oprttime) {
        this.oprttime = oprttime;
    }
}
