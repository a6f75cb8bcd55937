/*
 * Turns a scan-result JSON object into a list of AppScanInfo, one per object in its "appResults"
 * array, holding package name, verdict, optional virus details and extra flags. A null input
 * yields null, and a missing or empty array yields an empty list. A failure inside the verdict or
 * virus-info block skips only that block; any other exception ends the loop, and the entries added
 * so far are returned.
 */
package app.risk.check2;

import com.alibaba.wlc.service.app.bean.Const;

import app.tornedex.LogcatLogger;
import app.virus.scan.model.AppScanInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parser for scan result data.
 * 
 */
public class ScanResultParser {

    /**
     * Parse scan result from JSONObject data to app scan result list.
     * @param resultJsonData the scan result data in json format;
     * @return List<AppScanInfo>
     */
    public static List<AppScanInfo> parseToScanResult(JSONObject resultJsonData){
    	if(null == resultJsonData){
    		LogcatLogger.info("MS-SDK","parseToScanResult input is null");
    		return null;
    	}
    	
    	List<AppScanInfo> appScanInfoList = null;
    	try {
    		// Allocated before parsing starts, so a missing "gid" or other early exception still
    		// returns an empty list rather than null.
    		appScanInfoList = new ArrayList<AppScanInfo>();
    		LogcatLogger.info("MS-SDK","========parse app scan result data======");
			// getString throws when "gid" is absent, which sends control to the outer catch.
			String gid = resultJsonData.getString("gid");
			LogcatLogger.info("MS-SDK", "gid:" + gid + ",can be used for check log.");
			if(resultJsonData.opt("appResults")==null){
				return appScanInfoList;
			}
			JSONArray results = resultJsonData.getJSONArray("appResults");
			if(results.length()==0){
				return appScanInfoList;
			}
            for (int j = 0; j<results.length(); j++){//遍历每个混合数据结果
            	AppScanInfo appScanInfo = new AppScanInfo();
                JSONObject appInfoObj = results.getJSONObject(j);
                if(appInfoObj!=null){
                    if(!appInfoObj.isNull("id")){//包名
                        appScanInfo.pkgName = appInfoObj.getString("id");
                    }
                    if(!appInfoObj.isNull("resultCode")){//是否病毒
                        String resultCode = appInfoObj.get("resultCode").toString();
                        try{
                            // valueOf throws on a code that names no enum constant, and the empty
                            // catch then leaves isVirus at its default value.
                            if(Const.ScanResultCode.valueOf(resultCode.toString())==Const.ScanResultCode.UNSAFE){
                            	appScanInfo.isVirus = true;
                            }else{
                            	appScanInfo.isVirus = false;
                            }
                        }catch(Exception e){
                            
                        }
                    }
                    if(!appInfoObj.isNull("virusInfo")){//病毒信息，风险类型，等级，名称，描述
                        JSONObject virusInfoObj = appInfoObj.getJSONObject("virusInfo");
                        // Fields are set in order, so if a later lookup throws, the fields
                        // assigned before it keep their values.
                        try{
                            appScanInfo.virusType = Const.VirusType.valueOf(virusInfoObj.get("type").toString()).getCode();
                            appScanInfo.virusLevel = Const.RiskLevel.valueOf(virusInfoObj.get("level").toString()).getCode();
                            appScanInfo.virusName = virusInfoObj.getString("name");
                            appScanInfo.virusDesc = virusInfoObj.getString("desc");
                        }catch(Exception e){
                       	 	LogcatLogger.error("MS-SDK", "parseToScanResult get info from virusInfoObj : " + e.getMessage());
                        }
                    }
                    if(!appInfoObj.isNull("extraInfos")){
                        String extraObjStr = appInfoObj.get("extraInfos").toString();
                        // The value is turned to text and parsed again, so it may arrive either as
                        // a nested object or as a JSON string.
                        JSONObject extraObj = new JSONObject(extraObjStr);
                        if (!extraObj.isNull("ctu")){
                            // A non-numeric "ctu" throws NumberFormatException, which is not
                            // caught here and ends the whole parse.
                            if (Integer.valueOf(extraObj.getString("ctu")) == 1){
                                appScanInfo.isCtu = true;
                            }else{
                                appScanInfo.isCtu = false;
                            }
                        }
                        
                        //get genuine package name
                        if (!extraObj.isNull("official")){
                        	String officialInfoStr = extraObj.getString("official");
                        	String[] officialInfoArray = officialInfoStr.split(",");
                        	// Takes the second comma-separated part, e.g. "a,b" gives "b"; a value
                        	// without a comma throws into the outer catch.
                        	appScanInfo.genuinePkgName = officialInfoArray[1];
                        }
                    }
                    appScanInfoList.add(appScanInfo);
                }
            }
            LogcatLogger.info("MS-SDK","==========parse app scan result finished==========");
            
		} catch (Exception e) {
			LogcatLogger.exception(e);
		}
		
		return appScanInfoList;
    }
}
