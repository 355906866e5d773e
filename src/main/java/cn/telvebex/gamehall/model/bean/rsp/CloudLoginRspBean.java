/*
 * Response payload for the cloud login call, carrying one token string.
 */
package cn.telvebex.gamehall.model.bean.rsp;

public class CloudLoginRspBean extends BaseRspBean<CloudLoginRspBean.Data>
{

    public class Data
    {

        public String token; // CloudToken

    }

}
