/*
 * Downloads a merchant's pay.bill.merchant statement for one bill date from the SwiftPass download
 * gateway and parses it into PayRecordsSwiftpasspayPO rows. getAccountRecords signs the request
 * fields with the caller's key, posts them as XML, and reads the reply as newline-separated text
 * with one record per line. The caller supplies bill_date, mch_id, nonce_str, key and companyId in
 * req.
 */
package com.calvatro.opay.gateway.swift.utils;

import com.calvatro.common.DateUtil;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.utils.HttpUtil;
import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.model.po.bill.PayRecordsSwiftpasspayPO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwiftPassService {
   
	private static Logger logger  =LoggerFactory.getLogger(SwiftPassService.class);

	
	/**
	 * req must carry companyId as decimal text, since it is parsed with Long.parseLong for every
	 * row and a bad value throws NumberFormatException.
	 */
	public static List<PayRecordsSwiftpasspayPO>  getAccountRecords(  Map<String, String> req )   throws PayException{

		
		//获得对账文件

		String url=String.format("https://download.swiftpass.cn/gateway");
	 	SortedMap<String,String> map=new TreeMap<String,String>();
	 	String strBillDate=req.get("bill_date");
        map.put("service", "pay.bill.merchant");
        map.put("bill_date", strBillDate);
        map.put("bill_type", "ALL");
        map.put("mch_id",req.get("mch_id"));
        map.put("nonce_str", req.get("nonce_str"));

		Map<String, String> params = SignUtils.paraFilter(map);

		StringBuilder buf = new StringBuilder((params.size() + 1) * 10);

		SignUtils.buildPayParams(buf,params,false);

		String preStr = buf.toString();
 		// The signature is the MD5 of the joined fields plus "&key=" and the caller's key,
 		// upper-cased; it goes into map only after preStr is built, so it is not part of its own
 		// input.
 		String sign = MD5Util.MD5Encode(preStr + "&" + "key" + "=" + req.get("key")).toUpperCase();

		map.put("sign", sign);
		String xmlData= XmlUtils.parseXML(map);

		String returnStr=HttpUtil.requestXML(url, "post", xmlData);
		

    	
		// A reply containing the JSON fragment "status":"400" counts as a failed download and
		// raises business error 150073; any other text is parsed as the statement.
		if (returnStr.indexOf("\"status\":\"400\"")<0) {
			
			List<PayRecordsSwiftpasspayPO> swiftpasspayList=new ArrayList<>();
 			String[] rows = returnStr.split("\n");
			String[] headers = rows[0].split(",");
 			// The loop reads rows 1 through length-3: row 0 is the header and the last two lines
 			// are skipped, so a 6-line reply yields three records, from rows 1, 2 and 3.
 			for (int i = 0; i < rows.length-3; i++) {
 				PayRecordsSwiftpasspayPO payRecordsSwiftpasspayPo=new PayRecordsSwiftpasspayPO();
				// fields are separated by ",`" and the first one starts with a backtick
				String[] values = rows[i+1].split(",`");
				
				payRecordsSwiftpasspayPo.setCompanyId(Long.parseLong(req.get("companyId")));
				// values[0].substring(1) drops the leading backtick before the date is parsed as
				// yyyy-MM-dd, and each line needs at least 34 fields or indexing throws
				// ArrayIndexOutOfBoundsException.
				payRecordsSwiftpasspayPo.setTransDate(DateUtil.getDate(values[0].substring(1),"yyyy-MM-dd"));
				payRecordsSwiftpasspayPo.setAppid(values[1]);
				payRecordsSwiftpasspayPo.setThirdMchId(values[2]);
				payRecordsSwiftpasspayPo.setMchId(values[3]);
				payRecordsSwiftpasspayPo.setSubMchId(values[4]);
				payRecordsSwiftpasspayPo.setDeviceNo(values[5]);
				payRecordsSwiftpasspayPo.setTransactionId(values[6]);
				payRecordsSwiftpasspayPo.setThirdTradeNo(values[7]);
				payRecordsSwiftpasspayPo.setOutTradeNo(values[8]);
				payRecordsSwiftpasspayPo.setOpenid(values[9]);
				payRecordsSwiftpasspayPo.setTradeType(values[10]);
				payRecordsSwiftpasspayPo.setTradeState(values[11]);
				payRecordsSwiftpasspayPo.setBankType(values[12]);
				payRecordsSwiftpasspayPo.setFeeType(values[13]);
				payRecordsSwiftpasspayPo.setTotalFee(values[14]);
				payRecordsSwiftpasspayPo.setEnterpriceRedPacket(values[15]);
				payRecordsSwiftpasspayPo.setPlatformTradeRefundNo(values[16]);
				payRecordsSwiftpasspayPo.setOutTradeRefundNo(values[17]);
				payRecordsSwiftpasspayPo.setRefundFee(values[18]);
				payRecordsSwiftpasspayPo.setEnterpriceRefundRedPacket(values[19]);
				payRecordsSwiftpasspayPo.setRefundType(values[20]);
				payRecordsSwiftpasspayPo.setRefundStatus(values[21]);
				payRecordsSwiftpasspayPo.setSubject(values[22]);
				payRecordsSwiftpasspayPo.setAttach(values[23]);
				payRecordsSwiftpasspayPo.setServiceFee(values[24]);
				payRecordsSwiftpasspayPo.setRate(values[25]);
				payRecordsSwiftpasspayPo.setTermId(values[26]);
				payRecordsSwiftpasspayPo.setRecordInsCode(values[27]);
				payRecordsSwiftpasspayPo.setStoreInsCode(values[28]);
				payRecordsSwiftpasspayPo.setMerchantName(values[29]);
				payRecordsSwiftpasspayPo.setCashier(values[30]);
				payRecordsSwiftpasspayPo.setSubMchNo(values[31]);
				payRecordsSwiftpasspayPo.setFreeVoucherAmount(values[32]);
				payRecordsSwiftpasspayPo.setReceiveAmount(values[33]);
				payRecordsSwiftpasspayPo.setCompanyId(Long.valueOf(req.get("companyId")));

	    			swiftpasspayList.add(payRecordsSwiftpasspayPo);
				
			}

 			return swiftpasspayList;
		
		}
		else {
			throw OdyExceptionFactory.businessException("150073", new java.lang.Object[0]);
		}

	}
	
}
