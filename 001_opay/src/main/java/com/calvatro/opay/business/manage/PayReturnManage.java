package com.calvatro.opay.business.manage;

import com.calvatro.opay.model.po.PayReturnPO;

import java.util.List;

/**
 * 返回
 *
 */
public interface PayReturnManage {
    /**
     * 保存异步回调对象
     * @param payReturnPo
     */
    void savePayNotifyWithTx(PayReturnPO payReturnPo);

    /**
     * 更新异步回调消息
     * @param payReturnPo
     */
    void updatePayNotifyWithTx(PayReturnPO payReturnPo);

    /**
     * 查询未处理的异步回调请求
     * @param type
     */
     List<PayReturnPO> selectNotHandleNotify(int type);
}
