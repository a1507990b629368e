package com.jn.sxg.model;

import java.util.List;

/**
 * Banners of the user centre.
 */
public class MineInfo {
    public List<Category> banners;
}
