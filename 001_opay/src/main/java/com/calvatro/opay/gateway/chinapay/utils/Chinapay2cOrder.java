/*
 * Builds signed request maps for the card gateway and turns its reconciliation download into
 * persistence objects. buildOrderInfo fills a front-end payment form from the fixed
 * Chinapay2cConfig values, the per-gateway config map and the caller's request map, then passes it
 * to Chinapay2cValidate.sign, which adds certId and signature in place. getAccountRecords builds
 * and signs a file-download request, posts it, checks the reply's signature and result code,
 * unzips the returned file content and hands the stream to transData. transData maps each row of
 * the ZM bill to a PayRecordsUnionpayPO. Failures surface as business exceptions carrying numeric
 * codes.
 */
package com.calvatro.opay.gateway.chinapay.utils;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.datastructure.CollectionUtil;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.utils.ExceptionCode;
import com.calvatro.opay.business.utils.PayUtils;
import com.calvatro.opay.model.po.bill.PayRecordsUnionpayPO;
import com.calvatro.pay.model.dto.in.PayAccountInDTO;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 支付请求生成
 *
 */
public class Chinapay2cOrder {
    /**
     * Used by getAccountRecords and transData; Chinapay2cValidate has its own SLF4J logger.
     */
    private static final Log logger = LogFactory.getLog(Chinapay2cOrder.class);
    /**
     * 构造前台请求订单的表单
     *
     * @param gatewayConfig
     * @param req
     * @param gateway
     * @return
     * @throws Exception
     */
    public static Map<String, String> buildOrderInfo(Map<String,Object> gatewayConfig ,Map<String, String> req,String gateway) throws Exception {
        // The form is built in a fresh HashMap and returned only after signing succeeds, so a
        // caller never receives an unsigned form. The method throws 150059 when gatewayConfig has
        // no merchantId and 150055 when sign reports failure.
        Map<String, String> sParaTemp = new HashMap<String, String>();
        sParaTemp.put("version", Chinapay2cConfig.VERSION); // 版本号
        sParaTemp.put("encoding", Chinapay2cConfig.ENCODING_UTF8); // 编码方式
        // The cert key comes from the current company and req's gatewayId. Long.valueOf throws
        // NumberFormatException when gatewayId is absent or not a number, before any other field
        // is checked.
        String key = PayUtils.getUnionpayCertKey(SystemContext.getCompanyId(), Long.valueOf(req.get("gatewayId")));
        // This certId is read from the key store for the same key that sign loads again, and sign
        // overwrites this entry with its own lookup.
        String certId = UnionpayCertUtil.getSignCertId(UnionpayCertUtil.getKeyStoreByKey(key));

        sParaTemp.put("certId", certId);           // 证书ID
        sParaTemp.put("signMethod", Chinapay2cConfig.SIGN_METHOD_RSA); // 签名方法
        sParaTemp.put("txnType", Chinapay2cConfig.TXN_TYPE); // 交易类型
        // The sub-type is the literal "01", not Chinapay2cConfig.TXN_SUB_TYPE, which holds "00".
        sParaTemp.put("txnSubType", "01"); // 交易子类
        // The two gateway tests are independent. Gateway "51" gives bizType 000202 with
        // channelType 07, and gateway "56" gives bizType 000201 with channelType 08. Any other
        // value, null included, gives 000201 with 07.
        if("51".equals(gateway)){
            sParaTemp.put("bizType", Chinapay2cConfig.B2_BBIZ_TYPE); // 业务类型  手机网关
        }else{
            sParaTemp.put("bizType", Chinapay2cConfig.BIZ_TYPE); // 业务类型
        }
        if("56".equals(gateway)){
            sParaTemp.put("channelType", Chinapay2cConfig.CHANNEL_TYPE_MOBILE);// 渠道类型
        }else{
            sParaTemp.put("channelType", Chinapay2cConfig.CHANNEL_TYPE); // 渠道类型
        }
        sParaTemp.put("accessType", Chinapay2cConfig.ACCESS_TYPE); // 接入类型
        // 商户参数
        if(null != gatewayConfig.get("merchantId")){
            // Every merchant and order field is filled only inside this branch, so a config
            // without merchantId produces no partial form.
            sParaTemp.put(Chinapay2cFields.MER_ID, gatewayConfig.get("merchantId").toString());// 商户代码
            // A non-blank returnUrl in req overrides the configured one. When req's value is blank
            // or missing, gatewayConfig must hold returnUrl, because toString is called on it.
            if(!StringUtils.isBlank(req.get("returnUrl"))){
                sParaTemp.put("frontUrl", req.get("returnUrl"));
            }else {
                sParaTemp.put("frontUrl", gatewayConfig.get("returnUrl").toString());        // 前台通知地址 ，控件接入方式无作用
            }
            // notifyUrl has no request override and must be present in gatewayConfig.
            sParaTemp.put("backUrl", gatewayConfig.get("notifyUrl").toString());           // 后台通知地址
            // 订单参数
            sParaTemp.put(Chinapay2cFields.ORDER_ID, req.get("orderId"));            // 商户订单号，8-32位数字字母，不能含“-”或“_”
            sParaTemp.put(Chinapay2cFields.CURRENCY_CODE, Chinapay2cConfig.CURRENCY_CODE);         // 交易币种（境内商户一般是156 人民币）
            sParaTemp.put(Chinapay2cFields.TXN_AMT, req.get("txnAmt"));                   // 交易金额，单位分，不要带小数点
            sParaTemp.put(Chinapay2cFields.TXN_TIME, req.get("txnTime"));                     // 订单发送时间，格式为YYYYMMDDhhmmss，取北京时间，时区东八区。例：20131217161010
            // Values copied from req are passed through as they are, so a missing key puts a null
            // value into the map that gets signed.
            sParaTemp.put(Chinapay2cFields.PAY_TIMEOUT, req.get("payTimeout"));

            // 商户自定义保留域，填入商户订单号
            sParaTemp.put(Chinapay2cFields.REQ_RESERVED, req.get("orderId"));
            // sign mutates sParaTemp: it adds certId and a signature over the fields present at
            // this point. Every field must therefore be put before this call, since anything added
            // later would not be covered. The configured privateCertificateKey is passed as the
            // private key password.
            boolean signFlag = Chinapay2cValidate.sign(sParaTemp, key, gatewayConfig.get("privateCertificateKey").toString());  // 签名
            if (signFlag) {
                return sParaTemp;
            } else {
                throw OdyExceptionFactory.businessException("150055");
            }
        }else{
            throw OdyExceptionFactory.businessException("150059");
        }
    }



    /**
     * Downloads the settlement file for req's merId and bill_date, checks the response signature
     * and parses the zipped bill. Throws 150055 if signing fails, 150063 on an empty response,
     * 150062 on a bad signature, 150061 on a respCode other than "00" and 150050 when the zipped
     * bill cannot be read. The list may be null or empty, as transData returns it.
     */
    public static List<PayRecordsUnionpayPO> getAccountRecords(Map<String, String> req,PayAccountInDTO payAccountInDTO,Map<String,Object> gatewayConfig) throws Exception {
        // 请求参数设置
        Map<String, String> data = new HashMap<String, String>();
        data.put("version", Chinapay2cConfig.VERSION); // 版本号
        data.put("encoding", Chinapay2cConfig.ENCODING_UTF8); // 编码方式
        data.put("signMethod", Chinapay2cConfig.SIGN_METHOD_RSA); //签名方法
        // Unlike buildOrderInfo, this request sets no certId, channelType or backUrl itself. sign
        // adds certId before it computes the signature.
        data.put("txnType", "76");               // 交易类型 76-对账文件下载
        data.put("txnSubType", "01");            // 交易子类 01：对账文件下载
        data.put("bizType", "000000");           // 填写000000
        data.put("accessType", Chinapay2cConfig.ACCESS_TYPE); // 接入类型  商户接入 0
        // 商户参数
        data.put(Chinapay2cFields.MER_ID,req.get("merId"));       // 商户代码

        // settleDate takes req's bill_date string unchanged. transData instead takes the year from
        // payAccountInDTO.getBillDate(), so both should name the same day.
        data.put("settleDate", req.get("bill_date"));           // 清算日期 账单日期

        // A new SimpleDateFormat per call avoids sharing this non-thread-safe formatter. The time
        // is formatted in the JVM's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        data.put("txnTime",sdf.format(new Date()));// 订单发送时间
        data.put("fileType","00"); //文件类型，00：文本文件、01：二进制文件

        // The cert key here comes from payAccountInDTO's gatewayId, not from req.
        String key = PayUtils.getUnionpayCertKey(SystemContext.getCompanyId(), payAccountInDTO.getGatewayId());
        boolean signFlag = Chinapay2cValidate.sign(data,  key,gatewayConfig.get("privateCertificateKey").toString());        // 签名
        if (!signFlag) {
            throw OdyExceptionFactory.businessException("150055");
        }
        // The signed map is posted to the file-transfer endpoint. An empty reply map is treated as
        // no response and raises 150063.
        Map<String, String> rspData  = Chinapay2cUtils.post(data, Chinapay2cConfig.FILE_TRANS_URL,Chinapay2cConfig.ENCODING_UTF8);
        if(rspData.isEmpty()){
            throw OdyExceptionFactory.businessException("150063");
        }else{
            //验证签名
            if(Chinapay2cValidate.validate(rspData, Chinapay2cConfig.ENCODING_UTF8)){
                logger.info("验证签名成功");
                String respCode = rspData.get("respCode");
                // The signature check runs before the code check. A reply that fails it therefore
                // yields 150062 whatever its respCode, and only respCode "00" leads to unzipping.
                if (Chinapay2cConfig.PAY_SUCCESS.equals(respCode)) {
                    // 解压zip文件 ，
                    byte[] inflaterBytes = Chinapay2cUtils.getFileContent(rspData.get(Chinapay2cFields.FILE_CONTENT));
                    // getFileContent turns the fileContent string into the archive's bytes. The
                    // zip stream reads from that in-memory array, so parsing does no further
                    // network I/O.
                    ZipInputStream zipInput = new ZipInputStream(new ByteArrayInputStream(inflaterBytes));
                    return transData(zipInput,payAccountInDTO);
                } else {
                    // The whole reply map is logged together with the failing code before 150061
                    // is thrown.
                    logger.error("返回码：" + respCode + rspData.toString());
                    throw OdyExceptionFactory.businessException("150061");
                }
            }else{
                throw OdyExceptionFactory.businessException("150062");
            }
        }
    }

    /**解析交易数据
     * @param zipInput
     * @param payAccountInDTO
     */
    private static List<PayRecordsUnionpayPO> transData(ZipInputStream zipInput, PayAccountInDTO payAccountInDTO) {
        // Only the first non-directory entry whose name contains "ZM_" is parsed, and the method
        // returns right after it, so later entries are ignored. It returns null when no such entry
        // exists, and an empty list when the ZM file has no rows; an IOException becomes 150050.
        List<PayRecordsUnionpayPO> recordsList =null;
        try {
            ZipEntry zipEntry;
            while ((zipEntry = zipInput.getNextEntry()) != null) {
                if (!zipEntry.isDirectory()) {//只处理文件
                    String name = zipEntry.getName();
                    if(name.contains("ZM_")){//解析到ZM账单
                        recordsList = new ArrayList<>();
                        // parseZMInputStream reads from the ZipInputStream while it is positioned
                        // on the current entry, so it sees only this entry's bytes. Each returned
                        // row is a raw Map keyed by column index, read below with keys 0 to 40.
                        List<Map> zmContent = Chinapay2cUtils.parseZMInputStream(zipInput);
                        if(!CollectionUtil.isBlank(zmContent)){//账单内容 解析到list
                            // The time column carries no year, so the year is taken from the DTO's
                            // bill date in the default time zone. A 10-character MMDDhhmmss value
                            // becomes a 14-character string once the 4-digit year is prepended on
                            // the txnTime line.
                            Calendar calBillDate = Calendar.getInstance();
                            calBillDate.setTime(payAccountInDTO.getBillDate());
                            int year = calBillDate.get(Calendar.YEAR);
                            //1第交易时间为MMDDHHmmss,4位年+拼接起来为交易的完整时间
                            for (Map zmRow:zmContent){
                                PayRecordsUnionpayPO payRecordsUnionpayPo = new PayRecordsUnionpayPO();
                                payRecordsUnionpayPo.setCompanyId(payAccountInDTO.getCompanyId());
                                // Each column is turned into text with +"". A missing index
                                // therefore becomes the string "null", and the result is trimmed
                                // of surrounding whitespace.
                                payRecordsUnionpayPo.setTradeCode((zmRow.get(0)+"").trim());
                                payRecordsUnionpayPo.setAcqInsCode((zmRow.get(1)+"").trim());
                                payRecordsUnionpayPo.setSendInsCode((zmRow.get(2)+"").trim());
                                payRecordsUnionpayPo.setTraceCode((zmRow.get(3)+"").trim());
                                payRecordsUnionpayPo.setTxnTime(year+(zmRow.get(4)+"").trim());
                                payRecordsUnionpayPo.setPayCardNo((zmRow.get(5)+"").trim());
                                payRecordsUnionpayPo.setTxnAmt((zmRow.get(6)+"").trim());
                                payRecordsUnionpayPo.setMerchantCode((zmRow.get(7)+"").trim());
                                payRecordsUnionpayPo.setTermType((zmRow.get(8)+"").trim());
                                payRecordsUnionpayPo.setQueryId((zmRow.get(9)+"").trim());
                                payRecordsUnionpayPo.setPayTypeOld((zmRow.get(10)+"").trim());
                                payRecordsUnionpayPo.setOrderId((zmRow.get(11)+"").trim());
                                payRecordsUnionpayPo.setPaycardType((zmRow.get(12)+"").trim());
                                //原交易的交易流水号
                                payRecordsUnionpayPo.setOrgTradeTrackcode((zmRow.get(13)+"").trim());
                                //原交易的交易日期
                                payRecordsUnionpayPo.setOrgTradeDate((zmRow.get(14)+"").trim());
                                payRecordsUnionpayPo.setServiceFee((zmRow.get(15)+"").trim());
                                payRecordsUnionpayPo.setTotalFee((zmRow.get(16)+"").trim());
                                //支付方式
                                payRecordsUnionpayPo.setPaytype((zmRow.get(17)+"").trim());
                                //集团商户代码  *****
                                payRecordsUnionpayPo.setGroupMerid((zmRow.get(18)+"").trim());
                                //交易类型 01、消费 04、退货 77、消费撤销
                                payRecordsUnionpayPo.setTxnType((zmRow.get(19)+"").trim());
                                //交易子类 01、普通 21、承兑
                                payRecordsUnionpayPo.setTxnSubType((zmRow.get(20)+"").trim());
                                //业务类型 参见前台请求参数（bizType）
                                payRecordsUnionpayPo.setBizType((zmRow.get(21)+"").trim());
                                //账户类型 01、借记卡 02、贷记卡
                                payRecordsUnionpayPo.setAccType((zmRow.get(22)+"").trim());
                                //账单类型 01、消费账单 02、磁条卡消费转IC卡支付 03、退货账单 
                                payRecordsUnionpayPo.setBillType((zmRow.get(23)+"").trim());
                                //账单号
                                payRecordsUnionpayPo.setBillNo((zmRow.get(24)+"").trim());
                                //交互方式
                                payRecordsUnionpayPo.setInteractMode((zmRow.get(25)+"").trim());
                                //原交易的查询流水号 消费交易成功后返回的查询流水号(queryId)   *****
                                payRecordsUnionpayPo.setOrigQryid((zmRow.get(26)+"").trim());
                                //商户代码
                                payRecordsUnionpayPo.setMerid((zmRow.get(27)+"").trim());
                                //分账账户类型
                                payRecordsUnionpayPo.setSeprAccountType((zmRow.get(28)+"").trim());
                                //子商户代码  *****
                                //对于机场支付商户为认证支付商户，则字段内容为认证支付商户的商户代码
                                payRecordsUnionpayPo.setSubMerid((zmRow.get(29)+"").trim());
                                payRecordsUnionpayPo.setSubMerAbbr((zmRow.get(30)+"").trim());
                                payRecordsUnionpayPo.setSubMerSeprFee((zmRow.get(31)+"").trim());
                                payRecordsUnionpayPo.setRemainFee((zmRow.get(32)+"").trim());
                                payRecordsUnionpayPo.setTermId((zmRow.get(33)+"").trim());
                                payRecordsUnionpayPo.setMerReserved((zmRow.get(34)+"").trim());
                                payRecordsUnionpayPo.setDiscountFee((zmRow.get(35)+"").trim());
                                payRecordsUnionpayPo.setInvoiceFee((zmRow.get(36)+"").trim());
                                payRecordsUnionpayPo.setInstalmentFee((zmRow.get(37)+"").trim());
                                payRecordsUnionpayPo.setInstalmentCount((zmRow.get(38)+"").trim());
                                payRecordsUnionpayPo.setTradeMedia((zmRow.get(39)+"").trim());//交易媒介
                                payRecordsUnionpayPo.setRemark((zmRow.get(40)+"").trim());
                                // Bill date and merchant id come from the DTO, not from the row,
                                // so every record of one file shares them.
                                payRecordsUnionpayPo.setBillDate(payAccountInDTO.getBillDate());
                                payRecordsUnionpayPo.setMerchantId(payAccountInDTO.getMerchantId());
                                recordsList.add(payRecordsUnionpayPo);
                            }
                        }
                        return recordsList;
                    }
                }
            } // end while
            return recordsList;
        } catch (IOException e) {
            // The IOException is logged twice, through the exception factory and through the class
            // logger. It is then rethrown as business code 150050 with the original as its cause.
            OdyExceptionFactory.log(e);
            logger.error(ExceptionCode.PAY_IOException.toString(),e);
            throw OdyExceptionFactory.businessException(e, "150050");
        }
    }
}
