package app.http;

// 仅用作HttpRequest构造方法的区分参数
public class NoOptions {
}
