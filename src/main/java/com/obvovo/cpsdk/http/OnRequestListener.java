/*
 * Callback that receives a finished network request's outcome as one CpNetResult.
 */
package com.obvovo.cpsdk.http;

public interface OnRequestListener {
    void onNetResult(CpNetResult result);
}
