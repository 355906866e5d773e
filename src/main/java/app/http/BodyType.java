/*
 * Lists the body kinds a request can carry; RequestBuilder defaults to JSON.
 */
package app.http;

public enum BodyType {
    JSON, IMAGE, FILE;// 支持传递类型
}
