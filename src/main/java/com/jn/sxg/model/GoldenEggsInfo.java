/*
 * Plain holder of six strings, including prizeType, exchanged and type, each null until assigned.
 */
package com.jn.sxg.model;

/**
 * Golden eggs dialog content sent by a web page.
 */
public class GoldenEggsInfo {
    public String prizeType;
    public String exchanged;
    public String type;
    public String title;
    public String conImage;
    public String bmText;
}
