/*
 * Turns string-array resources into lookup structures for the check screens. Each section getter
 * reads one array and maps item positions to text, numbering from 1. getSpinnerList builds spinner
 * models, and getFltphenomenonMap pairs a code array with a name array. Every map is an instance
 * field that is filled on each call and returned directly, so callers share the same map object,
 * and repeated calls rewrite the same keys rather than adding new ones. The Context passed to the
 * constructor supplies the resources on every call.
 */
package zalnemex.net.kobelco.base.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.task.model.DetailCheckSpinnerModel;

public class InitDataUtil {

	private Context context;

	private Map<Integer,String> driverHouseMap = new HashMap<Integer, String>();
	private Map<Integer,String> attMap = new HashMap<Integer, String>();
	/**
	 * 底盘下部
	 */
	private Map<Integer,String> lowerFrameMap = new HashMap<Integer, String>();
	/**
	 * 周围及车门
	 */
	private Map<Integer,String> aroundTheDoorMap = new HashMap<Integer, String>();
	/**
	 * 车架
	 */
	private Map<Integer,String> carRackMap = new HashMap<Integer, String>();
	/**
	 * 发动机周围
	 */
	private Map<Integer,String> engineAroundMap = new HashMap<Integer, String>();
	/**
	 * 发动机
	 */
	private Map<Integer,String> engineMap = new HashMap<Integer, String>();
	/**
	 * 柴油料、液压油箱
	 */
	private Map<Integer,String> dieselMap = new HashMap<Integer,String>();
	/**
	 * 点检
	 */
	private Map<Integer,String> inspectionMap = new HashMap<Integer, String>();
	
	/**
	 * Keyed by fault code string rather than by position, unlike the section maps above it.
	 */
	private Map<String,String> fltphenomenonMap = new HashMap<String, String>();
	
	public InitDataUtil(Context context) {
		this.context = context;
	}
	
	/**
	 * 驾驶室内部
	 * @return
	 */
	public Map<Integer, String> getDriverHouseMap() {
		// Key i+1 holds item i, so for a three-item array the first entry is stored under 1 and
		// the last under 3; every other section getter uses the same numbering.
		String[] driverHouseArray = context.getResources().getStringArray(R.array.driver_house);
		for(int i=0;i<driverHouseArray.length;i++){
			driverHouseMap.put(i+1, driverHouseArray[i]);
		}
		
		return driverHouseMap;
	}

	public Map<Integer, String> getAttMap() {
		String[] attArray = context.getResources().getStringArray(R.array.att);
		for(int i=0;i<attArray.length;i++){
			attMap.put(i+1, attArray[i]);
		}
		
		return attMap;
	}
	/**
	 * 底盘下部
	 * @return
	 */
	public Map<Integer, String> getLowerFrameMap() {
		String[] lowerFrameArray = context.getResources().getStringArray(R.array.lower_frame);
		for(int i=0;i<lowerFrameArray.length;i++){
			lowerFrameMap.put(i+1, lowerFrameArray[i]);
		}
		return lowerFrameMap;
	}
	/**
	 * 周围及车门
	 * @return
	 */
	public Map<Integer, String> getAroundTheDoorMap() {
		String[] aroundTheDoorArray = context.getResources().getStringArray(R.array.around_the_door);
		for(int i=0;i<aroundTheDoorArray.length;i++){
			aroundTheDoorMap.put(i+1,aroundTheDoorArray[i]);
		}
		return aroundTheDoorMap;
	}
	/**
	 * 车架
	 * @return
	 */
	public Map<Integer, String> getCarRackMap() {
		String[] carRackArray = context.getResources().getStringArray(R.array.car_rack);
		for(int i=0;i<carRackArray.length;i++){
			carRackMap.put(i+1,carRackArray[i]);
		}
		return carRackMap;
	}
	/**
	 * 发动机周围
	 * @return
	 */
	public Map<Integer, String> getEngineAroundMap() {
		String[] engineAroundArray = context.getResources().getStringArray(R.array.engine_around);
		for(int i=0;i<engineAroundArray.length;i++){
			engineAroundMap.put(i+1,engineAroundArray[i]);
		}
		return engineAroundMap;
	}
	/**
	 * 发动机
	 * @return
	 */
	public Map<Integer, String> getEngineMap() {
		String[] engineArray = context.getResources().getStringArray(R.array.engine);
		for(int i=0;i<engineArray.length;i++){
			engineMap.put(i+1,engineArray[i]);
		}
		return engineMap;
	}
	/**
	 * 柴油料、液压油箱
	 * @return
	 */
	public Map<Integer, String> getDieselMap() {
		String[] dieselArray = context.getResources().getStringArray(R.array.diesel_tank_hydraulic);
		for(int i=0;i<dieselArray.length;i++){
			dieselMap.put(i+1,dieselArray[i]);
		}
		return dieselMap;
	}
	/**
	 * 点检
	 * @return
	 */
	public Map<Integer, String> getInstectionMap() {
		String[] inspectionArray = context.getResources().getStringArray(R.array.inspection);
		for(int i=0;i<inspectionArray.length;i++){
			inspectionMap.put(i+1,inspectionArray[i]);
		}
		return inspectionMap;
	}
	
	/**
	 * 填入List<DetailCheckSpinnerModel>
	 * @return
	 */
	public List<DetailCheckSpinnerModel> getSpinnerList(){
		List<DetailCheckSpinnerModel> list = new ArrayList<DetailCheckSpinnerModel>();
		String[] values = context.getResources().getStringArray(R.array.detail_check_value);
		for(int i=0;i<values.length;i++){
			DetailCheckSpinnerModel model = new DetailCheckSpinnerModel();
			// An empty entry gets id "99"; any other entry gets its index minus one, so the
			// entries ["", "A", "B"] get the ids "99", "0", "1". A non-empty entry at index 0
			// would get "-1".
			if(values[i].equals("")){
				model.setSpinnerId("99");
			}else{
				model.setSpinnerId(String.valueOf(i-1));
			}
			model.setSpinnerValue(values[i]);
			list.add(model);
		}
		return list;
	}
	
	public Map<String,String> getFltphenomenonMap(){
		String[] codes = context.getResources().getStringArray(R.array.fault_phenomenon_code);
		String [] names = context.getResources().getStringArray(R.array.fault_phenomenon_name);
		// The loop runs over codes, so names must be at least as long as codes or names[i] throws
		// ArrayIndexOutOfBoundsException; if a code appears twice, its last name wins.
		for(int i=0;i<codes.length;i++){
			fltphenomenonMap.put(codes[i], names[i]);
		}
		return fltphenomenonMap;
	}
	
}
