package com.jn.sxg.model;

/**
 * Banners of the user centre.
 */
public class MineInfo {
}
