package com.obvovo.cpsdk.config;

/**
 * 存放防沉迷、实名认证、上报等接口路径
 */
public class UrlPath {
    // 获取防沉迷剩余时间--ver1.0.4.6
    public static final String GET_REMAINING_TIME = "/user/distributionAntiAddiction/v1.0.4.6/getRemainingTime";

    // 道具订阅 ver1.0.4.6
    public static final String PAY_SUBSCRIBE = "/user/distributionAntiAddiction/v1.0.4.6/propertySubscribe";
    // 获取计费阈值 ver1.0.4.6
    public static final String QUERT_PAY_LIMIT = "/user/distributionAntiAddiction/v1.0.4.6/queryPayLimit";
    // 提交实名认证，版本号ver1.0.4.6
    public static final String CERTIFICATION_COMMIT = "/user/distributionUserCertification/v1.0.4.6/commitUserCertification";
    //是否需要弹出实名认证弹窗
    public static final String CERTIFICATION_NEED_DIALOG = "/user/distributionUserCertification/v1.0.4.6/isCertificationPopup";
    //查询用户实名认证信息
    public static final String QUERT_CERTIFICATION_SITUATION = "/user/distributionUserCertification/v1.0.4.6/queryUserCertificationInfo";

    //查询游戏更新
    public static final String GAME_UPDATE = "/user/distributionGameUpdate/v1.0.4.6/queryGameUpdate";

    //游戏中用户登录信息添加
    public static final String ADD_LOGIN_EVENT = "user/userService/createUserLoginInfo";

    //客户端事件上报接口
    public static final String ADD_CLIENT_EVENT = "report/bilog/addClientEvent";
}
