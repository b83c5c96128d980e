/*
 * Plain holder for a session id, nonce and signature.
 */
package com.dorsaza.opensdk.net.action.model;

public class ExternalSession {

    public String id;

    public String nonce;

    public String signature;

}
