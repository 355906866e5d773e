/*
 * Wraps a RequestBuilder of request settings and passes it to HttpClientUtils for execution.
 * Callers chain setUrl, setBody and setCallback, then call build and execute. Fields without
 * setters are assigned directly. The defaults request encryption, response decryption, POST, a
 * JSON body and delivery on the main thread.
 */
package app.http;

import java.io.File;

public class HttpRequest {

    public RequestBuilder options;

    public HttpRequest(RequestBuilder options) {
        this.options = options;
    }

    /**
     * NoOptions only tells this constructor apart from the one-argument form; its value is
     * ignored, which is why build passes null.
     */
    public HttpRequest(RequestBuilder options, NoOptions noOptions) {
        this(options);
    }

    public void execute() {
        HttpClientUtils.getInstance().execute(options);
    }

    //构造者方法

    public static final class RequestBuilder {
        public boolean encrypt = true;
        public boolean decryptResponse = true;
        public String url;
        public HttpCallback<?> callback;
        public Object body;
        public HttpMethod method = HttpMethod.POST;
        public BodyType bodyType = BodyType.JSON;

        public int retryCount;
        /**
         * Each builder gets its own fresh ErrorInfo unless the caller replaces it.
         */
        public Object tag = new ErrorInfo();

        public boolean mainThread = true;

        public ResultListener listener;

        public boolean rawResponse = false;

        public File file;

        public RequestBuilder setCallback(HttpCallback<?> callback) {
            this.callback = callback;
            return this;
        }

        public RequestBuilder setBody(Object body) {
            this.body = body;
            return this;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this, null);
        }
    }
}
