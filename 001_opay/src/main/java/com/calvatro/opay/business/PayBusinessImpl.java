/*
 * Runs the payment side of order processing: it starts payments, takes in the payment, refund,
 * signing and combined-payment notifications that gateways send back, polls gateways for orders
 * still waiting, and downloads gateway bills. createPay checks the input and saves a recharge
 * detail record. It then returns either a QR code image that points back at the scan page, or the
 * gateway's own pay result. Every inbound notification is first saved as a PayReturnPO with a
 * starting status. payNotifyDeal or dealCombineNotify then moves that record through its status
 * states, updates the recharge detail and notifies downstream systems, and always saves the final
 * status so a later run can resume from it. Before each gateway call for a record, SystemContext
 * is given that record's company id.
 */
package com.calvatro.opay.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.cache.RedisCacheProxy;
import com.calvatro.common.utils.object.JsonUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.config.WxInboundConfiguration;
import com.calvatro.opay.business.facade.FinanceServiceFacade;
import com.calvatro.opay.business.facade.OrderServiceFacade;
import com.calvatro.opay.business.manage.PayRechargeManage;
import com.calvatro.opay.business.manage.PayRefundManage;
import com.calvatro.opay.business.manage.PayReturnManage;
import com.calvatro.opay.business.manage.bill.PayBillManage;
import com.calvatro.opay.business.manage.config.GatewayManage;
import com.calvatro.opay.business.mapper.PayRechargeDetailPOMapper;
import com.calvatro.opay.business.mapper.PayRefundDetailPOMapper;
import com.calvatro.opay.business.mapper.PayReturnPOMapper;
import com.calvatro.opay.business.mapper.protocol.PaymentCmbProtocolPOMapper;
import com.calvatro.opay.business.utils.Base64Util;
import com.calvatro.opay.business.utils.DBAspect;
import com.calvatro.opay.business.utils.DateUtils;
import com.calvatro.opay.business.utils.ExceptionCode;
import com.calvatro.opay.business.utils.NumberUtils;
import com.calvatro.opay.business.utils.ObjectMapper;
import com.calvatro.opay.business.utils.PayException;
import com.calvatro.opay.business.utils.PayInputExtend;
import com.calvatro.opay.business.utils.PayUtils;
import com.calvatro.opay.business.utils.QRCodeUtils;
import com.calvatro.opay.business.utils.XmlUtil;
import com.calvatro.opay.gateway.ChannelEnum;
import com.calvatro.opay.gateway.GatewayEnum;
import com.calvatro.opay.gateway.PayGateway;
import com.calvatro.opay.gateway.callback.CallbackService;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.gateway.yicardpay.ConstantOpen;
import com.calvatro.opay.gateway.yicardpay.HttpRequest;
import com.calvatro.opay.gateway.yicardpay.ParseMap;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.model.enums.GatewayStatusEnum;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.opay.model.po.PayRefundDetailPO;
import com.calvatro.opay.model.po.PayReturnPO;
import com.calvatro.opay.model.po.bill.PayRecordsAlipayPO;
import com.calvatro.opay.model.po.bill.PayRecordsSwiftpasspayPO;
import com.calvatro.opay.model.po.bill.PayRecordsUnionpayPO;
import com.calvatro.opay.model.po.bill.PayRecordsWxpayPO;
import com.calvatro.opay.model.po.protocol.PaymentCmbProtocolPO;
import com.calvatro.page.PageResult;
import com.calvatro.pay.model.constant.ConstantPay;
import com.calvatro.pay.model.constant.PayOrderType;
import com.calvatro.pay.model.dto.CombineNoticeResponse;
import com.calvatro.pay.model.dto.PayDtoInput;
import com.calvatro.pay.model.dto.PayRechargeDetailDTO;
import com.calvatro.pay.model.dto.PayReturnDTO;
import com.calvatro.pay.model.dto.SubOrder;
import com.calvatro.pay.model.dto.in.PayAccountInDTO;
import com.calvatro.pay.model.dto.out.PayResultOutDTO;
import com.calvatro.project.support.generalcache.GeneralCacheBuilder;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;
import com.wechat.pay.contrib.apache.httpclient.auth.PrivateKeySigner;
import com.wechat.pay.contrib.apache.httpclient.auth.Verifier;
import com.wechat.pay.contrib.apache.httpclient.auth.WechatPay2Credentials;
import com.wechat.pay.contrib.apache.httpclient.cert.CertificatesManager;
import com.wechat.pay.contrib.apache.httpclient.util.AesUtil;
import com.wechat.pay.contrib.apache.httpclient.util.PemUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 支付统一代扣接口交互
 */
@Service("payDetailBusiness")
public class PayBusinessImpl implements PayBusiness {

	/**
	 * The two loggers are used side by side: the commons-logging one for concatenated messages,
	 * the SLF4J one for messages with {} placeholders.
	 */
	private static final Log logger = LogFactory.getLog(PayBusinessImpl.class);
	private static final Logger log = LoggerFactory.getLogger(PayBusinessImpl.class);

	@Resource(name = "payRechargeManage")
	private PayRechargeManage payRechargeManage;

	@Resource(name = "payRefundManage")
	private PayRefundManage payRefundManage;

	@Resource(name = "gatewayManage")
	private GatewayManage gatewayManage;
	
	@Resource(name="payBillManage")
    private PayBillManage payBillManage;
	
	@Resource(name="payReturnManage")
	private PayReturnManage payReturnManage;
	
	@Autowired
	private PayReturnPOMapper payReturnPoMapper;

	@Autowired
	private PayRechargeDetailPOMapper payRechargeDetailPoMapper;
	
	@Autowired
	private PayRefundDetailPOMapper payRefundDetailPoMapper;
	
	@Autowired
	private FinanceServiceFacade financeServiceFacade;
	
	@Autowired
	private OrderServiceFacade orderServiceFacade;

	@Resource
	private WxInboundConfiguration wxInboundConfiguration;
	/**
	 * Same mapper type as payRechargeDetailPoMapper above; this field is the one used for list
	 * queries and batch status updates.
	 */
	@Resource
	private PayRechargeDetailPOMapper payRechargeDetailPOMapper;

	@Resource
	private CallbackService callbackService;
	@Resource
	private PaymentCmbProtocolPOMapper paymentCmbProtocolPOMapper;

	//redis
	public static final String PAY_ORDER_SET_KEY = "payOrderCode";

	/**
	 * Number of seconds added to the pay time to get the Redis sorted-set score of a pending
	 * face-to-face order. For example, a pay time of 1,000,000 ms gives a score of 1,045,000.
	 */
	public static final int PAY_TIME_LIMIT = 45;
	@Autowired
	private RedisCacheProxy cacheProxy;
	private AtomicBoolean isRun = new AtomicBoolean(false);
	private static final GeneralCacheBuilder generalCache = GeneralCacheBuilder.newBuilder();


	/**
	 * 支付参数验证
	 * 
	 * @param payDtoInput
	 * @throws PayException
	 */
	public static void validatePayParams(PayDtoInput payDtoInput, PaymentGatewayDTO paymentGatewayDTO)
			throws PayException {
		// Checks run in order and the first failure throws its business code. A blank order number
		// fails here, so every caller of createPay reaches payment creation with a non-blank order
		// number.
		if (StringUtils.isBlank(payDtoInput.getOrderNo())) {
			throw OdyExceptionFactory.businessException("150022");
		}
		if (StringUtils.isEmpty(payDtoInput.getMoney())) {
			throw OdyExceptionFactory.businessException("150023");
		}
		// The money must be non-empty and pass the two-decimal check. Paid and change amounts are
		// optional and are checked only when present.
		if (!NumberUtils.isTwoDecimalPlaces(payDtoInput.getMoney())) {
			throw OdyExceptionFactory.businessException("150024", payDtoInput.getMoney());
		}
		if (!StringUtils.isEmpty(payDtoInput.getPaidAmt())
				&& !NumberUtils.isTwoDecimalPlaces(payDtoInput.getPaidAmt())) {
			throw OdyExceptionFactory.businessException("150025");
		}
		if (!StringUtils.isEmpty(payDtoInput.getChangeAmt())
				&& !NumberUtils.isTwoDecimalPlaces(payDtoInput.getChangeAmt())) {
			throw OdyExceptionFactory.businessException("150026");
		}
		// Because && binds tighter than ||, this reads as (order type is QR_CODE) OR (payment
		// config id present). When neither holds, control falls through to code 150027.
		if (payDtoInput.getOrderType() != null
				&& PayOrderType.QR_CODE == PayOrderType.getPayOrderType(payDtoInput.getOrderType())
				|| payDtoInput.getPaymentConfigId() != null) {
			// Only gateway codes "12" and "22" need the four face-to-face fields. They are checked
			// for null, not for blank, so an empty string passes.
			if (StringUtils.equals(paymentGatewayDTO.getGatewayCode(), "12")
					|| StringUtils.equals(paymentGatewayDTO.getGatewayCode(), "22")) {
				if (payDtoInput.getAuthCode() == null) {
					throw OdyExceptionFactory.businessException("150028");
				}
				if (payDtoInput.getStoreId() == null) {
					throw OdyExceptionFactory.businessException("150029");
				}
				if (payDtoInput.getOperatorId() == null) {
					throw OdyExceptionFactory.businessException("150030");
				}
				if (payDtoInput.getDeviceNo() == null) {
					throw OdyExceptionFactory.businessException("150031");
				}
			}
			// Returning here is the only way validation succeeds. Every other path ends in an
			// exception.
			return;
		}
		throw OdyExceptionFactory.businessException("150027");
	}


	/**
	 * Starts a payment. It loads the cached gateway config, validates the input and saves a
	 * recharge detail in its own transaction. QR orders return early with an image. Every other
	 * order is passed to the gateway's pay method. For codes "12", "22" and "100", the gateway
	 * result is turned into a flat map, and the order is either settled at once or queued for
	 * polling.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object createPay(PayDtoInput payDtoInput) throws Exception {
		logger.error("开始申请支付 >> 入参:" + com.alibaba.fastjson.JSONObject.toJSONString(payDtoInput));
		// 获取支付渠道
		PaymentGatewayDTO paymentGatewayDTO = gatewayManage
				.getPaymentGatewayCache(payDtoInput.getPaymentConfigId());
		// A missing gateway stops creation before any record is written. The gateway config map is
		// then given terminalType, so the later pay call can read it.
		if (null == paymentGatewayDTO) {
			throw OdyExceptionFactory.businessException("150032");
		}
		// 添加支付设备类型配置信息
		paymentGatewayDTO.getGatewayConfig().put("terminalType", paymentGatewayDTO.getTerminalType());
		// 参数验证
		validatePayParams(payDtoInput, paymentGatewayDTO);
		if (payDtoInput.getOrderType() != null
				&& PayOrderType.ORDER_RECHARGE == PayOrderType.getPayOrderType(payDtoInput.getOrderType())
				&& StringUtils.isBlank(payDtoInput.getOrderNo())) {
			payDtoInput.setOrderNo(PayUtils.getPayOrderCode(payDtoInput));
		}
		// For system id 11 the attach field becomes a JSON object with terminal and third-party
		// ids. thirdUserId is joined with an empty string, so an absent value is stored as the
		// text "null".
		if (payDtoInput.getSystemId() != null
				&& (payDtoInput.getSystemId().equals(11L))) {
			Map<String, String> attachmap = new HashMap<>();
			attachmap.put("terminalNo", payDtoInput.getTerminalNo()); // 终端号
			attachmap.put("thirdUserId", payDtoInput.getThirdUserId() + ""); // 第三方用户ID
			attachmap.put("thirdMerchantId", payDtoInput.getThirdMerchantId()); // 第三方商户id
			String attachmapStr = JsonUtils.objectToJsonString(attachmap);
			payDtoInput.setAttach(attachmapStr);
		}

		// 创建支付明细
		PayRechargeDetailPO payRechargeDetailPo = payRechargeManage.createPayDetailWithTx(payDtoInput,
				paymentGatewayDTO);
		// 二维码支付处理
		Object resObj = null;
		// 二维码
		if (payDtoInput.getOrderType() != null
				&& PayOrderType.QR_CODE == PayOrderType.getPayOrderType(payDtoInput.getOrderType())) {
			String hostPrefix = payDtoInput.getHostPrefix();
			if (StringUtils.isEmpty(hostPrefix) && paymentGatewayDTO != null) {
				String payUrl = paymentGatewayDTO.getPayUrl();
				hostPrefix = payUrl.substring(0, payUrl.indexOf("opay-web/")) + "opay-web";
				payDtoInput.setHostPrefix(hostPrefix);
			}
			// The QR target carries the inner order code of the detail just saved, for example
			// ".../opay-web/scanQRCode/P1.do".
			String url = hostPrefix + "/scanQRCode/" + payRechargeDetailPo.getOrderCodeInner()
					+ ".do";
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				// Renders a 500x500 PNG in memory and wraps it as a base64 data URI. The map also
				// holds the creation time in epoch milliseconds.
				QRCodeUtils.makeQRCodeToStream(url, out, 500, 500);
				byte[] data = out.toByteArray();
				String str = "data:image/png;base64," + Base64.encodeBase64String(data);

				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("QRCode", str);
				dataMap.put("createTimeStamp", new Date().getTime() + "");
				// QR orders return here, so no gateway is called during this request. The detail
				// record created above stays in the database.
				return dataMap;
			} catch (Exception e) {
				// The failure is logged and rethrown, so the caller sees it. The detail record
				// written earlier is not removed.
				OdyExceptionFactory.log(e);
				logger.error("makeQRCode  is error !", e);
				throw e;
			}
		}

		logger.info("order[" + payDtoInput.getOrderNo() + "] begin direct pay with gatewayCode ["
				+ paymentGatewayDTO.getGatewayCode() + "]");

		// 请求支付渠道 URL
		PayOrderDTO payOrderDTO = new PayOrderDTO();
		// The gateway request mixes stored values (scaled money, order code and type, inner code)
		// with client values (user agent, open ids, return URL). The inner code sent as the pay
		// order code is the key that notifications and polling later use to find the detail again.
		payOrderDTO.setAlipayUserId(payDtoInput.getAlipayUserId());
		payOrderDTO.setGatewayId(paymentGatewayDTO.getId());
		payOrderDTO.setGatewayCode(paymentGatewayDTO.getGatewayCode());
		payOrderDTO.setPayAmount(NumberUtils.to2Scale(payRechargeDetailPo.getMoney()));
		payOrderDTO.setSourceOrderCode(payRechargeDetailPo.getOrderCode());
		payOrderDTO.setSourceOrderType(payRechargeDetailPo.getOrderType());
		payOrderDTO.setPayOrderCode(payRechargeDetailPo.getOrderCodeInner());
		payOrderDTO.setUserAgent(payDtoInput.getUserAgent());
		payOrderDTO.setPayTime(new Date());
		payOrderDTO.setOpenId(payDtoInput.getOpenId());
		payOrderDTO.setSpOpenId(payDtoInput.getSpOpenId());
		payOrderDTO.setWxCode(payDtoInput.getWxCode());
		payOrderDTO.setReturnUrl(payDtoInput.getReturnUrl());
		payOrderDTO.setAttachment(payDtoInput.getAttachment());
		payOrderDTO.setCompanyName(paymentGatewayDTO.getCompanyName());
		payOrderDTO.setOrderItemList(payDtoInput.getOrderItemList());
		// 支付明细拓展处理
		PayInputExtend.Result payInputExtendResult = PayUtils.getPayInputExtendResult(payDtoInput);
		// An extension result with a company name overrides the gateway's company name set just
		// above.
		if (payInputExtendResult != null && payInputExtendResult.getCompanyName() != null) {
			payOrderDTO.setCompanyName(payInputExtendResult.getCompanyName());
		}
		//--------------面对面部分--------------//
		payOrderDTO.setAuthCode(payDtoInput.getAuthCode());
		payOrderDTO.setStoreId(payDtoInput.getStoreId());
		payOrderDTO.setStoreName(payDtoInput.getStoreName());
		payOrderDTO.setOperatorId(payDtoInput.getOperatorId());
		payOrderDTO.setDeviceNo(payDtoInput.getDeviceNo());
		payOrderDTO.setGoodsName(payDtoInput.getGoodsName());

		String gatewayCode = paymentGatewayDTO.getGatewayCode();
		// The gateway implementation is chosen from GatewayEnum by code. Its pay result becomes
		// the return value, unless the immediate-settlement branch below replaces it.
		PayGateway payGateway = GatewayEnum.getPayGateway(gatewayCode);
		resObj = payGateway.pay(payOrderDTO, paymentGatewayDTO.getGatewayConfig());
		// 立即到账模式
		if (StringUtils.equals(gatewayCode, "12")
				|| StringUtils.equals(gatewayCode, "22")
				|| StringUtils.equals(gatewayCode, "100")) {
			// For these three codes the gateway result is read as a PayResultOutDTO. SUCCESS or
			// FAIL is settled right away through f2fPayNotify. Any other status queues the order
			// in the Redis sorted set with a score 45 seconds ahead, so it can be checked later.
			PayResultOutDTO payResultOutDTO = (PayResultOutDTO) resObj;
			int payStatus = payResultOutDTO.getPayStatus();
			if (payStatus == LocalPayConst.PayStatus.SUCCESS || payStatus == LocalPayConst.PayStatus.FAIL) {
				// 已有最终支付结果，直接处理回调
				f2fPayNotify(gatewayCode, payResultOutDTO);
			} else {
				// 加入redis单
				addPayOrderToZset(payOrderDTO.getPayOrderCode(), new Date());
			}
			// The caller receives this flat map in place of the gateway object. payAmount is given
			// as text and payStatus as its integer in text form.
			Map<String, String> req = new HashMap<>();
			req.put("orderNo", payOrderDTO.getPayOrderCode());
			req.put("orderNo_org", payOrderDTO.getSourceOrderCode());
			req.put("payAmount", payOrderDTO.getPayAmount().toString());
			req.put("subject", payOrderDTO.getSourceOrderCode());
			req.put("gateway", payOrderDTO.getGatewayCode());
			req.put("payApplyErrMsg", payResultOutDTO.getErrorMsg());
			req.put("content", payResultOutDTO.getContent());
			req.put("payStatus", String.valueOf(payResultOutDTO.getPayStatus()));
			// the POS client (002_local) reads the provider's transaction number from this answer
			req.put("thirdPayOrderCode", payResultOutDTO.getThirdPayOrderCode());
			resObj = req;
		}
		logger.error("申请支付 >> 出参:" + com.alibaba.fastjson.JSONObject.toJSONString(resObj));
		return resObj;
	}

	/**
	 * 支付状态未知，再次发起支付，先查询本地下单记录后支付
	 * 
	 * @param payDtoInput
	 * @throws Exception
	 */
	@Override
	public Object scanQRCodePay(PayDtoInput payDtoInput) throws Exception {
		// 查询本地数据库下单记录
		PayRechargeDetailPO resultPo = payRechargeDetailPoMapper
				.selectByOpayOrderCode(payDtoInput.getPayInnerCode());
		// The inner code must match a stored detail, since a missing record leaves resultPo null.
		// An order already paid is refused with 150033.
		if (LocalPayConst.PayStatus.SUCCESS == resultPo.getPayStatus()) {
			throw OdyExceptionFactory.businessException("150033");
		}
		// Order number and money on the input are overwritten from the stored record, so a retried
		// payment always uses the stored amount, not what the client sends.
		payDtoInput.setOrderNo(resultPo.getOrderCode());
		payDtoInput.setMoney(resultPo.getMoney().toString());
		// Unlike createPay, this loads the gateway with its parameters through getGatewayWithParam
		// instead of the cache. It also creates no new detail record.
		PaymentGatewayDTO paymentGatewayDTO = gatewayManage.getGatewayWithParam(resultPo.getPaymentConfigId());
		PayOrderDTO payOrderDTO = new PayOrderDTO();
		payOrderDTO.setGatewayId(paymentGatewayDTO.getId());
		payOrderDTO.setGatewayCode(paymentGatewayDTO.getGatewayCode());
		payOrderDTO.setPayAmount(resultPo.getMoney());
		payOrderDTO.setSourceOrderCode(resultPo.getOrderCode());
		payOrderDTO.setSourceOrderType(resultPo.getOrderType());
		payOrderDTO.setPayOrderCode(resultPo.getOrderCodeInner());
		payOrderDTO.setPayTime(new Date());
		payOrderDTO.setOpenId(payDtoInput.getOpenId());
		payOrderDTO.setSpOpenId(payDtoInput.getSpOpenId());
		payOrderDTO.setWxCode(payDtoInput.getWxCode());
		payOrderDTO.setAttachment(payDtoInput.getAttachment());
		payOrderDTO.setReturnUrl(payDtoInput.getReturnUrl());
		// 支付明细拓展处理
		PayInputExtend.Result payInputExtendResult = PayUtils.getPayInputExtendResult(payDtoInput);
		if (payInputExtendResult != null && payInputExtendResult.getCompanyName() != null) {
			payOrderDTO.setCompanyName(payInputExtendResult.getCompanyName());
		}

		// The raw gateway result goes back without the immediate-settlement handling that
		// createPay applies.
		return GatewayEnum.getPayGateway(paymentGatewayDTO.getGatewayCode()).pay(payOrderDTO,
				paymentGatewayDTO.getGatewayConfig());
	}

	/**
	 * 支付回调保存
	 * 
	 * @param parameterMap
	 * @throws Exception
	 */
	@Override
	public String payNotify(Map parameterMap, ServletInputStream inputStream, Integer payGateway)
			throws Exception {
		// The gateway number from the request picks a channel implementation. An unknown number
		// throws 150034 before anything is saved.
		PayGateway channelGateway = ChannelEnum.getChannelGateway(String.valueOf(payGateway));
		if (channelGateway == null) {
			logger.error("opayNotify 找不到对应的渠道" + parameterMap);
			throw OdyExceptionFactory.businessException("150034");
		}

		PayOrderDTO payorderDTO = new PayOrderDTO();
		payorderDTO.setNotifyParamMap(parameterMap);
		payorderDTO.setNotifyInputStream(inputStream);
		PayReturnDTO payReturnDTO = null;
		// Parse errors are logged and swallowed, so the DTO stays null and the sender gets
		// "error".
		try {
			payReturnDTO = channelGateway.getNotifyValue(payorderDTO, LocalPayConst.NotifyType.PAY);
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error("payNotify error" + JsonUtils.objectToJsonString(payorderDTO));
			logger.error("payNotify error"+e.getMessage(),e);
		}

		if (null == payReturnDTO) {
			logger.error("payNotify payReturnDTO is null");
			return "error";
		}
		// The notification is saved with status INIT before any processing. A failure in
		// payNotifyDeal therefore still leaves a row that can be processed again later.
		PayReturnPO payReturn = new PayReturnPO();
		payReturn.setId(DBAspect.getUUID());
		payReturn.setPaymentGateway(payGateway);
		payReturn.setContent(payReturnDTO.getContent());
		payReturn.setCreateTime(new Date());
		payReturn.setOpayOrderCode(payReturnDTO.getOpayOrderCode());
		payReturn.setStatus(LocalPayConst.PayNotifyStatus.INIT);
		payReturn.setTransactionNo(payReturnDTO.getTransactionNo());
		payReturn.setMoney(payReturnDTO.getMoney());
		payReturn.setNotifyId(payReturnDTO.getNotifyId());
		payReturn.setNotifyStatus(payReturnDTO.getNotifyStatus());
		payReturn.setNotifyType(LocalPayConst.NotifyType.PAY);
		payReturn.setDeleteIs((byte) 0); // 未删除
		payReturn.setTradeType(payReturnDTO.getTradeType());
		// The configuration namespace is stored as the environment of the row.
		String namespace = OccPropertiesLoaderUtils.getNamespace();
		payReturn.setEnv(namespace);
		payReturn.setFeeAmt(payReturnDTO.getFeeAmt());
		payReturn.setFeeFlag(payReturnDTO.getFeeFlag());
		payReturn.setHfSeqId(payReturnDTO.getHfSeqId());
		payReturn.setOutTransId(payReturnDTO.getOutTransId());

		log.info("payNotify savePayNotifyWithTx payReturn:{}", JSONObject.toJSONString(payReturn));

		payReturnManage.savePayNotifyWithTx(payReturn);
		// payNotifyDeal sets validStatus during signature checking. The reply is "error" for a bad
		// signature or any processing exception. Otherwise it is the channel-specific reply body
		// built by getNotifyValue.
		try {
			payNotifyDeal(payReturn);
			// 判断是否验签成功
			if (!payReturn.getValidStatus())
				return "error";
			return payReturnDTO.getReturnData();
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error("opayNotify" + e.getMessage(),e);
			return "error";
		}
	}

	/**
	 * 支付异步回调处理
	 * 
	 * @throws Exception
	 */
	@Override
	public void payNotifyDeal(PayReturnPO payReturn) throws Exception {

		// The detail is found by the opay (inner) order code taken from the notification. A
		// missing detail throws 150035, and the finally block below is never reached for it.
		PayRechargeDetailPO payRechargeDetailPo = payRechargeManage
				.queryPayOrderByOpayCode(payReturn.getOpayOrderCode());
		if (payRechargeDetailPo == null) {
			logger.error("支付回调找不到订单!参数:" + payReturn);
			throw OdyExceptionFactory.businessException("150035",payReturn.getOpayOrderCode());
		}
		// The company id is set before the gateway lookup and the downstream notifications. The
		// gateway comes from the detail's payment config, not from the gateway number in the
		// notification.
		SystemContext.setCompanyId(payRechargeDetailPo.getCompanyId());
		PaymentGatewayDTO gatewayDTO = gatewayManage.getGatewayWithParam(payRechargeDetailPo.getPaymentConfigId());
		PayGateway channelGateway = ChannelEnum.getChannelGateway(String.valueOf(gatewayDTO.getGatewayCode()));

		Map<String, String> notifyResultMap = new HashMap<String, String>();
		// Empty content leaves the map empty. Otherwise the stored content is parsed back from
		// JSON into a string map.
		if (StringUtils.isNotEmpty(payReturn.getContent())) {
			notifyResultMap = (Map<String, String>) JSONObject.parseObject(payReturn.getContent(), Map.class);
		}

		try {
			// Only INIT and VALIDATE_FAIL rows are signature-checked, so a rerun of a failed
			// validation checks again. A failure stores VALIDATE_FAIL and throws 150036; the
			// finally block still saves it. Rows already past validation skip this step and resume
			// where they stopped.
			if (payReturn.getStatus() == LocalPayConst.PayNotifyStatus.INIT || payReturn.getStatus() == LocalPayConst.PayNotifyStatus.VALIDATE_FAIL) {

				Boolean validateNotifySignFlag = channelGateway.validateNotifySign(notifyResultMap,
						gatewayDTO.getGatewayConfig());
				payReturn.setValidStatus(validateNotifySignFlag);
				if (!payReturn.getValidStatus()) {
					payReturn.setStatus(LocalPayConst.PayNotifyStatus.VALIDATE_FAIL);
					// 验签失败,更改返回支付状态并记录日志
					logger.error("支付回调验签失败!参数:" + payReturn + "###公钥###"
							+ gatewayDTO.getGatewayConfig().get("publicKey"));
					throw OdyExceptionFactory.businessException("150036",payReturn.getOpayOrderCode());
				}
				payReturn.setStatus(LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS);
			}

			// 面对面支付不再解析回调支付结果
			String gatewayCode = payReturn.getPaymentGateway().toString();
			// Face-to-face rows come from f2fPayNotify already set to a VALIDATE_SUCCESS_PAY_*
			// state, so their content is not parsed again here.
			boolean isF2F = StringUtils.equals(gatewayCode, "12")
					|| StringUtils.equals(gatewayCode, "22")
					|| StringUtils.equals(gatewayCode, "100");
			// Other gateways parse the stored content again to map the pay status onto SUCCESS,
			// WAIT or FAIL states. WAIT stops processing, and the row is saved as
			// VALIDATE_SUCCESS_PAY_WAIT.
			if (payReturn.getStatus() == LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS && !isF2F) {
				PayOrderDTO payorderDTO = new PayOrderDTO();
				payorderDTO.setParseResultMap(notifyResultMap);
				payorderDTO.setNotifyParamMap(notifyResultMap);
				PayReturnDTO payReturnDTO = channelGateway.getNotifyValue(payorderDTO, LocalPayConst.NotifyType.PAY);
				if (payReturnDTO.getPayStatus() == LocalPayConst.PayStatus.SUCCESS) {
					payReturn.setStatus(LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS_PAY_SUCCESS);
				} else if (payReturnDTO.getPayStatus() == LocalPayConst.PayStatus.WAIT) {
					payReturn.setStatus(LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS_PAY_WAIT);
				} else {
					logger.error("支付公司返回支付失败！参数:" + payReturnDTO + "状态:" + payReturn.getStatus());
					payReturn.setStatus(LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS_PAY_FAIL);
					// On failure, gateway "31" marks the detail FAIL and continues to the save.
					// Every other gateway throws 150036, and the finally block saves
					// VALIDATE_SUCCESS_PAY_FAIL.
					if(!"31".equals(payRechargeDetailPo.getPaymentGateway().toString())){
						throw OdyExceptionFactory.businessException("150036", payReturn.getOpayOrderCode());
					}else{
						payRechargeManage.updatePayNoWithTx(payReturn.getOpayOrderCode(), payReturn.getTransactionNo(),LocalPayConst.PayStatus.FAIL);
					}
				}
			}
			// The detail is updated by opay code with the transaction number and the notify map.
			// Any row count other than exactly one is recorded as UPDATE_PAY_RECORD_FAIL, and
			// downstream systems are not notified.
			if (payReturn.getStatus() == LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS_PAY_SUCCESS) {
				int rows = payRechargeManage.updatePayNoWithTx(payReturn.getOpayOrderCode(),
						payReturn.getTransactionNo(), notifyResultMap);
				if (rows != 1) {
					logger.error("支付回调更新支付流水失败,更新【" + rows + "】条记录！");
					payReturn.setStatus(LocalPayConst.PayNotifyStatus.UPDATE_PAY_RECORD_FAIL);
				} else {
					payReturn.setStatus(LocalPayConst.PayNotifyStatus.UPDATE_PAY_RECORD_SUCCESS);
				}
			}else if (isF2F && payReturn.getStatus() == LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS_PAY_FAIL) {
				int rows =
						payRechargeManage.updatePayNoWithTx(payReturn.getOpayOrderCode(),
								payReturn.getTransactionNo(), LocalPayConst.PayStatus.FAIL);
				if (rows != 1) {
					logger.error("支付回调更新支付流水失败,更新【" + rows + "】条记录！");
					payReturn.setStatus(LocalPayConst.PayNotifyStatus.UPDATE_PAY_RECORD_FAIL);
				}
			}
			// NOTIFY_THIRD_SYSTEM_FAIL is accepted here too, so reprocessing a row retries only
			// the downstream notification. A gateway with a notify URL uses CallbackService;
			// otherwise notifyOtherSystem is used. The boolean result decides between SUCCESS and
			// NOTIFY_THIRD_SYSTEM_FAIL.
			if (payReturn.getStatus() == LocalPayConst.PayNotifyStatus.UPDATE_PAY_RECORD_SUCCESS || payReturn.getStatus() == LocalPayConst.PayNotifyStatus.NOTIFY_THIRD_SYSTEM_FAIL) {
				// 调用统一通知接口
				boolean notified;
				String notifySystemUrl = gatewayDTO.getNotifySystemUrl();
				log.info("payNotifyDeal通知订单三方系统 payReturn:{}, payRechargeDetailPo::{}, notifySystemUrl:{}",payReturn,payRechargeDetailPo,
						notifySystemUrl);
				if (StringUtils.isNotEmpty(notifySystemUrl)){
					notified = callbackService.notifyOtherSystem(gatewayDTO, payReturn, payRechargeDetailPo);
				} else {
					notified = notifyOtherSystem(payReturn.getOpayOrderCode(), payReturn.getContent());
				}
				log.info("payNotifyDeal通知订单三方系统结果:{}", notified);
				Integer status = (notified) ? LocalPayConst.PayNotifyStatus.SUCCESS : LocalPayConst.PayNotifyStatus.NOTIFY_THIRD_SYSTEM_FAIL;
				payReturn.setStatus(status);
			}
		} finally {
			// The row is saved in finally, so every status reached, including one set just before
			// a throw, is kept for the next attempt.
			logger.info("updatePayReturn:" + JSON.toJSONString(payReturn));
			payReturnManage.updatePayNotifyWithTx(payReturn);
		}
	}

	/**
	 * 退款异步回调保存
	 * 
	 * @param parameterMap
	 * @throws Exception
	 */
	@Override
	public String refundNotify(Map parameterMap, ServletInputStream inputStream, Integer payGateway)
			throws Exception {
		// Same channel lookup as payNotify. An unknown gateway number throws 150034.
		PayGateway channelGateway = ChannelEnum.getChannelGateway(String.valueOf(payGateway));
		if (channelGateway == null) {
			logger.error("opayNotify 找不到对应的渠道" + parameterMap);
			throw OdyExceptionFactory.businessException("150034");
		}

		PayOrderDTO payorderDTO = new PayOrderDTO();
		payorderDTO.setNotifyParamMap(parameterMap);
		payorderDTO.setNotifyInputStream(inputStream);
		PayReturnDTO payReturnDTO = null;
		// A parse failure is logged and gives the reply "false", and nothing is saved.
		try {
			// 获取解析返回结果
			payReturnDTO = channelGateway.getNotifyValue(payorderDTO, LocalPayConst.NotifyType.REFUND);
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error("refundNotify" + JsonUtils.objectToJsonString(payorderDTO));
			logger.error("refundNotify" + e.getMessage(),e);
		}

		if (null == payReturnDTO) {
			logger.error("refundNotify payReturnDTO is null");
			return "false";
		}
		// Refund rows are saved already marked VALIDATE_SUCCESS with validStatus true, so this
		// path runs no signature check. A null refund status is stored as the text "null".
		PayReturnPO payReturn = new PayReturnPO();
		payReturn.setId(DBAspect.getUUID());
		payReturn.setPaymentGateway(payGateway);
		payReturn.setContent(payReturnDTO.getContent());
		payReturn.setCreateTime(new Date());
		payReturn.setOpayOrderCode(payReturnDTO.getOpayOrderCode());
		payReturn.setStatus(LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS);
		payReturn.setValidStatus(true);
		payReturn.setTransactionNo(payReturnDTO.getTransactionNo());
		payReturn.setMoney(payReturnDTO.getMoney());
		payReturn.setNotifyId(payReturnDTO.getNotifyId());
		payReturn.setNotifyStatus(String.valueOf(payReturnDTO.getRefundStatus()));
		payReturn.setNotifyType(LocalPayConst.NotifyType.REFUND);
		payReturn.setDeleteIs((byte) 0); // 未删除
		payReturnManage.savePayNotifyWithTx(payReturn);
		// 获取退款明细信息
		payRefundDetailPoMapper.selectByBatchNo(payReturn.getOpayOrderCode());
		// The status was just set to VALIDATE_SUCCESS, so the refund update always runs here.
		// REFUND_SUCCESS updates the refund as successful. A null or any other status updates it
		// as failed.
		if (payReturn.getStatus() == LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS || payReturn.getStatus() == LocalPayConst.PayNotifyStatus.UPDATE_PAY_RECORD_FAIL) {
			int rows = 0;
			if (payReturnDTO.getRefundStatus() != null && payReturnDTO.getRefundStatus() == LocalPayConst.RefundStatus.REFUND_SUCCESS) {
				rows = payRefundManage.updateRefundOrderSuccessWithTx(payReturn);
			} else {
				rows = payRefundManage.updateRefundOrderFailWithTx(payReturn);
			}
			// Exactly one updated refund row counts as success. Any other count is stored as
			// UPDATE_PAY_RECORD_FAIL.
			if (rows != 1) {
				logger.error("支付回调更新退款流水失败,更新【" + rows + "】条记录！");
				payReturn.setStatus(LocalPayConst.PayNotifyStatus.UPDATE_PAY_RECORD_FAIL);
			} else {
				payReturn.setStatus(LocalPayConst.PayNotifyStatus.UPDATE_PAY_RECORD_SUCCESS);
			}
		}
		// The final status is saved. validStatus is true on this path, so the channel reply data
		// is returned.
		payReturnManage.updatePayNotifyWithTx(payReturn);
		// 判断是否验签成功
		if (payReturn.getValidStatus()) {
			// 返回交易流水号
			return payReturnDTO.getReturnData();
		} else {
			return "false";
		}
	}
	
	/**
	 * 签约支付异步回调保存
	 *
	 * @param parameterMap
	 * @return
	 * @throws PayException
	 */
	@Override
	public String opaySignNotify(Map parameterMap, ServletInputStream inputStream, Integer payGateway)
			throws PayException {
		// The first parameter's first value is read as Base64, decoded and parsed as XML. A
		// request with no parameters throws, and the catch below turns that into the reply
		// "false".
		try {
			// 银行签约通知: 一个参数, Base64编码的XML
			String notice = ((String[]) parameterMap.values().iterator().next())[0];
			Map<String, String> noticeMap = XmlUtil.fromXml(Base64Util.convertBase64ToString(notice));
			logger.info("签约通知:" + JSON.toJSONString(noticeMap));
			// The protocol is matched by cust_no. A new one is inserted, and an existing one has
			// its agreement number and status updated in place.
			PaymentCmbProtocolPO protocol = paymentCmbProtocolPOMapper.selectProtocolByMuId(noticeMap.get("cust_no"));
			boolean isNew = protocol == null;
			if (isNew) {
				protocol = new PaymentCmbProtocolPO();
				protocol.setMuId(noticeMap.get("cust_no"));
			}
			protocol.setAgrNo(noticeMap.get("cust_argno"));
			// Status is 1 only when respcod equals the literal; any other or missing code stores
			// 0.
			protocol.setStatus("CMBMB99".equals(noticeMap.get("respcod")) ? 1 : 0);
			if (isNew) {
				paymentCmbProtocolPOMapper.insertSelective(protocol);
			} else {
				paymentCmbProtocolPOMapper.updateByPrimaryKeySelective(protocol);
			}
			return "success";
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error("opaySignNotify" + e.getMessage(), e);
			return "false";
		}
	}
	
	/**
	 * 下载各网关对账单
	 * 
	 * @return
	 * @throws Exception
	 */
	@Override
	public void gatewayBillDownload(String strDate, String gatewayCode) throws Exception {
		// A null or empty date does nothing. Otherwise the date must be yyyyMMdd, and a parse
		// error is thrown before any gateway is touched.
		if (StringUtils.isEmpty(strDate)) {
			return;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(new SimpleDateFormat("yyyyMMdd").parse(strDate));
		Date billDate = cal.getTime();
		//获取支付渠道配置：给定网关编码时只取该网关
		PaymentGatewayDTO gatewayQuery = new PaymentGatewayDTO();
		// trimToNull turns a blank gateway code into null, so the query is not narrowed to one
		// gateway.
		gatewayQuery.setGatewayCode(StringUtils.trimToNull(gatewayCode));
		List<PaymentGatewayDTO> list = gatewayManage.queryChkGatewayList(gatewayQuery);
		// Each gateway runs in its own try, so one failed download is logged and the loop moves
		// on.
		for(PaymentGatewayDTO paymentGatewayDTO:list){
			try{
				// The company id is set for each gateway before its config and bills are loaded.
				SystemContext.setCompanyId(paymentGatewayDTO.getCompanyId());
				PayAccountInDTO payAccountInDTO = new PayAccountInDTO();
				payAccountInDTO.setGatewayId(paymentGatewayDTO.getId());
				payAccountInDTO.setBillDate(billDate);
				payAccountInDTO.setMerchantId(paymentGatewayDTO.getMerchantId());
				payAccountInDTO.setCompanyId(paymentGatewayDTO.getCompanyId());
				PayGateway channelGateway = ChannelEnum.getChannelGateway(paymentGatewayDTO.getGatewayCode());
				Map<String,Object> gatewayParamMap = gatewayManage.getGatewayConfigParam(paymentGatewayDTO.getId());
				Object billRecords = channelGateway.billDownload(gatewayParamMap, payAccountInDTO);
				// The bill list is cast by channel code and saved in one transaction. A channel
				// code not listed here downloads the bills but stores nothing.
				switch (paymentGatewayDTO.getChannelCode()){
					case "alipay":
						List<PayRecordsAlipayPO> alipayPos = (List<PayRecordsAlipayPO>)billRecords;
						payBillManage.insertAlipayWithTx(alipayPos);
						break;
					case "wxpay":
						List<PayRecordsWxpayPO> wxpayPos = (List<PayRecordsWxpayPO>)billRecords;
						payBillManage.insertWxpayWithTx(wxpayPos);
						break;
					case "unionpay":
						List<PayRecordsUnionpayPO> unionpayPos = (List<PayRecordsUnionpayPO>)billRecords;
						payBillManage.insertUnionpayWithTx(unionpayPos);
						break;
					case "swiftpasspay":
						List<PayRecordsSwiftpasspayPO> swiftpasspayPos = (List<PayRecordsSwiftpasspayPO>)billRecords;
						payBillManage.insertSwiftpasspayWithTx(swiftpasspayPos);
						break;
				}
			}catch (Exception e){
				OdyExceptionFactory.log(e);
				logger.error("gatewayAccountBillDownload fail channel=" + paymentGatewayDTO.getGatewayCode() + " 出错：" + e.getMessage(),e);
			}
		}

	}

	/**
	 * Notifies downstream systems of a paid order. It returns false only when the detail is
	 * missing or a direct URL callback fails, and true for test orders, earlier successes and
	 * facade calls.
	 */
	@Override
	public boolean notifyOtherSystem(String opayOrderCode, String opayNotifyContent) throws Exception {
		PayRechargeDetailPO payRechargeDetailPo = payRechargeDetailPoMapper.selectByOpayOrderCode(opayOrderCode);
		if (payRechargeDetailPo == null) {
			logger.error("根据支付单号找不到相关记录！" + opayOrderCode);
			return false;
		}
		if (payRechargeDetailPo.getCompanyId() != null){
			SystemContext.setCompanyId(payRechargeDetailPo.getCompanyId());
		}
		// Test orders are reported as notified without any push, so callers mark them SUCCESS.
		if (PayUtils.isTestOrder(payRechargeDetailPo.getOrderCode())) {
			logger.error(opayOrderCode + "为测试订单，本次不再推送！");
			return true;
		}
		//兼容非业务单情况(支付后不需要总调具体各自业务)
		if (!StringUtils.isBlank(payRechargeDetailPo.getPayNotifyUrl())){
			// A detail with its own notify URL gets a signed HTTP callback, and the result is
			// returned as is. This happens before the duplicate check below, so repeats are not
			// filtered on this path.
			return notifyOrder(payRechargeDetailPo);
		}

		//查询之前异步消息成功记录
		PayReturnDTO dto = new PayReturnDTO();
		dto.setStatus(LocalPayConst.PayNotifyStatus.SUCCESS);
		dto.setNotifyType(LocalPayConst.NotifyType.PAY);
		dto.setOpayOrderCode(opayOrderCode);
		// An earlier pay notification already marked SUCCESS makes this call a no-op. The row
		// being handled by payNotifyDeal is saved only after this returns, so it does not count.
		List<PayReturnPO> list = payReturnPoMapper.selectByOrderCode(dto);
		if (!list.isEmpty() && list.size() > 0) {
			logger.error(opayOrderCode + "已有" + list.size() + "条通知成功记录，本次不再推送！");
			return true;
		}

		PaymentGatewayDTO paymentGatewayDTO = gatewayManage.getGatewayWithParam(payRechargeDetailPo.getPaymentConfigId());

		boolean notifyOrder = false;

		// A null business type or PAY_ORDER notifies the order service. RECHARGE notifies finance
		// instead. Any other type notifies neither but still returns true.
		if (paymentGatewayDTO.getBusinessType() != null) {
			if (paymentGatewayDTO.getBusinessType().intValue() == LocalPayConst.BusinessType.PAY_ORDER) {
				notifyOrder = true;
			} else if (paymentGatewayDTO.getBusinessType().intValue() == LocalPayConst.BusinessType.RECHARGE) {
				PayRechargeDetailDTO payRechargeDetailDTO = ObjectMapper.transferObject(payRechargeDetailPo,PayRechargeDetailDTO.class);
				financeServiceFacade.notifyRechargeResult(payRechargeDetailDTO);
			}
		} else {
			notifyOrder = true;
		}

		if (notifyOrder) {
			// For a combined payment, every detail with the same parent order code and batch
			// number is notified on its own, each using this gateway.
			if (ConstantPay.COMBINE.equals(payRechargeDetailPo.getPaymentType())) {
				PayRechargeDetailDTO payRechargeDetailDTO = new PayRechargeDetailDTO();
				payRechargeDetailDTO.setParentOrderCode(payRechargeDetailPo.getOrderCode());
				payRechargeDetailDTO.setBatchNo(payRechargeDetailPo.getBatchNo());
				List<PayRechargeDetailPO> payRechargeDetailPOS = payRechargeDetailPOMapper.selectListByParams(payRechargeDetailDTO);
				payRechargeDetailPOS.forEach(p -> notifyOrder(opayNotifyContent, p, paymentGatewayDTO));
			} else {
				notifyOrder(opayNotifyContent, payRechargeDetailPo, paymentGatewayDTO);
			}
		}
		return true;
	}

	/**
	 * The channel type sent to the order service is the gateway's method code. The raw
	 * notification content is passed through unchanged.
	 */
	private void notifyOrder(String opayNotifyContent, PayRechargeDetailPO payRechargeDetailPo, PaymentGatewayDTO paymentGatewayDTO) {
		PayRechargeDetailDTO payRechargeDetailDTO = ObjectMapper.transferObject(payRechargeDetailPo,PayRechargeDetailDTO.class);
		payRechargeDetailDTO.setChannelType(paymentGatewayDTO.getMethodCode());
		orderServiceFacade.notifyOrder(payRechargeDetailDTO, opayNotifyContent);
	}

	@Override
	public boolean refundNotifyOtherSystem(PayRefundDetailPO detail) throws Exception {
		logger.info("通知其他系统参数"+JSONObject.toJSONString(detail) );
		// Test refunds are reported as done without calling finance. Otherwise finance is
		// notified, and true is returned unless the facade throws.
		if (PayUtils.isTestOrder(detail.getRefundApplyNo())) {
			logger.error(detail.getRefundApplyNo() + "为测试退款单，本次不再推送！");
			return true;
		}

		financeServiceFacade.notifyRefundResult(detail);
		return true;
	}

	/*
	 * 查询支付流水
	 * 
	 * @see
	 * com.calvatro.opay.business.PayBusiness#queryPayBills(java.util.Date,
	 * java.util.Date)
	 */
	@Override
	public void queryPayBills(Date startDate, Date endDate, String gatewayCode, Integer pageCount)
			throws Exception {
		log.info("查询支付流水queryPayBills startDate:{}, endDate:{}, gatewayCode:{} ", DateUtils.format(startDate, "yyyy-MM-dd HH:mm:ss"),
				DateUtils.format(endDate, "yyyy-MM-dd HH:mm:ss"), gatewayCode);
		// Only page one is read, with 300 rows by default, so each run handles at most one page of
		// WAIT orders created in the range. A non-numeric gateway code throws
		// NumberFormatException before the query.
		PayRechargeDetailDTO requestDTO = new PayRechargeDetailDTO();
		List<PayRechargeDetailDTO> resultList = new ArrayList<PayRechargeDetailDTO>();
		requestDTO.setCurrentPage(1);
		if (pageCount != null) {
			requestDTO.setItemsPerPage(pageCount);
		} else {
			// 默认获取300条数据
			requestDTO.setItemsPerPage(300);
		}
		requestDTO.setCreateTimeStart(startDate);
		requestDTO.setCreateTimeEnd(endDate);
		requestDTO.setPayStatus(LocalPayConst.PayStatus.WAIT);
		if (StringUtils.isNotBlank(gatewayCode)) {
			requestDTO.setPaymentGateway(Integer.parseInt(gatewayCode));
		}
		PageResult<PayRechargeDetailDTO> pageResult = payRechargeManage.queryPayOrderPage(requestDTO);
		if (pageResult != null && CollectionUtils.isNotEmpty(pageResult.getListObj())) {
			resultList = pageResult.getListObj();
		}

		if (CollectionUtils.isEmpty(resultList))
			return;
		for (PayRechargeDetailDTO dto : resultList) {
			try {
				// A missing gateway or config throws 150151. The catch below logs it and moves to
				// the next order, which keeps WAIT.
				if (dto.getPaymentConfigId() != null
						&& StringUtils.isNotBlank(dto.getPaymentConfigId().toString())) {
					PaymentGatewayDTO paymentGatewayDTO = null;
					paymentGatewayDTO = gatewayManage.getGatewayWithParam(dto.getPaymentConfigId());
					if (paymentGatewayDTO == null || paymentGatewayDTO.getGatewayConfig() == null) {
						logger.error("queryPayBills : 获取当前网关参数异常 网关id:" + dto.getPaymentConfigId());
						throw OdyExceptionFactory.businessException("150151");
					}
					// Gateways on the "alipay" channel may be switched to the enabled "12" config
					// for the same merchant before querying.
					paymentGatewayDTO = getAlipayQueryOrderConfigStrategy(paymentGatewayDTO);
					PayOrderDTO payOrderDTO = new PayOrderDTO();
					payOrderDTO.setGatewayId(paymentGatewayDTO.getId());
					payOrderDTO.setGatewayCode(paymentGatewayDTO.getGatewayCode());
					payOrderDTO.setPayAmount(NumberUtils.to2Scale(dto.getMoney()));
					payOrderDTO.setSourceOrderCode(dto.getOrderCode());
					payOrderDTO.setPayOrderCode(dto.getOrderCodeInner());
					payOrderDTO.setPayTime(dto.getCreateTime());
					// payQuery writes its findings into payOrderDTO. Status, transaction number,
					// remark and trade type are then copied onto the dto, so later steps see the
					// queried state.
					GatewayEnum.getPayGateway(paymentGatewayDTO.getGatewayCode()).payQuery(payOrderDTO,
							paymentGatewayDTO.getGatewayConfig());
					// 设置支付结果到dto中
					dto.setPayStatus(payOrderDTO.getStatus());
					dto.setNo(payOrderDTO.getPayTransactionNo());
					dto.setAttach(payOrderDTO.getRemark());
					dto.setTradeType(payOrderDTO.getTradeType());
				}
			} catch (Exception e) {
				OdyExceptionFactory.log(e);
				logger.error("queryPayBills : 查单异常：" + e.getMessage(),e);
			}
		}
		// 补偿单
		compensatePayOrder(resultList);
		batchUpdatePayStatus(resultList);
	}

	/*
	 * 批量更新支付失败状态
	 */
	public void batchUpdatePayStatus(List<PayRechargeDetailDTO> resultList) {
		// Only rows whose queried status is FAIL are copied into POs and updated. Successful
		// results are not written by this method.
		List<PayRechargeDetailPO> list = resultList.stream().filter(p -> Integer.valueOf(LocalPayConst.PayStatus.FAIL).equals(p.getPayStatus())).map(p -> {
			PayRechargeDetailPO po = new PayRechargeDetailPO();
			BeanUtils.copyProperties(p, po);
			return po;
		}).collect(Collectors.toList());
		if (CollectionUtils.isNotEmpty(list)) {
			payRechargeDetailPOMapper.updatePayStatusBatch(list);
		}
	}

	@Override
	public void compensatePayOrder(List<PayRechargeDetailDTO> detailDtos) {
		// Keeps only gateway "31" rows whose status has left WAIT. An empty result returns before
		// anything is inserted.
		detailDtos = detailDtos.stream().filter(p -> "31".equals(p.getPaymentGateway().toString()) && LocalPayConst.PayStatus.WAIT != p.getPayStatus())
				.collect(Collectors.toList());
		if (CollectionUtils.isEmpty(detailDtos))
			return;
		try {
			List<PayReturnDTO> returnDtos = new ArrayList<>();
			// generateReturnDTO fills the DTO only for SUCCESS or FAIL detail statuses.
			for (PayRechargeDetailDTO detailDTO : detailDtos) {
				PayReturnDTO returnDTO = new PayReturnDTO();
				generateReturnDTO(detailDTO, returnDTO);
				returnDtos.add(returnDTO);
			}
			// All rows go in one batch insert. An error is logged and swallowed rather than passed
			// to the caller.
			payReturnPoMapper.batchInsert(returnDtos);
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error("compensatePayOrder 批量插入异常:" + e.getMessage(),e);
		}
	}

	/**
	 * 查询单个网关支付订单信息 并幂等对支付状态明细进行回写
	 * 
	 * @param resultRechargeDetailPo
	 * @throws Exception
	 */
	@Override
	public void queryPayOrder(PayRechargeDetailPO resultRechargeDetailPo) throws Exception {
		// 只有处于未支付状态才需要主动发起查询
		if (LocalPayConst.PayStatus.WAIT == resultRechargeDetailPo.getPayStatus()) {
			// Runs only for WAIT details. A missing gateway or config throws 150142 to the caller
			// instead of being logged and skipped.
			PaymentGatewayDTO paymentGatewayDTO = null;
			paymentGatewayDTO = gatewayManage.getGatewayWithParam(resultRechargeDetailPo.getPaymentConfigId());
			if (paymentGatewayDTO == null || paymentGatewayDTO.getGatewayConfig() == null) {
				logger.error("queryPayBills : 获取当前网关参数异常 网关id:" + resultRechargeDetailPo.getPaymentConfigId());
				throw OdyExceptionFactory.businessException("150142");
			}
			paymentGatewayDTO = getAlipayQueryOrderConfigStrategy(paymentGatewayDTO);
			PayOrderDTO payOrderDTO = new PayOrderDTO();
			payOrderDTO.setGatewayId(paymentGatewayDTO.getId());
			payOrderDTO.setGatewayCode(paymentGatewayDTO.getGatewayCode());
			payOrderDTO.setPayAmount(NumberUtils.to2Scale(resultRechargeDetailPo.getMoney()));
			payOrderDTO.setSourceOrderCode(resultRechargeDetailPo.getOrderCode());
			payOrderDTO.setPayOrderCode(resultRechargeDetailPo.getOrderCodeInner());
			payOrderDTO.setPayTime(resultRechargeDetailPo.getCreateTime());
			// The query result is written onto the passed-in PO, so the caller sees the new
			// status. Only a SUCCESS result is stored, using the third-party order code, and then
			// notifyOtherSystem runs with null content.
			Object result = GatewayEnum.getPayGateway(paymentGatewayDTO.getGatewayCode()).payQuery(payOrderDTO,
					paymentGatewayDTO.getGatewayConfig());
			logger.info("查询支付结果是：" + com.alibaba.fastjson.JSONObject.toJSONString(result));
			if (result != null) {
				PayResultOutDTO payResult = (PayResultOutDTO) result;
				resultRechargeDetailPo.setPayStatus(payResult.getPayStatus());
				resultRechargeDetailPo.setNo(payOrderDTO.getPayTransactionNo());
				resultRechargeDetailPo.setAttach(payOrderDTO.getRemark());
				// 仅处理查询支付成功的数据
				if (payResult.getPayStatus() == LocalPayConst.PayStatus.SUCCESS) {
					payRechargeManage.updatePayNoWithTx(resultRechargeDetailPo.getOrderCodeInner(), payResult.getThirdPayOrderCode(), LocalPayConst.PayStatus.SUCCESS);
					// 通知订单
					notifyOtherSystem(resultRechargeDetailPo.getOrderCodeInner(), null);
					logger.info("更新pay_recharge_detail表，并通知其他系统");
				}
			}
		}
	}

	/**
	 * 根据支付交易表数据生成pay_return交易数据
	 * 
	 * @param returnDTO
	 * @throws Exception
	 */
	private void generateReturnDTO(PayRechargeDetailDTO detailDTO, PayReturnDTO returnDTO) throws Exception {
		// A SUCCESS detail becomes a pay notification already in the VALIDATE_SUCCESS_PAY_SUCCESS
		// state. Its notify id is "query" plus the new id, for example id 123 gives "query123".
		if (detailDTO != null && detailDTO.getPayStatus() == LocalPayConst.PayStatus.SUCCESS) {
			Long id = DBAspect.getUUID();
			returnDTO.setId(id);
			returnDTO.setPayStatus(LocalPayConst.PayStatus.SUCCESS); // 见 PayRechargeDetailDTO
			returnDTO.setOpayOrderCode(detailDTO.getOrderCodeInner());
			returnDTO.setTransactionNo(detailDTO.getNo());
			returnDTO.setNotifyType(LocalPayConst.NotifyType.PAY); // pay_return 1 支付 2 退款
			returnDTO.setMoney(detailDTO.getMoney());
			returnDTO.setPaymentGateway(detailDTO.getPaymentGateway());
			returnDTO.setNotifyStatus("TRADE_SUCCESS");
			returnDTO.setContent(detailDTO.getAttach());
			returnDTO.setTradeType(detailDTO.getTradeType());
			returnDTO.setPaymentType(detailDTO.getPaymentType());
			// 设置环境
			returnDTO.setEnv(OccPropertiesLoaderUtils.getNamespace());
			// 事务处理状态
			returnDTO.setStatus(LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS_PAY_SUCCESS);
			returnDTO.setNotifyId("query" + id);
		} else if (detailDTO != null && detailDTO.getPayStatus() == LocalPayConst.PayStatus.FAIL) {
			// A FAIL detail gets the matching failure fields and VALIDATE_SUCCESS_PAY_FAIL. Unlike
			// the success branch, it copies no trade type.
			Long id = DBAspect.getUUID();
			returnDTO.setId(id);
			returnDTO.setPayStatus(LocalPayConst.PayStatus.FAIL); // 见 PayRechargeDetailDTO
			returnDTO.setOpayOrderCode(detailDTO.getOrderCodeInner());
			returnDTO.setTransactionNo(detailDTO.getNo());
			returnDTO.setNotifyType(LocalPayConst.NotifyType.PAY); // pay_return 1 支付 2 退款
			returnDTO.setMoney(detailDTO.getMoney());
			// 补充订单状态等属性
			returnDTO.setNotifyStatus("TRADE_FAIL");
			returnDTO.setPaymentGateway(detailDTO.getPaymentGateway());
			returnDTO.setContent(detailDTO.getAttach());
			// 设置环境
			returnDTO.setEnv(OccPropertiesLoaderUtils.getNamespace());
			// 事务处理状态
			returnDTO.setStatus(LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS_PAY_FAIL);
			returnDTO.setNotifyId("query" + id);
			returnDTO.setPaymentType(detailDTO.getPaymentType());
		}
	}

	/**
	 * Builds a form of order fields plus app id, millisecond timestamp and version, signs it, and
	 * posts it to the detail's notify URL. It returns true only when the response is JSON whose
	 * code is "0". A blank response gives false.
	 */
	private boolean notifyOrder(PayRechargeDetailPO payRechargeDetailPo){
		boolean notified = false;
		logger.info("PayNotifyManagerImpl notifyOrder 入参:"+JsonUtils.objectToJsonString(payRechargeDetailPo));
		Map<String, String> returnData = new HashMap();
		Map<String, String> responseMap = new HashMap();
		String url = payRechargeDetailPo.getPayNotifyUrl();
		logger.info("PayNotifyManagerImpl notifyOrder url:"+url);

		Long timestamp = System.currentTimeMillis();

		returnData.put("orderCode", payRechargeDetailPo.getOrderCode());
		returnData.put("payStatus", payRechargeDetailPo.getPayStatus() + "");

		returnData.put("errorMsg", payRechargeDetailPo.getBatchNo());//batch_no
		returnData.put("serialNo", "1");
		returnData.put("payment","427");
		//extend_info orderCodeInner
		returnData.put("orderCodeInner",payRechargeDetailPo.getOrderCodeInner());
		// Transaction number fields are sent only when the detail has one. Pay time is sent as
		// epoch milliseconds when present.
		if(payRechargeDetailPo.getNo() != null){
			returnData.put("transNo",payRechargeDetailPo.getNo());
			// 交易流水号
			returnData.put("thirdSerialNo",payRechargeDetailPo.getNo());
		}
		if(payRechargeDetailPo.getRechargeTime() != null) {
			returnData.put("payTime", payRechargeDetailPo.getRechargeTime().getTime() + "");
		}

		// 通用参数
		returnData.put("app_id", OccPropertiesLoaderUtils.getStringValue("openAppId").toString());
		logger.info("PayNotifyManagerImpl notifyOrder app_id:"+OccPropertiesLoaderUtils.getStringValue("openAppId"));

		returnData.put("timestamp", timestamp.toString());
		returnData.put("v", "1.0");
		// The signature is computed after every other key is put and before "sign" is added. A key
		// added later would not be covered by it.
		String sign = ConstantOpen.signRequest(returnData, OccPropertiesLoaderUtils.getStringValue("openAppKey"));

		returnData.put("sign", sign);

		String paramStr = ParseMap.buildPayParams(returnData, false);
		logger.info("PayNotifyManagerImpl notifyOrder resultStr:"+paramStr);
		String response = HttpRequest.sendPost(url, paramStr);
		logger.info("PayNotifyManagerImpl notifyOrder response:"+response);
		if(StringUtils.isBlank(response)){
			logger.error("访问回调地址返回response为空 notifyOrder param:" + paramStr);
		}else{
			responseMap =   JsonUtils.JsonStringToObject(response,Map.class);
			if("0".equals(responseMap.get("code"))){
				notified = true;
			}else{
				logger.error("访问回调地址返回response失败 response:" + responseMap);
			}
		}
		return notified;

	}

	/**
	 * 查询return表补偿回调处理,从数据库存的付款网关和单号查询实际真实有效的付款网关，进行查询
	 * 
	 * @param paymentGatewayDTO
	 * @return
	 */
	private PaymentGatewayDTO getAlipayQueryOrderConfigStrategy(PaymentGatewayDTO paymentGatewayDTO) {
		// A null input is returned as is. For "alipay" channel gateways not coded "12", the first
		// enabled "12" gateway with the same merchant code, merchant id and company replaces it.
		// No match or an error keeps the original.
		PaymentGatewayDTO gatewayDTO = new PaymentGatewayDTO();
		if (paymentGatewayDTO == null) {
			return paymentGatewayDTO;
		}
		if (paymentGatewayDTO.getChannelCode().equals("alipay")
				&& !paymentGatewayDTO.getGatewayCode().equals("12")) {
			try {
				gatewayDTO.setMerchantCode(paymentGatewayDTO.getMerchantCode());
				gatewayDTO.setMerchantId(paymentGatewayDTO.getMerchantId());
				gatewayDTO.setCompanyId(paymentGatewayDTO.getCompanyId());
				// 商户查询单路由到当面付配置
				gatewayDTO.setGatewayCode("12");
				gatewayDTO.setStatus(GatewayStatusEnum.Enable.getValue());
				List<PaymentGatewayDTO> gatewayDtos = gatewayManage.queryPaymentGatewayList(gatewayDTO);
				if (CollectionUtils.isNotEmpty(gatewayDtos)) {
					gatewayDTO = gatewayDtos.get(0);
					gatewayDTO = gatewayManage.getGatewayWithParam(gatewayDTO.getId());
					paymentGatewayDTO = ObjectMapper.transferObject(gatewayDTO,PaymentGatewayDTO.class);
				}
			} catch (Exception e) {
				logger.error("查询补偿策略异常:" + paymentGatewayDTO);
			}
		}

		return paymentGatewayDTO;
	}
	
	@Override
	public void f2fPayNotify(String gatewayCode,  PayResultOutDTO payResult) throws Exception{
		// An unknown gateway throws PayException before anything is saved. A non-numeric code
		// makes Integer.valueOf throw.
		PayGateway channelGateway = ChannelEnum.getChannelGateway(gatewayCode);
		if (channelGateway == null) {
			logger.error("opayNotify 找不到对应的渠道" + gatewayCode);
			throw new PayException(ExceptionCode.PAYMENT_METHOD_NOT_EXIST.toString());
		}
		// 写支付同步结果表
		PayReturnPO payReturn = new PayReturnPO();
		payReturn.setId(DBAspect.getUUID());
		Integer gatewayCodeInt = Integer.valueOf(gatewayCode);
		payReturn.setPaymentGateway(gatewayCodeInt);
		// 防止出现content为null的情况
		if(payResult.getContent() == null){
			payReturn.setContent("");
		}else{
			payReturn.setContent(payResult.getContent());
		}
		payReturn.setCreateTime(new Date());
		payReturn.setOpayOrderCode(payResult.getOPayOrderCode());
		// SUCCESS and FAIL map to their VALIDATE_SUCCESS_PAY states, and anything else stays
		// PAY_WAIT. Since the row is never INIT, payNotifyDeal skips the signature check.
		int payReturnStatus = LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS_PAY_WAIT;
		// 按支付结果设置处理状态
		int payStatus = payResult.getPayStatus();
		if(payStatus == LocalPayConst.PayStatus.SUCCESS){
			payReturnStatus = LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS_PAY_SUCCESS;
		}else if(payStatus == LocalPayConst.PayStatus.FAIL){
			payReturnStatus = LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS_PAY_FAIL;
		}
		payReturn.setStatus(payReturnStatus);
		payReturn.setTransactionNo(payResult.getThirdPayOrderCode());
		payReturn.setNotifyType(LocalPayConst.NotifyType.PAY);
		payReturn.setDeleteIs((byte)0);
		// The row is saved before processing. Errors from payNotifyDeal are only logged, so
		// createPay still returns its response map.
		payReturnManage.savePayNotifyWithTx(payReturn);
		logger.info("savePayReturn : " + JSON.toJSONString(payReturn));

		try {
			payNotifyDeal(payReturn);
		} catch (Exception e) {
			logger.error("opayNotify" + e.getMessage(),e);
		}
	}

	/*
	 *加入redis单
	 */
	private void addPayOrderToZset(String payOrderCode, Date payTime) {
			// The score is the pay time plus PAY_TIME_LIMIT seconds in epoch milliseconds, and the
			// member is the pay order code.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(payTime);
			calendar.add(Calendar.SECOND,PAY_TIME_LIMIT);
			long secondlater = calendar.getTimeInMillis();
			cacheProxy.zADD(PAY_ORDER_SET_KEY, Double.valueOf(secondlater), payOrderCode);
			logger.info("redis订单延时队列新增支付订单,payOrderCode:" + payOrderCode);
	}

	@Override
	public void combinePayNotify(Integer payGateway, HttpServletRequest request) throws Exception {
		// Decryption also checks the signature and throws 150034 on a mismatch, so a bad
		// notification is never saved.
		String resourceData = decryptionNotification(request);
		CombineNoticeResponse combineNoticeResponse = JSONObject.parseObject(resourceData, CombineNoticeResponse.class);
		PayReturnPO payReturn = savePayReturnPO(payGateway, resourceData, combineNoticeResponse);
		dealCombineNotify(combineNoticeResponse,payReturn);
	}

	@Override
	public void dealCombinePayNotify(PayReturnPO payReturn) throws Exception {
		// Processes a stored combined notification again. Its content is the already decrypted
		// resource, so it is parsed directly.
		String content = payReturn.getContent();
		CombineNoticeResponse combineNoticeResponse = JSONObject.parseObject(content, CombineNoticeResponse.class);
		dealCombineNotify(combineNoticeResponse,payReturn);
	}

	private PayReturnPO savePayReturnPO(Integer payGateway, String resourceData, CombineNoticeResponse combineNoticeResponse) {
		List<SubOrder> subOrders = combineNoticeResponse.getSubOrders();
		// Sub-order amounts are summed and the decimal point is moved two places left. For
		// example, 1050 + 250 = 1300 gives 13.00. An empty sub-order list makes get(0) throw.
		BigDecimal money = subOrders.stream().map(p->p.getAmount().getTotalAmount()).reduce(BigDecimal.ZERO,BigDecimal::add).movePointLeft(2);
		SubOrder subOrder = subOrders.get(0);
		PayReturnPO payReturn = new PayReturnPO();
		payReturn.setId(DBAspect.getUUID());
		payReturn.setPaymentGateway(payGateway);
		payReturn.setContent(resourceData);
		payReturn.setCreateTime(new Date());
		// The combined trade number is the opay order code. The first sub-order supplies the
		// transaction id and trade state.
		payReturn.setOpayOrderCode(combineNoticeResponse.getCombineOutTradeNo());
		payReturn.setStatus(LocalPayConst.PayNotifyStatus.INIT);
		payReturn.setTransactionNo(subOrder.getTransactionId());
		payReturn.setMoney(money);
		payReturn.setPaymentType(ConstantPay.COMBINE);
		payReturn.setNotifyStatus(subOrder.getTradeState());
		payReturn.setNotifyType(LocalPayConst.NotifyType.PAY);
		payReturn.setDeleteIs((byte) 0);
		String namespace = OccPropertiesLoaderUtils.getNamespace();
		payReturn.setEnv(namespace);
		payReturnManage.savePayNotifyWithTx(payReturn);
		return payReturn;
	}

	private String decryptionNotification(HttpServletRequest request) throws Exception {
		// Reads the four notification headers, then joins the body lines with no separators
		// between them.
		String timestamp = request.getHeader("Wechatpay-Timestamp");
		String nonce = request.getHeader("Wechatpay-Nonce");
		String signature = request.getHeader("Wechatpay-Signature");
		String serial = request.getHeader("Wechatpay-Serial");
		// 获取请求体
		ServletInputStream inputStream = request.getInputStream();
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

		String s;
		while ((s = bufferedReader.readLine()) != null) {
			stringBuilder.append(s);
		}
		String jsonString = stringBuilder.toString();

		System.out.println("请求体" + jsonString);
		String apiV3Key = wxInboundConfiguration.getApiV3Key();
		// 转换成HashMap
		Map requestMap = (Map) JSON.parse(jsonString);
		//取出data里的resource数据
		String resource = String.valueOf(requestMap.get("resource"));
		Map resourceMap = (Map) JSON.parse(resource);
		//获取associated_data和nonce
		String associated_data = String.valueOf(resourceMap.get("associated_data"));
		String decryptNonce = String.valueOf(resourceMap.get("nonce"));

		logger.info("支付返回:" + jsonString);
		logger.info("serial:" + serial);
		logger.info("signature:" + signature);

		// 加密后的密文 和 相关参数 准备解析密文
		String ciphertext = String.valueOf(resourceMap.get("ciphertext"));

		// 拼接验签串
		String verifySignature = timestamp + "\n" + nonce + "\n" + jsonString + "\n";
		logger.error("verifySignature" + verifySignature);


		// Each call registers the merchant's key, serial number and API v3 key with the
		// certificate manager, then takes that merchant's verifier.
		PrivateKey merchantPrivateKey = PemUtil.loadPrivateKey(wxInboundConfiguration.getPrivateKey());
		// 初始化 CertificatesManager
		CertificatesManager certificatesManager = CertificatesManager.getInstance();
		// 向证书管理器增加 商户
		certificatesManager.putMerchant(wxInboundConfiguration.getMerchantId(), new WechatPay2Credentials(wxInboundConfiguration.getMerchantId(),
				new PrivateKeySigner(wxInboundConfiguration.getSerialNumber(), merchantPrivateKey)), apiV3Key.getBytes(StandardCharsets.UTF_8));
		// 获得验证证书的对象
		Verifier verifier = certificatesManager.getVerifier(wxInboundConfiguration.getMerchantId());
		boolean verify = verifier.verify(serial, verifySignature.getBytes(StandardCharsets.UTF_8), signature);
		if (!verify) {
			logger.error("验签失败");
			throw OdyExceptionFactory.businessException("150034");
		}
		// The API v3 key, associated data and nonce decrypt the ciphertext into the resource JSON.
		AesUtil aesUtil = new AesUtil(apiV3Key.getBytes());
		return aesUtil.decryptToString(associated_data.getBytes(), decryptNonce.getBytes(), ciphertext);
	}

	private void dealCombineNotify(CombineNoticeResponse combineNoticeResponse, PayReturnPO payReturn) throws Exception {
		List<SubOrder> subOrders = combineNoticeResponse.getSubOrders();
		SubOrder subOrder = subOrders.get(0);
		try {
			// Only the first sub-order's trade state is checked, matched as "SUCCESS" in any
			// letter case. Any other state marks the row VALIDATE_SUCCESS_PAY_FAIL without
			// touching the details.
			if ("SUCCESS".equalsIgnoreCase(subOrder.getTradeState())) {
				// The details are updated only from INIT, so a rerun skips straight to the
				// downstream notification.
				if( payReturn.getStatus()==LocalPayConst.PayNotifyStatus.INIT){
					updatePayRechargeDetailStatus(combineNoticeResponse, subOrders, subOrder);
					payReturn.setStatus(LocalPayConst.PayNotifyStatus.UPDATE_PAY_RECORD_SUCCESS);
				}
				// NOTIFY_THIRD_SYSTEM_FAIL is accepted too, so a rerun retries only the
				// notification.
				if (payReturn.getStatus() == LocalPayConst.PayNotifyStatus.UPDATE_PAY_RECORD_SUCCESS || payReturn.getStatus() == LocalPayConst.PayNotifyStatus.NOTIFY_THIRD_SYSTEM_FAIL) {
					boolean notified = notifyOtherSystem(payReturn.getOpayOrderCode(),payReturn.getContent());
					if (!notified) {
						logger.error("通知订单失败！");
						payReturn.setStatus(LocalPayConst.PayNotifyStatus.NOTIFY_THIRD_SYSTEM_FAIL);
					} else {
						payReturn.setStatus(LocalPayConst.PayNotifyStatus.SUCCESS);
					}
				}
			}else{
				payReturn.setStatus(LocalPayConst.PayNotifyStatus.VALIDATE_SUCCESS_PAY_FAIL);
			}
		} catch (Exception e) {
			logger.error("支付回调失败" + e.getMessage());
			throw e;
		} finally {
			payReturnManage.updatePayNotifyWithTx(payReturn);
		}
	}

	/**
	 * 更新支付单的状态
	 * @param combineNoticeResponse
	 * @param subOrders
	 * @param subOrder
	 */
	private void updatePayRechargeDetailStatus(CombineNoticeResponse combineNoticeResponse, List<SubOrder> subOrders, SubOrder subOrder) {
		// One PO per sub-order is keyed by its out trade number, and one parent PO is keyed by the
		// combined trade number. The parent takes the first sub-order's transaction id. All are
		// marked SUCCESS with the current time, so two sub-orders update three rows.
		PayRechargeDetailPO payRechargeDetailPO = new PayRechargeDetailPO();
		payRechargeDetailPO.setNo(subOrder.getTransactionId());
		payRechargeDetailPO.setOrderCodeInner(combineNoticeResponse.getCombineOutTradeNo());
		payRechargeDetailPO.setPayStatus(LocalPayConst.PayStatus.SUCCESS);
		payRechargeDetailPO.setRechargeTime(new Date());
		List<PayRechargeDetailPO> payRechargeDetailList = subOrders.stream().map(p -> {
			PayRechargeDetailPO subOrderPay = new PayRechargeDetailPO();
			subOrderPay.setNo(p.getTransactionId());
			subOrderPay.setOrderCodeInner(p.getOutTradeNo());
			subOrderPay.setPayStatus(LocalPayConst.PayStatus.SUCCESS);
			subOrderPay.setRechargeTime(new Date());
			return subOrderPay;
		}).collect(Collectors.toList());
		payRechargeDetailList.add(payRechargeDetailPO);
		payRechargeDetailPOMapper.updatePayStatusBatch(payRechargeDetailList);
	}

}
