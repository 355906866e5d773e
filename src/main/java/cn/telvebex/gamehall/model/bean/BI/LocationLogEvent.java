/*
 * SimpleBIInfo.Creator.submit sends this with its single event in location.
 */
package cn.telvebex.gamehall.model.bean.BI;

import java.util.ArrayList;

/**
 * 客户端事件上报的请求体
 */
public class LocationLogEvent {
    public ArrayList<BIInfo> location;
}
