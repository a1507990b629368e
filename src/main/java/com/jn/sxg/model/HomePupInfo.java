package com.jn.sxg.model;

/**
 * Home page popup advert.
 */
public class HomePupInfo {
}
