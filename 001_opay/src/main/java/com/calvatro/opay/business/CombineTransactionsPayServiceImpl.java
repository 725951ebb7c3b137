/*
 * Creates a combined payment for a parent order split into sub-orders. First it resolves a gateway
 * config for each sub-order's config id, reading a shared cache and falling back to GatewayManage.
 * Then it builds one parent pay record and one record per sub-order, and stores them all with one
 * batch insert. Finally it fills a PayOrderDTO and hands it to the PayGateway picked by the
 * gateway code of the first config in the map. Configs must be loaded before records are built,
 * and records are written before the gateway is called, so a config failure writes nothing.
 */
package com.calvatro.opay.business;

import com.alibaba.fastjson.JSON;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.config.CommonConfig;
import com.calvatro.opay.business.manage.config.GatewayManage;
import com.calvatro.opay.business.mapper.PayRechargeDetailPOMapper;
import com.calvatro.opay.business.utils.DBAspect;
import com.calvatro.opay.gateway.GatewayEnum;
import com.calvatro.opay.gateway.PayGateway;
import com.calvatro.opay.gateway.tools.local.model.LocalPayConst;
import com.calvatro.opay.model.dto.config.PaymentGatewayDTO;
import com.calvatro.opay.model.dto.gateway.PayOrderDTO;
import com.calvatro.opay.model.po.PayRechargeDetailPO;
import com.calvatro.pay.model.constant.ConstantPay;
import com.calvatro.project.support.generalcache.GeneralCacheBuilder;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.opay.request.CombineTransactionsCreatePayRequest;
import ody.soa.opay.request.CombineTransactionsOrderDTO;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CombineTransactionsPayServiceImpl implements CombineTransactionsPayService {

    /**
     * Static, so every instance shares it; it stores each config as JSON under the hash key
     * "pay_channel_hash", with the config id as the field.
     */
    private static final GeneralCacheBuilder generalCache = GeneralCacheBuilder.newBuilder();

    @Resource
    private GatewayManage gatewayManage;
    @Resource
    private CommonConfig commonConfig;
    @Autowired
    private PayRechargeDetailPOMapper payRechargeDetailPoMapper;

    @Override
    public Object createCombineTransactionsPay(CombineTransactionsCreatePayRequest data) throws Exception {
        // Ids keep sub-order order and may repeat; repeated ids collapse to a single map entry in
        // getGatewayConfigMap.
        List<Long> gatewayConfigIdList = data.getSubOrderList().stream().map(CombineTransactionsOrderDTO::getGatewayConfigId).collect(Collectors.toList());
        //获取支付网关相关配置
        Map<Long, PaymentGatewayDTO> paymentGatewayMap = this.getGatewayConfigMap(gatewayConfigIdList);
        //创建并保存支付单
        List<PayRechargeDetailPO> payRechargeDetailList=this.createPayRechargeDetail(paymentGatewayMap,data);
        
        // Same choice as in createPayRechargeDetail: the map's first value supplies the gateway
        // code that selects the PayGateway.
        PaymentGatewayDTO gatewayDTO = paymentGatewayMap.values().stream().findFirst().get();
    	// 创建支付参数
        PayOrderDTO payOrderDTO = new PayOrderDTO();
		Map<String, Object> expandMap = data.getExpandMap();
        // openId and spOpenId are copied only when the expand map holds the key; each value is
        // turned into a String with toString.
        if (expandMap.containsKey("openId")) {
			payOrderDTO.setOpenId(expandMap.get("openId").toString());
		}
		if (expandMap.containsKey("spOpenId")) {
			payOrderDTO.setSpOpenId(expandMap.get("spOpenId").toString());
		}
		// The list holds every sub-order record followed by the parent record, in the order
		// createPayRechargeDetail returns them.
		payOrderDTO.setOrderList(payRechargeDetailList);
        payOrderDTO.setWxCode(data.getWxCode());
        // The charged amount is the request's total, not a sum of the sub-order amounts.
        payOrderDTO.setPayAmount(data.getTotalAmount());
        payOrderDTO.setReturnUrl(data.getReturnUrl());

        // 获取支付通道实现,进行支付,并处理前端返回对象
        PayGateway payGateway = GatewayEnum.getPayGateway(gatewayDTO.getGatewayCode());
        // The whole config map is passed on, so the gateway can read the config behind each
        // sub-order's record.
        return payGateway.combinePay(payOrderDTO, paymentGatewayMap);
    }

    /**
     * 创建支付订单
     */
    private List<PayRechargeDetailPO> createPayRechargeDetail(Map<Long, PaymentGatewayDTO> paymentGatewayMap, CombineTransactionsCreatePayRequest data) throws Exception {
        // When the sub-order list is empty the map is empty, and get() throws
        // NoSuchElementException before anything is saved.
        PaymentGatewayDTO gatewayDTO = paymentGatewayMap.values().stream().findFirst().get();
        String envSuffix = "";
        // With env "dev" and tag "T", every inner order code takes the form "T" + uuid + "_dev"; a
        // blank env or tag adds nothing.
        if (commonConfig != null && StringUtils.isNotBlank(commonConfig.getEnv())) {
            envSuffix = "_" + commonConfig.getEnv();
        }
        String prefix = "";
        if (StringUtils.isNotBlank(gatewayDTO.getTag())) {
            prefix = gatewayDTO.getTag();
        }
        // The parent is built first because each child copies its batchNo and orderType.
        PayRechargeDetailPO payRechargeDetailPo = this.buildParentOrder(data, gatewayDTO, envSuffix, prefix);

        //子支付创建
        String finalPrefix = prefix;
        String finalEnvSuffix = envSuffix;
        List<PayRechargeDetailPO> orderList = data.getSubOrderList().stream().map(subOrder -> {
            PayRechargeDetailPO po = new PayRechargeDetailPO();
            po.setOrderCode(subOrder.getOrderCode());
            po.setParentOrderCode(data.getParenOrderCode());
            // Each child gets its own fresh UUID, so its inner code differs from the parent's and
            // from its siblings'.
            po.setOrderCodeInner(finalPrefix + DBAspect.getUUID() + finalEnvSuffix);
            po.setUserId(data.getUserId());
            po.setCompanyId(SystemContext.getCompanyId());
            // Looks up this sub-order's own config; its gateway code, merchant id and sale channel
            // feed the fields set below.
            PaymentGatewayDTO paymentGatewayDTO = paymentGatewayMap.get(subOrder.getGatewayConfigId());
            po.setMoney(subOrder.getMoney());
            po.setPaymentConfigId(subOrder.getGatewayConfigId());
            po.setPayStatus(LocalPayConst.PayStatus.WAIT);
            po.setBatchNo(payRechargeDetailPo.getBatchNo());
            po.setOrderType(payRechargeDetailPo.getOrderType());
            po.setCreateClientIp(data.getCreateClientIp());
            po.setCreateServerIp(data.getCreateServerIp());
            po.setPaymentType(ConstantPay.COMBINE);

            // A sub-order without a config id falls back to the id of the first config in the map.
            if (po.getPaymentConfigId() == null) {
                po.setPaymentConfigId(gatewayDTO.getId());
            }
            po.setPaymentGateway(Integer.valueOf(paymentGatewayDTO.getGatewayCode()));
            // The child's merchant id comes from the config's merchantId, while the parent's comes
            // from the spMchId entry of the gateway config.
            if (po.getMerchantId() == null) {
                po.setMerchantId(paymentGatewayDTO.getMerchantId());
            }
            if (po.getSaleChannelCode() == null) {
                po.setSaleChannelCode(paymentGatewayDTO.getSaleChannelCode());
            }
            String namespace = OccPropertiesLoaderUtils.getNamespace();
            // For a child, paid, change and receivable all equal the sub-order money; the parent
            // sets change to zero.
            po.setPaidAmt(subOrder.getMoney());
            po.setChangeAmt(subOrder.getMoney());
            po.setReceivableAmt(subOrder.getMoney());
            po.setEnv(namespace);
            return po;
        }).collect(Collectors.toList());

        // 父支付单与子支付单一起入库
        orderList.add(payRechargeDetailPo);
        payRechargeDetailPoMapper.insertBatch(orderList);

        return orderList;
    }

    /**
     * 创建父支付单
     */
    private PayRechargeDetailPO buildParentOrder(CombineTransactionsCreatePayRequest data, PaymentGatewayDTO gatewayDTO, String envSuffix, String prefix) throws Exception {
        PayRechargeDetailPO payRechargeDetailPo = new PayRechargeDetailPO();
        String namespace = OccPropertiesLoaderUtils.getNamespace();
        payRechargeDetailPo.setEnv(namespace);
        // Only the parent is given an explicit id in this class.
        payRechargeDetailPo.setId(DBAspect.getUUID());
        payRechargeDetailPo.setOrderCode(data.getParenOrderCode());
        payRechargeDetailPo.setOrderCodeInner(prefix + DBAspect.getUUID() + envSuffix);
        payRechargeDetailPo.setMoney(data.getTotalAmount());
        payRechargeDetailPo.setPaidAmt(data.getTotalAmount());
        payRechargeDetailPo.setChangeAmt(BigDecimal.ZERO);
        payRechargeDetailPo.setReceivableAmt(data.getTotalAmount());
        payRechargeDetailPo.setPaymentType(ConstantPay.COMBINE);
        payRechargeDetailPo.setPayStatus(LocalPayConst.PayStatus.WAIT);
        payRechargeDetailPo.setUserId(data.getUserId());
        // A fresh UUID string that every child copies, tying the parent and its sub-orders into
        // one batch.
        payRechargeDetailPo.setBatchNo(String.valueOf(DBAspect.getUUID()));
        payRechargeDetailPo.setCreateClientIp(data.getCreateClientIp());
        payRechargeDetailPo.setCreateServerIp(data.getCreateServerIp());
        payRechargeDetailPo.setPromotionAmount(BigDecimal.ZERO);
        payRechargeDetailPo.setCompanyId(SystemContext.getCompanyId());
        if (payRechargeDetailPo.getPaymentConfigId() == null) {
            payRechargeDetailPo.setPaymentConfigId(gatewayDTO.getId());
        }
        payRechargeDetailPo.setPaymentGateway(Integer.valueOf(gatewayDTO.getGatewayCode()));
        if (payRechargeDetailPo.getMerchantId() == null) {
            // spMchId must be in the gateway config and must be numeric; otherwise this line
            // throws and the parent is not built.
            Long spMchId = Long.parseLong(gatewayDTO.getGatewayConfig().get("spMchId").toString());
            payRechargeDetailPo.setMerchantId(spMchId);
        }
        if (payRechargeDetailPo.getSaleChannelCode() == null) {
            payRechargeDetailPo.setSaleChannelCode(gatewayDTO.getSaleChannelCode());
        }
        return payRechargeDetailPo;
    }

    /**
     * 获取支付相关配置
     */
    public Map<Long, PaymentGatewayDTO> getGatewayConfigMap(List<Long> gatewayConfigIdList) throws Exception {
        Map<Long, PaymentGatewayDTO> configMap = new HashMap<>();
        for (Long configId : gatewayConfigIdList) {
            // On a cache hit the JSON is parsed back into a DTO; on a miss the config is loaded
            // from GatewayManage and its JSON is written to the cache.
            Object cacheObj = generalCache.hGet("pay_channel_hash", configId);
            PaymentGatewayDTO paymentGatewayDTO = null;
            if (cacheObj == null) {
                paymentGatewayDTO = gatewayManage.getGatewayWithParam(configId);
                generalCache.hSet("pay_channel_hash", configId, JSON.toJSONString(paymentGatewayDTO));
            } else {
                paymentGatewayDTO = JSON.parseObject(cacheObj.toString(), PaymentGatewayDTO.class);
            }
            // A missing config raises business error "150032". This happens before any pay record
            // is built, so nothing is inserted.
            if (paymentGatewayDTO == null) {
                throw OdyExceptionFactory.businessException("150032", new Object[0]);
            }
            // A repeated id overwrites the same key, so the map has one entry per distinct config
            // id.
            configMap.put(configId,paymentGatewayDTO);
        }
        return configMap;

    }
}
