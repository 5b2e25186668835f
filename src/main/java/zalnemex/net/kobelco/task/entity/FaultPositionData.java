/*
 * Stores the fault part menu as JSON text in a one-column table whose integer key the database
 * generates, since autoGen is set.
 */
package zalnemex.net.kobelco.task.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 故障部位三级菜单（FaultPartThreeMenu 的 JSON），只用第一行
 */
@Table(name = "fault_position_data")
public class FaultPositionData {

    @Column(name = "ID", autoGen = true, isId = true)
    private int id;

    /** FaultPartThreeMenu 的 JSON */
    @Column(name = "DATA")
    private String data;

    /**
     * A new object holds 0 before saving.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
