/*
 * Generic wrapper in which T fixes the type of data; code defaults to zero.
 */
package com.jn.sxg.model;

/**
 * Every server answer: code 0 with data on success, another code with msg on failure.
 */
public class HttpResult<T> {
    public int code;
    public String msg;
    public T data;
}
