/*
 * Plain holder; templateRows defaults to zero and the list to null.
 */
package com.jn.sxg.model;

import java.util.List;

/**
 * Icon pages of the first home tab.
 */
public class IconInfo {
    public int templateRows;
    public List<HomeCommonInfo> homeRegionConfigVOList;
}
