/*
 * Subclasses such as PayUrlBean and PayPropResult set T to their own nested Data class.
 */
package cn.telvebex.gamehall.model.bean.rsp;

/**
 * Common server answer: returnCode "000000" marks success, and resultData carries the payload.
 */
public class BaseRspBean<T>
{
    public String returnCode;

    public String message;

    public T resultData;
}
