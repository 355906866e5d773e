/*
 * Carries one real-name verification UI outcome: either an error message to show or a flag asking
 * to close the dialog.
 */
package com.obvovo.cpsdk.event;

/**
 * @Description:实名认证事件类
 */
public class RealUIEvent {
    public String errormsg = "";
    public boolean closedialog = false;

    public RealUIEvent(String msg) {
        errormsg = msg;
    }

    public RealUIEvent(boolean close) {
        closedialog = close;
    }
}
