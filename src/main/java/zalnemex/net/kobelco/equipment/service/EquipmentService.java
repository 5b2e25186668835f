package zalnemex.net.kobelco.equipment.service;

import java.util.List;

import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * No call returns a value, so results reach the caller only through the listener passed last.
 * Paging values are strings here, except getGroupVclList, which takes an int page.
 */
public interface EquipmentService{

    //设备列表
    void getVclList(String acntid, String vcl_clnt, String isform, String page_size, String page, ServiceBackObjectListener vclListListener);
    //设备详情
    void getVclDetail(String acntid, String vcl_id, String selectdate, ServiceBackObjectListener vclDetailListener);
    //经纬度刷新
    void setForm(String acntid, String vcl_id, String isform, ServiceBackObjectListener setFormListener);
    //获取分组
    void getSvcGroupList(String acntid, ServiceBackObjectListener getSvcGroupListListener);
    //获取分组中车辆数据
    void getGroupVclList(String acntid, String groupid,String vcl_clnt, int page, ServiceBackObjectListener groupDataListener);
    //删除分组
    void delSvcGroup(String acntid, String type, String groupid, List delid ,ServiceBackObjectListener groupDataListener);
    //获取告警信息
    void getMsgFault(String acntid, String vcl_id, String software, String begdate, String enddate, String page_size, String page, ServiceBackObjectListener listener);
    //添加分组
    void addSvcGroup(String acntid, String type, String groupid,String groupname ,List personlist,ServiceBackObjectListener groupDataListener);
    /**
     * 添加单个车辆到组
     *
     * @param acntid 车辆管理员id
     */
    void addSvcGroupVcl(String acntid, String groupid,List vclid, ServiceBackObjectListener serviceBackObjectListener);
}
