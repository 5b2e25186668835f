package zalnemex.net.kobelco.equipment.service;

import java.util.List;

import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * No call returns a value, so results reach the caller only through the listener passed last.
 * Paging values are strings here, except getGroupVclList, which takes an int pageno.
 */
public interface EquipmentService{

    //设备列表
    void getVclList(String userid, String vclname, String page, String pagesize, String scale, ServiceBackObjectListener vclListListener);
    //设备详情
    void getVclDetail(String userid, String vcl_id, String token, ServiceBackObjectListener vclDetailListener);
    //经纬度刷新
    void setForm(String userid, String vcl_id, String token, ServiceBackObjectListener setFormListener);
    //获取分组
    void getSvcGroupList(String userid, ServiceBackObjectListener getSvcGroupListListener);
    //获取分组中车辆数据
    void getGroupVclList(String personid, String groupid,String vcltype, int pageno, ServiceBackObjectListener groupDataListener);
    //删除分组
    void delSvcGroup(String userid, String vclid, String token, List vcllist ,ServiceBackObjectListener groupDataListener);
    //获取告警信息
    void getMsgFault(String userid, String vclid, String fdate, String tdate, String fltcode, String page, String pagesize, ServiceBackObjectListener listener);
    //添加分组
    void addSvcGroup(String userid, String group_name, String token,String flag ,List list,ServiceBackObjectListener groupDataListener);
    /**
     * 添加单个车辆到组
     *
     * @userid 车辆管理员id
     */
    void addSvcGroupVcl(String userid, String groupid,List vcltype, ServiceBackObjectListener serviceBackObjectListener);
}
