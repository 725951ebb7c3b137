/*
 * Holds the local payment gateway's shared codes as nested constant groups: strings for gateways,
 * payment methods, channels, receiving modes and terminals; ints for payment, refund,
 * notification, use, notify-type, transaction and business states; longs for source systems and
 * service-call timeouts. Values repeat across groups, so a code means something only together with
 * its group: PayStatus.SUCCESS is 2 while PayNotifyStatus.SUCCESS is 1, and NotifyType and
 * TransType both use 1 for pay and 2 for refund. Only TerminalType carries logic, a membership
 * check on terminal names.
 */
package com.calvatro.opay.gateway.tools.local.model;

public class LocalPayConst {

    /**
     * Class-level int of 1000 kept outside the nested groups, so it is referenced as
     * LocalPayConst.MAX_ITEM_PAGE.
     */
    public static final int MAX_ITEM_PAGE = 1000;

    /**
     * 支付网关代码
     *
     */
    public static interface GatewayCode {
        /** 支付宝PC扫码支付 */
        public static final String ALIPAY_PC = "1";
        /** 支付宝H5支付*/
        public static final String ALIPAY_H5 = "18";
        /** 支付宝app支付 */
        public static final String ALIPAY_APP = "11";
        /** 支付宝当面付（条码） */
        public static final String ALIPAY_F2F_B2C = "12";
        /** 微信 h5支付 */
        public static final String WXPAY_H5 = "9";
        /** 微信app支付 */
        public static final String WXPAY_APP = "8";
        /** 微信小程序支付 */
        public static final String WXPAY_MINIPROGRAM = "21";
        /** 微信当面付（条码） */
        public static final String WXPAY_F2F_B2C = "22";

        /** 银联B2C网关免密直连支付*/
        public static final String CHINAPAY_B2C = "6";
        /** 银联APP支付*/
        public static final String CHINAPAY_APP = "56";
        /** 银联WAP支付*/
        public static final String CHINAPAY_WAP = "57";
        /** 银联B2B 企业网银支付 */
        public static final String CHINAPAY_B2B = "51";
        /** 招商app支付 */
        public static final String CMBPAY_APP = "61";
        /** 建行APP支付*/
        public static final String CCBPAY_APP = "71";

        /** 汇惠卡支付 */
        public static final String HHYICARD = "101";

        /** 苹果APP支付 */
        public static final String APPLEPAY_APP = "111";

        // ========================== h5 相关 ==========================
        /** 翼支付H5支付*/
        public static final String BESTPAY_H5 = "121";
        /** 翼支付APP支付*/
        public static final String BESTPAY_APP = "122";
        /** 汇付天下H5微信支付*/
        public static final String SWIFTPASSPAY_H5 = "130";
    }

    /**
     * 支付方式
     *
     */
    public static interface MethodCode {
        /** 在线支付 */
        public static final String ONLINE_PAY = "1";
        /** 在线扫码支付 */
        public static final String ONLINE_SCAN_PAY = "101";
        /** 线下汇款 */
        public static final String OFFINE_PAY = "2";
        /** 货到付款 */
        public static final String OFFLINE_PAY_AFTER_RECEIVE = "7";
        /** 线下支付 */
        public static final String OFFLINE_PAY_CG = "105801";
        /** 钱包支付 */
        public static final String JKL_WALLET = "105201";

    }

    /**
     * 支付平台状态
     *
     */
    public static interface PayStatus {
        /** 等待支付 */
        public static final int WAIT = 1;
        /** 支付成功 */
        public static final int SUCCESS = 2;
        /** 支付失败 */
        public static final int FAIL = 3;
    }

    /**
     * 退款状态
     *
     */
    public static interface RefundStatus {
        /** 申请退款（等待） */
        public static final int APPLY_REFUND = 0;
        /** 申请成功（等待退款） */
        public static final int APPLY_SUCCESS = 1;
        /** 退款成功 */
        public static final int REFUND_SUCCESS = 2;
        /** 退款失败 */
        public static final int REFUND_FAIL = 3;
        /** 申请失败 */
        public static final int APPLY_FAIL = 4;
    }

    /**
     * Unlike PayStatus, where 1 means waiting, here 1 is the active value and 0 the inactive one,
     * so an int left at its default of 0 reads as NO_USE.
     */
    public static interface UseStatus {
        /** 正在使用 */
        public static final int IN_USE = 1;
        /** 未使用 */
        public static final int NO_USE = 0;
    }

    /**
     * Channel codes are lowercase words compared as exact strings, so a value such as "WxPay" does
     * not match WXPAY.
     */
    public static interface ChannelCode {
        /** 支付宝支付 */
        public static final String ALIPAY = "alipay";
        /** 微信支付 */
        public static final String WXPAY = "wxpay";
        /** 银联支付 */
        public static final String UNIONPAY = "unionpay";
        /** 建行支付 */
        public static final String CCBPAY = "ccbpay";
        /** 招商支付 **/
        public static final String CMBPAY = "cmbpay";
        /** 翼支付支付 **/
        public static final String BESTPAY = "bestpay";
        /** 苹果支付 **/
        public static final String APPLEPAY = "applepay";
        /** 汇付天下支付 **/
        public static final String SWIFTPASSPAY = "swiftpasspay";
        /** 汇惠卡支付 */
        public static final String HHYICARDPAY = "hhyicardpay";
    }

    /**
     * 支付通知状态
     *
     */
    public static interface PayNotifyStatus {
        /** 支付通知状态-初始化 */
        public static final int INIT = 0;
        /** 支付通知处理成功 */
        public static final int SUCCESS = 1;
        /** 验签失败 */
        public static final int VALIDATE_FAIL = 2;
        /** 验签成功 */
        public static final int VALIDATE_SUCCESS =3;
        /** 验签成功,支付等待 */
        public static final int VALIDATE_SUCCESS_PAY_WAIT = 4;
        /** 验签成功,支付成功 */
        public static final int VALIDATE_SUCCESS_PAY_SUCCESS = 5;
        /** 验签成功,支付失败 */
        public static final int VALIDATE_SUCCESS_PAY_FAIL = 6;
        /** 验签成功,更新支付数据失败 */
        public static final int UPDATE_PAY_RECORD_FAIL = 7;
        /** 验签成功,更新支付数据成功 */
        public static final int UPDATE_PAY_RECORD_SUCCESS = 8;
        /** 验签成功,更新支付数据成功,调用第三方服务失败 */
        public static final int NOTIFY_THIRD_SYSTEM_FAIL = 9;
    }

    /**
     * 通知类型
     *
     */
    public static interface NotifyType {
        /** 支付通知 */
        public static final int PAY = 1;
        /** 退款通知 */
        public static final int REFUND = 2;

    }

    /**
     * 交易类型
     *
     */
    public static interface TransType {
        /** 支付 */
        public static final int PAY = 1;
        /** 退款 */
        public static final int REFUND = 2;
    }

    /**
     * 对应MDM_SOURCE_SYSTEM表的编码
     *
     */
    public static interface SourceSystem {
        /**
         * Long literals, so these match long id fields without a cast; the values are 1 and 11,
         * not a running sequence.
         */
        public static final long ODY_ORDER = 1L;
        public static final long HH_YICARD = 11L;
    }

    /**
     * 账户收款方式
     *
     */
    public static interface ReceivablesMode {
        /**
         * 平台收款
         */
        public static final String PLATFORM_RECEIVE = "1";
        /**
         * 商家收款
         */
        public static final String MERCHANT_RECEIVE = "2";
    }

    /**
     * 调用soa服务超时时间
     *
     */
    public interface SoaConst {
        /**
         * Both timeouts are 3000 with no unit stated here, and each is its own constant, so
         * changing one leaves the other as it is.
         */
        public static final long TIME_OUT = 3000L;
        public static final long TIME_OUT_READ = 3000L;
    }

    /**
     *
     * 业务类型
     *
     * (目前支持订单支付、充值业务)
     *
     */
    public static interface BusinessType {
        /** 订单支付 */
        public static final int PAY_ORDER = 1;
        /** 充值支付 */
        public static final int RECHARGE = 2;
    }

    /**
     *
     * 来源终端
     *
     */
    public static class TerminalType {
        /** PC */
        public static final String PC = "PC";
        /** APP */
        public static final String APP = "APP";
        /** H5 */
        public static final String H5 = "H5";
        /** 小程序微信 */
        public static final String MINI_PROGRAM = "MINI_PROGRAM";

        /**
         * Returns true only for an exact, case-sensitive match of PC, APP, MINI_PROGRAM or H5;
         * "pc", " PC" and null all give false, since each test calls equals on the literal. The
         * literals repeat the constants above, so a new terminal constant must also be added to
         * this check to pass it.
         */
        public static boolean isTerminal(String terminalType) {
            if ("PC".equals(terminalType) || "APP".equals(terminalType) || "MINI_PROGRAM".equals(terminalType) || "H5".equals(terminalType)) {
                return true;
            } else {
                return false;
            }
        }
    }

}
