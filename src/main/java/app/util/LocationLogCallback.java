package app.util;

import app.http.MainThreadCallback;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

/**
 * 上报客户端事件回调
 */

public final class LocationLogCallback extends MainThreadCallback<BaseRspBean> {

}
