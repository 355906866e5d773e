/*
 * A reply whose resultData carries the address of the pay page.
 */
package cn.telvebex.gamehall.model.bean.pay;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class PayUrlBean extends BaseRspBean<PayUrlBean.Data>
{

    public static class Data
    {
        public String gwURL; // 支付页面地址
    }

}
