package com.jn.sxg.model;

/**
 * The user's push reminder setting.
 */
public class PushDialogInfo {
}
