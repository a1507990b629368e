/*
 * Plain holder; isForcePromote is an integer flag defaulting to zero.
 */
package com.jn.sxg.model;

/**
 * Latest app version.
 */
public class Version {
    public String downLoadUrl;
    public String promoteDesc;
    public int isForcePromote;
}
