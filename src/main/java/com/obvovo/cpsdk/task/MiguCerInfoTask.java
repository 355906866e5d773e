/*
 * Queries certification status with only the content code in the body, and wraps resultData in a
 * CertInfoBean.
 */
package com.obvovo.cpsdk.task;

import com.obvovo.cpsdk.bean.CertInfoBean;
import com.obvovo.cpsdk.config.UrlPath;

import org.json.JSONObject;

/**
 * Asks the user's certification; the answer is a CertInfoBean.
 */
public class MiguCerInfoTask extends GameInfoTask {

    @Override
    public String getPath() {
        return UrlPath.QUERT_CERTIFICATION_SITUATION;
    }

    @Override
    public Object parse(JSONObject resultData) {
        return new CertInfoBean(resultData);
    }
}
