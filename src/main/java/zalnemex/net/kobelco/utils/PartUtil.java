/*
 * Validates and converts the part records attached to a work log, stored through an xUtils
 * DbManager. proving first runs verifyPartsInfo over the parts saved under a log id and turns its
 * status code into a prompt, then, for a part code where the task service's isThreeGuarantees
 * returns true, requires five fee and mileage fields on the report. An empty string from proving
 * means the data passed. savePart builds a Part from a WorkLogPartListsBean, and savePartCheckList
 * copies a Part into a PartsCheckBean.
 */
package zalnemex.net.kobelco.utils;

import android.text.TextUtils;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.entity.BasePartReportInfo;
import zalnemex.net.kobelco.task.entity.Part;
import zalnemex.net.kobelco.task.entity.PartsCheckBean;
import zalnemex.net.kobelco.task.entity.WorkLogPartListsBean;

public class PartUtil {
		/**
		 * 	保存数据时的零件验证
		 * @param guid
		 * @param brbg
		 * @param valuePartCode
		 * @return
		 */
		public String proving(String guid,BasePartReportInfo brbg,String valuePartCode){
			String state = verifyPartsInfo(guid);
			String promptText = "";
			// Status codes: -1 missing count or price, -2 price not above 0, -3 count above 20; 1
			// means the parts passed.
			if (state.equals("-1")) {
				return promptText = "请填写零件信息";
			} else if (state.equals("-2")) {
				return promptText = "零件单价须大于0";
			} else if (state.equals("-3")) {
				return promptText = "零件数量须小于等于20";
			}else if(!StringUtil.isBlank(state)&&!state.equals("1")){
				return state;
			} else {
				// Fee fields are checked in a fixed order and only the first blank one is
				// reported.
				if (ServiceManager.getInstance().getTaskService().isThreeGuarantees(valuePartCode)) {
						if (StringUtil.isBlank(brbg.getPartsfee())) {
							return promptText = "请填写零件收入";
						} else if (StringUtil.isBlank(brbg.getRepairhours())) {
							return promptText = "请填写维修工时";
						} else if (StringUtil.isBlank(brbg.getRepairfee())) {
							return promptText = "请填写工时费用";
						} else if (StringUtil.isBlank(brbg.getRunkm())) {
							return promptText = "请填写车辆公里数";
						} else if (StringUtil.isBlank(brbg.getRunkmfee())) {
							return promptText = "请填写服务里程费";
						} 
					
				}
			}
			return promptText;
		}
		
		/**
		 * 验证零件信息关联关系
		 * 
		 * @param guid
		 * @return
		 */
		public String verifyPartsInfo(String guid) {
			// Each call opens the DbManager from the shared DAO config and loads every Part whose
			// LOG_ID equals guid.
			DbManager getdb=x.getDb(BaseDao.getDaoConfig());
			List<Part> list = null;
			try {
				list = getdb.selector(Part.class).where("LOG_ID", "=", guid).findAll();
			} catch (DbException e) {
				e.printStackTrace();
			}
			// Defaults to 1, so a failed query or a log with no parts counts as valid.
			String str="1";
			if (list!=null) {
				// Stops at the first failing part, so only its problem is reported, and price is
				// checked before count: price 0 with count 30 gives -2. A non-numeric count or
				// price throws NumberFormatException, which is not caught here.
				for (Part part : list) {
					if (!StringUtil.isBlank(part.getPartCount())&&!StringUtil.isBlank(part.getPartPrice())) {
						String counts = part.getPartCount().trim();
						double price = Double.parseDouble((part.getPartPrice().trim()));
						double scount = Double.parseDouble(counts);
						if (price <= 0) {
							str="-2";
							break;
						} else if(scount > 20){
							str="-3";
							break;
						}
					}else{
						// A part with either value blank, or both, yields -1.
						if (StringUtil.isBlank(part.getPartCount())&&StringUtil.isBlank(part.getPartPrice())) {
							str="-1";
							break;
						}else{
							str="-1";
							break;
						}
					}
				}
			}else {
				str="1";
			}
			return str;
		}
		/**
		 * 保存零件
		 * @param Guidnum
		 * @param isOld
		 * @param n
		 * @param wwpl
		 * @return
		 */
		public  Part savePart(String Guidnum,String isOld,int n,WorkLogPartListsBean wwpl){
			Part model=new Part();
			// The key joins the log id, isOld, an underscore, the time in milliseconds and n with
			// no separator between the last two: log id G, isOld A, time 1000 and n 2 give
			// GA_10002.
			model.setPartOnly(Guidnum+isOld+"_"+System.currentTimeMillis()+n);

			model.setPart_id(wwpl.getPartid());
			model.setPartCount(wwpl.getPartcount());
			model.setPartDesignation(wwpl.getPartcode());
			model.setPartName(wwpl.getPartname());
			model.setPartPrice(wwpl.getPrice());
			model.setThree(wwpl.getIsmsr());
			model.setSvcolpid(wwpl.getSvcolpid());
			model.setPartQrcodeImgPath(wwpl.getPartcode_imgurl());
			model.setPartQrcodeImgId(wwpl.getPartcode_imgid());
			model.setIsrecipients(wwpl.getIsrecipients());
			
			model.setLogId(Guidnum);
			if(!TextUtils.isEmpty(wwpl.getPartcode_imgurl())){
				// The QR image code is the part key plus 6, set only when an image URL exists.
				model.setPartQrcodeImgCode(model.getPartOnly()+"6");
			}
			return model;
		}
		/**
		 * Part 转成 PartsCheckBean
		 * @param v
		 * @return
		 */
		public PartsCheckBean savePartCheckList(Part v){
			// Fields are copied by hand; the log id, part key, svcolpid and image path are not
			// carried over.
			PartsCheckBean bean = new PartsCheckBean();
			bean.setPartid(v.getPart_id());
			bean.setPartname(v.getPartName());
			bean.setPartcode(v.getPartDesignation());
			bean.setPrice(v.getPartPrice());
			bean.setPartcount(v.getPartCount());
			bean.setIsmsr(v.getThree());
			bean.setPartcode_imgcode(v.getPartQrcodeImgCode());
			bean.setPartcode_imgid(v.getPartQrcodeImgId());		
			bean.setIsrecipients(v.getIsrecipients());
			return bean;
		}
		
}
