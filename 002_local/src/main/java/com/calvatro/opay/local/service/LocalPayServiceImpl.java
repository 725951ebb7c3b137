/*
 * Applies for payments and refunds on a remote payment service and polls their results, using JSON
 * posts over HTTP that are signed with OpenAPIUtil. payApply checks its input, looks up the first
 * matching POS gateway, then builds, signs and posts a create-pay request, and hands the reply to
 * parsePayResult. refundApply follows the same path through createRefund and parseRefundResult.
 * When the first reply is undecided, the parse methods call a loop-query method once; it sleeps
 * and re-queries until stopQuery sees a final status or the retry count runs out. Every request
 * shares the base URL, app id and secret fixed at construction through getService, and payApply
 * and refundApply catch exceptions and report them as return code -1.
 */
package com.calvatro.opay.local.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.local.business.util.HttpUtils;
import com.calvatro.opay.local.business.util.NumberUtils;
import com.calvatro.opay.local.business.util.OPayUtils;
import com.calvatro.opay.local.business.util.OpenAPIUtil;
import com.calvatro.opay.local.business.util.PayStringUtils;
import com.calvatro.opay.local.model.LocalPayConfig;
import com.calvatro.opay.local.model.LocalPayConst.PayStatus;
import com.calvatro.opay.local.model.LocalPayConst.RefundStatus;
import com.calvatro.opay.local.model.LocalPayConst.TerminalType;
import com.calvatro.opay.local.model.client.PayOrderDTO;
import com.calvatro.opay.local.model.client.RefundOrderDTO;
import com.calvatro.opay.local.model.opay.CreatePayDTO;
import com.calvatro.opay.local.model.opay.InputDTO;
import com.calvatro.opay.local.model.opay.OpenAPIInputDTO;
import com.calvatro.opay.local.model.opay.OutputDTO;
import com.calvatro.opay.local.model.opay.PayOrderOutDTO;
import com.calvatro.opay.local.model.opay.PayRefundDetailDTO;
import com.calvatro.opay.local.model.opay.PayRefundOutDTO;
import com.calvatro.opay.local.model.opay.PayResult;
import com.calvatro.opay.local.model.opay.PayResultInDTO;
import com.calvatro.opay.local.model.opay.PaymentGatewayDTO;
import com.calvatro.opay.local.model.opay.RefundResultInDTO;
import com.calvatro.page.PageResult;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LocalPayServiceImpl implements LocalPayService {
    private static final Log logger = LogFactory.getLog(LocalPayServiceImpl.class);

    /**
     * Base address that is joined to each endpoint path below by plain concatenation, so a
     * trailing slash here gives a double slash; it is set once by the constructor.
     */
    private String opayUrl;

    /**
     * appSecret and appId are only ever passed together to OpenAPIUtil.sign, once for each request
     * built in this class.
     */
    private String appSecret;

    private String appId;

    private final String URL_PAY_APPLY = "/opay-web/payCore/createPay.do";

    private final String URL_QUERY_ORDER = "/opay-web/payCore/getPayOrderResult.do";

    private final String URL_QUERY_GATEWAY = "/opay-web/payConfig/queryPaymentGatewayList.do";

    /**
     * Refund application posts under a different web context from the other four calls, while
     * polling for the refund result still uses the pay-core path.
     */
    private final String URL_REFUND_APPLY = "/back-finance-web/open-api/refund/payRefund.do";

    private final String URL_QUERY_REFUND_RESULT = "/opay-web/payCore/getRefundResult.do";

    /**
     * Private, so instances come only from getService, which passes its arguments in this same
     * order.
     */
    private LocalPayServiceImpl(String opayUrl, String appId, String appSecret) {
        this.opayUrl = opayUrl;
        this.appSecret = appSecret;
        this.appId = appId;
    }

    @Override
    public PayOrderDTO payApply(PayOrderDTO payOrderDTO) {
        String url = opayUrl + URL_PAY_APPLY;
        PayOrderDTO resultDTO = new PayOrderDTO();
        // The source order code is captured up front because parsePayResult needs it for polling,
        // and the ternary keeps this line from throwing when the DTO is null.
        String orderCode = payOrderDTO == null ? null : payOrderDTO.getSourceOrderCode();
        try{
            // Rejects a null DTO, an empty auth code, a missing gateway config or a non-positive
            // amount; for example 0.00 compares equal to zero and gets code -1. The gateway config
            // map is only checked for presence and is not read afterwards.
            if (payOrderDTO == null || PayStringUtils.isEmpty(payOrderDTO.getAuthCode())
                    || payOrderDTO.getGatewayConfig() == null
                    || payOrderDTO.getPayAmount() == null
                    || payOrderDTO.getPayAmount().compareTo(BigDecimal.ZERO) <= 0) {
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg("Pay Param is error.");
                return resultDTO;
            }

            // Company id goes out as null, so the gateway is matched by merchant id, channel code
            // and the POS terminal type; the first entry of the returned list is used.
            PaymentGatewayDTO paymentGateway = queryPaymentGateway(null,
                    payOrderDTO.getMerchantId(),
                    payOrderDTO.getChannelCode());
            if (paymentGateway == null) {
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg("没有配置支付网关");
                return resultDTO;
            }

            // The pay conversion does not sign its result, so signing happens here, before the
            // post.
            OpenAPIInputDTO inputDTO = this.convertToInputDTO(payOrderDTO, paymentGateway.getId());
            OpenAPIUtil.sign(inputDTO, appId, appSecret);

            PayResult payResult = this.createPay(url,inputDTO);
            // loop is true, so an undecided first reply triggers one polling round before the
            // final answer is built.
            resultDTO = parsePayResult(orderCode, payResult, true);
        }catch (Exception e){
            // Network errors, JSON errors and any other exception raised during gateway lookup,
            // posting or parsing end up here and give code -1 with the exception message appended.
            OdyExceptionFactory.log(e);
            resultDTO.setReturnCode("-1");
            resultDTO.setReturnMsg("收银系统支付异常 "+ e.getMessage());
            logger.error(payOrderDTO+e.getMessage(),e);
        }
        return resultDTO;
    }

    /**
     * Maps gateway pay status to a result: 1 means unknown, 2 success, 3 failure. With loop set,
     * status 1 triggers one round of polling and one re-parse with loop false, so recursion stops
     * at depth one. Status 1 after polling, or polling without any answer, gives "订单状态未知".
     */
    private PayOrderDTO parsePayResult(String orderCode, PayResult payResult, boolean loop) {
        PayOrderDTO resultDTO = new PayOrderDTO();
        if (payResult == null) {
            resultDTO.setReturnCode("-1");
            resultDTO.setReturnMsg("订单状态未知");
            return resultDTO;
        }
        int payStatus = payResult.getPayStatus();
        String payOrderCode = payResult.getOPayOrderCode();
        String errorMsg = payResult.getErrorMsg();
        switch(payStatus){
            // 状态未知，需轮询查询
            case PayStatus.WAIT:
                if(loop){
                    // Polls with the source order code and the gateway order code from the first
                    // reply. It then copies the inner order code, transaction number and status
                    // into a fresh PayResult so the same switch can judge them. errorMsg is not
                    // copied, so a failure found by polling reads just 支付失败!.
                    PayOrderOutDTO payOrderOutDTO = loopQueryPayOrderDetail(orderCode,payOrderCode);
                    PayResult polledResult = null;
                    if (payOrderOutDTO != null) {
                        polledResult = new PayResult();
                        polledResult.setOPayOrderCode(payOrderOutDTO.getOrderCodeInner());
                        polledResult.setThirdPayOrderCode(payOrderOutDTO.getTransNo());
                        polledResult.setPayStatus(payOrderOutDTO.getPayStatus());
                    }
                    resultDTO = parsePayResult(orderCode, polledResult, false);
                }else {
                    resultDTO.setReturnCode("-1");
                    resultDTO.setReturnMsg("订单状态未知");
                }
                break;
            // 支付成功
            case PayStatus.SUCCESS:
                // Only this branch returns code 0: the third-party number becomes the transaction
                // number and the gateway order number becomes the pay order code.
                resultDTO.setTransactionNo(payResult.getThirdPayOrderCode());
                resultDTO.setPayOrderCode(payResult.getOPayOrderCode());
                resultDTO.setReturnCode("0");
                resultDTO.setReturnMsg("支付成功: )");
                break;
            // 支付失败
            case PayStatus.FAIL:
                // Gateway error text is appended with no separator; for example an errorMsg of
                // timeout gives 支付失败!timeout.
                String msg = "支付失败!";
                if(errorMsg!= null){
                    msg +=  errorMsg;
                }
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg(msg);
                break;
            default:
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg("不支持的交易状态，交易返回异常!!!");
                break;
        }
        return resultDTO;
    }

    /**
     * Maps refund status the same way: 0 and 1 are undecided and polled once when loop is set, 2
     * success, 3 refund failed, 4 refund application failed. Polling without any answer leaves it
     * undecided.
     */
    private RefundOrderDTO parseRefundResult(String applyNo, PayRefundOutDTO refundResult, boolean loop) {
        RefundOrderDTO resultDTO = new RefundOrderDTO();
        if (refundResult == null) {
            resultDTO.setReturnCode("-1");
            resultDTO.setReturnMsg("订单状态未知");
            return resultDTO;
        }
        int resultStatus = refundResult.getResultStatus();
        switch(resultStatus){
            // 0、1：结果未定，需轮询查询
            case RefundStatus.APPLY_REFUND:
                if(loop){
                    PayRefundOutDTO refundOutDTO = loopQueryRefundResult(applyNo);
                    resultDTO = parseRefundResult(applyNo, refundOutDTO, false);
                }else {
                    resultDTO.setReturnCode("-1");
                    resultDTO.setReturnMsg("订单状态未知");
                }
                break;
            case RefundStatus.APPLY_SUCCESS:
                if(loop){
                    PayRefundOutDTO refundOutDTO = loopQueryRefundResult(applyNo);
                    resultDTO = parseRefundResult(applyNo, refundOutDTO, false);
                }else {
                    resultDTO.setReturnCode("-1");
                    resultDTO.setReturnMsg("订单状态未知");
                }
                break;
            // 退款成功
            case RefundStatus.REFUND_SUCCESS:
                // Both values are read from the nested detail object, so a success reply has to
                // include a PayRefundDetailDTO.
                resultDTO.setTransactionNo(refundResult.getPayRefundDetailDTO().getTransactionNo());
                resultDTO.setPayOrderCode(refundResult.getPayRefundDetailDTO().getOrderCodeInner());
                resultDTO.setReturnCode("0");
                resultDTO.setReturnMsg("退款成功: )");
                break;
            // 退款失败
            case RefundStatus.REFUND_FAIL:
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg("退款失败!!!");
                break;
            // 退款申请失败
            case RefundStatus.APPLY_FAIL:
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg("退款申请失败!!!");
                break;
            default:
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg("不支持的交易状态，交易返回异常!!!");
                break;
        }
        return resultDTO;
    }

    /**
     * A reply whose flag is false is a failed payment (status 3) with the reply's error message.
     * The anonymous TypeReference keeps the nested generic type so fastjson can build
     * OutputDTO<CreatePayDTO<PayResult>>.
     */
    private PayResult createPay(String url, OpenAPIInputDTO inputDTO) throws IOException {
        PayResult retObj = null;
        // HttpUtils.doPost receives the signed OpenAPIInputDTO and returns the raw body as a
        // string; IOException goes up to payApply's catch.
        String resJson = HttpUtils.doPost(url, inputDTO);
        OutputDTO<CreatePayDTO<PayResult>> resObj = JSON.parseObject(resJson, new TypeReference<OutputDTO<CreatePayDTO<PayResult>>>() {
        });
        if (resObj.isFlag()) {
            // On success the PayResult sits two levels down, first under data and then under
            // returnObj.
            retObj = resObj.getData().getReturnObj();
        } else {
            retObj = new PayResult();
            retObj.setPayStatus(PayStatus.FAIL);
            retObj.setErrorMsg(resObj.getErrorMessage());
        }
        return retObj;

    }

    /**
     * The refund reply is a flat OutputDTO<PayRefundOutDTO>, unlike the nested pay reply. A reply
     * whose flag is false is a failed refund application (status 4).
     */
    private PayRefundOutDTO createRefund(String url, OpenAPIInputDTO inputDTO) throws IOException {
        PayRefundOutDTO retObj = null;
        String resJson = HttpUtils.doPost(url, inputDTO);
        OutputDTO<PayRefundOutDTO> resObj = JSON.parseObject(resJson, new TypeReference<OutputDTO<PayRefundOutDTO>>() {
        });
        if (resObj.isFlag()) {
            retObj = resObj.getData();
        } else {
            retObj = new PayRefundOutDTO();
            retObj.setResultStatus(RefundStatus.APPLY_FAIL);
            retObj.setReusltMsg(resObj.getErrorMessage());
        }
        return retObj;

    }

    /**
     * Builds the create-pay request. CreatePayDTO carries the source order code, the gateway id as
     * payConfigId, the amount in BigDecimal string form (12.50 stays "12.50"), the auth code and
     * the store, operator, device and merchant details. It is wrapped in an InputDTO with the
     * merchant id and serialized to JSON in the outer DTO's data field, and the result is returned
     * unsigned.
     */
    private OpenAPIInputDTO convertToInputDTO(PayOrderDTO payOrder, long gatewayId) throws IOException {
        OpenAPIInputDTO openApiInputDto = new OpenAPIInputDTO();
        InputDTO<CreatePayDTO> inputDTO = new InputDTO<>();
        CreatePayDTO payOrderDTO = new CreatePayDTO();
        payOrderDTO.setOrderCode(payOrder.getSourceOrderCode());
        payOrderDTO.setPayConfigId(gatewayId);
        payOrderDTO.setMoney(payOrder.getPayAmount().toString());
        payOrderDTO.setAuthCode(payOrder.getAuthCode());
        payOrderDTO.setStoreCode(payOrder.getStoreId());
        payOrderDTO.setStoreName(payOrder.getStoreName());
        payOrderDTO.setOperatorCode(payOrder.getOperatorId());
        payOrderDTO.setDeviceNo(payOrder.getDeviceId());
        payOrderDTO.setMerchantId(payOrder.getMerchantId());

        inputDTO.setMerchantId(payOrder.getMerchantId());
        inputDTO.setData(payOrderDTO);

        openApiInputDto.setData(JSON.toJSONString(inputDTO));
        return openApiInputDto;
    }

    /**
     * Returns null when the gateway list is null or empty, or the reply carries none. The raw
     * response is logged before parsing.
     */
    private PaymentGatewayDTO queryPaymentGateway(Long companyId, Long merchantId, String channelCode) throws IOException {
        String url = opayUrl + URL_QUERY_GATEWAY;
        PaymentGatewayDTO ret = null;
        OpenAPIInputDTO openApiInputDto = new OpenAPIInputDTO();
        InputDTO<PaymentGatewayDTO> inputDTO = new InputDTO<PaymentGatewayDTO>();
        PaymentGatewayDTO reqObj = new PaymentGatewayDTO();
        reqObj.setCompanyId(companyId);
        reqObj.setMerchantId(merchantId);
        // This lookup always asks for the POS terminal type.
        reqObj.setTerminalType(TerminalType.POS);
        reqObj.setChannelCode(channelCode);
        inputDTO.setData(reqObj);
        openApiInputDto.setData(JSON.toJSONString(inputDTO));
        OpenAPIUtil.sign(openApiInputDto, appId, appSecret);
        String resStr = HttpUtils.doPost(url, openApiInputDto);
        logger.info("queryPaymentGateway >> res:" + resStr);

        OutputDTO<PageResult<PaymentGatewayDTO>> resObj = JSON.parseObject(resStr, new TypeReference<OutputDTO<PageResult<PaymentGatewayDTO>>>() {
        });
        // A reply with no data gives no list, and so does a flag-false reply that carries no data;
        // both lead to null and to payApply's 没有配置支付网关 message.
        List<PaymentGatewayDTO> list = resObj.getData() == null ? null : resObj.getData().getListObj();
        if (list != null && !list.isEmpty()) {
            ret = list.get(0);
        }
        return ret;
    }

    /**
     * Builds and signs the refund request: the gateway pay order code goes to orderCodeInner, the
     * source order code to orderCode, and amount and reason are passed as given. Company id comes
     * from SystemContext for the current call and merchant id from the DTO.
     */
    private OpenAPIInputDTO convertToInputDTO(RefundOrderDTO refundOrder) throws IOException {
        OpenAPIInputDTO openApiInputDto = new OpenAPIInputDTO();
        InputDTO<PayRefundDetailDTO> inputDTO = new InputDTO<>();
        PayRefundDetailDTO refundOrderDTO = new PayRefundDetailDTO();
        refundOrderDTO.setOrderCodeInner(refundOrder.getPayOrderCode());
        refundOrderDTO.setRefundApplyNo(refundOrder.getRefundApplyNo());
        refundOrderDTO.setRefundMoney(refundOrder.getRefundAmount());
        refundOrderDTO.setRefundDesc(refundOrder.getRefundReason());
        refundOrderDTO.setOrderCode(refundOrder.getSourceOrderCode());

        inputDTO.setCompanyId(SystemContext.getCompanyId());
        inputDTO.setMerchantId(refundOrder.getMerchantId());
        inputDTO.setData(refundOrderDTO);

        openApiInputDto.setData(JSON.toJSONString(inputDTO));
        OpenAPIUtil.sign(openApiInputDto, appId, appSecret);
        return openApiInputDto;
    }

    /**
     * Sleeps before every attempt, the first one included, so even an immediate result costs one
     * interval. Trace: attempt 1 gives status 1, attempt 2 throws, attempt 3 gives status 2, so
     * attempt 3's detail is returned. If no final status arrives, the latest undecided answer is
     * returned, or null if no attempt answered.
     */
    @Override
    public PayOrderOutDTO loopQueryPayOrderDetail(String orderCode, String payOrderCode) {
        PayOrderOutDTO retObj = null;
        for (int i = 0; i < LocalPayConfig.QUERY_RETRY_COUNT; i++) {
            OPayUtils.sleep(LocalPayConfig.QUERY_RETRY_SLEEP_VAL);
            PayOrderOutDTO detail = null;
            try {
                detail = queryPayOrderDetail(orderCode, payOrderCode);
            } catch (Exception e) {
                // The error is logged and swallowed so one failed query does not end polling, and
                // a failed attempt leaves any earlier answer in retObj.
                OdyExceptionFactory.log(e);
            }
            if (detail != null) {
                if (stopQuery(detail)) {
                    return detail;
                } else {
                    retObj = detail;
                }
            }
        }
        return retObj;
    }

    /**
     * Same polling shape as the pay loop, keyed by refund apply number and stopped by the refund
     * overload of stopQuery. Being protected, it can be overridden by a subclass, and so can both
     * stopQuery overloads.
     */
    protected PayRefundOutDTO loopQueryRefundResult(String applyNo) {
        PayRefundOutDTO retObj = null;
        for (int i = 0; i < LocalPayConfig.QUERY_RETRY_COUNT; i++) {
            OPayUtils.sleep(LocalPayConfig.QUERY_RETRY_SLEEP_VAL);
            PayRefundOutDTO detail = null;
            try {
                detail = queryRefundResult(applyNo);
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
            }
            if (detail != null) {
                if (stopQuery(detail)) {
                    return detail;
                } else {
                    retObj = detail;
                }
            }
        }
        return retObj;
    }

    /**
     * Pay polling stops only on success or failure; an unknown status or any other value keeps it
     * going until the retry count runs out.
     */
    protected boolean stopQuery(PayOrderOutDTO detail) {
        int payStatus = detail.getPayStatus();
        // 2：成功，3：失败
        if (PayStatus.SUCCESS == payStatus || PayStatus.FAIL == payStatus) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Refund statuses 0 and 1 keep polling, and so does any status outside these three.
     */
    protected boolean stopQuery(PayRefundOutDTO result) {
        int resultStatus = result.getResultStatus();
        // 3：退款失败，2：退款成功，4：退款申请失败
        if (RefundStatus.REFUND_FAIL == resultStatus ||
                RefundStatus.REFUND_SUCCESS == resultStatus ||
                RefundStatus.APPLY_FAIL == resultStatus) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Queries one pay order by source order code and gateway order code; a reply whose flag is
     * false gives null, which the loop treats the same as no answer.
     */
    private PayOrderOutDTO queryPayOrderDetail(String orderCode, String payOrderNo) throws IOException {
        PayOrderOutDTO retObj = null;
        String url = opayUrl + URL_QUERY_ORDER;
        OpenAPIInputDTO openApiInputDto = new OpenAPIInputDTO();
        InputDTO<PayResultInDTO> inputDTO = new InputDTO<PayResultInDTO>();
        PayResultInDTO data = new PayResultInDTO();
        data.setOrderCode(orderCode);
        data.setOpayOrderCode(payOrderNo);
        inputDTO.setData(data);
        openApiInputDto.setData(JSON.toJSONString(inputDTO));
        OpenAPIUtil.sign(openApiInputDto, appId, appSecret);
        String resJson = HttpUtils.doPost(url, openApiInputDto);
        OutputDTO<PayOrderOutDTO> resObj = JSON.parseObject(resJson, new TypeReference<OutputDTO<PayOrderOutDTO>>() {
        });
        if (resObj.isFlag()) {
            retObj = resObj.getData();
        }
        return retObj;
    }

    /**
     * Queries refund progress by apply number alone; a reply whose flag is false gives null.
     */
    private PayRefundOutDTO queryRefundResult(String applyNo) throws IOException {
        PayRefundOutDTO retObj = null;
        String url = opayUrl + URL_QUERY_REFUND_RESULT;
        OpenAPIInputDTO openApiInputDto = new OpenAPIInputDTO();
        InputDTO<RefundResultInDTO> inputDTO = new InputDTO<>();
        RefundResultInDTO data = new RefundResultInDTO();
        data.setRefundApplyNo(applyNo);
        inputDTO.setData(data);
        openApiInputDto.setData(JSON.toJSONString(inputDTO));
        OpenAPIUtil.sign(openApiInputDto, appId, appSecret);
        String resJson = HttpUtils.doPost(url, openApiInputDto);
        OutputDTO<PayRefundOutDTO> resObj = JSON.parseObject(resJson, new TypeReference<OutputDTO<PayRefundOutDTO>>() {
        });
        if (resObj.isFlag()) {
            retObj = resObj.getData();
        }
        return retObj;
    }

    @Override
    public Object payQuery(PayOrderDTO payOrderDTO, Map<String, Object> gatewayConfig) {
        return null;
    }

    @Override
    public Object refundQuery(RefundOrderDTO refundOrderDTO, Map<String, Object> gatewayConfig) {
        return null;
    }

    /**
     * Each call builds a new, independent instance holding the given URL and credentials.
     */
    public static LocalPayService getService(String opayUrl, String appId, String appSecret){
        return new LocalPayServiceImpl(opayUrl,appId,appSecret);
    }

    @Override
    public RefundOrderDTO refundApply(RefundOrderDTO refundOrderDTO) {
        String url = opayUrl + URL_REFUND_APPLY;
        RefundOrderDTO resultDTO = new RefundOrderDTO();
        try {
            // Requires a pay order code, an apply number, and pay and refund amounts above zero;
            // the refund amount is not compared with the pay amount here.
            if (refundOrderDTO == null
                    || PayStringUtils.isEmpty(refundOrderDTO.getPayOrderCode())
                    || refundOrderDTO.getRefundApplyNo() == null
                    || refundOrderDTO.getPayAmount() == null
                    || refundOrderDTO.getPayAmount().compareTo(BigDecimal.ZERO) <= 0
                    || refundOrderDTO.getRefundAmount() == null
                    || refundOrderDTO.getRefundAmount().compareTo(BigDecimal.ZERO) <= 0) {
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg("Pay Param is error.");
                return resultDTO;
            }

            // PayAmount and RefundAmount go through the two-decimal check.
            if(!NumberUtils.isTwoDecimal(refundOrderDTO.getPayAmount())){
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg("PayAmount must be Two decimal.");
                return resultDTO;
            }
            if(!NumberUtils.isTwoDecimal(refundOrderDTO.getRefundAmount())){
                resultDTO.setReturnCode("-1");
                resultDTO.setReturnMsg("RefundAmount must be Two decimal.");
                return resultDTO;
            }

            OpenAPIInputDTO inputDTO = this.convertToInputDTO(refundOrderDTO);
            OpenAPIUtil.sign(inputDTO, appId, appSecret);

            // createRefund turns a false flag into status 4, which parseRefundResult reports at
            // once without polling.
            PayRefundOutDTO payResult = this.createRefund(url, inputDTO);
            resultDTO = parseRefundResult(refundOrderDTO.getRefundApplyNo(), payResult, true);
            // Every non-zero outcome (undecided, refund failed or application failed) is replaced
            // by code -2 and one generic message; for example status 3 first becomes -1 退款失败!!!
            // and then -2. Callers can therefore tell result failures (-2) from validation or
            // exception failures (-1).
            if(!"0".equals(resultDTO.getReturnCode())){
                resultDTO.setReturnCode("-2");
                resultDTO.setReturnMsg("收银系统退款异常(-2)");
            }
        }catch (Exception e){
            // Validation failures return before reaching here; an exception from conversion,
            // signing, posting or parsing gives -1 with its message and skips the -2 rewrite.
            OdyExceptionFactory.log(e);
            resultDTO.setReturnCode("-1");
            resultDTO.setReturnMsg("收银系统退款异常 "+ e.getMessage());
            logger.error(refundOrderDTO+e.getMessage(),e);
        }
        return resultDTO;
    }
}
