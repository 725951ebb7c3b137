/*
 * Fetches one day's Alipay account log through the paged account.page.query service and turns the
 * XML replies into PayRecordsAlipayPO records. getAccountRecords sends one request per page and
 * feeds every reply to a single handler instance. Its SAX callbacks build a record per
 * AccountQueryAccountLogVO element and read has_next_page and is_success to set pageNo and
 * hasNext, which drive the next request. Records from all pages are gathered, then stamped with
 * the bill date and merchant id from the input DTO; an error element aborts with business
 * exception 150000.
 */
package com.calvatro.opay.gateway.alipay.utils;

import com.calvatro.common.utils.datastructure.CollectionUtil;
import com.calvatro.common.utils.date.DateFormat;
import com.calvatro.common.utils.date.DateUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.gateway.alipay.AliPay;
import com.calvatro.opay.model.po.bill.PayRecordsAlipayPO;
import com.calvatro.pay.model.dto.in.PayAccountInDTO;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * 对账单xml解析
 */
public class AlipayAccountXmlHandler extends DefaultHandler {
    
    private static final Log logger = LogFactory.getLog(AliPay.class);
    
    /**
     * Records of the document being parsed; startDocument replaces the list on each parse, so it
     * holds one page at a time.
     */
    private List <PayRecordsAlipayPO> records;
 
    /**
     * Record being filled; non-null only between the start and end of an AccountQueryAccountLogVO
     * element.
     */
    private PayRecordsAlipayPO record;
    
    /**
     * Name of the most recently opened element, cleared by any end tag so text between tags is not
     * assigned to a field.
     */
    private String elementTag = null;

    /**
     * Text gathered since the last start tag, so chunked character data is joined.
     */
    private StringBuilder text = new StringBuilder();
    
    /**
     * companyId, pageNo, hasNext and isSuccess belong to the handler, so each call keeps its own
     * paging state.
     */
    private Long companyId;

    /**
     * First page requested is 1; each has_next_page value T adds one.
     */
    private Integer pageNo = 1;
    
    /**
     * Starts true so the request loop runs at least once.
     */
    private Boolean hasNext = true;
    
    private Boolean isSuccess = true;
    
    public List <PayRecordsAlipayPO> getRecords() {
        return records;
    }

    public void setRecords(List <PayRecordsAlipayPO> records) {
        this.records = records;
    }

    public static List<PayRecordsAlipayPO> getAccountRecords(Map<String, String> req, PayAccountInDTO payAccountInDTO, Map<String, Object> gatewayConfig) throws PayException{
    	List<PayRecordsAlipayPO> returnAccounts = new ArrayList<>();
    	try {
	    	SAXParserFactory factory = SAXParserFactory.newInstance();
	    	// 不解析外部实体
	    	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    	SAXParser parser = factory.newSAXParser();
	    	// One parser and one handler serve every page; the handler's fields carry pageNo and
	    	// hasNext between iterations.
	    	AlipayAccountXmlHandler handler = new AlipayAccountXmlHandler();
	    	// The parsed XML drives this loop through hasNext: has_next_page "T" asks for the next
	    	// page.
	    	while(handler.hasNext){
	    		Map<String, String> sParaTemp = new HashMap<String, String>();
		    	sParaTemp.put("service", "account.page.query");
		        sParaTemp.put("partner", req.get(AliPayFields.PARTNER));
		        sParaTemp.put("_input_charset", AlipayConfig.INPUT_CHARSET);
		        sParaTemp.put("page_no", handler.pageNo + "");
		        Calendar calStart = Calendar.getInstance();
		        // Start and end are built from the same bill date: a bill date at 14:30 gives
		        // 00:00:00.000 and 23:59:59.999 of that day, so the query spans the whole calendar
		        // day in the default time zone.
		        calStart.setTime(payAccountInDTO.getBillDate());
		        calStart.set(Calendar.HOUR_OF_DAY, 0);
		        calStart.set(Calendar.MINUTE, 0);
		        calStart.set(Calendar.SECOND, 0);
		        calStart.set(Calendar.MILLISECOND, 0);
		        Calendar calEnd = Calendar.getInstance();
		        calEnd.setTime(payAccountInDTO.getBillDate());
		        calEnd.set(Calendar.HOUR_OF_DAY, 23);
		        calEnd.set(Calendar.MINUTE, 59);
		        calEnd.set(Calendar.SECOND, 59);
		        calEnd.set(Calendar.MILLISECOND, 999);
		        sParaTemp.put("gmt_start_time", DateUtils.convertDate2String(calStart.getTime(), DateFormat.DateTime));
		        sParaTemp.put("gmt_end_time", DateUtils.convertDate2String(calEnd.getTime(), DateFormat.DateTime));
		        // A blank public key falls back to MD5; otherwise SignUtils.getSignType reads
		        // signType from the gateway config and defaults to RSA.
		        if (!StringUtils.isBlank(req.get(AliPayFields.PUBLIC_KEY))) {
		            sParaTemp.put("sign_type", SignUtils.getSignType(gatewayConfig));
		        } else {
		            sParaTemp.put("sign_type", AlipayConfig.SIGN_TYPE_MD5);
		        }

		        // The returned text is parsed as XML below; PRIMARY_KEY from req is the key handed
		        // over for signing.
		        String sHtmlText = AlipaySubmit.buildRequest("", "", sParaTemp, req.get(AliPayFields.PRIMARY_KEY));

		        // Set before parsing because startElement copies this value into every new record.
		        handler.companyId = payAccountInDTO.getCompanyId();
		        StringReader stringReader = new StringReader(sHtmlText);
		        InputSource inputSource = new InputSource(stringReader);
		        // parse runs startDocument first, so getRecords afterwards holds only this page's
		        // records.
		        parser.parse(inputSource, handler);
		        // A page with records is always appended, and the loop goes on or stops as the
		        // reply set hasNext.
		        if (!CollectionUtil.isBlank(handler.getRecords())) {
		        	returnAccounts.addAll(handler.getRecords());
		        } else {
		        	if(!handler.isSuccess) {
		        		handler.hasNext = false;
		        	}
		        }
	    	}
	    	
	    	for (PayRecordsAlipayPO alipayPo : returnAccounts) {
	    		alipayPo.setBillDate(payAccountInDTO.getBillDate());
	    		alipayPo.setMerchantId(payAccountInDTO.getMerchantId());
	    	}
	    	return returnAccounts;
    	}catch (ParserConfigurationException e) {
    		throw OdyExceptionFactory.businessException(e, "150048");
        } catch (SAXException e) {
        	throw OdyExceptionFactory.businessException(e, "150049");
        } catch (IOException e) {
        	throw OdyExceptionFactory.businessException(e, "150050");
        }
    }

    @Override
    public void startDocument() {
        records = new ArrayList <PayRecordsAlipayPO>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Each AccountQueryAccountLogVO opening starts a fresh record carrying the companyId set
        // before parsing.
        if ("AccountQueryAccountLogVO".equals(qName)) {
            record = new PayRecordsAlipayPO();
            record.setCompanyId(companyId);
        }
        elementTag = qName;
        // Clearing here keeps text from a previous element out of this one.
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
    	// Field tags are expected only inside an AccountQueryAccountLogVO element; outside it
    	// record is null. The parser may hand one element's text over in several chunks, so the
    	// field gets the text collected since its start tag.
    	String data = text.append(ch, start, length).toString().trim();
        if ("balance".equals(elementTag)) {  // 余额
        	record.setBalance(data);
        }else if("buyer_account".equals(elementTag)){  // buyer_account
        	record.setBuyerAccount(data);
        }else if("currency".equals(elementTag)){   // 币种
        	record.setCurrency(data);
        }else if("deposit_bank_no".equals(elementTag)){  // deposit_bank_no
        	record.setDepositBankNo(data); 
        }else if("goods_title".equals(elementTag)){
        	record.setGoodsTitle(data);
        }else if("income".equals(elementTag)){  // income 收入
        	record.setIncome(data);
        }else if("iw_account_log_id".equals(elementTag)){
        	record.setIwAccountLogId(data);
        }else if("memo".equals(elementTag)){   // 备注
        	record.setMemo(data);
        }else if("merchant_out_order_no".equals(elementTag)){  // 商家订单号
        	record.setMerchantOutOrderNo(data);
        }else if("outcome".equals(elementTag)){   // 支出金额 
        	record.setOutcome(data);
        }else if("partner_id".equals(elementTag)){
        	record.setPartnerId(data);
        }else if("rate".equals(elementTag)){
        	record.setRate(data);
        }else if("seller_account".equals(elementTag)){
        	record.setSellerAccount(data);
        }else if("seller_fullname".equals(elementTag)){
        	record.setSellerFullname(data);
        }else if("service_fee".equals(elementTag)){
        	record.setServiceFee(data);
        }else if("service_fee_ratio".equals(elementTag)){
        	record.setServiceFeeRatio(data);
        }else if("sign_product_name".equals(elementTag)){
        	record.setSignProductName(data);
        }else if("sub_trans_code_msg".equals(elementTag)){
        	record.setSubTransCodeMsg(data);
        }else if("total_fee".equals(elementTag)){
        	record.setTotalFee(data);
        }else if("trade_no".equals(elementTag)){
        	record.setTradeNo(data);
        }else if("trade_refund_amount".equals(elementTag)){
        	record.setTradeRefundAmount(data);
        }else if("trans_code_msg".equals(elementTag)){
        	record.setTransCodeMsg(data);
        }else if("trans_date".equals(elementTag)){
        	record.setTransDate(data);
        }
           
        // has_next_page T advances pageNo and keeps looping; any other value stops after this
        // page.
        if (elementTag != null && "has_next_page".equals(elementTag)) {
        	if("T".equals(data)) {
        		pageNo++;
        		hasNext = true;
        	}else {
        		hasNext = false;
        	}
        }
        
        // is_success T sets hasNext true without touching pageNo; anything else stops the loop.
        // This check and has_next_page both write hasNext, so the one parsed later decides.
        if (elementTag != null && "is_success".equals(elementTag)) {
        	if("T".equals(data)) {
        		hasNext = true;
        	}else {
        		hasNext = false;
        	}
        }
        
        // This override declares no checked exceptions, so the thrown exception is unchecked and
        // ends the parse and the page loop, carrying the error text.
        if (elementTag != null && "error".equals(elementTag)) {
        	//请求出错
        	hasNext = false;
        	throw OdyExceptionFactory.businessException("150000", data);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // A record is kept only when its closing tag is seen.
        if ("AccountQueryAccountLogVO".equals(qName)) {
            if (record != null)
                records.add(record);
            record = null;
        }
        // Clearing the tag means whitespace between elements, such as after a closing balance tag,
        // matches no field.
        elementTag = null;
    }

    @Override
    public void endDocument() {
    }
}
