/*
 * Two public fields, also settable through the setters, sent as a request body.
 */
package cn.telvebex.gamehall.model.bean.BI;

/**
 * 登录信息上报的请求体
 */
public class LoginInfoEvent {
    public String opType;
    public long playTime;

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }
}
