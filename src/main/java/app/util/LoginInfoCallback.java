package app.util;

import app.http.MainThreadCallback;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

/**
 * 上报登录信息回调
 */

public final class LoginInfoCallback extends MainThreadCallback<BaseRspBean> {

}
