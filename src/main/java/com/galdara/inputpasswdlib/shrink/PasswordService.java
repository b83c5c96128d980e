/*
 * Builds and sends the PIN encryption request. encryptPin fills a PinEncryptParams request,
 * wrapping the PIN block with CryptoUtils.encrypt, and returns a Flowable that posts the request
 * to PIN_ENCRYPT when subscribed.
 */
package com.galdara.inputpasswdlib.shrink;

import com.galdara.inputpasswdlib.net.ResponseTransformer;
import com.galdara.inputpasswdlib.net.params.PinEncryptParams;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.manager.NetConnectManager;

import io.reactivex.Flowable;

/**
 * The keyboard's requests to the pay server.
 */
public class PasswordService {
    public static final String PIN_ENCRYPT = "/pin/encrypt";

    /**
     * The server encrypts the PIN block (sent under the transport encryption); its answer's
     * cipherText2 is the result.
     */
    public Flowable<BaseResponse> encryptPin(String userName, String pinBlock, String accountNo, String appid,
                                             String sign, String timeStamp, String saltVal) {
        // The request is built and the PIN block encrypted at call time; the network call inside
        // fromCallable runs only on subscription, and ResponseTransformer then shapes its answer.
        final PinEncryptParams.RequestParams params = new PinEncryptParams.RequestParams();
        params.userName = userName;
        params.cipherText = CryptoUtils.encrypt(pinBlock);
        params.cardNo = accountNo;
        params.appid = appid;
        params.sign = sign;
        params.clientDateTime = timeStamp;
        params.saltVal = saltVal;
        return Flowable.fromCallable(() -> (BaseResponse) NetConnectManager.getInstance()
                .execute(PIN_ENCRYPT, params, PinEncryptParams.ResponseParams.class))
                .compose(new ResponseTransformer());
    }
}
