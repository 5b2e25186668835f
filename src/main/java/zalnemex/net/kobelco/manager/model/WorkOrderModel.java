/*
 * Declares one private acntid string field and no methods.
 */
package zalnemex.net.kobelco.manager.model;

/**
 * 工单创建Model
 **/
@SuppressWarnings("all")
public class WorkOrderModel {
    private String acntid;
}
