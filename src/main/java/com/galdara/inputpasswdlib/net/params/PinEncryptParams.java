/*
 * Request and response shapes for the PIN encryption call: user, cipher text, card number, signing
 * fields and appid go out, and the reply's data carries the encrypted value.
 */
package com.galdara.inputpasswdlib.net.params;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.HttpResponseParams;

public class PinEncryptParams {

    public static class RequestParams extends BaseRequestParams {
        public String userName;
        public String cipherText;
        public String cardNo;
        public String sign;
        public String saltVal;
        public String clientDateTime;
        public String appid;
    }

    public static class ResponseParams extends HttpResponseParams<Data> {
    }

    public static class Data {
        /**
         * KeyBoardActivity returns this value as its result when the reply contains data.
         */
        public String cipherText2;
    }

}
