/*
 * Pay status reply; payStatus is a string, so compare it with "1", not 1.
 */
package cn.telvebex.gamehall.model.bean.pay;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class PayPropResult extends BaseRspBean<PayPropResult.Data>
{

    public static class Data
    {
        public String payStatus; //0-订购中 1-订购成功 2-订购失败
    }

}
