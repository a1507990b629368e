/*
 * Plain holder of two Category lists, null until assigned.
 */
package com.jn.sxg.model;

import java.util.List;

/**
 * Mall header: banners and activity tiles.
 */
public class MallInfo {
    public List<Category> banners;
    public List<Category> activities;
}
